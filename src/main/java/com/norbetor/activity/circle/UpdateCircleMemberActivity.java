/*
 * Lets the user view and remove members of one circle. initView reads the logged-in user's id and
 * the userId and circleId extras, then loadData fetches the circle detail for them; on a "0" reply
 * the header gets the circle's head image, name and year-plus-profession line, and getData fills
 * the member list. The swipe-to-delete menu is installed only when the extra userId equals the
 * logged-in id. A confirmed delete removes the row locally and stores result 1 with the remaining
 * member count, which back or the right button then return when the screen finishes.
 */
package com.norbetor.activity.circle;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norbetor.R;
import com.norbetor.adapter.mine.UpdateCircleMemberadapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.circle.CircleDetailBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.ToastUtils;
import com.norbetor.widget.GlideCircleTransform;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 编辑校友圈成员
 */

public class UpdateCircleMemberActivity extends BaseActivity {
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView mRecyclerView;
    @Bind(R.id.iv_headImage)
    ImageView mIvHeadImage;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_profession)
    TextView mTvProfession;
    /**
     * Id of the logged-in user, compared with userId to decide whether deleting members is
     * offered.
     */
    private String mUserId;
    /**
     * Id passed in by the caller, sent with circleId to load the circle detail.
     */
    private String userId;
    private String circleId;
    /**
     * Backs the adapter; the delete handler reads members from it by adapter position and removes
     * them from it.
     */
    private List<CircleDetailBean.DataBean.CircleUserListBean> mUserListBeen = new ArrayList<>();
    private UpdateCircleMemberadapter mAdapter;

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_circle_member;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadData();
    }


    private void initView() {
        // initView must run before loadData, because these three ids are what the detail request
        // and the owner check use.
        mUserId = mApp.getUser_2().getUserId();
        userId = getIntent().getStringExtra("userId");
        circleId = getIntent().getStringExtra("circleId");
        updateTitle(getResources().getString(R.string.update_circle_member));

        //设置layoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 设置固定大小；
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Loads header and members in one request; any reply code other than "0" leaves the screen
        // empty, and a network error shows a toast.
        Subscription subscription = NetWork.getApi().getCirlceDetailUserInfo(userId, circleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CircleDetailBean>() {
                    @Override
                    public void call(CircleDetailBean circleDetailBean) {
                        if (circleDetailBean.getCode().equals("0")) {
                            // 请求头部用户信息
                            CircleDetailBean.DataBean.CircleBean data = circleDetailBean.getData().getCircle();
                            // Loads the circle's head image cropped to a circle, showing
                            // R.drawable.moren until it arrives, with both source and resized
                            // images cached on disk.
                            Glide.with(UpdateCircleMemberActivity.this)
                                    .load(circleDetailBean.getData().getCircle().getHeadImg())
                                    .asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .centerCrop()
                                    .placeholder(R.drawable.moren)
                                    .transform(new GlideCircleTransform(UpdateCircleMemberActivity.this))
                                    .into(mIvHeadImage);
                            // A null or empty name is shown as empty text.
                            if (!TextUtils.isEmpty(data.getUserName())) {
                                mTvName.setText(data.getUserName());
                            } else {
                                mTvName.setText("");
                            }
                            String department = data.getDepartment();
                            String rookieYear = data.getRookieYear();
                            String profession = data.getProfession();
                            // The year keeps all but its first two characters, so "2012" becomes
                            // "12" and, with profession "Physics", the line reads "12Physics".
                            if (!TextUtils.isEmpty(rookieYear)) {
                                rookieYear = rookieYear.substring(2);
                            } else {
                                rookieYear = "";
                            }
                            // Profession wins over department; if both are empty the line is blank
                            // even when a year is present.
                            if (!TextUtils.isEmpty(profession)) {
                                mTvProfession.setText(rookieYear + profession);
                            } else {
                                if (!TextUtils.isEmpty(department)) {
                                    mTvProfession.setText(rookieYear + department);
                                } else {
                                    mTvProfession.setText("");
                                }
                            }
                            // 请求数据（列表）
                            getData(circleDetailBean.getData().getCircleUserList());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showToast(UpdateCircleMemberActivity.this, "网络异常");
                    }
                });
        addSubscription(subscription);
    }

    /**
     * 请求数据（列表）
     *
     * @param circleUserList
     */
    private void getData(List<CircleDetailBean.DataBean.CircleUserListBean> circleUserList) {
        // A null or empty list leaves the screen without an adapter or swipe menu. Otherwise the
        // members are appended to mUserListBeen, and the swipe creator and click listener are set,
        // for the matching user only, before the adapter is attached.
        if (circleUserList != null && circleUserList.size() > 0) {
            mUserListBeen.addAll(circleUserList);
            if (userId.equals(mUserId)) {
                mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
                mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
            }
            //设置adapter
            mAdapter = new UpdateCircleMemberadapter(this, mUserListBeen);
            mRecyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Builds the same right-side menu for every row and view type: one red "删除" item whose width
     * is the item_height dimension and whose height matches the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {

            int width = getResources().getDimensionPixelSize(R.dimen.item_height);

            // MATCH_PARENT 保持和Item一样高
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundDrawable(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧

        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // The menu is closed first so the row slides back whether or not the request later
            // succeeds.
            closeable.smoothCloseMenu(); // 关闭被点击的菜单。
            // The member is read from the list while building the request, and the row is removed
            // only after the server confirms the delete.
            if (menuPosition == 0) {
                //删除成员
                final CircleDetailBean.DataBean.CircleUserListBean member = mUserListBeen.get(adapterPosition);
                // The tapped member is held as final so the reply handler can find it again with
                // indexOf; action "2" is sent as given with the circle id and that member's user
                // id.
                Subscription subscription = NetWork.getApi().UpdateCircleMember(circleId, member.getUserId(), "2")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseBean>() {
                            @Override
                            public void call(BaseBean baseBean) {
                                if (baseBean.getCode().equals("0")) {
                                    ToastUtils.showToast(UpdateCircleMemberActivity.this,baseBean.getMsg());
                                    // The row leaves the local list only after the server confirms.
                                    int position = mUserListBeen.indexOf(member);
                                    // indexOf is used because earlier rows may have gone while
                                    // this request was out: if rows 1 and 3 are deleted and row
                                    // 1's reply arrives first, the member from row 3 is then found
                                    // at index 2. A result of -1 means it is no longer listed, so
                                    // nothing is removed.
                                    if (position >= 0) {
                                        mUserListBeen.remove(position);
                                        mAdapter.notifyItemRemoved(position);
                                    }
                                    // CircleDetailActivity shows this count when the screen closes.
                                    setResult(1, new Intent().putExtra("count", mUserListBeen.size() + ""));
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                    //网络异常
                                    ToastUtils.showToast(UpdateCircleMemberActivity.this, "网络异常");
                            }
                        });
                addSubscription(subscription);
            }
        }
    };

    @Override
    protected void onRightClick() {
        super.onRightClick();
        finish();
    }
}
