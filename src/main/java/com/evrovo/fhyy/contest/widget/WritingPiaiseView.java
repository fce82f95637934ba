/*
 * Draws a circle centred in the view, red and filled when checked, a grey outline when not.
 * setChecked redraws; changeChecked can also shrink the view to 60% and grow it back over 200 ms.
 */
package com.evrovo.fhyy.contest.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 点赞标记：a filled red dot when liked, a grey ring when not; a like can pop it.
 */
public class WritingPiaiseView extends View {

    private boolean checked;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WritingPiaiseView(Context context) {
        super(context);
    }

    public WritingPiaiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Triggers onDraw so the new state shows.
        invalidate();
    }

    public void changeChecked(boolean checked, boolean animate) {
        setChecked(checked);
        if (animate) {
            setScaleX(0.6f);
            setScaleY(0.6f);
            animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the smaller side less 2 px, so a 40x30 view gets 13; the inset leaves
        // room for the 3 px stroke.
        float r = Math.min(getWidth(), getHeight()) / 2f - 2;
        paint.setColor(checked ? Color.parseColor("#E53935") : Color.parseColor("#999999"));
        paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
