/*
 * Gives each report card a 16 dp margin on the left, right and top, and adds 16 dp below the last
 * card so the list ends with the same gap.
 */
package com.caltania.hometrain.business.personal.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.vendor.utils.DpAndPx;

public class TreatReportDecoration extends RecyclerView.ItemDecoration {
    private int mTotalItems;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The item count is read only while the cached value is zero, so the first count seen
        // serves every later last-row check.
        if (mTotalItems == 0) {
            mTotalItems = parent.getAdapter().getItemCount();
        }
        outRect.left = DpAndPx.DpToPx(view.getContext(), 16f);
        outRect.right = DpAndPx.DpToPx(view.getContext(), 16f);
        outRect.top = DpAndPx.DpToPx(view.getContext(), 16f);
        if (isLastRow(parent.getChildLayoutPosition(view), mTotalItems)) {
            outRect.bottom = DpAndPx.DpToPx(view.getContext(), 16f);
        }
    }

    private boolean isLastRow(int currentItemPosition, int total) {
        return currentItemPosition + 1 >= total;
    }
}
