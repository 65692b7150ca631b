/*
 * Turns taps on a RecyclerView's rows into OnItemClickListener calls. The constructor feeds every
 * touch the list sees to a GestureDetector through an item touch listener. On a single tap, it
 * finds the row under the finger and reports its view, adapter position and item id.
 */
package com.prilelix.arabic.name.common;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports taps on a RecyclerView's rows. It watches the list's touches instead of setting click
 * listeners on the rows, so the listeners an adapter sets on its rows stay in place.
 */
public class ItemClickSupport {

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private ItemClickSupport(RecyclerView view) {
        recyclerView = view;
        final GestureDetector detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && onItemClickListener != null) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                    // The adapter position can be RecyclerView.NO_POSITION while the adapter has
                    // changes not yet laid out.
                    onItemClickListener.onItemClick(recyclerView, child, holder.getAdapterPosition(), holder.getItemId());
                }
                return false;
            }
        });
        view.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                // Returning false never takes the gesture, so scrolling and the rows' own
                // listeners still receive it.
                return false;
            }
        });
    }

    /**
     * Each call adds another touch listener, so calling it twice on one list reports each tap
     * twice.
     */
    public static ItemClickSupport addTo(RecyclerView view) {
        return new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }
}
