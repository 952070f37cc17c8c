/*
 * Shows recommended users with avatar, name and department, each row with a checkbox. Selection
 * state lives in idList rather than in the views, and checkbox state is rebuilt from idList on
 * each bind, so selections survive scrolling and recycling. Every toggle adds or removes that
 * user's id and passes the whole list to the registered CbOnClickListener. The first row also
 * shows a marker image.
 */
package com.norbetor.adapter.recommend;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.bean.user.RecommendBean;
import com.norbetor.widget.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseQuickAdapter<RecommendBean.DataBean.ResultsBean> {


    private CbOnClickListener cbOnClickListener;

    /**
     * 存放被选中的用户id
     */
    List<String> idList = new ArrayList<>();

    public RecommendAdapter(List<RecommendBean.DataBean.ResultsBean> data) {
        super(R.layout.recommend_re_item, data);
    }

    public void setCbOnClickListener(CbOnClickListener cbOnClickListener) {
        this.cbOnClickListener = cbOnClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecommendBean.DataBean.ResultsBean resultsBean) {
        String headImg = resultsBean.getHeadImg();
        String userName = resultsBean.getUserName();
        String department = resultsBean.getDepartment();
        ImageView bz = helper.getView(R.id.biaozhi);
        ImageView headView = helper.getView(R.id.header_img);
        CheckBox checkBox = helper.getView(R.id.rb_checked);
        Glide.with(mContext)
                .load(headImg)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL) //设置缓存
                .centerCrop()
                .placeholder(R.drawable.moren)
                .transform(new GlideCircleTransform(mContext))
                .into(headView);
        helper.setText(R.id.tv_name, userName);
        helper.setText(R.id.tv_profession, department);
        // Only layout position 0, the first row, shows the marker. Other rows use INVISIBLE, which
        // still keeps the marker's space in the layout.
        if (helper.getLayoutPosition() == 0) {
            bz.setVisibility(View.VISIBLE);
        } else {
            bz.setVisibility(View.INVISIBLE);
        }
        // The old listener is removed before setChecked so that restoring state on a recycled
        // checkbox does not fire the previous row's listener and add or remove the wrong id.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(idList.contains(resultsBean.getUserId()));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // remove(Object) drops the first matching id; an id that is not in the list
                    // leaves the list unchanged.
                    idList.add(resultsBean.getUserId());
                }else {
                    idList.remove(resultsBean.getUserId());
                }

                if (cbOnClickListener != null) {
                    // The callback receives idList itself, not a copy, so it also sees later
                    // toggles and any change it makes affects this adapter.
                    cbOnClickListener.listener(idList);
                }
            }
        });
    }


    /**
     * Receives the current list of selected user ids after every checkbox change.
     */
    public interface CbOnClickListener {
        void listener(List<String> isCheckedList);
    }
}
