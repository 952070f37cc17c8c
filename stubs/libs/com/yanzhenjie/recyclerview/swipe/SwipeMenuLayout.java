/*
 * Stand-in for yanzhenjie recyclerview-swipe 1.0's SwipeMenuLayout (not served in that API): a
 * row holding the content view at full width with the right menu's buttons laid out beyond its
 * right edge and the left menu's beyond its left edge. A sideways drag scrolls a menu into view;
 * on release it opens fully or closes. A tap on the content while a menu is open closes it.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class SwipeMenuLayout extends ViewGroup implements Closeable {

    private final SwipeMenuRecyclerView recyclerView;
    private final View content;
    private final List<View> leftViews = new ArrayList<>();
    private final List<View> rightViews = new ArrayList<>();
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downScrollX;
    private boolean dragging;

    SwipeMenuLayout(SwipeMenuRecyclerView recyclerView, View content, SwipeMenu left, SwipeMenu right) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
        this.content = content;
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        ViewGroup.LayoutParams contentParams = content.getLayoutParams();
        setLayoutParams(contentParams != null
                ? new RecyclerView.LayoutParams(contentParams)
                : new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addMenu(left, leftViews, SwipeMenuRecyclerView.LEFT_DIRECTION);
        addMenu(right, rightViews, SwipeMenuRecyclerView.RIGHT_DIRECTION);
    }

    private void addMenu(SwipeMenu menu, List<View> views, final int direction) {
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.text);
            button.setTextColor(item.textColor);
            if (item.backgroundRes != 0) {
                button.setBackgroundResource(item.backgroundRes);
            }
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerView.onMenuItemClick(SwipeMenuLayout.this, menuPosition, direction);
                }
            });
            addView(button, new LayoutParams(item.width, item.height));
            views.add(button);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? content.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = content.getMeasuredHeight();
        setMeasuredDimension(width, height);
        measureMenu(leftViews, height);
        measureMenu(rightViews, height);
    }

    private static void measureMenu(List<View> views, int rowHeight) {
        for (View view : views) {
            LayoutParams params = view.getLayoutParams();
            int widthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int heightSpec = params.height >= 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY);
            view.measure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        content.layout(0, 0, width, content.getMeasuredHeight());
        int x = width;
        for (View view : rightViews) {
            view.layout(x, 0, x + view.getMeasuredWidth(), view.getMeasuredHeight());
            x += view.getMeasuredWidth();
        }
        x = 0;
        for (View view : leftViews) {
            view.layout(x - view.getMeasuredWidth(), 0, x, view.getMeasuredHeight());
            x -= view.getMeasuredWidth();
        }
    }

    private static int menuWidth(List<View> views) {
        int width = 0;
        for (View view : views) {
            width += view.getMeasuredWidth();
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev) || super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (track(ev)) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && getScrollX() != 0 && !dragging) {
            smoothCloseMenu();
            return true;
        }
        return super.onTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
    }

    /** Follows a sideways drag; true while this row is being dragged. */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                downScrollX = getScrollX();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getRawY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    int scroll = (int) (downScrollX - dx);
                    scroll = Math.max(-menuWidth(leftViews), Math.min(menuWidth(rightViews), scroll));
                    scrollTo(scroll, 0);
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    int scroll = getScrollX();
                    // Release opens or closes by position alone, so a menu opens only when dragged
                    // past half its width. The library also weighs fling speed, so a quick short
                    // flick opens its menu there but not here.
                    if (scroll > 0 && scroll > menuWidth(rightViews) / 2) {
                        openMenu(menuWidth(rightViews));
                    } else if (scroll < 0 && -scroll > menuWidth(leftViews) / 2) {
                        openMenu(-menuWidth(leftViews));
                    } else {
                        smoothCloseMenu();
                    }
                    return true;
                }
                return false;
            default:
                return dragging;
        }
    }

    private void openMenu(int scroll) {
        // Opening jumps straight to the end position, while the library scrolls the menu open with
        // an animation.
        scrollTo(scroll, 0);
        recyclerView.onMenuOpened(this);
    }

    @Override
    public void smoothCloseMenu() {
        // Closing also jumps at once, without the animation that smoothCloseMenu gives in the
        // library.
        scrollTo(0, 0);
    }
}
