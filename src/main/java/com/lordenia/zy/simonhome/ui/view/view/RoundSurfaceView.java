package com.lordenia.zy.simonhome.ui.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.SurfaceView;

public class RoundSurfaceView extends SurfaceView {
    public RoundSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void draw(Canvas canvas) {
        Path path = new Path();
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        float radius = 15f;//圆角半径
        path.addRoundRect(rectF, radius, radius, Path.Direction.CCW);//CCW为逆时针方向
        // Clips to a rounded rectangle before super.draw so the surface content gets rounded
        // corners. The 15 radius is in pixels, not dp.
        canvas.clipPath(path);
        super.draw(canvas);
    }
}
