/*
 * Builds a dropdown menu of text and icon rows in its own full-screen window added through
 * WindowManager, not through PopupWindow. Showing places the menu below an anchor view, with its
 * right edge lined up to the anchor's, and may put a blurred snapshot of the activity behind it.
 * The menu then scales in from 0 to 1 and settles back to 0.95. Dismissing grows it to 1, then
 * shrinks it to 0 while the backdrop fades out, and finally removes the window. The isAniming flag
 * blocks any show or dismiss call made while a sequence is running, and isShow decides whether the
 * back key is handled.
 */
package com.lordenia.zy.simonhome.ui.view.popwindowview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordenia.zy.simonhome.R;

import java.util.ArrayList;
import java.util.List;

public class HintPopupWindowAdd {

    /**
     * rootView is the full-screen window content that takes backdrop taps and the back key.
     * linearLayout is the menu column inside it that is positioned and scaled.
     */
    private ViewGroup linearLayout, rootView;
    private Activity activity;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private boolean isShow;
    /**
     * Set by either show method and by dismissPopupWindow. It is cleared only in the last step of
     * the show chain or the dismiss chain.
     */
    private boolean isAniming;
    /**
     * Used for the main scale step and the fades. The short settle steps use 83 ms.
     */
    private final int animDuration = 250;

    /**
     * The three lists are parallel, and index i of each describes row i. contentListAdd and
     * click_list need at least as many entries as content_list, or get() throws
     * IndexOutOfBoundsException.
     */
    public HintPopupWindowAdd(Activity activity, List<String> content_list, List<Integer> contentListAdd, List<View.OnClickListener> click_list) {
        this.activity = activity;
        windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        initLayout(content_list, contentListAdd, click_list);
    }

