/*
 * An ImageView that logs each touch event it receives and returns false, so it never consumes
 * touches and ImageView's own touch handling is skipped.
 */
package com.telrofen.cmnObject.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.telrofen.cmnObject.util.LogUtil;

public class MyView extends ImageView {
    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.logI("MyViewonTouchEvent");
        return false;
    }

}
