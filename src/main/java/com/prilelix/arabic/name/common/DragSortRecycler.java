package com.prilelix.arabic.name.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Drag-to-sort for a vertical RecyclerView. Add it as both an item decoration and an item touch
 * listener, and its scroll listener. A touch that starts on a row's handle view lifts that row:
 * a picture of it, drawn with the floating alpha over the floating background colour, follows the
 * finger, and near the list's top or bottom edge (the auto-scroll window, a share of the list's
 * height) the list scrolls. On release the new place is reported to the OnItemMovedListener.
 */
public class DragSortRecycler extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    private int viewHandleId = -1;
    private float floatingAlpha = 0.5f;
    private int floatingBgColor = 0;
    private float autoScrollSpeed = 0.5f;
    private float autoScrollWindow = 0.1f;
    private OnItemMovedListener onItemMovedListener;
    private OnDragStateChangedListener onDragStateChangedListener;

    private int selectedPosition = -1;
    private Bitmap floatingItem;
    private int floatingLeft;
    private int fingerAnchorY;
    private int fingerY;
    private final Paint paint = new Paint();

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // The floating row follows the finger, not the rows: redraw it where it was.
            if (floatingItem != null) {
                recyclerView.invalidate();
            }
        }
    };

    public interface OnItemMovedListener {
        void onItemMoved(int from, int to);
    }

    public interface OnDragStateChangedListener {
        void onDragStart();

        void onDragStop();
    }

    public void setViewHandleId(int id) {
        viewHandleId = id;
    }

    public void setFloatingAlpha(float alpha) {
        floatingAlpha = alpha;
    }

    public void setFloatingBgColor(int colour) {
        floatingBgColor = colour;
    }

    /** The scroll step near an edge, as a share of the list's height per touch move. */
    public void setAutoScrollSpeed(float speed) {
        autoScrollSpeed = speed;
    }

    /** The share of the list's height at each edge where dragging scrolls the list. */
    public void setAutoScrollWindow(float window) {
        autoScrollWindow = window;
    }

    public void setOnItemMovedListener(OnItemMovedListener listener) {
        onItemMovedListener = listener;
    }

    public void setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        onDragStateChangedListener = listener;
    }

    public RecyclerView.OnScrollListener getScrollListener() {
        return scrollListener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return floatingItem != null;
        }
        View row = rv.findChildViewUnder(e.getX(), e.getY());
        if (row == null || !isOnHandle(row, (int) e.getX(), (int) e.getY())) {
            return false;
        }
        selectedPosition = rv.getChildAdapterPosition(row);
        floatingItem = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(floatingItem);
        canvas.drawColor(floatingBgColor);
        row.draw(canvas);
        floatingLeft = row.getLeft();
        fingerY = (int) e.getY();
        fingerAnchorY = fingerY - row.getTop();
        if (onDragStateChangedListener != null) {
            onDragStateChangedListener.onDragStart();
        }
        rv.invalidate();
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (floatingItem == null) {
            return;
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                fingerY = (int) e.getY();
                int window = (int) (rv.getHeight() * autoScrollWindow);
                int step = (int) (rv.getHeight() * autoScrollSpeed * autoScrollWindow);
                if (fingerY < window) {
                    rv.scrollBy(0, -step);
                } else if (fingerY > rv.getHeight() - window) {
                    rv.scrollBy(0, step);
                }
                rv.invalidate();
                break;
            case MotionEvent.ACTION_UP:
                fingerY = (int) e.getY();
                int to = getNewPosition(rv);
                if (onItemMovedListener != null && to != selectedPosition) {
                    onItemMovedListener.onItemMoved(selectedPosition, to);
                }
                endDrag(rv);
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag(rv);
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (floatingItem != null) {
            paint.setAlpha((int) (255 * floatingAlpha));
            c.drawBitmap(floatingItem, floatingLeft, fingerY - fingerAnchorY, paint);
        }
    }

    private void endDrag(RecyclerView rv) {
        selectedPosition = -1;
        floatingItem = null;
        if (onDragStateChangedListener != null) {
            onDragStateChangedListener.onDragStop();
        }
        rv.invalidate();
    }

    private boolean isOnHandle(View row, int x, int y) {
        View handle = row.findViewById(viewHandleId);
        if (handle == null) {
            return false;
        }
        Rect bounds = new Rect();
        handle.getDrawingRect(bounds);
        if (handle != row) {
            ((ViewGroup) row).offsetDescendantRectToMyCoords(handle, bounds);
        }
        bounds.offset(row.getLeft(), row.getTop());
        return bounds.contains(x, y);
    }

    /**
     * The place the lifted row takes: before the first shown row whose middle lies below the
     * floating row's middle, else after the last one above it.
     */
    private int getNewPosition(RecyclerView rv) {
        int middle = fingerY - fingerAnchorY + floatingItem.getHeight() / 2;
        int below = Integer.MAX_VALUE;
        int above = -1;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            int position = rv.getChildAdapterPosition(child);
            if (position == selectedPosition || position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (child.getTop() + child.getHeight() / 2 > middle) {
                below = Math.min(below, position);
            } else {
                above = Math.max(above, position);
            }
        }
        if (below != Integer.MAX_VALUE) {
            return below < selectedPosition ? below : below - 1;
        }
        if (above != -1) {
            return above > selectedPosition ? above : above + 1;
        }
        return selectedPosition;
    }
}
