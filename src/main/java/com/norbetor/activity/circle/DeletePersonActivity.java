/*
 * Shows the current user's profile header and a list backed by AddPersonAdapter's static list,
 * where swiping a row left reveals a delete button that removes that entry. onCreate sends the
 * profile request, sets the RecyclerView's layout manager and animator, then attaches the swipe
 * creator, click listener and adapter in that order. The list passed to the adapter is the static
 * list object itself, so deletions here stay in that list after this screen closes. onBack returns
 * result code 22 to the caller.
 */
package com.norbetor.activity.circle;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norbetor.R;
import com.norbetor.adapter.circle.AddPersonAdapter;
import com.norbetor.adapter.circle.DeletePersonAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.user.ConcernBean;
import com.norbetor.bean.user.PersonInfoBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.widget.GlideCircleTransform;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 类描述：删除已选人员
 */
public class DeletePersonActivity extends BaseActivity {
    @Bind(R.id.iv_headImage)
    ImageView mIvHeadImage;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_series)
    TextView mTvSeries;
    @Bind(R.id.recyclerView)
    SwipeMenuRecyclerView mRecyclerView; // RecyclerView。


    /**
     * Wraps mList; each removal from the static list is reported to it with notifyItemRemoved.
     */
    private DeletePersonAdapter mAdapter;
    /**
     * Holds the same object as AddPersonAdapter.mList, so adapter and static field always agree.
     */
    private List<ConcernBean.DataBean.ResultsBean> mList;


    @Override
    protected int getLayoutId() {
        // Shares this layout with DeletePerson2Activity.
        return R.layout.activity_detele_person;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getUserInfo();
        // Must run before loadData, which attaches the adapter once the layout manager is in
        // place.
        initView();
        loadData();

    }

    private void loadData() {
        mList = AddPersonAdapter.mList;
        // 设置菜单创建器。
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // 设置菜单Item点击监听。
        mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        // 为RecyclerView设置适配器。

        mAdapter = new DeletePersonAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);
    }


    private void initView() {
        updateTitle(getString(R.string.Delete_Person));
        // 布局管理器。
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 菜单创建器。在Item要创建菜单的时候调用。
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // Uses the row-height dimension for the button's width, making it square-ish next to a
            // row of that height.
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);

            // MATCH_PARENT 自适应高度，保持和Item一样高;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackgroundDrawable(R.drawable.selector_red) // 点击的背景。
                    .setText("删除") // 文字。
                    .setTextColor(Color.WHITE) // 文字颜色。
                    .setWidth(width) // 菜单宽。
                    .setHeight(height); // 菜单高。
            swipeRightMenu.addMenuItem(deleteItem); // 右侧添加一个菜单。
        }
    };
    /**
     * 菜单Item点击监听。
     */
    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            closeable.smoothCloseMenu();// 关闭被点击的菜单。

            // Only the right menu has an item, so position 0 is the delete button. The entry at
            // adapterPosition is removed from the static list, which is mList too, then only that
            // row is animated out; removing position 0 from a list of 3 leaves 2 rows, with the
            // old second row now first.
            if (menuPosition == 0) {
                // 删除Item。
                AddPersonAdapter.mList.remove(adapterPosition);

                // 更新Adapter。
                mAdapter.notifyItemRemoved(adapterPosition);
            }
        }
    };
    //获取用户信息
    public void getUserInfo() {
        // Asks the server for the user's own profile, sending the user id twice, with the request
        // on an IO thread and the callback on the main thread. The subscription is registered
        // through addSubscription.
        Subscription subscription = NetWork.getApi()
                .getUserInfo(mApp.getUser_2().getUserId(), mApp.getUser_2().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PersonInfoBean>() {
                               @Override
                               public void call(PersonInfoBean bean) {
                                   // The header is filled only when the response code is "0".
                                   if (bean.getCode().equals("0")) {
                                       mTvName.setText(bean.getData().getUserName());
                                       mTvSeries.setText(bean.getData().getDepartment());
                                       // Loads the avatar with full disk caching and centre
                                       // cropping, shows the moren placeholder while loading and
                                       // applies GlideCircleTransform before drawing into
                                       // mIvHeadImage.
                                       Glide.with(DeletePersonActivity.this)
                                               .load(bean.getData().getHeadImg())
                                               .diskCacheStrategy(DiskCacheStrategy.ALL)
                                               .centerCrop()
                                               .placeholder(R.drawable.moren)
                                               .transform(new GlideCircleTransform(DeletePersonActivity.this))
                                               .into(mIvHeadImage);
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            // Errors are dropped; the header stays as laid out.
                            @Override
                            public void call(Throwable throwable) {

                            }
                        });
        addSubscription(subscription);
    }

    @Override
    protected void onBack() {
        // Set before finish so the result code 22 reaches the caller.
        setResult(22);
        finish();
        // Placed just after finish so these animations are used for the close.
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
        super.onBack();
    }
}
