/*
 * Adds spacing around photo cells in a three-column grid, using each row's index within its
 * section (item) and that section's size (sectoncount). It reads the list given at construction by
 * adapter position, so that list must line up with the rows the adapter shows. Rows whose item is
 * null get no spacing at all.
 */
package com.caltania.hometrain.business.personal.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.business.personal.model.HealthyViewModel;
import com.caltania.hometrain.vendor.utils.DpAndPx;

import java.util.List;

public class HealthyPhotoDecoration extends RecyclerView.ItemDecoration {

    private List<HealthyViewModel> mViewModels;

    public HealthyPhotoDecoration(List<HealthyViewModel> viewModels){
        this.mViewModels = viewModels;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        if(this.mViewModels.size() > 0){

            int position = parent.getChildLayoutPosition(view);

            // The layout position indexes the shared list directly, one row per position.
            HealthyViewModel viewModel = this.mViewModels.get(position);

            if(viewModel.item == null){
                outRect.left = 0;
                outRect.top = 0;
                outRect.right = 0;
                outRect.bottom = 0;
            }
            else {

                //top
                if(viewModel.item < 3){ //项数 < 3 是第一行
                    outRect.top = DpAndPx.DpToPx(view.getContext(), 15);
                    // A section of three or fewer cells has a single row, which then takes the
                    // full 10 dp bottom of a last row.
                    if(viewModel.sectoncount <= 3) {
                        outRect.bottom = DpAndPx.DpToPx(view.getContext(), 10);
                    }
                    else {
                        outRect.bottom = DpAndPx.DpToPx(view.getContext(), 5);
                    }
                }
                else if(viewModel.item + 3 < viewModel.sectoncount){ //非最后一行
                    outRect.top = DpAndPx.DpToPx(view.getContext(), 5);
                    if(viewModel.sectoncount < 6) {
                        outRect.bottom = DpAndPx.DpToPx(view.getContext(), 10);
                    }
                    else {
                        outRect.bottom = DpAndPx.DpToPx(view.getContext(), 5);
                    }
                }
                else if(viewModel.item + 3 >= viewModel.sectoncount){ //最后一行
                    outRect.top = DpAndPx.DpToPx(view.getContext(), 5);
                    outRect.bottom = DpAndPx.DpToPx(view.getContext(), 10);
                }

                //left right
                int cell = viewModel.item % 3;

                // The column comes from item % 3, so item 4 lands in the middle column. The 30 dp
                // outer sides of the first and last columns match the 30 dp margins the photo
                // adapter subtracts when sizing its cells.
                if(cell == 0){ //第一列
                    outRect.left = DpAndPx.DpToPx(view.getContext(), 30);
                    outRect.right = DpAndPx.DpToPx(view.getContext(), -4);
                }
                else if(cell == 1){ //中间
                    outRect.left = DpAndPx.DpToPx(view.getContext(), 14);
                    outRect.right = DpAndPx.DpToPx(view.getContext(), 12);
                }
                else if(cell == 2){ //最后一列
                    outRect.left = DpAndPx.DpToPx(view.getContext(), -2);
                    outRect.right = DpAndPx.DpToPx(view.getContext(), 30);
                }
            }
        }
    }
}
