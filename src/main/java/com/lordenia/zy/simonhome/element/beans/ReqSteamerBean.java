package com.lordenia.zy.simonhome.element.beans;

/**
 * The host-list filter chosen in the filter dialog, handed on through a LiveData.
 */
public class ReqSteamerBean {
    private final int sex;
    private final int order;
    private final int upPrice;
    private final String crux;
    private final int voiceLength;

    public ReqSteamerBean(int sex, int order, int upPrice, String crux, int voiceLength) {
        this.sex = sex;
        this.order = order;
        this.upPrice = upPrice;
        this.crux = crux;
        this.voiceLength = voiceLength;
    }
}
