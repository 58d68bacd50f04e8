/*
 * Gives each list item 16 dp on its left, right and top, and adds a 16 dp bottom only to the final
 * item, so the list ends with the same gap it starts with.
 */
package com.caltania.hometrain.business.personal.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.vendor.utils.DpAndPx;

public class HosipitalDecoration extends RecyclerView.ItemDecoration {

    private int mTotalItems;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // The count is read only while the cached value is zero; once a nonzero count is stored it
        // is not read again.
        if(this.mTotalItems == 0){
            this.mTotalItems = parent.getAdapter().getItemCount();
        }

        outRect.left = DpAndPx.DpToPx(view.getContext(), 16);
        outRect.right = DpAndPx.DpToPx(view.getContext(), 16);
        outRect.top = DpAndPx.DpToPx(view.getContext(), 16);

        int position = parent.getChildLayoutPosition(view);
        // Items that are not last keep the zero bottom that RecyclerView sets before asking each
        // decoration.
        if(this.isLastRow(position, this.mTotalItems)){
            outRect.bottom = DpAndPx.DpToPx(view.getContext(), 16);
        }
    }

    /**
     * 返回是否是最后一行
     */
    private boolean isLastRow(int position, int itemCount) {
        // Positions are zero-based, so with 4 items position 3 gives 3 + 1 ≥ 4 and counts as last.
        return (position + 1) >= itemCount;
    }
}
