// Stand-in for GuideView (com.binioter.guideview.Guide): a dimmed mask over the activity with a
// rounded hole around the target view and the components laid out beside it.
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {
    private final GuideBuilder options;
    private boolean shouldCheckLocInWindow = true;
    private MaskView mask;

    Guide(GuideBuilder options) {
        this.options = options;
    }

    /** true: the target is located within the window, false: on the screen. */
    public void setShouldCheckLocInWindow(boolean shouldCheckLocInWindow) {
        this.shouldCheckLocInWindow = shouldCheckLocInWindow;
    }

    public void show(Activity activity) {
        if (mask != null) return;
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity, targetRect(content));
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : options.components) {
            View view = component.getView(inflater);
            view.setTag(component);
            mask.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        content.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (options.listener != null) options.listener.onShown();
    }

    public void dismiss() {
        if (mask == null) return;
        ViewGroup parent = (ViewGroup) mask.getParent();
        if (parent != null) parent.removeView(mask);
        mask = null;
        if (options.listener != null) options.listener.onDismiss();
    }

    private RectF targetRect(View content) {
        View target = options.targetView;
        int[] at = new int[2];
        int[] origin = new int[2];
        if (shouldCheckLocInWindow) {
            target.getLocationInWindow(at);
            content.getLocationInWindow(origin);
        } else {
            target.getLocationOnScreen(at);
            content.getLocationOnScreen(origin);
        }
        float left = at[0] - origin[0] - options.padding;
        float top = at[1] - origin[1] - options.padding;
        return new RectF(left, top, left + target.getWidth() + 2 * options.padding, top + target.getHeight() + 2 * options.padding);
    }

    private final class MaskView extends FrameLayout {
        private final RectF target;
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, RectF target) {
            super(context);
            this.target = target;
            setWillNotDraw(false);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(Color.argb(options.alpha, 0, 0, 0));
            canvas.drawRoundRect(target, options.corner, options.corner, clear);
            canvas.restoreToCount(layer);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean onTarget = target.contains(event.getX(), event.getY());
            if (onTarget && !options.overlayTarget) return false;
            if (!onTarget && options.outsideTouchable) return false;
            if (event.getAction() == MotionEvent.ACTION_UP && options.autoDismiss) dismiss();
            return true;
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            float density = getResources().getDisplayMetrics().density;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float x;
                float y;
                switch (component.getAnchor()) {
                    case 1: // left of the target
                        x = target.left - w;
                        y = fit(component.getFitPosition(), target.top, target.bottom, h);
                        break;
                    case 2: // above
                        x = fit(component.getFitPosition(), target.left, target.right, w);
                        y = target.top - h;
                        break;
                    case 3: // right of the target
                        x = target.right;
                        y = fit(component.getFitPosition(), target.top, target.bottom, h);
                        break;
                    case 4: // below
                        x = fit(component.getFitPosition(), target.left, target.right, w);
                        y = target.bottom;
                        break;
                    default: // over it
                        x = target.centerX() - w / 2f;
                        y = target.centerY() - h / 2f;
                }
                int left = Math.round(x + component.getXOffset() * density);
                int top = Math.round(y + component.getYOffset() * density);
                child.layout(left, top, left + w, top + h);
            }
        }

        /** Start (16), end (32) or centre (48) of a child of this size along the target's side. */
        private float fit(int fitPosition, float start, float end, int size) {
            switch (fitPosition) {
                case 16:
                    return start;
                case 32:
                    return end - size;
                default:
                    return (start + end - size) / 2f;
            }
        }
    }
}
