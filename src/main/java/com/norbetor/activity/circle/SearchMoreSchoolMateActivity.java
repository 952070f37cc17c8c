/*
 * Shows a list of schoolmates handed in through the Intent extra "search_school_mate" and lets the
 * user follow, unfollow or invite each one. onCreate reads the current user's id, builds the list
 * and adapter, then fills the adapter from the Intent, in that order because loadData needs the
 * adapter made by initView. The adapter reports taps to listener, which picks a share sheet,
 * cancelAtten or addAtten from the tapped bean's flags. Follow requests run on the io scheduler,
 * and on a "0" reply their handler changes the bean's flag on the main thread and redraws the
 * list. Leaving by back returns result code 23.
 */
package com.norbetor.activity.circle;

import android.support.v7.widget.LinearLayoutManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.norbetor.R;
import com.norbetor.adapter.search.SearchSchoolMateAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.search.MainSearchBean;
import com.norbetor.cn.sharesdk.onekeyshare.OnekeyShare;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.widget.DividerItemDecoration;
import com.telrofen.cmnObject.ui.VerticalRecycleView;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SearchMoreSchoolMateActivity extends BaseActivity implements SearchSchoolMateAdapter.OnAttenClickListener {


    private VerticalRecycleView mRecycleView;
    private SearchSchoolMateAdapter mAdapter;
    /**
     * Empty list given to the adapter when it is built; rows reach the screen through
     * mAdapter.addItems in loadData, not by adding to this list here.
     */
    private ArrayList<MainSearchBean.UserListBean> mListBeen = new ArrayList<>();
    private String userId;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_more_school_mate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read only when the stored "Nju_isLogin" flag is false; with the flag true or
        // never written (the default is true) userId stays null.
        if (!SharedPrefsUtil.getValue(SearchMoreSchoolMateActivity.this, "Nju_isLogin", true)){
            userId = mApp.getUser_2().getUserId();
        }
        init();
        initView();  //初始化
        loadData();  //加载数据
    }

    private void loadData() {
        Intent intent = getIntent();   //获取Intent
        MainSearchBean bean = (MainSearchBean) intent.getExtras().getSerializable("search_school_mate");  //取出序列化的实体类数据
        mAdapter.addItems(bean.getUserList());  //添加数据
        mAdapter.notifyDataSetChanged();   //刷新适配器
    }

    private void initView() {
        updateTitle(getString(R.string.more_school_mate)); //标题
        mRecycleView = (VerticalRecycleView) findViewById(R.id.recyclerView);
        mRecycleView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));   //设置分割线
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new SearchSchoolMateAdapter(this, mListBeen);  //适配器
        mRecycleView.setAdapter(mAdapter); //设置适配器
        mAdapter.setOnAttenClickListener(this); // 接口方法
    }

    private void init() {
    }

    @Override
    public void listener(MainSearchBean.UserListBean bean) {
        // The not-registered marker wins over the follow flag: any non-null value opens the invite
        // share sheet. Otherwise "0" (already followed) leads to unfollow and "1" to follow, and
        // any other flag value does nothing.
        if (bean.getIsNotRegister() != null){
            // 展示弹出分享界面
         showShare();
        }else if(bean.getIsNotAtten().equals("0")){ //1未关注,0已关注
            cancelAtten(bean);  //取消关注
        }else if(bean.getIsNotAtten().equals("1")){
            addAtten(bean);  //添加关注
         }
    }


    /**
     * 添加关注
     *
     * @param bean
     */
    public void addAtten(final MainSearchBean.UserListBean bean) {
        // Sends the current user's id and the target's id; only a reply code of "0" marks the bean
        // as followed in place and redraws the whole list so its button changes, while any other
        // code leaves the bean as it was.
        Subscription subscision = NetWork.getApi().AddATTENTION(userId, bean.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            //0已关注
                            bean.setIsNotAtten("0");
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscision);
    }

    /**
     * 取消关注
     *
     * @param bean
     */
    public void cancelAtten(final MainSearchBean.UserListBean bean) {
        // Mirror of addAtten: on code "0" the same bean object is set back to "1" (not followed),
        // which the next tap in listener turns into a follow request.
        Subscription subscription = NetWork.getApi().cancelAtttention(userId, bean.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            //1未关注
                            bean.setIsNotAtten("1");
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //网络异常

                    }
                });
        addSubscription(subscription);
    }

    @Override
    protected void onBack() {
        super.onBack();
        // Result 23 tells the calling screen this list was closed by back; it is set before finish
        // so the caller receives it.
        setResult(23);
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    /**
     * 弹出分享界面
     *
     */
    private void showShare(){
        // Initialises the share SDK on each call, then builds a one-key share with SSO off and
        // three platforms hidden; the title is built from the logged-in user's name, and the title
        // link and the link point at the same invite page.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 授权时禁用SSO
        oks.disableSSOWhenAuthorize();
        // 隐藏QQ空间
        oks.addHiddenPlatform(QZone.NAME);
        // 隐藏微信朋友圈
        oks.addHiddenPlatform(WechatMoments.NAME);
        // 隐藏微信收藏
        oks.addHiddenPlatform(WechatFavorite.NAME);
        // 分享标题
        oks.setTitle("[链接] " + mApp.getUser_2().getUserName() + "邀请你加入校友通");
        // 标题链接
        oks.setTitleUrl("http://app.example/invite.jsp");
        // 分享文本内容
        oks.setText("校友通是示例学院校友的专属APP，由示例学院定制开发。这里有丰富多彩的校友活动，您可以发起和参加活动，可以了解同学、朋友的最新动态，可以与母校、 与各地校友会更便捷地联络、沟通。加入“校友通”，加入示例学院校友圈，重拾与老同学曾经的缘分，和新朋友演绎精彩的未来。");
        // 链接
        oks.setUrl("http://app.example/invite.jsp");
        //打开分享编辑页
        oks.show(this);
    }

}
