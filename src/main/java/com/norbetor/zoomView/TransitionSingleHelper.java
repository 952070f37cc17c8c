/*
 * Opens ImageViewerActivity for a single image with a shared-element transition.
 * startViewerActivity remembers the clicked view and gives it the image address as its transition
 * name. It then sends a one-element name list with index 0. sharedElementCallback maps that name
 * back to the remembered view when the viewer returns, once the calling activity uses it as its
 * shared element callback.
 */
package com.norbetor.zoomView;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.ViewCompat;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单张图片：点击后以共享元素动画打开大图 ImageViewerActivity
 */
public class TransitionSingleHelper {

    /**
     * The view opened last. It is null until the first startViewerActivity call, and the callback
     * maps nothing while it is null.
     */
    private View mView;

    /**
     * 返回时把共享元素对应到被点击的 View
     */
    public final SharedElementCallback sharedElementCallback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            // Only the first name is mapped, because the viewer shows exactly one image.
            if (mView != null && names.size() > 0) {
                sharedElements.put(names.get(0), mView);
            }
        }
    };

    public void startViewerActivity(Activity activity, View view, String url) {
        mView = view;
        // The url serves as the transition name on both sides and as the address the viewer loads.
        ViewCompat.setTransitionName(view, url);
        ArrayList<String> names = new ArrayList<>();
        names.add(url);
        Intent intent = new Intent(activity, ImageViewerActivity.class);
        intent.putStringArrayListExtra(Constant.PARAMS_TRANSITIONNAMES, names);
        intent.putExtra(Constant.PARAMS_TRANSITIONINDEX, 0);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, url);
        ActivityCompat.startActivity(activity, intent, options.toBundle());
    }
}
