/*
 * Shows the signed-in user's collected entries in a pull-to-refresh list that loads more pages on
 * demand. Its adapter draws two kinds of row and gives each row a menu to report or block the
 * row's author. onCreate builds the views, reads the user id and asks for the first page. A
 * non-empty first page creates a fresh adapter, which registers this activity as its load-more
 * listener, so paging can only start once data has arrived. The page field is shared: load-more
 * moves it forward and steps it back on failure, and shield resets it to 1 before reloading. Every
 * request here runs on the io scheduler, delivers on the main thread and is passed to
 * addSubscription.
 */
package com.norbetor.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.norbetor.R;
import com.norbetor.activity.answer.QuestionDetailActivity;
import com.norbetor.activity.main.PublishActivity;
import com.norbetor.activity.main.ReportActivity;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.user.MyCollectBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.TimeUtils;
import com.norbetor.util.Utils;
import com.norbetor.widget.GlideCircleTransform;
import com.telrofen.cmnObject.ui.VerticalRecycleView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Lists the current user's collected items. Pages are 1-based and hold rows items each; page
 * grows as more pages load and returns to 1 when the list is reloaded.
 */
public class MyCollectActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private VerticalRecycleView mRecycleView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Null until the first non-empty page arrives. Each such page replaces it with a new instance,
     * so items added by paging are dropped on a reload.
     */
    private MyCollectAdapter mAdapter;
    private int page = 1;
    private int rows = 15;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Set once in onCreate and read by load-more, by row binding to hide the menu on the user's
     * own rows, and by the report and block requests.
     */
    private String mUserId;
    /**
     * Holds the most recent end-of-list footer; a new one is inflated for every empty page.
     */
    private View notLoadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before loadData because the response handler sets the adapter on
        // mRecycleView. mUserId is read before the first request because load-more and row binding
        // use it.
        initView();
        mUserId = mApp.getUser_2().getUserId();
        loadData(mUserId, page, rows);
    }

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        // Called after finish so that the given animations apply to this screen closing.
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    /**
     * Treats the fetched page as a full replacement of the list rather than an append. The
     * callers, onCreate and shield, pass page 1. The page parameter shadows the field, so this
     * method never changes the field itself.
     */
    public void loadData(String userId, int page, int rows) {
        Subscription subscription = NetWork.getApi().getMyCollect(userId, page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyCollectBean>() {
                    // The completion, error and start handlers are empty. A failed first request
                    // leaves the screen without an adapter, and no retry is made.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(MyCollectBean myCollectBean) {
                        // An empty first page empties the adapter already set, if any.
                        if (myCollectBean.getData().getResults().size() > 0) {
                            getData(myCollectBean.getData().getResults());
                        } else if (mAdapter != null) {
                            mAdapter.setNewData(myCollectBean.getData().getResults());
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
        addSubscription(subscription);
    }

    /**
     * Installs a new adapter over the given items and registers this activity for load-more, so
     * onLoadMoreRequested can only run after this has happened once. A null or empty list does
     * nothing and leaves any current adapter in place.
     */
    private void getData(List<MyCollectBean.DataBean.ResultsBean> results) {
        if (results != null && results.size() > 0) {
            mAdapter = new MyCollectAdapter(results);
            mRecycleView.setAdapter(mAdapter);
            mAdapter.setOnLoadMoreListener(this);
        }
    }


    private void initView() {
        updateTitle(getString(R.string.mine_collect_activity));
        mSVProgressHUD = Utils.getSVProgressHUD(this);
        mRecycleView = (VerticalRecycleView) findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_2e6c68);
        // A pull gesture calls onRefresh on this activity.
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect_activity;
    }

    @Override
    public void onRefresh() {
        // Only ends the spinner, 400 ms after the pull, on the main thread. It neither resets page
        // nor requests data, so the list stays as it was. The error action swallows any failure.
        Subscription subscription = Observable.timer(400, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscription);

    }

    @Override
    public void onLoadMoreRequested() {
        // page moves forward before the request. For example, 1 becomes 2, so with rows of 15 the
        // request asks for the second block of 15 items. Both failure paths below step it back, so
        // the same page is asked for again next time.
        page++;
        Subscription subscription = NetWork.getApi().getMyCollect(mUserId, page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyCollectBean>() {
                    @Override
                    public void call(MyCollectBean myCollectBean) {
                        // Only a code of "0" is acted on. Any other code leaves both the list and
                        // the footer as they were and steps the page back.
                        if (myCollectBean.getCode().equals("0")) {
                            if (myCollectBean.getData().getResults().size() > 0) {
                                // Appended to the existing adapter's data. mAdapter is non-null
                                // here because this listener is only registered in getData, after
                                // the adapter is made.
                                mAdapter.addData(myCollectBean.getData().getResults());
                            } else {
                                // attachToRoot is false, so the list's parent only supplies layout
                                // params and the view is added as a footer instead.
                                notLoadingView = getLayoutInflater().inflate(R.layout.not_loading, (ViewGroup) mRecycleView.getParent(), false);
                                mAdapter.addFooterView(notLoadingView);
                            }
                        } else {
                            page--;
                            // loadMoreFail puts the adapter's load-more footer in its failed
                            // state, so the same page can be asked for again.
                            mAdapter.loadMoreFail();
                        }
                    }
                }, new Action1<Throwable>() {
                    public void call(Throwable throwable) {
                        // A thrown error takes the same path as a non-zero code: page is rolled
                        // back and the adapter is told the load failed.
                        page--;
                        mAdapter.loadMoreFail();
                    }
                });
        addSubscription(subscription);

    }



    /**
     * Type 1 items use the answer layout and type 0 items use the activity layout, and convert
     * binds only these two types. Each item reports its own type to the multi-item adapter.
     */
    public class MyCollectAdapter extends BaseMultiItemQuickAdapter<MyCollectBean.DataBean.ResultsBean  >{
        public MyCollectAdapter(List<MyCollectBean.DataBean.ResultsBean> data) {
            super(data);
            addItemType(1, R.layout.item_answer);
            addItemType(0, R.layout.item_publish_activity);
        }


        /**
         * Rows are recycled, so each branch writes every text field, using "" when the value is
         * empty, and clears images explicitly. Otherwise a row would keep showing the previous
         * item's content.
         */
        @Override
        protected void convert(BaseViewHolder helper, final MyCollectBean.DataBean.ResultsBean item) {

            // The holder's view type is the one registered in the constructor for this item's
            // type.
            switch (helper.getItemViewType()) {
                case 1:
                    final int acCount = item.getReadCount();
                    final String instrcortype = item.getInstrcortype();
                    final String  title2 =  item.getTitle();
                    final String  userName2 =  item.getUserName();
                    final String  imgPath2  =  item.getImgPath();

                    if (!TextUtils.isEmpty(instrcortype)){
                        helper.setText(R.id.iha_tv_tag,instrcortype);
                    }else {
                        helper.setText(R.id.iha_tv_tag,"");
                    }

                    if (!TextUtils.isEmpty(title2)){
                        helper.setText(R.id.iha_tv_title,title2);
                    }else {
                        helper.setText(R.id.iha_tv_title,"");
                    }

                    if (!TextUtils.isEmpty(userName2)){
                        helper.setText(R.id.iha_tv_author,userName2);
                    }else {
                        helper.setText(R.id.iha_tv_author,"");
                    }

                    // A read count at or below zero shows "0". For example, -3 shows "0" and 7
                    // shows "7".
                    if (acCount > 0){
                        helper.setText(R.id.iha_tv_commentCount,acCount+"");
                    }else {
                        helper.setText(R.id.iha_tv_commentCount,"0");
                    }


                    final ImageView view = helper.getView(R.id.iha_iv_img);
                    if (!TextUtils.isEmpty(imgPath2)){
                        // imgPath holds comma-separated paths and only the first is shown, so
                        // "a.jpg,b.jpg" loads "a.jpg". A value made only of commas splits to an
                        // empty array, loads nothing and leaves the view as it was.
                        String[] split = imgPath2.split(",");

                        if (split.length > 0){
                            Glide.with(mContext).load(split[0]).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(view);
                        }
                    }else {
                        // Clearing cancels any pending load for this recycled view before it is
                        // emptied, so a late result from an earlier row cannot land in it.
                        Glide.clear(view);
                        view.setImageDrawable(null);
                    }
                        // Tapping the answer card opens the question detail for the item captured
                        // when this row was bound.
                        final RelativeLayout  cardView1 = helper.getView(R.id.relativeLayout_answer);
                        cardView1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(mContext,QuestionDetailActivity.class);
                                // Both ids are sent as strings by concatenating them with "".
                                intent.putExtra("questionId",item.getMsgQueId()+"");
                                intent.putExtra("userId",item.getUserId()+"");
                                mContext.startActivity(intent);
                                // overridePendingTransition is the outer activity's method,
                                // reached from the inner adapter class.
                                overridePendingTransition(R.anim.activity_transle_enter,R.anim.activity_transle_out);
                            }
                        });
                    break;
                case 0:
                    final String userName  = item.getUserName();
                    final  String headImg  =   item.getHeadImg();
                    final String acPlace   =   item.getAcPlace();
                    final String title    =    item.getTitle();
                    final String endTime   =   item.getEndTime();
                    final String rookieYear = item.getRookieYear();
                    final String profession = item.getProfession();
                    final String department = item.getDepartment();
                    final String createTime = item.getCreateTime();
                    final String imgPath   =   item.getImgPath();

                    ImageView headView = helper.getView(R.id.iv_headView);
                    if (!TextUtils.isEmpty(headImg)){
                        // The avatar is centre-cropped and drawn as a circle, with the default
                        // drawable shown while it loads.
                        Glide.with(mContext).load(headImg).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade()
                                .centerCrop().placeholder(R.drawable.moren).transform(new GlideCircleTransform(mContext)).into(headView);
                    }else {
                        // With no avatar, the pending load is cleared and the default drawable is
                        // set as the background instead of the image.
                        Glide.clear(headView);
                        headView.setImageDrawable(null);
                        headView.setBackgroundResource(R.drawable.moren);
                    }

                    if (!TextUtils.isEmpty(userName)){
                        helper.setText(R.id.tv_name,userName);
                    }else {
                        helper.setText(R.id.tv_name,"");
                    }

                    String substring="";
                    if (!TextUtils.isEmpty(rookieYear)) {
                        // Drops the first two characters, so "2016" becomes "16", which is then
                        // used as a prefix. The value needs at least two characters, since
                        // substring(2) throws on shorter strings.
                        substring = rookieYear.substring(2);
                    }


                    // Profession is used before department. For example, prefix "16" and
                    // profession "Math" give "16Math". When both are empty the field is blank and
                    // the prefix is not shown.
                    if (!TextUtils.isEmpty(profession)){
                        helper.setText(R.id.tv_system,substring+profession);
                    }else {
                        if (!TextUtils.isEmpty(department)){
                            helper.setText(R.id.tv_system,substring+department);
                        }else{
                            helper.setText(R.id.tv_system,"");
                        }
                    }

                    if (!TextUtils.isEmpty(createTime)){
                        // createTime is parsed with the pattern yyyy-MM-dd HH:mm:ss into a
                        // timestamp, which is passed as a string to getStandardDate for display.
                        long time2un  = TimeUtils.beijingTime2UnixTimestamp(createTime, "yyyy-MM-dd HH:mm:ss");
                        String standardDate = TimeUtils.getStandardDate(time2un + "");
                        helper.setText(R.id.tv_start_time,standardDate);
                    }else {
                        helper.setText(R.id.tv_start_time,"");
                    }

                    final  ImageView imageView = helper.getView(R.id.iv_image);
                    if (!TextUtils.isEmpty(imgPath)){
                        String[] split = imgPath.split(",");
                        if (split.length > 0){
                            // Loads a 500x250 bitmap into the view, with high
                            // priority and a placeholder.
                            Glide.with(mContext).load(split[0])
                                    .asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).placeholder(R.drawable.default_hot_answer)
                                    .override(500, 250).into(imageView);
                        }
                    }else {
                        // Clearing comes first so that no pending load can replace the default
                        // background set next.
                        Glide.clear(imageView);
                        imageView.setImageDrawable(null);
                        imageView.setBackgroundResource(R.drawable.default_hot_answer);
                    }

                    if (!TextUtils.isEmpty(acPlace)){
                        helper.setText(R.id.tv_place,acPlace);
                    }else {
                        helper.setText(R.id.tv_place,"");
                    }

                    if (!TextUtils.isEmpty(endTime)){
                        helper.setText(R.id.tv_end_time,endTime);
                    }else {
                        helper.setText(R.id.tv_end_time,"");
                    }
                    if (!TextUtils.isEmpty(title)){
                        helper.setText(R.id.tv_title,title);
                    }else{
                        helper.setText(R.id.tv_title,"");
                    }
                    final LinearLayout linear = helper.getView(R.id.linear_comment);
                    // The comment area of this shared layout is always hidden in this list.
                    linear.setVisibility(View.GONE);
                    final AutoLinearLayout cardView2 =  helper.getView(R.id.cardView);
                    cardView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(mContext,PublishActivity.class);
                            // userId is passed as the item's own type while msgId is made a
                            // string. acId is passed as the item returns it.
                            intent.putExtra("userId",item.getUserId());
                            intent.putExtra("msgId",item.getMsgQueId()+"");
                            intent.putExtra("acId",item.getAcId());
                            mContext.startActivity(intent);
                            overridePendingTransition(R.anim.activity_transle_enter,R.anim.activity_transle_out);
                        }
                    });


                    ImageView  im_down =  helper.getView(R.id.im_down);
                    // The menu button is hidden on the current user's own items. The ids are
                    // compared as strings, so the item's id is concatenated with "" first.
                    if (mUserId.equals(item.getUserId()+"")){
                        im_down.setVisibility(View.GONE);
                    }else {
                        im_down.setVisibility(View.VISIBLE);
                    }

                    im_down.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String reportStr     = mContext.getResources().getString(R.string.report);

                            String pingbiStr     = mContext.getResources().getString(R.string.update_pingbi);
                            String cancelStr     = "";

                            if (item.getIsNotAtten().equals("0")){
                                cancelStr     = mContext.getResources().getString(R.string.cancel_follow);
                            }else if (item.getIsNotAtten().equals("1")){
                                cancelStr  = mContext.getResources().getString(R.string.follow2);
                            }

                            // The sheet lists two literal labels. Their order fixes the positions
                            // handled below: 0 reports and 1 blocks.
                            List<String> datas = new ArrayList<String>();
                            datas.add("举报");
                            datas.add("屏蔽");

                            // MyCollectActivity.this is the dialog context because, inside these
                            // listeners, this refers to the anonymous class.
                            DialogUIUtils.showBottomSheetAndCancel(MyCollectActivity.this, datas, "取消", new DialogUIItemListener() {
                                @Override
                                public void onItemClick(CharSequence text, int position) {

                                    switch (position){
                                        case 0: //举报
                                            // The report names the current user as userId and the
                                            // row's author as passiveId, with reportType "0".
                                            Intent intent = new Intent(mContext, ReportActivity.class);
                                            intent.putExtra("userId",mUserId);
                                            intent.putExtra("passiveId",item.getUserId()+"");
                                            intent.putExtra("reportType","0");
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                                            break;
                                        case 1:  //屏蔽
                                            // Blocking the author leads to a full reload from the
                                            // first page once the server answers.
                                            shield(item.getUserId()+"");
                                            break;
                                    }
                                }
                            }).show();
                        }
                    }); //对应于点击事件

                    break;
            }
        }
    }

    /**
     * Sends a request to add the row's author for the current user. Only a response code of "0"
     * changes the item, setting isNotAtten to "0", and errors are ignored. The row is not rebound,
     * so the change shows only when the row is next bound or the field is next read.
     */
    public void addAtten(String userId,final  MyCollectBean.DataBean.ResultsBean bean){
        Subscription subscription = NetWork.getApi().AddATTENTION(userId, bean.getUserId() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {

                        if (baseBean.getCode().equals("0")){
                            bean.setIsNotAtten("0");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscription);

    }


    /**
     * Counterpart of addAtten. A code of "0" sets isNotAtten to "1", and any other code or an
     * error leaves the item as it was.
     */
    public void cancelAtten(String userId,final  MyCollectBean.DataBean.ResultsBean bean){
        Subscription subscription = NetWork.getApi().cancelAtttention(userId,bean.getUserId()+"")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")){
                            bean.setIsNotAtten("1");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscription);

    }


    /**
     *   屏蔽请求
     * */
    public void shield(String id){
        // The server response code is not checked. Any response reloads the list from the first
        // page with a fresh adapter.
        Subscription subscription = NetWork.getApi().addOrDelShield(mUserId,id,"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        // page is reset before loadData so that a later load-more asks for page 2
                        // of the reloaded list.
                        page = 1;
                        loadData(mUserId, page, rows);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscription);


    }



}
