/*
 * Draws a background ring and, over it, a round-capped clockwise arc that starts at twelve o'clock
 * and sweeps progress/maxProgress of a full turn. Each setter stores its value and calls
 * invalidate, so the next onDraw uses it. Progress is clamped to the maximum when drawn, not when
 * stored.
 */
package com.evrovo.fhyy.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：底色圆环上按 progress / maxProgress 画出进度弧
 */
public class CircleProgressView extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private int progress;
    private int maxProgress = 100;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 3dp stroke in pixels, shared by both paints so that the arc lies exactly on the ring.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setColor(0xFFDDDDDD);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF2E9E5B);
        // Clickable, so the view takes touch events itself.
        setClickable(true);
    }

    public void setpColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the oval by half the stroke so that the stroke's outer edge stays inside the
        // padded area and is not clipped at the view bounds.
        float half = bgPaint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(oval, bgPaint);
        // Draws no arc for zero or negative progress, and skips a maximum of zero or less, which
        // also avoids dividing by zero.
        if (maxProgress > 0 && progress > 0) {
            // Clamped, so any progress above the maximum draws one full turn; for example, 30 of
            // 120 gives 360*30/120 = 90 degrees.
            float sweep = 360f * Math.min(progress, maxProgress) / maxProgress;
            // -90 degrees is the top of the oval, the sweep runs clockwise, and false means no
            // lines are drawn to the centre.
            canvas.drawArc(oval, -90, sweep, false, progressPaint);
        }
    }
}
