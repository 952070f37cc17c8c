/*
 * A code-entry box: a transparent, cursorless EditText fills the layout, and a row of equal-width
 * TextView boxes sits on top of it. Every text change goes through showText, which puts one
 * character per box, or a dot when showPwd is false. onFinish fires when the length equals the box
 * count. initStyle must run before input is useful, because it sets the count, the length filter
 * and the boxes; before it runs there are no boxes and mCount 0 suppresses the callback.
 */
package com.norbetor.widget.EditText;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 分格的数字码输入框：一个透明的输入框上叠着若干个格子，每格显示一位；输满时回调 onFinish
 */
public class PayPwdEditText extends RelativeLayout {

    private EditText mEditText;
    private LinearLayout mBoxes;
    /**
     * Empty until initStyle, so showText can run before styling without touching missing boxes.
     */
    private TextView[] mTextViews = new TextView[0];
    /**
     * Number of boxes and the maximum input length; 0 disables the finish callback.
     */
    private int mCount;
    private boolean mShowPwd;
    private OnTextFinishListener mListener;

    public interface OnTextFinishListener {
        void onFinish(String str);
    }

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setCursorVisible(false);
        // The typed text is transparent so only the box contents show; the EditText still receives
        // keys and holds the real value.
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showText(s.toString());
                // Fires each time the length reaches mCount, so deleting and retyping the last
                // character calls onFinish again.
                if (mCount > 0 && s.length() == mCount && mListener != null) {
                    mListener.onFinish(s.toString());
                }
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBoxes = new LinearLayout(context);
        // Added after the EditText, the boxes are drawn above it and receive the taps, so their
        // click listener passes focus back to the EditText.
        addView(mBoxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBoxes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.requestFocus();
            }
        });
    }

    /**
     * @param bgDrawable     输入框背景
     * @param count          格子数
     * @param splitLineWidth 分割线宽度（dp）
     * @param splitLineColor 分割线颜色
     * @param textColor      文字颜色
     * @param textSize       文字大小（sp）
     */
    public void initStyle(int bgDrawable, int count, float splitLineWidth, int splitLineColor, int textColor, int textSize) {
        mCount = count;
        mEditText.setBackgroundResource(bgDrawable);
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        // Boxes are rebuilt from scratch, so initStyle can be called again with a different count.
        mBoxes.removeAllViews();
        mTextViews = new TextView[count];
        // The dp width is converted to pixels with a minimum of 1: 0.5dp at density 1 truncates to
        // 0 and becomes 1.
        int lineWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, splitLineWidth, getResources().getDisplayMetrics()));
        for (int i = 0; i < count; i++) {
            // A separator goes before every box except the first, giving count-1 lines between
            // count boxes of weight 1.
            if (i > 0) {
                View line = new View(getContext());
                // splitLineColor and textColor are color resource ids, not color values; an
                // unknown id throws Resources.NotFoundException.
                line.setBackgroundColor(getResources().getColor(splitLineColor));
                mBoxes.addView(line, new LinearLayout.LayoutParams(lineWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(textColor));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            mBoxes.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mTextViews[i] = textView;
        }
        // Redraws any existing text into the new boxes. Text longer than count is not trimmed by
        // the new filter, and its extra characters are simply not shown.
        showText(mEditText.getText().toString());
    }

    /**
     * true 显示输入的字符，false 显示圆点
     */
    public void setShowPwd(boolean showPwd) {
        mShowPwd = showPwd;
        showText(mEditText.getText().toString());
    }

    public void setInputType(int type) {
        mEditText.setInputType(type);
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        mListener = listener;
    }

    public void clearText() {
        mEditText.setText("");
    }

    private void showText(String text) {
        for (int i = 0; i < mTextViews.length; i++) {
            String c = i < text.length() ? text.substring(i, i + 1) : "";
            // Empty boxes stay blank even in hidden mode, so the number of dots shows how many
            // characters have been entered.
            mTextViews[i].setText(mShowPwd || c.isEmpty() ? c : "●");
        }
    }
}
