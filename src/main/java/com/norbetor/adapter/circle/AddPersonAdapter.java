/*
 * Shows followed users as checkbox rows. Checked beans go into the static mList, which every
 * instance shares, while mIds belongs to one adapter instance and starts empty with each new one.
 * convert detaches the old listener, fills the row and works out the check state from mList. It
 * then attaches a listener for this row's bean that edits both lists.
 */
package com.norbetor.adapter.circle;

import android.text.TextUtils;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.bean.user.ConcernBean;
import com.norbetor.widget.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

public class AddPersonAdapter extends BaseQuickAdapter<ConcernBean.DataBean.ResultsBean>{
    /**
     * Beans checked across all instances of this adapter. Each row reads its check state from here
     * by passive user id.
     */
    public static ArrayList<ConcernBean.DataBean.ResultsBean> mList = new ArrayList<>();

    /**
     * Ids this instance's listener recorded on check. A new adapter starts with none, even though
     * mList keeps its entries.
     */
    public List<Integer> mIds = new ArrayList<>();
    public AddPersonAdapter(List<ConcernBean.DataBean.ResultsBean> data) {
        super(R.layout.item_add_person, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ConcernBean.DataBean.ResultsBean bean) {
        final CheckBox mIvChecked = helper.getView(R.id.rb_checked);
        // Removed first, so the setChecked calls during binding cannot trigger a listener left
        // over from the row this recycled view showed before.
        mIvChecked.setOnCheckedChangeListener(null);
         mIvChecked.setChecked(bean.isChecked());
        String userName = bean.getUserName();
        String profession = bean.getProfession();
        if (!TextUtils.isEmpty(userName)){
            helper.setText(R.id.tv_name,userName);
        }else {
            helper.setText(R.id.tv_name,"");
        }

        String rookieYear = bean.getRookieYear();
        String department = bean.getDepartment();
        String subString = "";
        if (!TextUtils.isEmpty(rookieYear)){
           // "2016" becomes "16". The value needs at least two characters, or substring throws.
           subString = rookieYear.substring(2);
        }
        ImageView mImageView = helper.getView(R.id.iv_headImage);
        String headImg = bean.getHeadImg();
        if (!TextUtils.isEmpty(headImg)){
            Glide.with(mContext).load(headImg).diskCacheStrategy(DiskCacheStrategy.ALL ).crossFade()
                    .placeholder(R.drawable.moren).transform(new GlideCircleTransform(mContext)).into(mImageView);
        }else {
            // Cancels a pending load on the recycled view, then shows the default picture without
            // the circle transform.
            Glide.clear(mImageView);
            mImageView.setImageResource(R.drawable.moren);

        }

        // For example, year "2016" with an empty profession and department "Physics" shows
        // "16Physics". With both fields empty the line is blank.
        if (!TextUtils.isEmpty(profession)){
              helper.setText(R.id.tv_series,subString + profession);
        }else if (!TextUtils.isEmpty(department)){
                helper.setText(R.id.tv_series,subString + department);
        }else {
                helper.setText(R.id.tv_series,"");
          }
        Log.i("12334555", "onCheckedChanged: ");

        // Any passive user id match in mList checks the box, and an empty mList unchecks it. A
        // non-empty list with no match leaves the value from bean.isChecked().
        if (mList!= null && mList.size()>0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getPassiveUserId() == bean.getPassiveUserId()){
                    mIvChecked.setChecked(true);
                }
            }
        }else {
            mIvChecked.setChecked(false);
            }

        mIds.add(-1);
        // Attached only after the state above is set, so those setChecked calls run with no
        // listener.
        mIvChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Log.i("12334555", "onCheckedChanged: 1");
                    // An id still recorded in this instance removes the bean from mList instead of
                    // adding it.
                    if (mIds.contains(bean.getPassiveUserId())) {
                        mList.remove(bean);
                    } else {
                        mList.add(bean);
                        mIds.add(bean.getPassiveUserId());
                    }


                } else {
                    Log.i("12334555", "onCheckedChanged: 2");
                    // A single-entry mList holding this row's id is cleared outright. Otherwise
                    // entries with this row's passive user id are removed.
                    mIds.remove(Integer.valueOf(bean.getPassiveUserId()));
                    if (mList.size() ==1 && mList.get(0).getPassiveUserId() == bean.getPassiveUserId()){
                        mList.clear();
                        }else {
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getPassiveUserId() ==bean.getPassiveUserId()){
                                mList.remove(i);
                            }
                        }
                         }
                }
            }
        });
    }
}
