/*
 * Builds a tutorial mask with GuideViewBuilder, which fills fields on a GuideView whose
 * constructor is private. show finds the Activity behind the context, adds the mask to its decor
 * view at full size and calls update. update turns the target's window location into targetRect in
 * the mask's own coordinates and places the hint view with margins. onDraw fills the mask colour
 * and clears a circle, an oval or a rectangle over targetRect. A tap anywhere on the mask calls
 * the callback if one is set, and otherwise removes the mask.
 */
package com.evrovo.fhyy.framework.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 新手引导蒙层：盖住整个界面，镂空目标控件，并按方向把提示控件放在目标旁边；点击蒙层回调 GuideViewCallback
 */
public class GuideView extends FrameLayout {

    /**
     * update handles LEFT, LEFT_TOP, TOP, RIGHT_TOP, RIGHT, LEFT_BOTTOM and RIGHT_BOTTOM; BOTTOM,
     * RECT_BOTTOM and SQUARE_BOTTOM fall to the default, which places the hint below the target at
     * its left edge.
     */
    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM, RECT_BOTTOM, SQUARE_BOTTOM
    }

    /**
     * CIRCULAR and ELLIPSE get their own cutouts; RECTANGULAR and SQUARE both clear the plain
     * target rectangle.
     */
    public enum MyShape {
        CIRCULAR, ELLIPSE, RECTANGULAR, SQUARE
    }

    public interface GuideViewCallback {
        void onGuideClick();
    }

    private View targetView;
    private View customView;
    private int offsetX;
    private int offsetY;
    private Direction direction = Direction.BOTTOM;
    private MyShape shape = MyShape.CIRCULAR;
    private int bgColor = 0xCC000000;
    private GuideViewCallback callback;

    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Target bounds in this view's coordinates; they stay empty until update finds a target, and
     * onDraw skips the cutout while the width is zero.
     */
    private final RectF targetRect = new RectF();

    private GuideView(Context context) {
        super(context);
        // FrameLayout skips onDraw by default; this turns it on so the mask is painted.
        setWillNotDraw(false);
        // Drawing into a software layer lets the CLEAR mode erase mask pixels to transparent, so
        // the content underneath shows through the hole.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onGuideClick();
                } else {
                    hide();
                }
            }
        });
    }

    public void show() {
        // Returns without showing anything if the context does not lead to an Activity.
        ViewGroup root = getRootView(getContext());
        if (root == null) {
            return;
        }
        // Adds the mask only once, so repeated show calls don't attach it twice.
        if (getParent() == null) {
            root.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
        update();
        // An unlaid-out target has zero size and position, so update runs again after the next
        // layout pass; the listener removes itself so that it fires only once.
        if (targetView != null && !ViewCompat.isLaidOut(targetView)) {
            // 目标控件还没摆放好：摆放后再读一次位置
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    targetView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    update();
                }
            });
        }
    }

    public void hide() {
        // Detaching resets getParent to null, so a later show adds the mask again.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * 重新读取目标控件的位置并摆放提示控件
     */
    public void update() {
        // The hint view is added on the first update only.
        if (customView != null && customView.getParent() == null) {
            addView(customView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        if (targetView != null) {
            int[] target = new int[2];
            int[] self = new int[2];
            targetView.getLocationInWindow(target);
            getLocationInWindow(self);
            // Subtracting the mask's own window location gives coordinates inside this view; for
            // example, a target at (100, 300) with the mask at (0, 75) gives left 100, top 225.
            float left = target[0] - self[0];
            float top = target[1] - self[1];
            targetRect.set(left, top, left + targetView.getWidth(), top + targetView.getHeight());
        }
        if (customView != null) {
            LayoutParams params = (LayoutParams) customView.getLayoutParams();
            // Default placement: below the target, aligned with its left edge.
            int x = (int) targetRect.left;
            int y = (int) targetRect.bottom;
            switch (direction) {
                case LEFT:
                case LEFT_TOP:
                    // Uses the hint view's last measured width, which is zero before it has been
                    // measured.
                    x = (int) targetRect.left - customView.getMeasuredWidth();
                    y = (int) targetRect.top;
                    break;
                case TOP:
                case RIGHT_TOP:
                    // TOP and RIGHT_TOP both put the hint above the target with left edges
                    // aligned; RIGHT_TOP adds no horizontal shift.
                    y = (int) targetRect.top - customView.getMeasuredHeight();
                    break;
                case RIGHT:
                    x = (int) targetRect.right;
                    y = (int) targetRect.top;
                    break;
                case LEFT_BOTTOM:
                    x = (int) targetRect.left - customView.getMeasuredWidth();
                    break;
                case RIGHT_BOTTOM:
                    x = (int) targetRect.right;
                    break;
                default:
                    break;
            }
            // The offsets are added and then clamped at zero, so the hint never starts past the
            // left or top edge; for example, x -40 with offsetX 10 gives a margin of 0.
            params.leftMargin = Math.max(0, x + offsetX);
            params.topMargin = Math.max(0, y + offsetY);
            customView.setLayoutParams(params);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The mask is painted first and the hole cleared from it; children such as the hint are
        // drawn after onDraw, so they sit on top.
        canvas.drawColor(bgColor);
        if (targetView != null && targetRect.width() > 0) {
            switch (shape) {
                case CIRCULAR:
                    // The radius is half the larger side; for example, an 80x40 target gets a
                    // circle of radius 40 around its centre.
                    float radius = Math.max(targetRect.width(), targetRect.height()) / 2;
                    canvas.drawCircle(targetRect.centerX(), targetRect.centerY(), radius, clearPaint);
                    break;
                case ELLIPSE:
                    canvas.drawOval(targetRect, clearPaint);
                    break;
                default:
                    canvas.drawRect(targetRect, clearPaint);
                    break;
            }
        }
        super.onDraw(canvas);
    }

    private static ViewGroup getRootView(Context context) {
        // Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
        // wrapper.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (ViewGroup) ((Activity) context).getWindow().getDecorView();
        }
        return null;
    }

    /**
     * Each setter writes straight into the single GuideView created with the builder, and build
     * returns that same instance, so building twice gives the same mask.
     */
    public static class GuideViewBuilder {

        private final GuideView guideView;

        private GuideViewBuilder(Context context) {
            guideView = new GuideView(context);
        }

        public static GuideViewBuilder newInstance(Context context) {
            return new GuideViewBuilder(context);
        }

        public GuideViewBuilder setTargetView(View target) {
            guideView.targetView = target;
            return this;
        }

        public GuideViewBuilder setCustomView(View view) {
            guideView.customView = view;
            return this;
        }

        public GuideViewBuilder setOffset(int x, int y) {
            guideView.offsetX = x;
            guideView.offsetY = y;
            return this;
        }

        public GuideViewBuilder setDirection(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        public GuideViewBuilder setShape(MyShape shape) {
            guideView.shape = shape;
            return this;
        }

        public GuideViewBuilder setBgColor(int color) {
            guideView.bgColor = color;
            return this;
        }

        public GuideViewBuilder setCallback(GuideViewCallback callback) {
            guideView.callback = callback;
            return this;
        }

        public GuideView build() {
            return guideView;
        }
    }
}
