package com.lordenia.zy.simonhome.element.beans;

import java.util.Map;

/**
 * The result map the Alipay SDK hands back after a payment; resultStatus "9000" means paid.
 */
public class PayResults {
    private String resultStatus;

    public PayResults(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
