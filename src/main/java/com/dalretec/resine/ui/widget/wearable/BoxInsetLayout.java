package com.dalretec.resine.ui.widget.wearable;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.dalretec.resine.R;

/**
 * The wear library's box-inset layout with the box set on the layout itself: on round screens
 * every child is kept inside the screen's inscribed square on the edges given by
 * {@link #setBoxedEdges(int)}, besides any edges its own layout params box.
 */
public class BoxInsetLayout extends androidx.wear.widget.BoxInsetLayout {

    /**
     * The inset of the inscribed square from each side of a round screen, as a share of its width:
     * (1 - 1/sqrt 2) / 2.
     */
    private static final float INSET_FACTOR = 0.146447f;

    /**
     * BOX_* bit flags from LayoutParams. BOX_NONE applies unless the boxedEdges attribute gives
     * others.
     */
    private int boxedEdges;

    public BoxInsetLayout(Context context) {
        this(context, null);
    }

    public BoxInsetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoxInsetLayout);
        boxedEdges = a.getInt(R.styleable.BoxInsetLayout_boxedEdges, LayoutParams.BOX_NONE);
        a.recycle();
    }

    public int getBoxedEdges() {
        return boxedEdges;
    }

    /**
     * Takes the BOX_* flags of {@link LayoutParams}; 15 boxes all edges.
     */
    public void setBoxedEdges(int boxedEdges) {
        this.boxedEdges = boxedEdges;
        // The new flags reach the children on the next measure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ORed into each child's own flags before every measure, so flags are only ever added. A
        // bit cleared here stays set on children that already got it.
        for (int i = 0; i < getChildCount(); i++) {
            ((androidx.wear.widget.BoxInsetLayout.LayoutParams) getChildAt(i).getLayoutParams())
                    .boxedEdges |= boxedEdges;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The inset, in pixels, that keeps content inside the inscribed square of a round screen of
     * this device's width.
     */
    public static int calculateInset() {
        // Uses the display width, not this view's width. For example, 0.146447 × 454 ≈ 66.49,
        // which truncates to 66 px.
        return (int) (INSET_FACTOR * Resources.getSystem().getDisplayMetrics().widthPixels);
    }

    /**
     * Named here so that children can be given {@code BoxInsetLayout.LayoutParams}.
     */
    public static class LayoutParams extends androidx.wear.widget.BoxInsetLayout.LayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
