/*
 * Lists circles handed in through the Intent extra "search_more_circle" and opens a circle's
 * detail screen on tap. onCreate builds the view and adapter first, since loadData adds the
 * circles through that adapter. loadData also reads the current user's id from the JSON stored
 * under "sp_user_info". Leaving by back returns result code 24.
 */
package com.norbetor.activity.circle;

import android.support.v7.widget.LinearLayoutManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;

import com.norbetor.R;
import com.norbetor.adapter.search.SearchCircleAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.search.MainSearchBean;
import com.norbetor.bean.user.User;
import com.norbetor.widget.DividerItemDecoration;
import com.telrofen.cmnObject.ui.VerticalRecycleView;
import com.telrofen.cmnObject.util.GsonUtil;
import com.telrofen.cmnObject.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchMorecircleActivity extends BaseActivity{


    private VerticalRecycleView mRecycleView;
    private List<MainSearchBean.CircleListBean> circleList;
    private SearchCircleAdapter mAdapter;
   private   ArrayList<MainSearchBean.CircleListBean> mCircleListBeen=new ArrayList<>();
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_morecircle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intiView();
        loadData();
    }

    private void loadData() {
        // An empty or missing stored string skips parsing, so userId stays null.
        String info = SPUtil.getInstance(mContext).getString("sp_user_info");
        if (!TextUtils.isEmpty(info)){
            User user = GsonUtil.praseFromStringToBean(info, User.class);
            userId = user.getUserId();
        }

        Intent intent = getIntent();   //获取Intent
        MainSearchBean bean = (MainSearchBean) intent.getExtras().getSerializable("search_more_circle");  //取出序列化的实体类数据
        // The circles are kept in circleList and added through the adapter, which was built over
        // the separate empty mCircleListBeen.
        circleList = bean.getCircleList();
        mAdapter.addItems(circleList);  //添加数据
        mAdapter.notifyDataSetChanged();   //刷新适配器
    }

    private void intiView() {
        updateTitle(getString(R.string.more_circle)); //标题
        mRecycleView = (VerticalRecycleView) findViewById(R.id.recyclerView);
        mRecycleView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));   //设置分割线
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new SearchCircleAdapter(this, mCircleListBeen);  //适配器
        mRecycleView.setAdapter(mAdapter);  //设置适配器
        mAdapter.setOnItemCilckListener(new SearchCircleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MainSearchBean.CircleListBean listBean) {
                Intent intent=new Intent();
                //传给详情界面 用户id和校友圈id
                intent.putExtra("userId",""+listBean.getUserId());
                intent.putExtra("circleId",""+listBean.getCircleId());
                intent.setClass(SearchMorecircleActivity.this,CircleDetailActivity.class);
                startActivityForResult(intent,20);
            }
        });
    }
    @Override
    protected void onBack() {
        super.onBack();
        // Result 24 marks a return from this screen by back and is set before finish so the caller
        // receives it.
        setResult(24);
        finish();
        overridePendingTransition(R.anim.activity_go_out,R.anim.activity_go_in);
    }
}
