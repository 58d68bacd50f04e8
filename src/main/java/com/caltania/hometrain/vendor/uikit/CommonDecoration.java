/*
 * Item offsets for a grid of mCount columns, given in dp and converted to pixels for each item.
 * Vertically, the first row gets the top margin, and items with no item mCount places after them
 * get the bottom margin. Horizontally, the side margins and gaps are split so that each column
 * gives up the same width. Each column's dp offsets are cached in a map, so a middle column can
 * work out its left offset from the column before it.
 */
package com.caltania.hometrain.vendor.uikit;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.vendor.utils.DpAndPx;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonDecoration extends RecyclerView.ItemDecoration {

    private List mViewModels;
    private Map<Integer, Rect> attributes;
    private Rect mMargin;
    private int mLineSpacing;
    private int mInteritemSpacing;

    private int mCount;

    public CommonDecoration(List viewModels, Rect margin, int lineSpacing, int interItemSpacing, int count) {
        mViewModels = viewModels;
        mMargin = margin;
        mLineSpacing = lineSpacing;
        mInteritemSpacing = interItemSpacing;
        mCount = count;

        attributes = new HashMap<>();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // An empty list sets no offsets; mCount must be above zero, since it is used as a divisor
        // below.
        if (mViewModels.size() > 0) {
            int position = parent.getChildLayoutPosition(view);
            if (position < mCount) {
                outRect.top = DpAndPx.DpToPx(view.getContext(), mMargin.top);
                if (mViewModels.size() <= mCount) {
                    outRect.bottom = DpAndPx.DpToPx(view.getContext(), mMargin.bottom);
                } else {
                    outRect.bottom = DpAndPx.DpToPx(view.getContext(), 0);
                }
            } else if (position + mCount < mViewModels.size()) {
                outRect.top = DpAndPx.DpToPx(view.getContext(), 0);
                if (mViewModels.size() < 2 * mCount) {
                    outRect.bottom = DpAndPx.DpToPx(view.getContext(), mMargin.bottom);
                } else {
                    outRect.bottom = DpAndPx.DpToPx(view.getContext(), 0);
                }
            } else if (position + mCount >= mViewModels.size()) {
                outRect.top = DpAndPx.DpToPx(view.getContext(), 0);
                outRect.bottom = DpAndPx.DpToPx(view.getContext(), mMargin.bottom);
            }

            // Each column's left plus right equals width, so the cells stay equal. Example:
            // margins 12 and 12, spacing 12 and 3 columns give a width of 16. Column 0 gets 12 and
            // 4, column 1 gets 8 and 8, column 2 gets 4 and 12, and each gap is 4+8 = 12.
            int width = (mMargin.left + (mCount - 1) * mLineSpacing + mMargin.right) / mCount;
            int pos = position % mCount;
            if (pos == 0) {
                outRect.left = DpAndPx.DpToPx(view.getContext(), mMargin.left);
                outRect.right = DpAndPx.DpToPx(view.getContext(), width - mMargin.left);

                Rect rect = new Rect(mMargin.left, 0, width - mMargin.left, 0);
                attributes.putIfAbsent(pos, rect);
            } else if (pos == mCount - 1) {
                outRect.left = DpAndPx.DpToPx(view.getContext(), width - mMargin.right);
                outRect.right = DpAndPx.DpToPx(view.getContext(), mMargin.right);

                Rect rect = new Rect(width - mMargin.right, 0, mMargin.right, 0);
                attributes.putIfAbsent(pos, rect);
            } else {
                // A middle column reads the stored entry for the column to its left, so that
                // column must have been measured first; putIfAbsent keeps the first value stored
                // for each column.
                Rect offset1 = attributes.get(pos - 1);
                outRect.left = DpAndPx.DpToPx(view.getContext(), (mLineSpacing - offset1.right));
                outRect.right = DpAndPx.DpToPx(view.getContext(), (width - (mLineSpacing - offset1.right)));

                Rect rect = new Rect((mLineSpacing - offset1.right), 0, (width - (mLineSpacing - offset1.right)), 0);
                attributes.putIfAbsent(pos, rect);
            }
        }
    }
}
