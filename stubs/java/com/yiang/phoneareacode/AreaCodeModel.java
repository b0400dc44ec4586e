// Stand-in for the PhoneAreaCode picker (com.yiang.phoneareacode.AreaCodeModel): the picked
// country or region, sent back as an Intent extra; the app reads its dialling code.
package com.yiang.phoneareacode;

import java.io.Serializable;

public class AreaCodeModel implements Serializable {
    private final String name;
    private final String tel;

    AreaCodeModel(String name, String tel) {
        this.name = name;
        this.tel = tel;
    }

    String getName() {
        return name;
    }

    public String getTel() {
        return tel;
    }
}
