/*
 * Wheel picker built on a vertical LinearLayout. It holds mVisibleItems rows (5 by default) from
 * the adapter, centred on mCurrentItem. All rows are rebuilt whenever the data, the cyclic flag,
 * the row count or the current item changes. Touches go through a GestureDetector: a drag moves
 * one item per row height travelled, a fling jumps by its speed, and a tap selects the tapped row.
 * Every gesture changes the item through setCurrentItem, which wraps or clamps the index and
 * notifies the listeners.
 */
package com.telrofen.cmnObject.ui.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直显示当前项及其上下各几项，上下拖动或轻扫切换当前项，点击某一行选中它；
 * 当前项变化时通知MyOnWheelChangedListener
 */
public class MyWheelView extends LinearLayout {

    private MyWheelViewAdapter mViewAdapter;
    private int mCurrentItem = 0;
    private int mVisibleItems = 5;
    private boolean mCyclic = false;
    /**
     * Drag distance not yet turned into a step, always less than one row height between events. It
     * is reset on each down.
     */
    private float mScrolled;
    private final List<MyOnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final GestureDetector mGestureDetector;
    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Registered with the adapter in setViewAdapter, so a data change redraws the rows
            // around the current index.
            buildItems();
        }
    };

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true is needed so the detector receives the rest of the gesture.
                mScrolled = 0;
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                int itemHeight = getItemHeight();
                // distanceY is positive when the finger moves up, so dragging up moves to later
                // items. For example, with rows 40px high, a total of 95 gives two steps and
                // leaves 15.
                mScrolled += distanceY;
                // The loop handles a drag that crosses several rows in one event.
                while (Math.abs(mScrolled) >= itemHeight) {
                    int step = mScrolled > 0 ? 1 : -1;
                    mScrolled -= step * itemHeight;
                    setCurrentItem(mCurrentItem + step);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // velocityY is in pixels per second and the division truncates. A downward fling
                // at 2500 moves back two items, and any speed under 1000 changes nothing.
                setCurrentItem(mCurrentItem - (int) (velocityY / 1000));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Row counted from the top. Subtracting half makes a tap on the centre row a
                // no-op. For example, with 5 rows 40px high, y = 130 gives row 3, which moves
                // forward one item.
                int row = (int) (e.getY() / getItemHeight());
                setCurrentItem(mCurrentItem + row - mVisibleItems / 2);
                return true;
            }
        });
    }

    private int getItemHeight() {
        int height = getChildCount() > 0 ? getChildAt(0).getHeight() : 0;
        // Before the rows are laid out, this falls back to the view height divided by the row
        // count. The minimum of 1 keeps the tap division from failing and the drag loop from
        // running forever.
        return height > 0 ? height : Math.max(1, getHeight() / Math.max(1, mVisibleItems));
    }

    public void setViewAdapter(MyWheelViewAdapter viewAdapter) {
        if (mViewAdapter != null) {
            // Detaching the old adapter stops its data changes from rebuilding this view.
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        buildItems();
    }

    public void setCyclic(boolean isCyclic) {
        mCyclic = isCyclic;
        buildItems();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        buildItems();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
        // Without an adapter or items the index is left unchanged and no listener is called.
        if (count == 0) {
            return;
        }
        if (mCyclic) {
            // The double modulo also wraps negative indexes. With count 10, index -1 gives ((-1 %
            // 10) + 10) % 10 = 9.
            index = ((index % count) + count) % count;
        } else {
            // Non-cyclic indexes are clamped: with count 10, -3 becomes 0 and 12 becomes 9.
            index = Math.max(0, Math.min(count - 1, index));
        }
        // Listeners hear only real changes, so a clamp back to the same index is silent.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            // Rows are rebuilt before listeners run, so they already see the new item centred.
            buildItems();
            // Iterating over a copy lets a listener add listeners during its callback.
            for (MyOnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, mCurrentItem);
            }
        }
    }

    public void addChangingListener(MyOnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    /** Lays out the visible rows around the current item; the current row is fully opaque. */
    private void buildItems() {
        // Old rows are kept so they can be passed back by position as convertView for reuse.
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        if (mViewAdapter == null) {
            return;
        }
        int count = mViewAdapter.getItemsCount();
        // With 5 rows half is 2, so two items show on each side. With 4 rows half is also 2, and
        // the current item sits in the third row.
        int half = mVisibleItems / 2;
        for (int row = 0; row < mVisibleItems; row++) {
            int index = mCurrentItem + row - half;
            View convert = row < old.size() ? old.get(row) : null;
            View item;
            // In cyclic mode every row shows a real item, so items repeat when there are fewer
            // items than rows.
            if (count > 0 && mCyclic) {
                item = mViewAdapter.getItem(((index % count) + count) % count, convert, this);
            } else if (index >= 0 && index < count) {
                item = mViewAdapter.getItem(index, convert, this);
            } else {
                // Outside the range in non-cyclic mode, empty rows keep the current item in the
                // centre.
                item = mViewAdapter.getEmptyItem(convert, this);
            }
            // Rows other than the current one are drawn at 40% opacity.
            item.setAlpha(row == half ? 1f : 0.4f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events the detector does not consume fall back to LinearLayout's own handling.
        return mGestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
