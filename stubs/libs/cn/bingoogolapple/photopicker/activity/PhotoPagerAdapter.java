/*
 * Part of the stand-in for bingoogolapple photopicker (not served): the pages of the preview
 * screens, one photo (URL or file path, through Glide) each.
 */
package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

class PhotoPagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final List<String> photos;
    private final View.OnClickListener onPhotoClick;

    PhotoPagerAdapter(Activity activity, List<String> photos, View.OnClickListener onPhotoClick) {
        this.activity = activity;
        this.photos = photos;
        this.onPhotoClick = onPhotoClick;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(onPhotoClick);
        Glide.with(activity).load(photos.get(position)).fitCenter().into(imageView);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
