/*
 * Lists the activities from a search result. The list arrives as a Serializable MainSearchBean
 * under the extra "search_more_activity" and is shown in a vertical list with dividers. onCreate
 * runs initView first, so the adapter exists before initData fills it, and onDestroy clears it.
 * Each row shows the first image URL from a comma-separated string, a title, a user name and a
 * formatted time. Tapping a row opens PublishActivity for result 48.
 */
package com.norbetor.activity.circle;

import android.support.v7.widget.LinearLayoutManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norbetor.R;
import com.norbetor.activity.main.PublishActivity;
import com.norbetor.adapter.search.BaseRecyclerAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.search.MainSearchBean;
import com.norbetor.util.TimeUtils;
import com.norbetor.widget.DividerItemDecoration;
import com.telrofen.cmnObject.ui.VerticalRecycleView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchMoreActivity extends BaseActivity {
    private VerticalRecycleView mRecycleView;
    private SearchActivityAdapter mAdapter;
    private ArrayList<MainSearchBean.ActivityList> mActivityLists = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_more;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // Assumes the extras and the bean are present; the adapter was created in initView, which
        // must run first.
        MainSearchBean bean = (MainSearchBean) getIntent().getExtras().getSerializable("search_more_activity");
        mAdapter.addItems(bean.getActivityList());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    private void initView() {
        updateTitle("更多活动");
        mRecycleView = (VerticalRecycleView) findViewById(R.id.activtyRecyclerView);
        mRecycleView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mAdapter = new SearchActivityAdapter(this,mActivityLists);
        mRecycleView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        // Clears the adapter's list before the superclass teardown runs.
        mAdapter.removeAll();
        super.onDestroy();
    }

    public class SearchActivityAdapter extends BaseRecyclerAdapter< MainSearchBean.ActivityList, SearchActivityAdapter.DefaultViewHolder> {


        /**
         * Null or empty input is ignored; otherwise the items are appended after any existing ones
         * via addToLast.
         */
        public void addItems(List<MainSearchBean.ActivityList> arrayList) {
            if(arrayList !=null && arrayList.size()>0){
                addToLast(arrayList);
            }
        }


        public void removeAll() {
            mArrayList.clear();
            notifyDataSetChanged();
        }

        public SearchActivityAdapter(Context context, ArrayList< MainSearchBean.ActivityList> arrayList) {
            super(context, arrayList);
        }

        @Override
        public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_activity,parent,false);
            return new DefaultViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DefaultViewHolder holder, int position) {
            final  MainSearchBean.ActivityList bean = mArrayList.get(position);
            String imgUrl = bean.getImgUrl();
            String acTitle = bean.getAcTitle();
            String userName = bean.getUserName();
            String createTime = bean.getCreateTime();
            if(!TextUtils.isEmpty(imgUrl)){
                // Only the first URL is loaded. For example, "a.jpg,b.jpg" loads "a.jpg", while a
                // string of only commas such as "," splits to length 0 and falls back to the
                // placeholder.
                String[] split = imgUrl.split(",");
                if(split.length>0){
                    Glide.with(mContext).load(split[0]).asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .fitCenter()
                            .centerCrop()
                            .placeholder(R.drawable.zhanwei_1)
                            .error(R.drawable.zhanwei_1)
                            .into(holder.mIvImage);
                }else{
                    // Clearing first cancels any load still pending on this recycled view, so it
                    // cannot later overwrite the placeholder.
                    Glide.clear(holder.mIvImage);
                    holder.mIvImage.setImageResource(R.drawable.zhanwei_1);
                }
            }else{
                Glide.clear(holder.mIvImage);
                holder.mIvImage.setImageResource(R.drawable.zhanwei_1);
            }

            if(!TextUtils.isEmpty(acTitle)){
                holder.mTvTitle.setText(acTitle);
            }else{
                // Empty fields are set to "" explicitly so a recycled holder never keeps the
                // previous row's text.
                holder.mTvTitle.setText("");
            }
            if(!TextUtils.isEmpty(userName)){
                holder.mTvName.setText(userName);
            }else{
                holder.mTvName.setText("");
            }
            if(!TextUtils.isEmpty(createTime)){
                // createTime is parsed with the pattern "yyyy-MM-dd HH:mm:ss" into a Unix
                // timestamp, which TimeUtils then formats for display.
                long l = TimeUtils.beijingTime2UnixTimestamp(createTime, "yyyy-MM-dd HH:mm:ss");
                String s = TimeUtils.convertTimeToFormat(l);
                holder.mTvTime.setText(s);
            }else{
                holder.mTvTime.setText("");
            }

            // The listener captures this position's bean, and is reassigned on each bind so a
            // recycled row opens the right activity.
            holder.mAutoRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, PublishActivity.class);
                    intent.putExtra("userId",""+bean.getUserId());
                    intent.putExtra("msgId", "" + bean.getMsgId());
                    intent.putExtra("acId", "" + bean.getAcId());
                    // Called on the enclosing activity, since the adapter is a non-static inner
                    // class; ids are sent as strings.
                    startActivityForResult(intent,48);
                    overridePendingTransition(R.anim.activity_transle_enter,R.anim.activity_transle_out);
                }
            });

        }

        /**
         * Looks up the row's child views once per holder so binding does not repeat findViewById.
         */
        public class DefaultViewHolder extends RecyclerView.ViewHolder {
            private ImageView  mIvImage;
            private TextView   mTvTitle;
            private TextView   mTvName;
            private TextView   mTvTime;
            private AutoRelativeLayout mAutoRelativeLayout;

            public DefaultViewHolder(View itemView) {
                super(itemView);
                mIvImage = (ImageView) itemView.findViewById(R.id.iv_image);
                mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
                mTvName = (TextView) itemView.findViewById(R.id.tv_name);
                mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
                mAutoRelativeLayout = (AutoRelativeLayout) itemView.findViewById(R.id.relative_activity);
            }
        }
    }
}
