/*
 * Gives each item a bottom margin of space dp and, by position parity, half of space dp on one
 * side only, so paired items in a row are separated by about space dp.
 */
package com.caltania.hometrain.business.home.activity;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.vendor.utils.DpAndPx;

public class HomeServiceDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public HomeServiceDecoration(int space) { this.space=space; }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = DpAndPx.DpToPx(view.getContext(), space);
            outRect.bottom = DpAndPx.DpToPx(view.getContext(), space);
            // The left value set above is always overwritten here: odd positions take space/2 on
            // the left and even ones on the right, e.g. space 8 gives 4 dp beside and 8 dp below.
            if (parent.getChildLayoutPosition(view) % 2 == 1) {//单数
                outRect.left = DpAndPx.DpToPx(view.getContext(), space/2);
                outRect.right = 0;
            } else {
                outRect.left = 0;
                outRect.right = DpAndPx.DpToPx(view.getContext(), space/2);
            }
        }

}
