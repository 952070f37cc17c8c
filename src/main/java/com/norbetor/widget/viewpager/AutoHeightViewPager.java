/*
 * A ViewPager that sizes its height to the current page. onMeasure measures every child with no
 * height limit and takes the height of the one laid out closest to the current item's position. A
 * page change requests a new layout so the height follows the selection, and setNoScroll(true)
 * makes both touch handlers return false so swiping is off.
 */
package com.norbetor.widget.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 高度随当前页内容变化的 ViewPager，可关闭左右滑动
 */
public class AutoHeightViewPager extends ViewPager {

    /**
     * When true, the pager neither intercepts nor handles touches, so its children still get them.
     */
    private boolean mNoScroll;

    public AutoHeightViewPager(Context context) {
        this(context, null);
    }

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    public void setNoScroll(boolean noScroll) {
        mNoScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !mNoScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !mNoScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // the current page is the one laid out nearest the current item's place
        int place = getPaddingLeft() + getCurrentItem() * (getMeasuredWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin());
        // Pages sit one page width plus margin apart, so with width 1080 and no padding or margin,
        // item 2 is expected at left 2160. getMeasuredWidth is the value from the previous pass,
        // which is 0 on the first.
        int nearest = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child gets the pager's width spec and an unspecified height, so it reports its
            // full content height.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // Strict less-than keeps the first child found when two are equally near; child order
            // is not page order.
            if (Math.abs(child.getLeft() - place) < nearest) {
                nearest = Math.abs(child.getLeft() - place);
                height = child.getMeasuredHeight();
            }
        }
        // If no child has a positive height, for example when there are no children yet, the
        // original height spec is passed through unchanged.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
