/*
 * A RelativeLayout that takes over touches from its children while a keyboard-shown flag is set,
 * and reports each takeover to a listener. The flag is set from outside through setKeyBoardStatus.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class  EventRelativeLayout extends RelativeLayout{
    /**
     * This is a boxed flag, so passing null to setKeyBoardStatus makes the check in
     * onInterceptTouchEvent throw.
     */
    private Boolean isKeyBoardShow = false;
    private onTouchEventLisenter touchEventLisenter;

    public EventRelativeLayout(Context context) {
        super(context);
    }

    public EventRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void setKeyBoardStatus(Boolean isKeyBoardShow){
        this.isKeyBoardShow=isKeyBoardShow;
    }

    public void setTouchEventLisenter(onTouchEventLisenter touchEventLisenter){
        this.touchEventLisenter=touchEventLisenter;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A listener must be set before the flag turns true, or this call throws. Returning true
        // cancels the child's gesture and routes the rest of it to this layout, so the listener
        // fires once per gesture.
        if(isKeyBoardShow){
            touchEventLisenter.onInterceptTouchEvent();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public  interface onTouchEventLisenter{
        public void onInterceptTouchEvent();
    }
}
