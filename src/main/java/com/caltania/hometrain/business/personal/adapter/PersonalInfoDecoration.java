/*
 * Draws a divider drawable beneath every item of the list except the last, inset on both sides by
 * a padding in dp. getItemOffsets reserves the drawable's intrinsic height below each non-last
 * item and stores the adapter's item count in mTotalItems. onDraw then reads that stored count to
 * skip the last row while painting each divider into the gap reserved for it.
 */
package com.caltania.hometrain.business.personal.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.vendor.utils.DpAndPx;

public class PersonalInfoDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDrawable;
    private int mPadding;
    private Context mContext;
    private int mTotalItems;

    public PersonalInfoDecoration(@NonNull Context context, int drawableID) {
        // The two-argument form uses a side inset of 18 dp.
        this(context, drawableID, 18);
    }

    public PersonalInfoDecoration(@NonNull Context context, int drawableID, int padding) {
        mContext = context;
        mDrawable = ContextCompat.getDrawable(context, drawableID);
        mPadding = padding;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The item count is read from the adapter on every offset pass, so it follows data changes.
        mTotalItems = parent.getAdapter().getItemCount();
        // Example: with 5 items, positions 0 to 3 get a bottom offset equal to the drawable
        // height, and position 4 gets 0.
        if (!isLastRow(parent.getChildLayoutPosition(view), mTotalItems)) {
            outRect.bottom = mDrawable.getIntrinsicHeight();
        } else {
            outRect.bottom = 0;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            drawHorizontalDecoration(c, parent.getChildAt(i));
        }
    }

    private void drawHorizontalDecoration(Canvas canvas, View view) {
        // This check uses mTotalItems as set by the latest getItemOffsets pass, so offsets must
        // have been computed before drawing.
        int currentItemPosition = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
        if (isLastRow(currentItemPosition, mTotalItems)) {
            return;
        }
        // The divider runs from the item's bottom edge down by the drawable height. It is narrowed
        // on the left and right by mPadding, passed through DpAndPx.DpToPx.
        Rect outRect = new Rect(0,0,0,0);
        outRect.top = view.getBottom();
        outRect.bottom = outRect.top + mDrawable.getIntrinsicHeight();
        outRect.left = view.getLeft() + DpAndPx.DpToPx(mContext, mPadding);
        outRect.right = view.getRight() - DpAndPx.DpToPx(mContext, mPadding);
        mDrawable.setBounds(outRect);
        mDrawable.draw(canvas);
    }

    private boolean isLastRow(int currentItemPosition, int total) {
        return currentItemPosition + 1 >= total;
    }

}
