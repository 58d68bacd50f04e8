/*
 * Item decoration for layouts with two items per row: each item gets a bottom gap of space dp, and
 * a space-dp gap is split between the two items of a row.
 */
package com.caltania.hometrain.business.home.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.vendor.utils.DpAndPx;

public class HomeItemDecoration extends RecyclerView.ItemDecoration {
        private int space;
        public HomeItemDecoration(int space){
            this.space=space;
        }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = DpAndPx.DpToPx(view.getContext(), space);
            outRect.bottom = DpAndPx.DpToPx(view.getContext(), space);
            // Odd positions get half the space on the left and even ones on the right, e.g. space
            // 10 gives 5 dp each and 10 dp between columns; an odd space truncates, 9 giving 4.
            if (parent.getChildLayoutPosition(view) % 2 == 1) {//单数
                outRect.left = DpAndPx.DpToPx(view.getContext(), space/2);
                outRect.right = 0;
            } else {
                outRect.left = 0;
                outRect.right = DpAndPx.DpToPx(view.getContext(), space/2);
            }
        }
}
