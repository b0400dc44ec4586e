// Stand-in for XBanner (com.stx.xhb.xbanner.XBanner): the app only names the view type and hands
// it the adapter that fills each page's view; the stand-in keeps the adapter.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class XBanner extends RelativeLayout {
    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private XBannerAdapter adapter;

    public XBanner(Context context) {
        super(context);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadImage(XBannerAdapter adapter) {
        this.adapter = adapter;
    }
}
