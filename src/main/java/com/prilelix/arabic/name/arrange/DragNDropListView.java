/*
 * Lets a ListView row be dragged to a new place or swiped away. A touch-down on a row goes to
 * startDrag, which snapshots the row into dragImage. From then on a non-null dragImage marks a
 * drag in progress: moves update fingerY and redraw, and dispatchDraw paints the snapshot over the
 * rows at the finger's height. On release, stopDrag clears the drag state before any listener is
 * called, so a listener that reloads the list finds no drag left. Touches that start no drag go to
 * ListView as usual.
 */
package com.prilelix.arabic.name.arrange;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.prilelix.arabic.name.R;

/**
 * A list whose rows are dragged by touch: a touch on a row's handle (R.id.ImageView01, or the
 * whole row when it has none) lifts it, a picture of it follows the finger, and on release the
 * DropListener hears where it went. Released after moving sideways more than half the list's
 * width, the row is reported to the RemoveListener instead.
 */
public class DragNDropListView extends ListView {

    private DragListener dragListener;
    private DropListener dropListener;
    private RemoveListener removeListener;

    /**
     * Adapter position of the lifted row; it is INVALID_POSITION between drags.
     */
    private int startPosition = INVALID_POSITION;
    private View draggedView;
    private Bitmap dragImage;
    private int startX;
    /**
     * Distance from the lifted row's top to the touch point, kept so the snapshot does not jump
     * under the finger. Touching y 250 on a row whose top is 200 gives 50, and the snapshot is
     * then drawn at fingerY - 50.
     */
    private int offsetY;
    private int fingerY;
    private final Paint paint = new Paint();

    public DragNDropListView(Context context, AttributeSet attrs) {
        // An alpha of 160 out of 255 makes the floating snapshot partly see-through, so the rows
        // under it still show.
        super(context, attrs);
        paint.setAlpha(160);
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int position = pointToPosition(x, y);
                if (position != INVALID_POSITION && startDrag(position, x, y)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragImage != null) {
                    fingerY = y;
                    if (dragListener != null) {
                        dragListener.onDrag(x, y, this);
                    }
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragImage != null) {
                    // Read before stopDrag, which resets startPosition to INVALID_POSITION.
                    int from = startPosition;
                    stopDrag();
                    // A cancel ends the drag without reporting a move or a removal.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        // With a list 1080 px wide, a release more than 540 px left or right of
                        // the touch-down point counts as a removal.
                        if (Math.abs(x - startX) > getWidth() / 2) {
                            if (removeListener != null) {
                                removeListener.onRemove(from);
                            }
                        } else if (dropListener != null) {
                            // The hit test uses the list's middle column, not the finger's x, so a
                            // row is still found after sideways drift.
                            int to = pointToPosition(getWidth() / 2, y);
                            if (to == INVALID_POSITION) {
                                // With no row under the finger (above the first shown row, below
                                // the last, or on a divider), the drop goes to the first shown row
                                // when the finger is above the top child, else to the last shown
                                // row.
                                to = y < getChildAt(0).getTop() ? getFirstVisiblePosition() : getLastVisiblePosition();
                            }
                            dropListener.onDrop(from, to);
                        }
                    }
                    return true;
                }
                break;
        }
        // Reached when no drag is going on, so ListView scrolls and clicks as usual.
        return super.onTouchEvent(ev);
    }

    private boolean startDrag(int position, int x, int y) {
        // Child indices count only the shown rows, so the adapter position is shifted by the first
        // visible one: position 7 with 5 first visible is child 2.
        View row = getChildAt(position - getFirstVisiblePosition());
        View handle = row.findViewById(R.id.ImageView01);
        // Only x is tested: the handle's left and right, taken as offsets within the row, are
        // moved into list coordinates by adding the row's left. Returning false leaves the touch
        // to ListView.
        if (handle != null && (x < row.getLeft() + handle.getLeft() || x > row.getLeft() + handle.getRight())) {
            return false;
        }
        startPosition = position;
        startX = x;
        fingerY = y;
        offsetY = y - row.getTop();
        dragImage = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        // The snapshot is taken once, so changes to the row during the drag do not show on it.
        row.draw(new Canvas(dragImage));
        draggedView = row;
        if (dragListener != null) {
            dragListener.onStartDrag(row);
        }
        invalidate();
        return true;
    }

    private void stopDrag() {
        // The listener gets the same view it was given at start, before draggedView is cleared.
        if (dragListener != null) {
            dragListener.onStopDrag(draggedView);
        }
        startPosition = INVALID_POSITION;
        draggedView = null;
        dragImage = null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The snapshot is drawn after the children so it lies over them, at the list's left edge.
        super.dispatchDraw(canvas);
        if (dragImage != null) {
            canvas.drawBitmap(dragImage, 0, fingerY - offsetY, paint);
        }
    }
}
