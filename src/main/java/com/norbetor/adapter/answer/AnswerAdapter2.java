/*
 * Binds local ServiceBean entries into the same item_answer row layout used for hot answers. Each
 * row shows only a title, an author name and an image that Glide loads from a drawable resource
 * id.
 */
package com.norbetor.adapter.answer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.bean.answer.ServiceBean;

import java.util.List;

public class AnswerAdapter2 extends BaseQuickAdapter<ServiceBean> {

    public AnswerAdapter2(List<ServiceBean> data) {
        super(R.layout.item_answer, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ServiceBean item) {
        int resourceId = item.getResourceId();
        String name = item.getName();
        String title = item.getTitle();
        TextView tvTag = holder.getView(R.id.iha_tv_tag);
        TextView tvComment = holder.getView(R.id.iha_tv_commentCount);
        // Tag and comment count are hidden on every bind, so no row of this adapter ever shows
        // them.
        tvTag.setVisibility(View.GONE);
        tvComment.setVisibility(View.GONE);
        holder.setText(R.id.iha_tv_title, title).setText(R.id.iha_tv_author, name);

        ImageView imageView = holder.getView(R.id.iha_iv_img);

        // The resource id is loaded as a bitmap, and no placeholder or disk cache option is set
        // here.
        Glide.with(mContext).load(resourceId).asBitmap()
                .centerCrop().fitCenter().into(imageView);
    }
}
