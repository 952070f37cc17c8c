/*
 * A vertical index strip that draws each string of the shared IndexLetters.LETTERS array in an
 * equal-height cell and reports the letter under the finger. Touch down and move map the y
 * coordinate to a cell, notify the listener only when the cell changes, and highlight that cell.
 * Any other action clears the highlight. LETTERS is read on every draw and touch, so a replaced
 * array shows after the next redraw.
 */
package com.norbetor.view.search;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.norbetor.util.IndexLetters;

/**
 * 快速索引条：竖排画出 IndexLetters.LETTERS，按下或滑动到某个字母时回调
 */
public class QuickIndexBar extends View {

    private Paint mPaint;
    /**
     * -1 means no letter is touched; the value drives both the highlight and the suppression of
     * repeat callbacks for the same cell.
     */
    private int mTouchIndex = -1;
    private OnLetterChangedListener mOnLetterChangedListener;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12sp is converted to pixels with scaledDensity, so the user's font-size setting applies.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        mOnLetterChangedListener = listener;
    }

    private float cellHeight() {
        // An empty array gives height 0, which onTouchEvent treats as no cell; a height of 260
        // with 26 letters gives 10px cells.
        return IndexLetters.LETTERS.length == 0 ? 0 : (float) getHeight() / IndexLetters.LETTERS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellHeight();
        for (int i = 0; i < IndexLetters.LETTERS.length; i++) {
            mPaint.setColor(i == mTouchIndex ? Color.parseColor("#6A1B9A") : Color.parseColor("#666666"));
            // Centers the text in its cell: ascent is negative, so subtracting half of descent
            // plus ascent lowers the baseline by half the glyph height. For i=2 and cell=10, the
            // center is at 25.
            float y = cell * i + cell / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(IndexLetters.LETTERS[i], getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cell = cellHeight();
                // With 10px cells, y=35 gives index 3. Truncation toward zero maps y just above
                // the top, down to -cell, to index 0, and y below the bottom gives an index past
                // the end, which the next check rejects.
                int index = cell == 0 ? -1 : (int) (event.getY() / cell);
                if (index >= 0 && index < IndexLetters.LETTERS.length && index != mTouchIndex) {
                    mTouchIndex = index;
                    if (mOnLetterChangedListener != null) {
                        mOnLetterChangedListener.letterChanged(IndexLetters.LETTERS[index]);
                    }
                    invalidate();
                }
                break;
            default:
                // Up, cancel and every other action reset the highlight; the listener is not told
                // that the touch ended.
                mTouchIndex = -1;
                invalidate();
                break;
        }
        // Returning true keeps the move events of this gesture coming to this view.
        return true;
    }

    public interface OnLetterChangedListener {
        void letterChanged(String letter);
    }
}
