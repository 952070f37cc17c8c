/*
 * Shows the signed-in user's replies in a swipeable list. onCreate reads the user id and requests
 * page 1 with 15 rows. getDada then flattens every result's comments into mMessageCommentsList,
 * tags each comment with its parent's message type and acId, and builds the adapter. Tapping a row
 * opens the topic, picture or activity screen chosen by that type. The right-side swipe menu holds
 * a delete button: the row is removed from the list at once while DeleteComment runs, and
 * restoreComment puts it back if the request errors. The list views and the no-data text swap
 * visibility as the list empties or refills.
 */
package com.norbetor.activity.msg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.norbetor.R;
import com.norbetor.activity.main.PublishActivity;
import com.norbetor.activity.main.PublishPictureActivity;
import com.norbetor.activity.main.PublishTopicActivity;
import com.norbetor.adapter.msg.MyReplyAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.msg.MyAnswerToMessageBean;
import com.norbetor.interf.OnItemClickListener;
import com.norbetor.netWork.NetWork;
import com.norbetor.widget.DividerItemDecoration;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyReplyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView mRecyclerView;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.tv_no_data)
    TextView mTvNoData;

    /**
     * Null until the first non-empty load reaches getDada. The swipe menu and its listener, which
     * call mAdapter, are installed in the same place, so they never run before it exists.
     */
    private MyReplyAdapter mAdapter;
    private String mUserId;
    /**
     * Flat list of every comment across all results; its indices are the adapter positions used by
     * clicks, deletes and restores.
     */
    private List<MyAnswerToMessageBean.DataBean.ResultsBean.MessageCommentsBean> mMessageCommentsList = new ArrayList<>();
    /**
     * Page number and page size, sent to MyAnswerToMessage as strings; only the first page is ever
     * requested here.
     */
    private int page = 1;
    private int rows = 15;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_reply;
    }

    @Override
    protected void onBack() {
        // Closes the screen and swaps the default transition for the exit animations.
        super.onBack();
        finish();
        //右进右出
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadData(mUserId, page, rows);
        // mAdapter is still null here because the request completes later; the populated adapter
        // is attached in getDada.
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initView() {
        updateTitle(getString(R.string.my_reply));

        // Must run before loadData, which sends this id.
        mUserId = mApp.getUser_2().getUserId();
        //设置刷新，改变颜色
        mSwipeLayout.setColorSchemeResources(R.color.color_2e6c68);
        //设置刷新回调
        mSwipeLayout.setOnRefreshListener(this);
        // 用线性布局管理器
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // 添加分割线。
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 我回答的消息
     *
     * @param userid
     * @param page
     * @param rows
     */
    public void loadData(String userid, int page, int rows) {
        // Fetches on the IO scheduler and delivers on the main thread, because getDada and the
        // toast both touch views; the subscription is handed to addSubscription.
        Subscription subscribe = NetWork.getApi()
                .MyAnswerToMessage(userid, page + "", rows + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyAnswerToMessageBean>() {
                    @Override
                    public void call(MyAnswerToMessageBean myAnswerToMessageBean) {
                        // Only code "0" counts as success; any other code leaves the screen
                        // unchanged and shows no message.
                        if (myAnswerToMessageBean.getCode().equals("0")) {
                            List<MyAnswerToMessageBean.DataBean.ResultsBean> results = myAnswerToMessageBean
                                    .getData().getResults();
                            getDada(results);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Request or delivery errors show a short failure toast and change no
                        // views.
                        Toast.makeText(MyReplyActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
        addSubscription(subscribe);
    }

    /**
     * Undoes the optimistic removal after a failed delete. The index is clamped because other rows
     * may have been deleted meanwhile: restoring position 5 when only 3 items remain inserts at 3,
     * the end. The views are re-shown because the removal may have switched the screen to the
     * no-data state.
     */
    private void restoreComment(int position, MyAnswerToMessageBean.DataBean.ResultsBean.MessageCommentsBean item) {
        int index = Math.min(position, mMessageCommentsList.size());
        mMessageCommentsList.add(index, item);
        mAdapter.notifyItemInserted(index);
        mSwipeLayout.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mTvNoData.setVisibility(View.GONE);
        Toast.makeText(MyReplyActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Appends rather than replaces, so each call adds to what is already listed. A null or empty
     * result only switches to the no-data view and leaves any earlier adapter in place.
     */
    private void getDada(List<MyAnswerToMessageBean.DataBean.ResultsBean> results) {
        if (results != null && results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                //图片或者话题，曝光
                String msgType = results.get(i).getMsgType();
                int acId = results.get(i).getAcId();
                List<MyAnswerToMessageBean.DataBean.ResultsBean.MessageCommentsBean> messageComments =
                        results.get(i).getMessageComments();

                // Each child comment inherits its parent's type and acId, because the click
                // handler reads both per row.
                for (int j = 0; j < messageComments.size(); j++) {
                    // 设置图片或者话题，曝光
                    messageComments.get(j).setViewType(Integer.parseInt(msgType));
                    messageComments.get(j).setAcIds(acId);

                    mMessageCommentsList.add(messageComments.get(j));
                }

            }
            //设置包含软删除的recycleView
            mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
            mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
            // 设置适配器数据
            mAdapter = new MyReplyAdapter(this, mMessageCommentsList);
            //适配器 item点击
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    int viewType = mMessageCommentsList.get(position).getViewType();
                    int acId = mMessageCommentsList.get(position).getAcIds();
                    // The userId extra carries the comment's coUserId, not the signed-in user's
                    // id.
                    int userId = mMessageCommentsList.get(position).getCoUserId();
                    int coMsgId = mMessageCommentsList.get(position).getCoMsgId();
                    // Types 1, 2 and 3 open the topic, picture and activity screens with request
                    // codes 40, 41 and 48; any other type does nothing. Ids are sent as strings,
                    // and only the activity screen also receives acId.
                    if (viewType == 1) {//话题
                        Intent intent = new Intent();
                        intent.setClass(MyReplyActivity.this, PublishTopicActivity.class);
                        intent.putExtra("userId", userId + "");
                        intent.putExtra("msgId", coMsgId + "");
                        startActivityForResult(intent, 40);
                        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_out);
                    } else if (viewType == 2) {//图片
                        Intent intent = new Intent();
                        intent.setClass(MyReplyActivity.this, PublishPictureActivity.class);
                        intent.putExtra("userId", userId + "");
                        intent.putExtra("msgId", coMsgId + "");
                        startActivityForResult(intent, 41);
                        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_out);
                    } else if (viewType == 3) {//活动
                        Intent intent = new Intent();
                        intent.setClass(MyReplyActivity.this, PublishActivity.class);
                        intent.putExtra("userId", userId + "");
                        intent.putExtra("msgId", coMsgId + "");
                        intent.putExtra("acId", acId + "");
                        startActivityForResult(intent, 48);
                        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_out);
                    }
                }
            });

            // Replaces any previous adapter with a new one built over the same list.
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mSwipeLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override

    public void onRefresh() {
        // Sends no new request; it only clears the refresh spinner after 300 ms on the main
        // thread, and its error callback does nothing.
        Subscription subscribe = Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        //请求结束 结束刷新
                        mSwipeLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscribe);
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // The button width comes from the item_height dimension, and its height matches the
            // row.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            // MATCH_PARENT 自适应高度，保持和Item一样高
            int height = SwipeMenuRecyclerView.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            // Only this one item is added, so menuPosition 0 is always the delete button.
            swipeRightMenu.addMenuItem(deleteItem);

        }
    };


    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // 任何操作必须先关闭菜单，否则可能出现Item菜单打开状态错乱。
            closeable.smoothCloseMenu();

            //菜单按钮索引从0开始，从左到右，从上到下

            if (menuPosition == 0) {
                // The position and the item are captured before the removal below so the error
                // path can reinsert the same entry.
                final int position = adapterPosition;
                final MyAnswerToMessageBean.DataBean.ResultsBean.MessageCommentsBean removed =
                        mMessageCommentsList.get(adapterPosition);
                // The request runs asynchronously, so the removal below happens before any
                // response arrives.
                Subscription subscribe = NetWork.getApi()
                        .DeleteComment(mMessageCommentsList.get(adapterPosition).getCoId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseBean>() {
                            @Override
                            public void call(BaseBean baseBean) {
                                if (baseBean.getCode().equals("0")) {

                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                restoreComment(position, removed);
                            }
                        });
                addSubscription(subscribe);

                // Removed right away; a response of any code leaves it removed, and only the error
                // callback restores it.
                mMessageCommentsList.remove(adapterPosition);
                mAdapter.notifyItemRemoved(adapterPosition);

                // When nothing is left, the list is hidden and the no-data text shown; otherwise
                // the text just stays hidden.
                if (mAdapter.getItemCount() > 0) {
                    mTvNoData.setVisibility(View.GONE);
                } else {
                    mSwipeLayout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    mTvNoData.setVisibility(View.VISIBLE);
                }
            }


        }


    };

}
