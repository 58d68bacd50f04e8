/*
 * Gives each item of a RecyclerView the same four offsets. They are stored in dp and converted
 * through DpAndPx with the item's context each time offsets are asked for.
 */
package com.caltania.hometrain.vendor.uikit;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.vendor.utils.DpAndPx;

/**
 * The same margins around every item: left, top, right and bottom, in dp.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;

    public MarginDecoration(int left, int top, int right, int bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The rect is set whole, so all four sides are replaced on each call.
        outRect.set(DpAndPx.DpToPx(view.getContext(), mLeft), DpAndPx.DpToPx(view.getContext(), mTop),
                DpAndPx.DpToPx(view.getContext(), mRight), DpAndPx.DpToPx(view.getContext(), mBottom));
    }
}
