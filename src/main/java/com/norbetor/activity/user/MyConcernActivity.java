/*
 * Shows two paged lists of follow relations, with each tab label carrying its list's total.
 * onCreate must run initView before initData, because the tab titles are built from the format
 * strings that initView loads. The labels are only set after initData has linked the tabs to the
 * pager. Each count comes from a first-page request whose totalRecord is formatted into its tab.
 * The activity listens to both fragments, and on a change it re-requests the first count and
 * reloads the fragment that is not on screen.
 */
package com.norbetor.activity.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import com.norbetor.R;
import com.norbetor.adapter.fragmentPagaAdapter.MyFragmentPagerAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.user.ConcernBean;
import com.norbetor.bean.user.User;
import com.norbetor.fragment.user.FollowingMeFragment;
import com.norbetor.fragment.user.MyFollowingFragment;
import com.norbetor.netWork.NetWork;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MyConcernActivity extends BaseActivity implements MyFollowingFragment.OnDataChangeListener {

    @Bind(R.id.tablayout)
    TabLayout mTablayout;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    /**
     * Format patterns from resources, filled with a count by String.format for the tab labels;
     * they are null until initView runs.
     */
    private String mFollowing, mFollowers;
    // 关注类型
    private String mConcernType;
    /**
     * Only page 1 of 10 rows is ever requested. The labels use the server's totalRecord, so the
     * page size does not change the counts shown.
     */
    private int page = 1;
    private int rows = 10;
    private String userId;
    private ArrayList<Fragment> mFragments;
    private MyFragmentPagerAdapter mAdapter;
    private User mUser;
    private FollowingMeFragment followingMeFragment;
    private MyFollowingFragment myFollowingFragment;
    private int followingSize;
    private int followersSize;

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_concern;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = mApp.getUser_2().getUserId();
        initView();
        initData();
        // getTabAt returns tabs only after setupWithViewPager in initData has created them. Both
        // labels start at a count of 0 until the requests below return.
        mTablayout.getTabAt(0).setText(String.format(mFollowing, 0));
        mTablayout.getTabAt(1).setText(String.format(mFollowers, 0));
        loadData(userId, 1, page, rows);
        loadData2(userId, 2, page, rows);
    }

    /**
     * Fetches one page of type cnrtype and, on the main thread, writes the reported total into tab
     * 0; a failed request leaves the label as it was.
     */
    private void loadData(String userId, int cnrtype, int page, int rows) {
        Subscription subscription = NetWork.getApi().getConcern(userId, cnrtype, page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConcernBean>() {
                    @Override
                    public void call(ConcernBean concernBean) {
                        // Only code "0" updates the label; for example, a totalRecord of 7 becomes
                        // String.format(mFollowing, 7).
                        if (concernBean.getCode().equals("0")) {
                            followingSize = concernBean.getData().getTotalRecord();
                            mTablayout.getTabAt(0).setText(String.format(mFollowing, followingSize));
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
     * Same request as loadData, but its total goes to followersSize and tab 1; onCreate calls it
     * with type 2.
     */
    private void loadData2(String userId, int cnrtype, int page, int rows) {
        Subscription subscription = NetWork.getApi().getConcern(userId, cnrtype, page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ConcernBean>() {
                    @Override
                    public void call(ConcernBean concernBean) {
                        if (concernBean.getCode().equals("0")) {
                            followersSize = concernBean.getData().getTotalRecord();
                            mTablayout.getTabAt(1).setText(String.format(mFollowers, followersSize));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscription);
    }


    private void initData() {
        mUser = mApp.getUser_2();
        // 通过关注类型设定那个Fragment显示
        mConcernType = getIntent().getStringExtra("concern_type");
         mFragments = new ArrayList<>();
        // The index order here matches mFragments below and the tab indexes used by the count
        // requests: 0 is following, 1 is followers.
        String[] mTitles = new String[]{mFollowing, mFollowers};
        myFollowingFragment = new MyFollowingFragment();
        mFragments.add(myFollowingFragment);
        followingMeFragment = new FollowingMeFragment();
        mFragments.add(followingMeFragment);
        // 使用适配器将ViewPager与Fragment绑定在一起
        mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mTitles);
        mViewPager.setAdapter(mAdapter);
        // 将TabLayout与ViewPager绑定在一起
        mTablayout.setupWithViewPager(mViewPager);
        // An extra of "1" opens the first tab and "2" the second; any other value leaves the pager
        // on its first page.
        if (mConcernType.equals("1")) {
            mViewPager.setCurrentItem(0);
        } else if (mConcernType.equals("2")) {
            mViewPager.setCurrentItem(1);
        }
        // Both lists report a changed follow: tab 0 is re-counted and the other list reloaded.
        myFollowingFragment.setOnDataChangeListener(this);
        followingMeFragment.setOnDataChangeListener(this);
    }

    private void initView() {
        updateTitle(getResources().getString(R.string.schoolmate_concern));
        mFollowing = getResources().getString(R.string.title_following);
        mFollowers = getResources().getString(R.string.title_followers);
    }

    /**
     * Re-counts only type 1, the tab 0 label, using the stored user's id, then reloads whichever
     * fragment is not the current page.
     */
    @Override
    public void onChangeListener() {
        loadData(mUser.getUserId(), 1, page, rows);
        // The tab that changed a follow is the one shown, and it has reloaded itself.
        if (mViewPager.getCurrentItem() == 0) {
            followingMeFragment.reload();
        } else {
            myFollowingFragment.reload();
        }
    }
}
