/*
 * Shows followed users as checkbox rows and keeps the checked ones in mList. mList and mIds are
 * static, so every instance of this adapter shares them and other classes can read them. convert
 * detaches the old listener, fills the name, head image and series line, and works out the check
 * state from mList. Only then does it attach a listener tied to this row's bean, which edits both
 * lists directly, so the selection outlives any single adapter or row.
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

public class AddPerson2Adapter extends BaseQuickAdapter<ConcernBean.DataBean.ResultsBean>{
    /**
     * Beans the user has checked. A row shows as checked while any entry here has the same passive
     * user id.
     */
    public static ArrayList<ConcernBean.DataBean.ResultsBean> mList = new ArrayList<>();

    /**
     * Ids recorded by the check listener. Every bind also appends one -1, so the list grows by one
     * entry per bind.
     */
    public static List<Integer> mIds = new ArrayList<>();
    public AddPerson2Adapter(List<ConcernBean.DataBean.ResultsBean> data) {
        super(R.layout.item_add_person, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ConcernBean.DataBean.ResultsBean bean) {
        final CheckBox mIvChecked = helper.getView(R.id.rb_checked);
        // A recycled holder still carries the listener of the row it showed before. The listener
        // is removed first so that restoring the check state does not fire a callback for that old
        // bean.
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
            // Keeps all but the first two characters, so "2016" becomes "16". A value shorter than
            // two characters makes substring throw.
            subString = rookieYear.substring(2);
        }
        ImageView mImageView = helper.getView(R.id.iv_headImage);
        String headImg = bean.getHeadImg();
        if (!TextUtils.isEmpty(headImg)){
            Glide.with(mContext).load(headImg).diskCacheStrategy(DiskCacheStrategy.ALL ).crossFade()
                    .placeholder(R.drawable.moren).transform(new GlideCircleTransform(mContext)).into(mImageView);
        }else {
            // Cancels any load still pending on this recycled view, so an earlier row's image
            // cannot land here later. The default picture is then set as both image and
            // background.
            Glide.clear(mImageView);
            mImageView.setImageResource(R.drawable.moren);
            mImageView.setBackgroundResource(R.drawable.moren);

        }

        // The series text is the year suffix joined to the profession, or to the department when
        // the profession is empty. For "2016" and "Law" it reads "16Law".
        if (!TextUtils.isEmpty(profession)){
            helper.setText(R.id.tv_series,subString + profession);
        }else {
            if (!TextUtils.isEmpty(department)){
                helper.setText(R.id.tv_series,subString + department);
            }else {
                helper.setText(R.id.tv_series,"");
            }
        }
        Log.i("12334555", "onCheckedChanged: init AddPerson"+ mList.size());
        // A passive user id match anywhere in mList checks the box. If mList is not empty but
        // nothing matches, the value from bean.isChecked() stays. An empty mList always unchecks.
        if (mList!= null && mList.size()>0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getPassiveUserId()==bean.getPassiveUserId()){
                    mIvChecked.setChecked(true);
                }
            }
        }else {
            mIvChecked.setChecked(false);
        }

        mIds.add(-1);
        mIvChecked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // A check of an id not in mIds adds the bean and records the id. A
                    // check of an id already in mIds takes the bean out of mList.
                    if (mIds.contains(bean.getPassiveUserId())) {
                        // Removal goes through the bean's equals, not through its id.
                        mList.remove(bean);
                        Log.i("12334555", "onCheckedChanged: contains size"+mList.size());
                    } else {
                        mList.add(bean);
                        mIds.add(bean.getPassiveUserId());
                        Log.i("12334555", "onCheckedChanged: add size"+mList.size());
                    }


                } else {
                    // Integer.valueOf makes this call remove(Object), which deletes the id value.
                    // A bare int would select remove(int) and delete by index.
                    mIds.remove(Integer.valueOf(bean.getPassiveUserId()));
                    // With a single entry holding this row's id, unchecking empties mList.
                    if (mList.size() ==1 && mList.get(0).getPassiveUserId()==bean.getPassiveUserId()){
                        mList.clear();
                        Log.i("12334555", "onCheckedChanged: clear size "+mList.size());

                    }else {
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getPassiveUserId()==bean.getPassiveUserId()){
                                mList.remove(i);
                            }
                        }
                        Log.i("12334555", "onCheckedChanged: remove size "+mList.size());

                    }
                }
            }
        });


    }
}
