/*
 * Draws a fixed 3x3 dot grid and fills the dots a gesture code uses. setPath stores the code and
 * calls invalidate, so onDraw runs again and tests each of the nine indices against the string.
 */
package com.cynerio.base.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small 3x3 preview of a drawn gesture: the points of the code (0-based indices in row-major
 * order, as GestureView reports them, e.g. "0125") are filled, the others only outlined.
 */
public class LockIndicator extends View {

    private String path = "";
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setPath(String path) {
        this.path = path;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 36dp; at density 2 that is 72px. resolveSize lets an exact spec win, and under
        // an at-most limit of 50 the view gets 50.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each cell is a third of the shorter side, so the grid stays square. Dot i sits at column
        // i%3 and row i/3; for i=5 that is column 2, row 1. A radius of 0.3 of a cell leaves 0.4
        // of a cell between neighbours.
        float cell = Math.min(getWidth(), getHeight()) / 3f;
        for (int i = 0; i < 9; i++) {
            // forDigit gives '0' to '8'. Only those characters match, so the order and any repeats
            // in path do not change the picture.
            boolean selected = path.indexOf(Character.forDigit(i, 10)) >= 0;
            paint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(selected ? Color.rgb(0x4c, 0x94, 0xf3) : Color.GRAY);
            canvas.drawCircle(cell * (i % 3 + 0.5f), cell * (i / 3 + 0.5f), cell * 0.3f, paint);
        }
    }
}
