/*
 * A plain EditText subclass that adds no behavior; both constructors pass straight to the platform
 * EditText.
 */
package com.norbetor.widget.EditText;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 输入框
 */
public class XEditText extends android.widget.EditText {

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
