/*
 * Plugs into the video player's render-view factory mechanism. Each createRenderView call wraps a
 * fresh TextureRenderView in a QuanVideoRenderView.
 */
package com.lordenia.zy.simonhome.ui.view;

import android.content.Context;

import com.dueeeke.videoplayer.render.IRenderView;
import com.dueeeke.videoplayer.render.RenderViewFactory;
import com.dueeeke.videoplayer.render.TextureRenderView;

public class QuanVideoRenderViewFactory extends RenderViewFactory {

    /**
     * A static shortcut returning a new factory instance.
     */
    public static QuanVideoRenderViewFactory create() {
        return new QuanVideoRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new QuanVideoRenderView(new TextureRenderView((context)));
    }
}
