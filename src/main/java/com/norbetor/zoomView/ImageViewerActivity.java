/*
 * Shows one image full screen on black, scaled to fit and loaded by Glide from the address at the
 * given index. The view takes that same address as its transition name, so the opener's
 * shared-element animation lands on it. A tap closes the page.
 */
package com.norbetor.zoomView;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * 大图：显示 PARAMS_TRANSITIONNAMES 中第 PARAMS_TRANSITIONINDEX 张图片（名字即图片地址），点击关闭
 */
public class ImageViewerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setContentView(imageView);
        ArrayList<String> names = getIntent().getStringArrayListExtra(Constant.PARAMS_TRANSITIONNAMES);
        int index = getIntent().getIntExtra(Constant.PARAMS_TRANSITIONINDEX, 0);
        // With no list, or an index past its end, the screen stays black and a tap still closes
        // it.
        if (names != null && index < names.size()) {
            // Must equal the transition name the opener set on its view, or no shared element is
            // matched.
            ViewCompat.setTransitionName(imageView, names.get(index));
            Glide.with(this).load(names.get(index)).into(imageView);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the return shared-element transition where the platform supports it,
                // instead of a plain finish.
                ActivityCompat.finishAfterTransition(ImageViewerActivity.this);
            }
        });
    }
}
