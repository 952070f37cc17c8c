/*
 * ListView adapter for circle names. When isMyCricle is true it shows one extra last row labelled
 * add_circle, which has no bean. A star is shown on rows whose bean's owner id equals the userId
 * set on the adapter. Taps on a title go to the onTagClick callback, with the bean, or with null
 * for the add row, plus the position.
 */
package com.norbetor.adapter.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.bean.main.MyCircleBean;
import com.telrofen.cmnObject.ui.taglayout.onTagClick;

import java.util.List;

/**
 *我的
 */
public class MyAlumnusCricleAdapter extends BaseAdapter {

    /**
     * The list is kept as passed, so getCount and getView see later changes to it.
     */
    private List<MyCircleBean> mListData;
    private Context mContext;
    private onTagClick<MyCircleBean> onclick;
    /**
     * 我的圈子还是（我加入的）圈子
     */
    private boolean isMyCricle;//false  是  我加入的

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 当前用户id
     */
    private String userId;

    public MyAlumnusCricleAdapter(List<MyCircleBean> listData, Context context) {
        mListData = listData;
        mContext = context;
    }


    public boolean isMyCricle() {
        return isMyCricle;
    }

    public void setMyCricle(boolean myCricle) {
        isMyCricle = myCricle;
    }

    @Override
    public int getCount() {
        //最后一个为添加圈子
        if(isMyCricle) {
            // One extra row for the add-circle item. For example, 3 circles give a count of 4, and
            // position 3 is the add row.
            return mListData.size()+1;
        }else{
            return mListData.size();
        }

    }

    @Override
    public Object getItem(int position) {
        // Only valid below mListData.size(); the add row has no bean to return.
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        final MyCircleBean bean;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_my_alumnus_cricle, null);
            viewHold = new ViewHold();
            viewHold.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHold.mImCricleStar= (ImageView) convertView.findViewById(R.id.im_cricle_star);
            convertView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) convertView.getTag();
        }
        // position == size is only reached when isMyCricle adds the extra row. That row gets the
        // add_circle label and a null bean.
        if(position==mListData.size()){
            viewHold.mTvTitle.setText(mContext.getString(R.string.add_circle));
            bean=null;
        }else{
            bean = mListData.get(position);
            viewHold.mTvTitle.setText(bean.getCircleName());
        }

        // The listener is set again on every getView because convertView is recycled across
        // positions. The captured position decides whether null or a bean is reported.
        viewHold.mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onclick != null) {
                    if (position == mListData.size()) {
                        onclick.onClick(null, position);
                    } else {
                        onclick.onClick(mListData.get(position), position);
                    }

                }
            }
        });

//是否是我的圈子
        if(bean!=null&&!TextUtils.isEmpty(userId)&&bean.getUserId().equals(userId)){
            // The star needs a real bean, a non-empty userId and a matching owner id; the add row
            // and an unset userId always hide it.
            viewHold.mImCricleStar.setVisibility(View.VISIBLE);
        }else{
            viewHold.mImCricleStar.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Takes a raw onTagClick, which is stored as onTagClick<MyCircleBean> without a type check.
     */
    public void setOnclick(onTagClick click) {
        this.onclick = click;
    }

    /**
     * Stored as the convertView tag so a recycled view skips the findViewById lookups.
     */
    class ViewHold {
        TextView mTvTitle;
        ImageView mImCricleStar;
    }
}
