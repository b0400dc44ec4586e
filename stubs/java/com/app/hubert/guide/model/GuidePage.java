// Stand-in for NewbieGuide (com.app.hubert.guide.model.GuidePage): one page of a guide, a layout
// shown over the screen.
package com.app.hubert.guide.model;

public class GuidePage {
    private int layoutResId;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setLayoutRes(int layoutResId) {
        this.layoutResId = layoutResId;
        return this;
    }

    public int getLayoutResId() {
        return layoutResId;
    }
}
