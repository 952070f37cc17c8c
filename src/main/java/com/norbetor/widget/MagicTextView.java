/*
 * A TextView subclass with no added behavior; both constructors only call the matching TextView
 * constructor.
 */
package com.norbetor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 正文文本（帖子、评论内容）
 */
public class MagicTextView extends TextView {

    public MagicTextView(Context context) {
        super(context);
    }

    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
