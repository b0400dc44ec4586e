// Stand-in for EasyPopup (com.zyyoona7.popup.EasyPopup): a PopupWindow of a layout, shown beside
// an anchor view, optionally dimming the screen behind it.
// showAtAnchorView gravities: yGravity 0 centre, 1 above the anchor, 2 below it, 3 tops aligned,
// 4 bottoms aligned; xGravity 0 centre, 1 left of the anchor, 2 right of it, 3 left edges
// aligned, 4 right edges aligned; x and y are further offsets in pixels.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Only the setters the app calls are kept; EasyPopup's others, such as setWidth, setHeight and
 * setOnDismissListener, are absent from this stub.
 */
public class EasyPopup {
    private final PopupWindow popup = new PopupWindow();
    private View contentView;
    private boolean dimEnable;
    private float dimValue = 0.7f;
    private ColorDrawable dim;
    private ViewGroup dimRoot;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        return this;
    }

    public EasyPopup setAnimationStyle(int animationStyle) {
        popup.setAnimationStyle(animationStyle);
        return this;
    }

    /** Focusable, and closed by a touch outside. */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        popup.setFocusable(enable);
        popup.setOutsideTouchable(enable);
        popup.setBackgroundDrawable(enable ? new ColorDrawable(Color.TRANSPARENT) : null);
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        dimEnable = enable;
        return this;
    }

    /** How dark the dim is, 0 to 1. */
    public EasyPopup setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return this;
    }

    public EasyPopup apply() {
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        popup.setContentView(contentView);
        popup.setWidth(params != null ? params.width : ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setOnDismissListener(this::clearDim);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) contentView.findViewById(id);
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        contentView.measure(View.MeasureSpec.makeMeasureSpec(anchor.getRootView().getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.UNSPECIFIED);
        int width = popup.getWidth() == ViewGroup.LayoutParams.MATCH_PARENT ? anchor.getRootView().getWidth() : contentView.getMeasuredWidth();
        int height = contentView.getMeasuredHeight();
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        int xOff;
        switch (xGravity) {
            case 1: xOff = -width; break;
            case 2: xOff = anchorWidth; break;
            case 3: xOff = 0; break;
            case 4: xOff = anchorWidth - width; break;
            default: xOff = (anchorWidth - width) / 2;
        }
        int yOff;
        switch (yGravity) {
            case 1: yOff = -(anchorHeight + height); break;
            case 2: yOff = 0; break;
            case 3: yOff = -anchorHeight; break;
            case 4: yOff = -height; break;
            default: yOff = -(anchorHeight + height) / 2;
        }
        if (dimEnable) applyDim((ViewGroup) anchor.getRootView());
        popup.showAsDropDown(anchor, xOff + x, yOff + y, Gravity.NO_GRAVITY);
    }

    public void dismiss() {
        popup.dismiss();
    }

    private void applyDim(ViewGroup root) {
        clearDim();
        dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, 0, root.getWidth(), root.getHeight());
        dim.setAlpha((int) (255 * dimValue));
        root.getOverlay().add(dim);
        dimRoot = root;
    }

    private void clearDim() {
        if (dim != null && dimRoot != null) dimRoot.getOverlay().remove(dim);
        dim = null;
        dimRoot = null;
    }
}
