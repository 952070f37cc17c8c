/*
 * An image view that clips all of its drawing, background included, to the largest circle centered
 * in its bounds. It does this by clipping the canvas in draw() before calling super.
 */
package com.norbetor.widget.roundImage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形头像：把图片和背景都裁成圆形
 */
public class CircleImageView extends AppCompatImageView {

    private final Path mPath = new Path();

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        // The path is rebuilt on every draw, so size changes need no extra handling, and reusing
        // the field avoids a new allocation per frame.
        mPath.reset();
        mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.draw(canvas);
        // Restoring to the saved count removes the clip for anything drawn after this view.
        canvas.restoreToCount(save);
    }
}
