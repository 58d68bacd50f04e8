/*
 * Adds a 6 dp gap above every item in the list, the first included, by setting only the top
 * offset.
 */
package com.caltania.hometrain.business.personal.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.vendor.utils.DpAndPx;

public class TreatSchemeDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.top = DpAndPx.DpToPx(view.getContext(), 6f);
    }
}
