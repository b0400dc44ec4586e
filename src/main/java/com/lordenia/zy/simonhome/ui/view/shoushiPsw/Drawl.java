/*
 * Custom view that lays nine touch targets out in a square 3x3 grid sized by the shorter side of
 * the view. A touch starts a new selection. Each move adds the point under the finger if it is not
 * already chosen. Lifting or cancelling ends the gesture: it reports either success with the
 * password string or failure to the callback, then clears the selection. Drawing reads the same
 * selection list plus the last touch position, so the line follows the finger while the gesture
 * runs.
 */
package com.lordenia.zy.simonhome.ui.view.shoushiPsw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码画线: nine points in a 3x3 grid. A finger drawn across them joins the points it passes
 * (each once); on lifting, the joined points' numbers (1-9, in order) are the password. Fewer
 * points than the minimum count as a failed gesture.
 */
public class Drawl extends View {

    private final int minPoints;
    private final GestureCallBack callBack;
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> selected = new ArrayList<>();
    private final Path path = new Path();
    private float touchX;
    private float touchY;
    private boolean drawing;

    public Drawl(Context context, int minPoints, GestureCallBack callBack) {
        super(context);
        this.minPoints = minPoints;
        this.callBack = callBack;
        float density = getResources().getDisplayMetrics().density;
        pointPaint.setStrokeWidth(2 * density);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4 * density);
        linePaint.setColor(Color.parseColor("#F9BB01"));
    }

    private float cell() {
        // Each grid cell is a third of the shorter side. A 300x500 view gives cells of 100, with
        // the grid filling the top 300x300.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int index) {
        // The column is index % 3 and the row is index / 3. With cells of 100, index 5 is column
        // 2, row 1, centred at (250, 150).
        return cell() * (index % 3) + cell() / 2f;
    }

    private float centerY(int index) {
        return cell() * (index / 3) + cell() / 2f;
    }

    private int pointAt(float x, float y) {
        // A touch counts as hitting a point within a quarter of a cell from its centre, 25 px with
        // cells of 100. The first point in index order that matches is returned.
        float radius = cell() / 4f;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = cell() / 4f;
        for (int i = 0; i < 9; i++) {
            // Chosen points are drawn filled at half the radius, the others as outlined circles.
            boolean on = selected.contains(i);
            pointPaint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            pointPaint.setColor(on ? Color.parseColor("#F9BB01") : Color.parseColor("#CCCCCC"));
            canvas.drawCircle(centerX(i), centerY(i), on ? radius / 2f : radius, pointPaint);
        }
        if (!selected.isEmpty()) {
            path.reset();
            path.moveTo(centerX(selected.get(0)), centerY(selected.get(0)));
            for (int i = 1; i < selected.size(); i++) {
                path.lineTo(centerX(selected.get(i)), centerY(selected.get(i)));
            }
            // The trailing segment to the finger is added only while the finger is down.
            if (drawing) {
                path.lineTo(touchX, touchY);
            }
            canvas.drawPath(path, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch drops whatever was chosen before.
                selected.clear();
                drawing = true;
                addPointAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                addPointAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                finishGesture();
                break;
            default:
                break;
        }
        invalidate();
        // Always consuming the event keeps the move and up events coming to this view.
        return true;
    }

    private void addPointAt(float x, float y) {
        int point = pointAt(x, y);
        // Touches between points are ignored, and a point already joined is not added again.
        if (point >= 0 && !selected.contains(point)) {
            selected.add(point);
        }
    }

    private void finishGesture() {
        // A gesture that touched no point ends without any callback.
        if (selected.isEmpty()) {
            return;
        }
        if (selected.size() < minPoints) {
            callBack.checkedFail();
        } else {
            StringBuilder password = new StringBuilder();
            for (int point : selected) {
                // Point indices 0-8 become digits 1-9, so joining the top-left, centre and
                // bottom-right points in that order gives "159".
                password.append(point + 1);
            }
            callBack.checkedSuccess(password.toString());
        }
        // The selection is cleared so that the redraw after lifting shows an empty grid.
        selected.clear();
    }

    public interface GestureCallBack {

        /**
         * 手势完成，password 为依次经过的点（1-9）
         */
        void checkedSuccess(String password);

        /**
         * 连接的点太少
         */
        void checkedFail();
    }
}
