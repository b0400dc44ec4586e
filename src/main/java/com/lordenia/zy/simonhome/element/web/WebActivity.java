/*
 * Supplies BaseWebActivity with the url and type string extras of the launching Intent; either is
 * null when its extra is absent.
 */
package com.lordenia.zy.simonhome.element.web;

public class WebActivity extends BaseWebActivity {
    @Override
    public String getUrl() {
        return getIntent().getStringExtra("url");
    }
    @Override
    public String getType() {
        return getIntent().getStringExtra("type");
    }

}
