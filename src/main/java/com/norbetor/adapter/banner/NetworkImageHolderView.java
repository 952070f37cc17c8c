/*
 * One banner page: createView builds a single centre-cropped ImageView. UpdateUI loads the given
 * image address into it with Glide, using full disk caching and the same placeholder drawable
 * while loading and on error.
 */
package com.norbetor.adapter.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norbetor.R;

/**
 * 轮播图的一页：按图片地址加载网络图片
 */
public class NetworkImageHolderView implements Holder<String> {

    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        // Each holder keeps only the view it created last; UpdateUI draws into that view.
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        Glide.with(context).load(data).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.zhanwei_1).error(R.drawable.zhanwei_1).into(mImageView);
    }
}
