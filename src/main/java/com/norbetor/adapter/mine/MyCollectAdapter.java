/*
 * Binds collected entries into a multi-type list, drawing each as an answer card (type 1) or an
 * activity card (type 0); the constructor picks the layout for each type. For each row, convert
 * reads the item's fields, writes them into the matching views, loads images through Glide and
 * sets a click handler that opens a detail screen for that entry. Empty fields are written as
 * empty text and missing images are cleared, so a recycled row shows nothing left over from the
 * item it held before.
 */
package com.norbetor.adapter.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.activity.answer.QuestionDetailActivity;
import com.norbetor.activity.main.PublishActivity;
import com.norbetor.bean.user.MyCollectBean;
import com.norbetor.util.TimeUtils;
import com.norbetor.widget.GlideCircleTransform;

import java.util.List;

public class MyCollectAdapter extends BaseMultiItemQuickAdapter<MyCollectBean.DataBean.ResultsBean> {

    public MyCollectAdapter(List<MyCollectBean.DataBean.ResultsBean> data) {
        super(data);
        // These type numbers must match helper.getItemViewType() in convert: 1 draws item_answer
        // and 0 draws item_publish_activity. Any other type falls to the default branch and is
        // left unbound.
        addItemType(1,R.layout.item_answer);
        addItemType(0,R.layout.item_publish_activity);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MyCollectBean.DataBean.ResultsBean item) {
            switch (helper.getItemViewType()){
                case 1:
                    int readCount = item.getReadCount();
                    String instrcortype = item.getInstrcortype();
                    String titile = item.getTitle();
                    String userName = item.getUserName();
                    String imgPath = item.getImgPath();
                    // Each text field is set even when empty, so a recycled row does not keep the
                    // previous item's text.
                    if(!TextUtils.isEmpty(instrcortype)){
                        helper.setText(R.id.iha_tv_tag,instrcortype);
                    }else {
                        helper.setText(R.id.iha_tv_tag,"");
                    }
                    if (!TextUtils.isEmpty(titile)){
                        helper.setText(R.id.iha_tv_title,titile);
                    }else {
                        helper.setText(R.id.iha_tv_title,"");
                    }
                    if (!TextUtils.isEmpty(userName)){
                        helper.setText(R.id.iha_tv_author,userName);
                    }else {
                        helper.setText(R.id.iha_tv_author,"");
                    }
                    // A count of zero or below is shown as "0"; for example, -3 displays as 0.
                    if (readCount>0){
                        helper.setText(R.id.iha_tv_commentCount,readCount+"");
                    }else {
                        helper.setText(R.id.iha_tv_commentCount,"0");
                    }
                    ImageView imageView = helper.getView(R.id.iha_iv_img);
                    if (!TextUtils.isEmpty(imgPath)){
                        // imgPath may hold several comma-separated paths, and only the first is
                        // loaded; for example, "a.jpg,b.jpg" loads a.jpg.
                        String[] split = imgPath.split(",");
                            // A path made only of commas, such as ",", splits into an empty array,
                            // so no load is started and the view is not cleared.
                            if (split.length>0){
                                Glide.with(mContext)
                                        .load(split[0])
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .crossFade()
                                        .into(imageView);
                            }
                    }else {
                        // Clearing cancels any load still pending for this recycled view before
                        // the drawable is removed, so a late result for an earlier item cannot
                        // land here.
                        Glide.clear(imageView);
                        imageView.setImageDrawable(null);
                    }
                    CardView cardView = helper.getView(R.id.relativeLayout_answer);
                    cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both ids are sent as strings built by appending to an empty string,
                            // so the detail screen reads them as string extras.
                            Intent mIntent= new Intent();
                            mIntent.setClass(mContext, QuestionDetailActivity.class);
                            mIntent.putExtra("questionId", item.getMsgQueId()+"");
                            mIntent.putExtra("userId", item.getUserId()+"");
                            mContext.startActivity(mIntent);
                        }
                    });
                    break;
                case 0:
                    String userName2 = item.getUserName();
                    String headImg = item.getHeadImg();
                    String acPlace = item.getAcPlace();
                    String title = item.getTitle();
                    String endTime = item.getEndTime();
                    String rookieYear = item.getRookieYear();
                    String profession = item.getProfession();
                    String department = item.getDepartment();
                    String time = item.getCreateTime();
                    String imgPath2 = item.getImgPath();
                    ImageView headView = helper.getView(R.id.iv_headView);
                    // The avatar is cropped to fill the view and then passed through
                    // GlideCircleTransform, with the default drawable shown while it loads.
                    if (!TextUtils.isEmpty(headImg)){
                        Glide.with(mContext)
                                .load(headImg)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .crossFade()
                                .centerCrop()
                                .placeholder(R.drawable.moren)
                                .transform(new GlideCircleTransform(mContext))
                                .into(headView);
                    }else {
                        // With no avatar, the pending load is cancelled and the default drawable
                        // is set as the background instead of the image.
                        Glide.clear(headView);
                        headView.setImageDrawable(null);
                        headView.setBackgroundResource(R.drawable.moren);
                    }
                    if (!TextUtils.isEmpty(userName2)){
                        helper.setText(R.id.tv_name,userName2);
                    }else {
                        helper.setText(R.id.tv_name,"");
                    }
                    String subString = "";
                    // substring(2) drops the first two characters, so "2016" gives "16". That
                    // prefix goes before profession, or before department when profession is
                    // empty.
                    if(!TextUtils.isEmpty(rookieYear)){
                        subString = rookieYear.substring(2);
                    }
                    if (!TextUtils.isEmpty(profession)){
                        helper.setText(R.id.tv_system,subString+profession);
                    }else if (!TextUtils.isEmpty(department)){
                        helper.setText(R.id.tv_system,subString+department);
                    }else {
                        // When both profession and department are empty, the line is blank even if
                        // a year is present.
                        helper.setText(R.id.tv_system,"");
                    }
                    if (!TextUtils.isEmpty(time)){
                            // TimeUtils parses createTime with the pattern yyyy-MM-dd HH:mm:ss
                            // into a timestamp, which is passed as a string to getStandardDate for
                            // the displayed value.
                            long timestamp = TimeUtils.beijingTime2UnixTimestamp(time, "yyyy-MM-dd HH:mm:ss");
                        String standardDate = TimeUtils.getStandardDate(timestamp + "");
                        helper.setText(R.id.tv_start_time,standardDate);
                    }else {
                        helper.setText(R.id.tv_start_time,"");
                    }
                    ImageView imageView2 = helper.getView(R.id.iv_image);
                    if (!TextUtils.isEmpty(imgPath2)){
                        String[] split1 = imgPath2.split(",");
                        if (split1.length>0){
                            // Decoded as a bitmap at a requested 500x250 and set on the view in
                            // onResourceReady of a target bound to the ImageView.
                            Glide.with(mContext)
                                    .load(split1[0])
                                    .asBitmap()
                                    .centerCrop()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .priority(Priority.HIGH)
                                    .placeholder(R.drawable.default_hot_answer)
                                    .override(500, 250)
                                    .into(new BitmapImageViewTarget(imageView2) {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                            imageView2.setImageBitmap(resource);
                                        }
                                    });
                        }
                    }else {
                        // Same cancel-and-clear as the answer card, with the default drawable set
                        // as the background.
                        Glide.clear(imageView2);
                        imageView2.setImageDrawable(null);
                        imageView2.setBackgroundResource(R.drawable.default_hot_answer);
                    }
                    if (!TextUtils.isEmpty(acPlace)){
                        helper.setText(R.id.tv_place,acPlace);
                    }else {
                        helper.setText(R.id.tv_place,"");
                    }
                    if (!TextUtils.isEmpty(endTime)){
                        // endTime is shown as stored, without the parsing applied to the creation
                        // time.
                        helper.setText(R.id.tv_end_time,endTime);
                    }else {
                        helper.setText(R.id.tv_end_time,"");
                    }
                    if (!TextUtils.isEmpty(title)){
                        helper.setText(R.id.tv_title,title);
                    }else {
                        helper.setText(R.id.tv_title,"");
                    }
                    LinearLayout layout = helper.getView(R.id.linear_comment);
                    // The comment row of this activity layout is always hidden in this list.
                    layout.setVisibility(View.GONE);
                    CardView cardView1 = helper.getView(R.id.cardView);
                    cardView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent2 = new Intent();
                            intent2.setClass(mContext, PublishActivity.class);
                            // userId is passed with whatever type getUserId returns, unlike the
                            // answer card, which turns it into a string. msgId is turned into a
                            // string and acId is passed as is, so PublishActivity must read each
                            // extra with the matching type.
                            intent2.putExtra("userId",item.getUserId());
                            intent2.putExtra("msgId",item.getMsgQueId()+"");
                            intent2.putExtra("acId",item.getAcId());
                            mContext.startActivity(intent2);
                        }
                    });
                    break;
                default:
                    break;
            }
           
    }


}