    public void initLayout(List<String> content_list, List<Integer> contentListAdd, List<View.OnClickListener> click_list) {
        rootView = (ViewGroup) View.inflate(activity, R.layout.item_root_hintpopupwindow, null);
        linearLayout = rootView.findViewById(R.id.linearLayout);
        List<View> view_list = new ArrayList<>();

        for (int i = 0; i < content_list.size(); i++) {
            View view = View.inflate(activity, R.layout.item_hint_popupwindow, null);
            TextView tv_Content = view.findViewById(R.id.tv_content);
            ImageView iv_Content = view.findViewById(R.id.iv_content);
            View view_line = view.findViewById(R.id.v_line);

            // The icon is set on every row and then hidden only for the two labels compared below.
            iv_Content.setImageResource(contentListAdd.get(i));
            if (content_list.get(i).equals("全部标记为已读") || content_list.get(i).equals("清空会话")) {
                iv_Content.setVisibility(View.GONE);
            } else {
                iv_Content.setVisibility(View.VISIBLE);
            }
            tv_Content.setText(content_list.get(i));

            // Rows are added in list order, so row i on screen matches index i of the lists.
            linearLayout.addView(view);
            view_list.add(view);
            if (i == 0)
                view_line.setVisibility(View.INVISIBLE);
            else
                view_line.setVisibility(View.INVISIBLE);
        }

        for (int i = 0; i < view_list.size(); i++) {
            // Each row's tag is its index as a String, so a listener shared by several rows can
            // read getTag() to tell them apart. For example, the third row gets "2".
            view_list.get(i).setTag(i + "");
            view_list.get(i).setOnClickListener(click_list.get(i));
        }

        // Full screen, laid out in screen space, with top-left gravity. This lets the screen
        // coordinates from getLocationOnScreen be used directly as the menu's X and Y. RGBA_8888
        // allows a translucent backdrop.
        params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.flags = params.flags | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.TOP | Gravity.LEFT;

        // Rows have their own click listeners and handle their own taps, so this runs only for
        // taps on the backdrop around the menu.
        rootView.setOnClickListener(v -> dismissPopupWindow());

        // The back key is consumed only while the menu is shown. Otherwise false lets it pass on.
        // The listener fires only when rootView has focus, which the show methods request.
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && isShow) {
                dismissPopupWindow();
            }
            return keyCode == KeyEvent.KEYCODE_BACK && isShow;
        });
    }

    /**
     * Places the menu's right edge on the anchor's right edge and its top at the anchor's bottom.
     * Example: an anchor at x=900 with width 100 and a menu width of 300 gives x=700. An anchor
     * top of 200 and a height of 80 gives y=280.
     */
    public void showPopupWindow(View view) {
        // Ignored while any show or dismiss animation is still running.
        if (!isAniming) {
            isAniming = true;
            try {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // Zero specs are UNSPECIFIED, which gives the menu's natural size before it is
                // attached. The x calculation below needs that width.
                linearLayout.measure(0, 0);
                Rect outRect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);//获取状态栏的高度
                float x = location[0] + (view.getWidth() - linearLayout.getMeasuredWidth());
                float y = location[1] + view.getHeight();
                linearLayout.setX(x);
                linearLayout.setY(y);

                View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
                // The activity's content view is drawn into a bitmap at its measured size.
                // setBlurBackground then blurs it, sets it as the backdrop and starts the fade-in.
                Bitmap bitmap = getBitmapByView(contentView);
                setBlurBackground(bitmap);
                windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                windowManager.addView(rootView, params);
                isShow = true;
                // The chained flag makes the scale from 0 to 1 (250 ms) continue into a settle
                // from 1 to 0.95 (83 ms). The next show or dismiss is accepted only after that,
                // 333 ms in total.
                showAnim(linearLayout, 0, 1, animDuration, true);

                // rootView needs focus so that its key listener receives the back key.
                rootView.setFocusable(true);
                rootView.setFocusableInTouchMode(true);
                rootView.requestFocus();
                rootView.requestFocusFromTouch();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same as showPopupWindow, but with no blurred background.
     */
    public void showPopupWindow2(View view) {
        if (!isAniming) {
            isAniming = true;
            try {
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                linearLayout.measure(0, 0);
                Rect outRect = new Rect();
                activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);//获取状态栏的高度
                float x = location[0] + (view.getWidth() - linearLayout.getMeasuredWidth());
                float y = location[1] + view.getHeight();
                linearLayout.setX(x);
                linearLayout.setY(y);
                // Alpha is set to 0 before the view is added, so the first frame is transparent.
                // The backdrop then fades in over 250 ms.
                rootView.setAlpha(0);
                alphaAnim(rootView, 0, 1, animDuration);
                windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                windowManager.addView(rootView, params);
                isShow = true;
                showAnim(linearLayout, 0, 1, animDuration, true);
                rootView.setFocusable(true);
                rootView.setFocusableInTouchMode(true);
                rootView.requestFocus();
                rootView.requestFocusFromTouch();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * view must already have a nonzero measured size, because Bitmap.createBitmap throws
     * IllegalArgumentException for a width or height of 0.
     */
    public static Bitmap getBitmapByView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private void setBlurBackground(Bitmap bkg) {
        // Each side is divided by 3 with integer division, so 1080x1920 becomes 360x640. The
        // radius-5 blur runs on fewer pixels, and stretching the result back to full screen widens
        // the blur about threefold.
        Bitmap overlay = Bitmap.createScaledBitmap(bkg, bkg.getWidth() / 3, bkg.getHeight() / 3, false);
        Bitmap blurBitmap = getBlurBitmap(activity, overlay, 5);
        rootView.setAlpha(0);
        // The BitmapDrawable is stretched to fill rootView's full-screen bounds.
        rootView.setBackgroundDrawable(new BitmapDrawable(blurBitmap));
        alphaAnim(rootView, 0, 1, animDuration);
    }

    /**
     * Below API 17 the input comes back unchanged, with no blur.
     */
    public static Bitmap getBlurBitmap(Context context, Bitmap bitmap, int blurRadius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return blurBitmap(context, bitmap, blurRadius);
        } else {
            return bitmap;
        }
    }

    /**
     * The input bitmap is recycled, so callers must use only the returned bitmap.
     * ScriptIntrinsicBlur accepts radii above 0 up to 25.
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int blurRadius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            RenderScript rs = RenderScript.create(context);
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
            Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);
            theIntrinsic.setRadius(blurRadius);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            tmpOut.copyTo(outBitmap);
            bitmap.recycle();
            // RenderScript is torn down only after copyTo has moved the result into outBitmap.
            rs.destroy();
            return outBitmap;
        } else {
            return bitmap;
        }
    }

    /**
     * isShow becomes false at once, so the back key stops being consumed during the exit. The flag
     * makes the grow from 0.95 to 1 (83 ms) continue into a shrink to 0 with a fade (250 ms),
     * followed by removal.
     */
    public void dismissPopupWindow() {
        if (!isAniming) {
            isAniming = true;
            isShow = false;
            goneAnim(linearLayout, 0.95f, 1, 83, true);
        }
    }

    /**
     * Returns the same params object passed to addView, so changes made before showing apply to
     * the next show.
     */
    public WindowManager.LayoutParams getLayoutParams() {
        return params;
    }

    public ViewGroup getLayout() {
        return linearLayout;
    }

    public boolean isShow() {
        return isShow;
    }

    private void alphaAnim(final View v, int from, int to, int Duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(Duration);
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            v.setAlpha(f);
        });
        animator.start();
    }

    /**
     * The pivot is the top-right corner, so the menu grows and shrinks from the point under the
     * anchor's right edge.
     */
    private void showAnim(final View v, float from, final float to, int Duration, final boolean isWhile) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(Duration);
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            v.setPivotX(v.getWidth());
            v.setPivotY(0);
            v.setScaleX(f);
            v.setScaleY(f);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isWhile) {
                    // The second step runs with isWhile false, so its own end clears isAniming.
                    showAnim(v, to, 0.95f, 83, false);
                } else {
                    isAniming = false;
                }
            }
        });
        animator.start();
    }

    public void goneAnim(final View v, float from, final float to, int Duration, final boolean isWhile) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(Duration);
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            v.setPivotX(v.getWidth());
            v.setPivotY(0);
            v.setScaleX(f);
            v.setScaleY(f);
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isWhile) {
                    // The fade and the final shrink both take 250 ms and run together.
                    alphaAnim(rootView, 1, 0, animDuration);
                    goneAnim(v, to, 0, animDuration, false);
                } else {
                    try {
                        // A failed removal is caught, so isAniming is still cleared and the menu
                        // can be shown again.
                        windowManager.removeViewImmediate(rootView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isAniming = false;
                }
            }
        });
        animator.start();
    }

}
