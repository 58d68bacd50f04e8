/*
 * Lays out items in a horizontal row with a snap helper, so every gesture settles on exactly one
 * page, and reports page events to a single listener. A child-detach hook reports pages leaving
 * the screen. The direction comes from the sign of the last horizontal scroll delta, which
 * scrollHorizontallyBy records. When scrolling turns idle, the snapped view is reported as the
 * selected page. The first completed layout that has children and a listener fires the init
 * callback, only once per manager.
 */
package com.caltania.hometrain.business.chat.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal pages, one per item, snapped into place. The listener hears when the first page is
 * laid out, when a page settles (and whether it is the last) and when a page leaves.
 */
public class PagerLayoutManager extends LinearLayoutManager {

    public interface OnPageChangedListener {
        void onPageInitComplete();

        /**
         * isBottom is true only for the final item: with 5 items, settling on position 4 gives
         * true.
         */
        void onPageSelected(int position, boolean isBottom);

        /**
         * isNext is true when the last scroll delta was zero or positive, that is, toward later
         * positions.
         */
        void onPageRelease(int position, boolean isNext);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnPageChangedListener listener;
    private boolean initialised;
    /**
     * Holds the dx of the latest scroll step: positive toward later pages, negative toward earlier
     * ones, 0 before any scroll.
     */
    private int scrolled;
    private final RecyclerView.OnChildAttachStateChangeListener childListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View child) {
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View child) {
                    if (listener != null) {
                        // The detached child still has a valid position here, because the callback
                        // runs as the child leaves.
                        listener.onPageRelease(getPosition(child), scrolled >= 0);
                    }
                }
            };

    public PagerLayoutManager(Context context) {
        // Horizontal and not reversed, so positive dx means moving to higher positions.
        super(context, HORIZONTAL, false);
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
        // Removing before adding keeps the listener registered once, even if the manager is
        // attached to a window again.
        view.removeOnChildAttachStateChangeListener(childListener);
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // If no listener is set at the first layout with children, the init callback can still
        // fire at a later layout once one is set.
        if (!initialised && getChildCount() > 0 && listener != null) {
            initialised = true;
            listener.onPageInitComplete();
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Recorded before the super call, so detach callbacks raised during this scroll step
        // already see the new direction.
        scrolled = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            // The snap view is the child the snap helper aligns to; null means there is no child
            // to report.
            View page = snapHelper.findSnapView(this);
            if (page != null) {
                int position = getPosition(page);
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }
}
