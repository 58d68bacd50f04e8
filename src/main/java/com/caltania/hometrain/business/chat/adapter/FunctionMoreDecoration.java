/*
 * Adds fixed dp spacing around the cells of a four-column function grid, worked out from each
 * view's layout position and the total item count. The first row gets 32dp above it and the last
 * row 32dp below, while the columns share horizontal padding with 32dp on the outer edges.
 */
package com.caltania.hometrain.business.chat.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.business.chat.model.MoreItem;
import com.caltania.hometrain.vendor.utils.DpAndPx;

import java.util.List;

public class FunctionMoreDecoration extends RecyclerView.ItemDecoration {

  private List<MoreItem> mViewModels;

  public FunctionMoreDecoration(List<MoreItem> data) {
    mViewModels = data;
  }


  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    // With no items, no offsets are set.
    if (mViewModels.size() > 0) {
      int pos = parent.getChildLayoutPosition(view);

      // The first row gets the top margin. With at most 4 items, it is also the last row, so it
      // gets the bottom margin as well.
      if (pos < 4) {
        outRect.top = DpAndPx.DpToPx(view.getContext(),32);

        // With 4 or fewer items, the first row is also the last row, so it gets the bottom margin
        // too.
        if (mViewModels.size() <= 4) {
          outRect.bottom = DpAndPx.DpToPx(view.getContext(),32);
        } else {
          outRect.bottom = DpAndPx.DpToPx(view.getContext(),0);
        }


      } else if (pos + 4 < mViewModels.size()) {
        outRect.top = DpAndPx.DpToPx(view.getContext(),0);

        if (mViewModels.size() < 8) {
          outRect.bottom = DpAndPx.DpToPx(view.getContext(),32);
        } else {
          outRect.bottom = DpAndPx.DpToPx(view.getContext(),0);
        }
      } else if (pos + 4 >= mViewModels.size()) {
        outRect.top = DpAndPx.DpToPx(view.getContext(),0);
        outRect.bottom = DpAndPx.DpToPx(view.getContext(),32);
      }

      // Each column's left and right offsets add up to 40dp (32+8, 24+16, 16+24, 8+32), so every
      // cell loses the same width while the outer edges get 32dp.
      int column = pos % 4;
      if (column == 0) {
        outRect.left = DpAndPx.DpToPx(view.getContext(),32);
        outRect.right = DpAndPx.DpToPx(view.getContext(),8);
      } else if (column == 1) {
        outRect.left = DpAndPx.DpToPx(view.getContext(),24);
        outRect.right = DpAndPx.DpToPx(view.getContext(),16);
      } else if (column == 2) {
        outRect.left = DpAndPx.DpToPx(view.getContext(),16);
        outRect.right = DpAndPx.DpToPx(view.getContext(),24);
      } else if (column == 3) {
        outRect.left = DpAndPx.DpToPx(view.getContext(),8);
        outRect.right = DpAndPx.DpToPx(view.getContext(),32);
      }
    }
  }
}
