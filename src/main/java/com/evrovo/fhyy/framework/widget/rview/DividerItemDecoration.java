/*
 * Draws a fixed-thickness divider after each visible item of a RecyclerView. getItemOffsets
 * reserves `size` pixels below each item when orientation is 0, or to its right for any other
 * value. onDraw then paints one shared drawable into that strip for every child. The drawable
 * comes from the given resource, or is a solid color from R.color.divider when the resource is 0.
 */
package com.evrovo.fhyy.framework.widget.rview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evrovo.fhyy.R;

/**
 * 列表分割线：orientation 0 在每项下方画横线，1 在每项右侧画竖线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    private final int size;
    private final int margin;

    public DividerItemDecoration(Context context, int orientation) {
        // Uses the default color, a 1 pixel thickness and no margin.
        this(context, orientation, 0, 1, 0);
    }

    public DividerItemDecoration(Context context, int orientation, int drawableRes, int sizePx, int margin) {
        this.orientation = orientation;
        this.divider = drawableRes != 0 ? ContextCompat.getDrawable(context, drawableRes)
                : new ColorDrawable(ContextCompat.getColor(context, R.color.divider));
        // A thickness of zero or less falls back to 1 pixel, so sizePx 0 still gives a visible 1
        // pixel line.
        this.size = sizePx > 0 ? sizePx : 1;
        this.margin = margin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only 0 means horizontal lines; any other value gives vertical lines on the right.
        if (orientation == 0) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == 0) {
                // The line starts past the child's bottom margin, so it lands in the strip that
                // getItemOffsets reserved outside the margins.
                int top = child.getBottom() + params.bottomMargin;
                // The line spans the parent's padded width, shortened by margin at both ends. For
                // example, width 1080, no padding and margin 20 give x from 20 to 1060.
                divider.setBounds(parent.getPaddingLeft() + margin, top, parent.getWidth() - parent.getPaddingRight() - margin, top + size);
            } else {
                int left = child.getRight() + params.rightMargin;
                // Vertical lines follow the child's own height, inset by margin at top and bottom.
                divider.setBounds(left, child.getTop() + margin, left + size, child.getBottom() - margin);
            }
            // One drawable serves every child, so its bounds are reset before each draw.
            divider.draw(c);
        }
    }
}
