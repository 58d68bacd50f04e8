/*
 * Spaces the cells of the three-column upload grid by their adapter position and the adapter's
 * item count. The count is read from the attached adapter only while the cached value is still
 * zero, so the first nonzero count seen is kept for all later calls.
 */
package com.caltania.hometrain.business.personal.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.vendor.utils.DpAndPx;

public class HealthyUploadDecoration extends RecyclerView.ItemDecoration {

    private int mTotalItems;

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // An adapter must be attached before layout, since it is dereferenced here.
        if(this.mTotalItems == 0){
            this.mTotalItems = parent.getAdapter().getItemCount();
        }

        if(this.mTotalItems > 0){

            int position = parent.getChildLayoutPosition(view);

            //top
            if(position < 3){ //项数 < 3 是第一行
                outRect.top = DpAndPx.DpToPx(view.getContext(), 8);
                // Fewer than three cells means the first row is also the last, so it takes the 8
                // dp bottom.
                if(this.mTotalItems < 3) {
                    outRect.bottom = DpAndPx.DpToPx(view.getContext(), 8);
                }
                else {
                    outRect.bottom = DpAndPx.DpToPx(view.getContext(), 0);
                }
            }
            else if(position + 3 < mTotalItems){ //非最后一行
                outRect.top = DpAndPx.DpToPx(view.getContext(), 0);
                if(this.mTotalItems < 6) {
                    outRect.bottom = DpAndPx.DpToPx(view.getContext(), 8);
                }
                else {
                    outRect.bottom = DpAndPx.DpToPx(view.getContext(), 0);
                }
            }
            else if(position + 3 >= mTotalItems){ //最后一行
                outRect.top = DpAndPx.DpToPx(view.getContext(), 0);
                outRect.bottom = DpAndPx.DpToPx(view.getContext(), 8);
            }

            //left right
            int cell = position % 3;

            if(cell == 0){ //第一列
                // The 25 dp outer sides match the 25 dp margins the upload adapter subtracts when
                // sizing each cell.
                outRect.left = DpAndPx.DpToPx(view.getContext(), 25);
                outRect.right = DpAndPx.DpToPx(view.getContext(), -9);
            }
            else if(cell == 1){ //中间
                outRect.left = DpAndPx.DpToPx(view.getContext(), 9);
                outRect.right = DpAndPx.DpToPx(view.getContext(), 7);
            }
            else if(cell == 2){ //最后一列
                outRect.left = DpAndPx.DpToPx(view.getContext(), -7);
                outRect.right = DpAndPx.DpToPx(view.getContext(), 25);
            }
        }
    }
}
