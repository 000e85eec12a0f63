/*
 * Horizontal AdapterView that keeps only the visible rows attached, tracked by the adapter
 * position of the first child and that child's left edge. Gestures, flings and data changes only
 * move firstLeft or set dataChanged, then request a layout. onLayout does the real work: it resets
 * on new data and lets fill drop rows that left the view and attach new ones, reusing detached
 * rows from the recycled queue. It then clamps both ends and places the children side by side.
 */
package security.calligraphy.calligraphyname.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * List that lays its rows out side by side and scrolls horizontally. Only the rows in sight are
 * attached; rows that scroll out are handed back to the adapter as convertView (one row type).
 * A tap on a row calls performItemClick. A new adapter or a data change starts again at the
 * first row.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Detached rows waiting for reuse; poll returns null when the queue is empty, so the adapter
     * then builds a fresh row.
     */
    private final LinkedList<View> recycled = new LinkedList<>();
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    /* Adapter position of the first attached child, and that child's left edge (<= 0) */
    private int firstPosition;
    private int firstLeft;
    private int lastFlingX;
    /**
     * Set by the observer and consumed by the next onLayout, which recycles every child and
     * returns to the first row.
     */
    private boolean dataChanged;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    private final Runnable flingStep = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset turns false once the fling ends or forceFinished is called,
            // which stops the reposting chain.
            if (scroller.computeScrollOffset()) {
                int x = scroller.getCurrX();
                scrollByPixels(x - lastFlingX);
                lastFlingX = x;
                post(this);
            }
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so a drag to the left is
                // positive and moves the rows left.
                scrollByPixels((int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The fling starts at x 0 with lastFlingX reset, so flingStep feeds only deltas
                // into firstLeft. Velocity is negated because a rightward swipe must reveal
                // earlier rows, and the half-range bounds leave stopping at the ends to onLayout's
                // clamps.
                lastFlingX = 0;
                scroller.fling(0, 0, (int) -velocityX, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
                post(flingStep);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Child left and right are in list coordinates, the same as the event's x;
                    // children are in order, so child i holds adapter position firstPosition + i.
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int position = firstPosition + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
        // every tap is an item click: no double-tap detection that would swallow a quick second tap
        gestureDetector.setOnDoubleTapListener(null);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        // The observer moves from the old adapter to the new one, and the old adapter's detached
        // rows are dropped so they are never handed to the new one as convertView.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(dataObserver);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        recycled.clear();
        dataObserver.onChanged();
    }

    /* The list keeps no selection */
    @Override
    public View getSelectedView() {
        return null;
    }

    /* Scrolls so that the row at position is the first one in sight */
    @Override
    public void setSelection(int position) {
        // Detached rows are not queued for reuse here; a position past the end is pulled back to
        // the last row by onLayout.
        removeAllViewsInLayout();
        firstPosition = Math.max(0, position);
        firstLeft = 0;
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first; the detector then sees every event as well, even one a
        // child consumed, and either result counts as handled.
        boolean handled = super.dispatchTouchEvent(ev);
        return gestureDetector.onTouchEvent(ev) || handled;
    }

    private void scrollByPixels(int dx) {
        firstLeft -= dx;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (dataChanged) {
            while (getChildCount() > 0) {
                recycleChild(0);
            }
            firstPosition = 0;
            firstLeft = 0;
            scroller.forceFinished(true);
            dataChanged = false;
        }
        if (adapter == null) {
            return;
        }
        // If the data shrank below firstPosition, the list restarts at the last row; with an empty
        // adapter that is position 0, and fill adds nothing.
        if (firstPosition >= adapter.getCount()) {
            removeAllViewsInLayout();
            firstPosition = Math.max(0, adapter.getCount() - 1);
        }
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i));
        }
        fill();
        // No blank space after the last row, nor before the first.
        int end = contentRight();
        // Example: with width 300, the last row attached and content ending at 240, firstLeft
        // moves right by 60, and fill may then attach earlier rows on the left. The check for the
        // first row runs after this one, so a list shorter than the view stays aligned to the
        // left.
        if (firstPosition + getChildCount() == adapter.getCount() && end < getWidth()) {
            firstLeft += getWidth() - end;
            scroller.forceFinished(true);
            fill();
        }
        if (firstPosition == 0 && firstLeft > 0) {
            firstLeft = 0;
            scroller.forceFinished(true);
            fill();
        }
        int x = firstLeft;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    /* Drops the rows out of sight and attaches rows until the width is covered */
    private void fill() {
        // Example: a first row 120 wide at firstLeft -130 ends at -10, so it is recycled,
        // firstLeft becomes -10 and firstPosition goes up by one. A row that still reaches the
        // left edge stays.
        while (getChildCount() > 0 && firstLeft + getChildAt(0).getMeasuredWidth() < 0) {
            firstLeft += getChildAt(0).getMeasuredWidth();
            firstPosition++;
            recycleChild(0);
        }
        int end = contentRight();
        // A trailing row is removed only when the rows before it already reach past the right
        // edge.
        while (getChildCount() > 0 && end - getChildAt(getChildCount() - 1).getMeasuredWidth() > getWidth()) {
            end -= getChildAt(getChildCount() - 1).getMeasuredWidth();
            recycleChild(getChildCount() - 1);
        }
        while (end < getWidth() && firstPosition + getChildCount() < adapter.getCount()) {
            end += addChild(firstPosition + getChildCount(), getChildCount());
        }
        // When firstLeft has become positive, earlier rows are prepended, each moving firstLeft
        // left by its width, until the gap closes or position 0 is reached.
        while (firstLeft > 0 && firstPosition > 0) {
            firstPosition--;
            firstLeft -= addChild(firstPosition, 0);
        }
    }

    private int contentRight() {
        int end = firstLeft;
        for (int i = 0; i < getChildCount(); i++) {
            end += getChildAt(i).getMeasuredWidth();
        }
        return end;
    }

    private int addChild(int position, int index) {
        View child = adapter.getView(position, recycled.poll(), this);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // With preventRequestLayout true, adding a row during onLayout does not schedule yet
        // another layout.
        addViewInLayout(child, index, params, true);
        measureChild(child);
        return child.getMeasuredWidth();
    }

    private void measureChild(View child) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        int height = Math.max(0, getHeight() - getPaddingTop() - getPaddingBottom());
        // A fixed width or height is measured exactly; a MATCH_PARENT height takes the whole inner
        // height, and other sizes are capped by the list's width or inner height.
        int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
        int heightSpec = params.height >= 0 ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(height, params.height == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        child.measure(widthSpec, heightSpec);
    }

    private void recycleChild(int index) {
        // Both calls read the child before removeViewInLayout shifts the later children down one
        // index.
        recycled.offer(getChildAt(index));
        removeViewInLayout(getChildAt(index));
    }
}
