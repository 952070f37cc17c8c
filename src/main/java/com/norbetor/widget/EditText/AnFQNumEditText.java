/*
 * A vertical LinearLayout built in code from an EditText, a thin line and a right-aligned counter.
 * A TextWatcher calls updateNum after every edit. show() installs the length limit as an input
 * filter and refreshes the counter, so setLength and setType only change fields until show() or
 * the next edit. The setters return this so they can be chained before show().
 */
package com.norbetor.widget.EditText;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带字数统计的输入框：输入框下面一条线，右下角显示字数。
 * 类型 "Singular" 显示还能输入的字数，"Percentage" 显示 已输入/上限。
 * 先用 setXxx 配置，再调 show() 生效。
 */
public class AnFQNumEditText extends LinearLayout {

    public static final String SINGULAR = "Singular";
    public static final String PERCENTAGE = "Percentage";

    private final EditText mEditText;
    private final View mLine;
    private final TextView mTvNum;
    /**
     * Maximum character count; it is 100 until setLength is called and is enforced only once
     * show() installs the filter.
     */
    private int mLength = 100;
    /**
     * Any value other than PERCENTAGE, including null, shows the remaining-count form.
     */
    private String mType = SINGULAR;

    public AnFQNumEditText(Context context) {
        this(context, null);
    }

    public AnFQNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mEditText = new EditText(context);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        mEditText.setGravity(Gravity.TOP | Gravity.START);
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLine = new View(context);
        mLine.setBackgroundColor(Color.GRAY);
        // Height 2 is in raw pixels, not dp.
        addView(mLine, new LayoutParams(LayoutParams.MATCH_PARENT, 2));
        mTvNum = new TextView(context);
        mTvNum.setGravity(Gravity.END);
        addView(mTvNum, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNum();
            }
        });
    }

    public AnFQNumEditText setEtHint(String hint) {
        mEditText.setHint(hint);
        return this;
    }

    public AnFQNumEditText setEtMinHeight(int minHeight) {
        mEditText.setMinHeight(minHeight);
        return this;
    }

    public AnFQNumEditText setLength(int length) {
        mLength = length;
        return this;
    }

    public AnFQNumEditText setType(String type) {
        mType = type;
        return this;
    }

    public AnFQNumEditText setLineColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as
        // one without the leading #.
        mLine.setBackgroundColor(Color.parseColor(color));
        return this;
    }

    /** 让配置生效：限制字数并显示计数 */
    public void show() {
        // setFilters replaces any filters the EditText had. Text already longer than the new limit
        // is kept, so the counter can go negative: 120 characters with limit 100 shows -20.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mLength)});
        updateNum();
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    private void updateNum() {
        // Counts UTF-16 units, as LengthFilter does, so a character outside the Basic Multilingual
        // Plane counts as 2.
        int count = mEditText.getText().length();
        if (PERCENTAGE.equals(mType)) {
            // 37 characters with limit 100 shows 37/100; the singular form shows 63.
            mTvNum.setText(count + "/" + mLength);
        } else {
            mTvNum.setText(String.valueOf(mLength - count));
        }
    }
}
