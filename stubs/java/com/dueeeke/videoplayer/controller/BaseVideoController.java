// Stand-in for DKVideoPlayer 3.2 (com.dueeeke.videoplayer, not served): the controls laid over a
// VideoView. Its components hear each play state; a component that is not private is also shown
// inside the controller.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseVideoController extends FrameLayout {

    private final Map<IControlComponent, Boolean> components = new LinkedHashMap<>();

    public BaseVideoController(Context context) {
        super(context);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addControlComponent(IControlComponent component, boolean isPrivate) {
        components.put(component, isPrivate);
        if (!isPrivate && component.getView().getParent() == null) {
            addView(component.getView(), 0);
        }
    }

    /** Called by the VideoView this controller is set on. */
    public void setPlayState(int playState) {
        for (IControlComponent c : components.keySet()) {
            c.onPlayStateChanged(playState);
        }
    }
}
