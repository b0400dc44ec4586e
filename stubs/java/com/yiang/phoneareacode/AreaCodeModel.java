// Stand-in for the PhoneAreaCode picker (com.yiang.phoneareacode.AreaCodeModel): the picked
// country or region, sent back as an Intent extra; the app reads its dialling code.
package com.yiang.phoneareacode;

import java.io.Serializable;

public class AreaCodeModel implements Serializable {
    private String tel;

    public String getTel() {
        return tel;
    }
}
