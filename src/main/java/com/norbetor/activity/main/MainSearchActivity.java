/*
 * Runs the main search screen. Every edit of the search field, and the keyboard's search key,
 * sends the query to the presenter. searchData then fills one RecyclerView whose WrapAdapter holds
 * a schoolmate header, a circle header, the circle rows, a more-circles footer and an activity
 * footer. Each section shows at most two results, plus a link that hands the whole result bean to
 * a fuller screen; results returned from some of those screens or from circle detail clear the
 * search in onActivityResult. A second, collapsible list holds circles fetched at start-up grouped
 * by letter, and the QuickIndexBar jumps it to a letter's first row through the parallel lists
 * letterList and letterRows. Follow taps on schoolmate rows call the network API and flip the
 * bean's flag, while unregistered schoolmates get a share sheet.
 */
package com.norbetor.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.norbetor.R;
import com.norbetor.activity.circle.CircleDetailActivity;
import com.norbetor.activity.circle.SearchMoreActivity;
import com.norbetor.activity.circle.SearchMoreSchoolMateActivity;
import com.norbetor.activity.circle.SearchMorecircleActivity;
import com.norbetor.activity.user.LoginActivity;
import com.norbetor.adapter.search.BaseRecyclerAdapter;
import com.norbetor.adapter.search.BrowseAdapter;
import com.norbetor.adapter.search.SearchCircleAdapter;
import com.norbetor.adapter.search.SearchSchoolMateAdapter;
import com.norbetor.adapter.search.WrapAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.base.BasePresenter;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.search.BrowseBean;
import com.norbetor.bean.search.DataBean;
import com.norbetor.bean.search.MainSearchBean;
import com.norbetor.bean.user.User;
import com.norbetor.cn.sharesdk.onekeyshare.OnekeyShare;
import com.norbetor.netWork.NetWork;
import com.norbetor.presenter.search.MainSearchPresenter;
import com.norbetor.util.IndexLetters;
import com.norbetor.util.CommonUtils;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.util.TimeUtils;
import com.norbetor.view.search.MainSearchView;
import com.norbetor.view.search.QuickIndexBar;
import com.norbetor.widget.DividerItemDecoration;
import com.telrofen.cmnObject.ui.VerticalRecycleView;
import com.telrofen.cmnObject.util.GsonUtil;
import com.telrofen.cmnObject.util.SPUtil;
import com.telrofen.cmnObject.util.Util;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//主站页面搜索界面
public class MainSearchActivity extends BaseActivity<MainSearchPresenter> implements MainSearchView, View.OnClickListener, SearchSchoolMateAdapter.OnAttenClickListener {

    private EditText mEtSearch;
    private VerticalRecycleView mRecyclerView;
    private WrapAdapter<SearchCircleAdapter> mWrapAdapter;
    private VerticalRecycleView mHeaderRecyclerView;
    private VerticalRecycleView mActivityRecyclerView;
    private LinearLayout mLinearSchoolMateTop;
    private LinearLayout mLinearActivity;
    private RelativeLayout mRelativeCircleTop;
    /**
     * page and rows are sent as strings with every search; nothing in this class changes them, so
     * each request asks for page 1 with 15 rows.
     */
    private int page = 1;
    private int rows = 15;
    private SearchSchoolMateAdapter mSchoolMateAdapter;
    private SearchCircleAdapter mCircleAdapter;
    private RelativeLayout mLinearMoreCircleData;
    private TextView mTvStatus;
    private ImageView mIvMore;
    /**
     * These three lists are passed to the schoolmate, circle and activity adapters when those are
     * built; search results are added and cleared only through the adapters' addItems and
     * removeAll.
     */
    private ArrayList<MainSearchBean.UserListBean> mUserListBeans = new ArrayList<>();
    private ArrayList<MainSearchBean.CircleListBean> mCircleListBeans = new ArrayList<>();
    private ArrayList<MainSearchBean.ActivityList> mActivityLists = new ArrayList<>();
    private SearchActivityAdapter mSearchActivityAdapter;
    private TextView mTvNoSchoolMate;
    private TextView mTvMoreSchoolMate;
    private TextView mTvNoActivity;
    private TextView mTvMoreActivity;

    /**
     * Filled in loadData from the stored user info; stays null when nothing is stored, and is
     * still passed as-is to searches and to the follow and unfollow calls.
     */
    private String userId;
    private ListView mBrowseRecyclerView;
    private QuickIndexBar quickIndexBar;
    private RelativeLayout more_circle;
    private RelativeLayout rl_browse;
    private ImageView iv_right;
    /**
     * True while the browse panel rl_browse is shown; onClick flips it together with the panel's
     * visibility and the arrow icon.
     */
    private boolean open = false;
    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupUI(findViewById(R.id.linear_search));
        initView();
        initFooterView();
        initHeadView();
        loadData();
        initBrowse();
    }


    /**
     * Builds the activity section that loadData adds as the second footer; its adapter works on
     * mActivityLists, so searchData fills it through mSearchActivityAdapter.
     */
    private void initFooterView() {
        mLinearActivity = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_main_search_activity, null);
        mTvNoActivity = (TextView) mLinearActivity.findViewById(R.id.tv_no_activity);
        mTvMoreActivity = (TextView) mLinearActivity.findViewById(R.id.tv_more_activity);
        mActivityRecyclerView = (VerticalRecycleView) mLinearActivity.findViewById(R.id.activityRecyclerView);
        mActivityRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mActivityRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mSearchActivityAdapter = new SearchActivityAdapter(this, mActivityLists);
        mActivityRecyclerView.setAdapter(mSearchActivityAdapter);
    }

    /**
     * Inflates the schoolmate block used as the first header, the circle title block used as the
     * second header, and the more-circles row used as the first footer. It also registers this
     * activity as the follow-button listener, so taps in schoolmate rows arrive in listener().
     */
    public void initHeadView() {
        mLinearSchoolMateTop = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_main_search_top, null);
        mHeaderRecyclerView = (VerticalRecycleView) mLinearSchoolMateTop.findViewById(R.id.headRecyclerView);
        mSchoolMateAdapter = new SearchSchoolMateAdapter(this, mUserListBeans);
        mHeaderRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mHeaderRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mHeaderRecyclerView.setAdapter(mSchoolMateAdapter);
        mTvNoSchoolMate = (TextView) mLinearSchoolMateTop.findViewById(R.id.tv_no_schoolMate);
        mTvMoreSchoolMate = (TextView) mLinearSchoolMateTop.findViewById(R.id.tv_more_schoolMate);

        mRelativeCircleTop = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_main_search_bottom, null);
        mLinearMoreCircleData = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.item_search_circle_more_data, null);
        mTvStatus = (TextView) mLinearMoreCircleData.findViewById(R.id.tv_status);
        mIvMore = (ImageView) mLinearMoreCircleData.findViewById(R.id.iv_more);
        mSchoolMateAdapter.setOnAttenClickListener(this);
    }

    public void loadData() {
        //获取userId
        String string = SPUtil.getInstance(mContext).getString("sp_user_info");
        if (!TextUtils.isEmpty(string)) {
            User user = GsonUtil.praseFromStringToBean(string, User.class);
            userId = user.getUserId();
        }

        mCircleAdapter = new SearchCircleAdapter(this, mCircleListBeans);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // 包裹Adapter
        mWrapAdapter = new WrapAdapter<SearchCircleAdapter>(mCircleAdapter);
        mWrapAdapter.adjustSpanSize(mRecyclerView);
        // The headers and footers are attached once here; searchData and the clear paths only
        // change their visibility and contents, never add or remove them.
        mWrapAdapter.addHeaderView(mLinearSchoolMateTop);
        mWrapAdapter.addHeaderView(mRelativeCircleTop);
        mWrapAdapter.addFooterView(mLinearMoreCircleData);
        mWrapAdapter.addFooterView(mLinearActivity);
        mRecyclerView.setAdapter(mWrapAdapter);
        // The results list stays hidden until searchData receives at least one schoolmate, circle
        // or activity.
        mRecyclerView.setVisibility(View.GONE);

        // The keyboard is hidden for any editor action, but only the search action is handled and
        // consumed by returning true; other actions return false so the system still processes
        // them.
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                Util.hidKeyboard(v);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = mEtSearch.getText().toString();
                    // An empty field shows the more_circle entry again, empties the circle and
                    // schoolmate adapters and hides the results list instead of searching.
                    if (search.length() > 0) {
                        mBasePresenter.search(search, userId, page + "", rows + "");
                    } else {

                        more_circle.setVisibility(View.VISIBLE);
                        mCircleAdapter.removeAll();
                        mSchoolMateAdapter.removeAll();
                        mWrapAdapter.notifyDataSetChanged();
                        mRecyclerView.setVisibility(View.GONE);
                    }
                    flag = true;
                }
                return flag;
            }
        });

        // A search is sent after every edit, so typing "abc" sends three requests for "a", "ab"
        // and "abc"; each response reaches searchData, which rebuilds all sections from scratch.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mBasePresenter.search(s.toString(), userId, page + "", rows + "");
                } else {
                    more_circle.setVisibility(View.VISIBLE);
                    mCircleAdapter.removeAll();
                    mSchoolMateAdapter.removeAll();
                    mWrapAdapter.notifyDataSetChanged();
                    mRecyclerView.setVisibility(View.GONE);
                }
            }
        });

        // A circle row tap opens the circle detail for that row's user and circle ids.
        mCircleAdapter.setOnItemCilckListener(new SearchCircleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MainSearchBean.CircleListBean listBean) {
                Intent intent = new Intent();
                // String concatenation turns both ids into String extras whatever their declared
                // type.
                intent.putExtra("userId", "" + listBean.getUserId());
                intent.putExtra("circleId", "" + listBean.getCircleId());
                intent.setClass(MainSearchActivity.this, CircleDetailActivity.class);
                // Request code 20 is matched in onActivityResult. CircleDetailActivity's result
                // code 52 clears the search.
                startActivityForResult(intent, 20);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);

            }
        });
    }

    public void initView() {
        updateTitle(getString(R.string.search));
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mRecyclerView = (VerticalRecycleView) findViewById(R.id.recyclerView);
        more_circle = (RelativeLayout) findViewById(R.id.relative_more_circle);
        mBrowseRecyclerView = (ListView) findViewById(R.id.browserecyclerView);
        quickIndexBar = (QuickIndexBar) findViewById(R.id.quickIndexBar);
        rl_browse = (RelativeLayout) findViewById(R.id.rl_browse);
        iv_right = (ImageView) findViewById(R.id.iv_right);

        // more_circle is the only view wired to this activity's onClick, so tapping it opens or
        // closes the browse panel.
        more_circle.setOnClickListener(this);

        // Letter picks on the index bar go to onLetterChangedListener, which scrolls the browse
        // list.
        quickIndexBar.setOnLetterChangedListener(onLetterChangedListener);

        mBrowseRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断登录状态
                boolean isLogin = SharedPrefsUtil.getValue(MainSearchActivity.this, "Nju_isLogin", true);
                if (isLogin) {
                    startActivity(new Intent(MainSearchActivity.this, LoginActivity.class));
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);

                } else {
                    DataBean item = browseAdapter.getItem(position);
                    Intent intent = new Intent(MainSearchActivity.this, CircleDetailActivity.class);
                    intent.putExtra("userId", "" + item.getUserId());
                    intent.putExtra("circleId", "" + item.getCircleId());
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }
            }
        });

    }
    /**
     * Created only in initBrowse, once the fetched data holds at least one circle.
     */
    private BrowseAdapter browseAdapter;

    /**
     * Loads the letter-grouped circles on an IO thread and handles them on the main thread; errors
     * are swallowed, so a failed load leaves the browse list and index bar as they were. The
     * subscription is handed to addSubscription.
     */
    private void initBrowse() {
        Subscription sub = NetWork.getApi().faceTofaceCircle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BrowseBean>() {
                    @Override
                    public void call(BrowseBean browseBean) {
                        // Each element of data is a Map from a letter key to an array of circle
                        // objects. Going through JSONObject and then Gson turns every array entry
                        // into a DataBean. For example, if one map yields keys A then B with two
                        // and one circles, letterList becomes [A, B], letterRows [0, 2] and
                        // total_list holds the three circles in that order.
                        List<Object> data = browseBean.getData();
                        Gson gson = new Gson();
                        for (Object buddy : data) {
                            JSONObject jsonObject = new JSONObject((Map) buddy); //Json对象
                            //得到所有属性名
                            Iterator keys = jsonObject.keys();
                            while (keys.hasNext()) {
                                String key = keys.next() + "";
                                // The row is recorded before the letter's circles are appended, so
                                // it is the index of that letter's first circle in total_list.
                                letterRows.add(total_list.size());
                                //根据属性名得到属性值
                                JSONArray jsonArray = jsonObject.optJSONArray(key);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                    DataBean dataBean = gson.fromJson(jsonObject1.toString(), DataBean.class);
                                    total_list.add(dataBean);
                                }
                                // The letter is appended at the same position as its row in
                                // letterRows, keeping the two lists parallel for letterChanged.
                                letterList.add(key);
                            }
                            // The index bar draws from IndexLetters.LETTERS, so it is replaced and
                            // redrawn after each map with all letters collected so far.
                            IndexLetters.LETTERS = (String[]) letterList.toArray(new String[letterList.size()]);
                            quickIndexBar.invalidate();  //更新ui界面
                        }
                        // total_list is created with the field, so only the size check matters;
                        // with no circles no adapter is set and browse taps have nothing to read.
                        if (total_list != null && total_list.size() > 0) {
                            browseAdapter = new BrowseAdapter(MainSearchActivity.this, total_list);
                            mBrowseRecyclerView.setAdapter(browseAdapter);
                            browseAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

        addSubscription(sub);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_search;
    }

    @Override
    public void searchData(final MainSearchBean bean) {
        // Each call collects the visible part of every section into fresh lists and rebuilds the
        // screen from the new bean.
        final ArrayList<MainSearchBean.CircleListBean> mCircles = new ArrayList<>();
        final ArrayList<MainSearchBean.UserListBean> mUsers = new ArrayList<>();
        final ArrayList<MainSearchBean.ActivityList> mActivity = new ArrayList<>();
        mCircles.clear();
        mUsers.clear();
        mActivity.clear();

        // All three adapters are emptied first, so a response replaces the previous one. When the
        // bean has no results at all, the method ends after this, leaving visibility as it was.
        mSchoolMateAdapter.removeAll();
        mCircleAdapter.removeAll();
        mSearchActivityAdapter.removeAll();

        // Any non-empty category shows both headers and the results list.
        if (bean.getCircleList().size() > 0 || bean.getUserList().size() > 0 || bean.getActivityList().size() > 0) {
            mRelativeCircleTop.setVisibility(View.VISIBLE);
            mLinearSchoolMateTop.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            //用户
            if (bean.getUserList().size() == 0) {
                mTvNoSchoolMate.setVisibility(View.VISIBLE);
                mTvMoreSchoolMate.setVisibility(View.GONE);
            } else if (bean.getUserList().size() > 0) {
                // Any found schoolmate or circle hides the more_circle entry.
                more_circle.setVisibility(View.GONE);
                if (bean.getUserList().size() >= 2) {
                    mTvMoreSchoolMate.setVisibility(View.VISIBLE);
                    mTvNoSchoolMate.setVisibility(View.GONE);
                    mUsers.add(bean.getUserList().get(0));
                    mUsers.add(bean.getUserList().get(1));
                    mSchoolMateAdapter.addItems(mUsers);
                    mSchoolMateAdapter.notifyDataSetChanged();
                    mWrapAdapter.notifyDataSetChanged();
                    // The listener is set again on each result so the "more" screen receives the
                    // latest bean; request code 23 is matched in onActivityResult.
                    mTvMoreSchoolMate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("search_school_mate", bean);
                            intent.putExtras(bundle);
                            intent.setClass(MainSearchActivity.this, SearchMoreSchoolMateActivity.class);
                            startActivityForResult(intent, 23);
                            overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                        }
                    });
                } else {

                    mTvMoreSchoolMate.setVisibility(View.GONE);
                    mTvNoSchoolMate.setVisibility(View.GONE);
                    mSchoolMateAdapter.addItems(bean.getUserList());
                    mSchoolMateAdapter.notifyDataSetChanged();
                    mWrapAdapter.notifyDataSetChanged();
                }
            } else {
                mTvNoSchoolMate.setVisibility(View.VISIBLE);
                mTvMoreSchoolMate.setVisibility(View.GONE);
            }
            //圈子
            if (bean.getCircleList().size() == 0) {
                mTvStatus.setText("暂无搜索结果");
                mIvMore.setVisibility(View.GONE);
                mWrapAdapter.notifyDataSetChanged();
            } else if (bean.getCircleList().size() > 0) {
                more_circle.setVisibility(View.GONE);
                if (bean.getCircleList().size() >= 2) {
                    mTvStatus.setText("查看更多圈子");
                    mIvMore.setVisibility(View.VISIBLE);
                    // The more-circles footer is shown only with two or more circles; its tap
                    // passes the whole bean to SearchMorecircleActivity with request code 24.
                    mLinearMoreCircleData.setVisibility(View.VISIBLE);
                    mWrapAdapter.notifyDataSetChanged();
                    mCircles.add(bean.getCircleList().get(0));
                    mCircles.add(bean.getCircleList().get(1));
                    mCircleAdapter.addItems(mCircles);
                    mCircleAdapter.notifyDataSetChanged();
                    mWrapAdapter.notifyDataSetChanged();

                    mLinearMoreCircleData.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("search_more_circle", bean);
                            intent.putExtras(bundle);
                            intent.setClass(MainSearchActivity.this, SearchMorecircleActivity.class);
                            startActivityForResult(intent, 24);
                            overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                        }
                    });

                } else {
                    // With exactly one circle the footer is hidden and the single row is shown.
                    mLinearMoreCircleData.setVisibility(View.GONE);
                    mCircleAdapter.addItems(bean.getCircleList());
                    mCircleAdapter.notifyDataSetChanged();
                    mWrapAdapter.notifyDataSetChanged();

                }
            } else {
                mTvStatus.setText("暂无搜索结果");
                mIvMore.setVisibility(View.GONE);
            }
            //活动
            if (bean.getActivityList().size() == 0) {
                mActivityRecyclerView.setVisibility(View.GONE);
                mTvMoreActivity.setVisibility(View.GONE);
                mTvNoActivity.setVisibility(View.VISIBLE);
            } else if (bean.getActivityList().size() > 0) {
                if (bean.getActivityList().size() >= 2) {
                    mActivity.add(bean.getActivityList().get(0));
                    mActivity.add(bean.getActivityList().get(1));
                    mActivityRecyclerView.setVisibility(View.VISIBLE);
                    mTvNoActivity.setVisibility(View.GONE);
                    mTvMoreActivity.setVisibility(View.VISIBLE);
                    mSearchActivityAdapter.addItems(mActivity);
                    // The full activity list opens with startActivity, so no result comes back
                    // from it.
                    mTvMoreActivity.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("search_more_activity", bean);
                            intent.putExtras(bundle);
                            intent.setClass(MainSearchActivity.this, SearchMoreActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                        }
                    });
                } else {
                    mTvNoActivity.setVisibility(View.GONE);
                    mTvMoreActivity.setVisibility(View.GONE);
                    mActivityRecyclerView.setVisibility(View.VISIBLE);
                    mSearchActivityAdapter.addItems(bean.getActivityList());
                }
            } else {
                mActivityRecyclerView.setVisibility(View.GONE);
                mTvNoActivity.setVisibility(View.VISIBLE);
                mTvMoreActivity.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public String getSearchContent() {
        // Surrounding spaces are trimmed here, unlike the text sent by the two input listeners.
        return mEtSearch.getText().toString().trim();
    }

    /**
     * A failed search leaves the current results on screen.
     */
    @Override
    public void searchFail(String msg) {
    }

    @Override
    protected BasePresenter getPresenter() {
        // The presenter gets this activity as its view, so search results come back through
        // searchData.
        return new MainSearchPresenter(mContext, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 20:
                if (resultCode == 52) {
                    mEtSearch.setText("");
                    mCircleAdapter.removeAll();
                    mSchoolMateAdapter.removeAll();
                    mWrapAdapter.notifyDataSetChanged();
                }
                break;
            case 23:
                if (resultCode == 23) {
                    mEtSearch.setText("");
                    mCircleAdapter.removeAll();
                    mSchoolMateAdapter.removeAll();
                    mWrapAdapter.notifyDataSetChanged();
                }
                break;
            case 24:
                if (resultCode == 24) {
                    mEtSearch.setText("");
                    mCircleAdapter.removeAll();
                    mSchoolMateAdapter.removeAll();
                    mWrapAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    // ---------------------------活动适配器-----------------------------
    private class SearchActivityAdapter extends BaseRecyclerAdapter<MainSearchBean.ActivityList, SearchActivityAdapter.DefaultViewHolder> {

        /**
         * Null or empty lists are ignored; otherwise the items are appended after the current
         * ones.
         */
        public void addItems(List<MainSearchBean.ActivityList> arrayList) {
            if(arrayList != null && arrayList.size() > 0) {
                addToLast(arrayList);
            }
        }

        /**
         * Empties the adapter's own list and refreshes the activity rows at once.
         */
        public void removeAll() {
            mArrayList.clear();
            notifyDataSetChanged();
        }

        public SearchActivityAdapter(Context mContext, ArrayList<MainSearchBean.ActivityList> mItemLists) {
            super(mContext, mItemLists);
        }

        @Override
        public DefaultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_activity, parent, false);
            return new DefaultViewHolder(view);
        }

        @Override
        public void onBindViewHolder(DefaultViewHolder holder, int position) {
            // Missing text fields are bound as empty strings so recycled rows never keep an
            // earlier row's text.
            final MainSearchBean.ActivityList bean = mArrayList.get(position);
            String imgUrl = bean.getImgUrl();  //活动照片
            String acTitle = bean.getAcTitle();
            String userName = bean.getUserName();
            String createTime = bean.getCreateTime();

            // imgUrl is a comma-separated list and only its first entry is shown. Splitting a
            // string made only of commas, such as ",", gives an empty array, which is why the
            // length is checked before split[0] is used.
            if(!TextUtils.isEmpty(imgUrl)) {
                String[] split = imgUrl.split(",");
                if(split.length > 0) {
                    // The placeholder shows while loading and is also used when the load fails.
                    Glide.with(mContext)
                            .load(split[0])
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .fitCenter()
                            .centerCrop()
                            .placeholder(R.drawable.zhanwei_1)
                            .error(R.drawable.zhanwei_1)
                            .into(holder.mIvImage);

                } else {
                    holder.mIvImage.setImageResource(R.drawable.zhanwei_1);
                }
            } else {
                holder.mIvImage.setImageResource(R.drawable.zhanwei_1);
            }
            if(!TextUtils.isEmpty(acTitle)) {
                holder.mTvTitle.setText(acTitle);
            } else {
                holder.mTvTitle.setText("");
            }
            if(!TextUtils.isEmpty(userName)) {
                holder.mTvName.setText(userName);
            } else {
                holder.mTvName.setText("");
            }
            // createTime is parsed with the pattern "yyyy-MM-dd HH:mm:ss" into a timestamp, which
            // TimeUtils then turns into display text.
            if(!TextUtils.isEmpty(createTime)) {
                //把日期转化为时间戳
                long timestamp = TimeUtils.beijingTime2UnixTimestamp(createTime, "yyyy-MM-dd HH:mm:ss");
                //转换时间
                String time = TimeUtils.convertTimeToFormat(timestamp);
                holder.mTvTime.setText(time);
            } else {
                holder.mTvTime.setText("");
            }
            // Tapping a row opens PublishActivity with the row's user, message and activity ids as
            // String extras.
            holder.mAutoRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, PublishActivity.class);
                    intent.putExtra("userId","" + bean.getUserId());
                    intent.putExtra("msgId","" + bean.getMsgId());
                    intent.putExtra("acId","" + bean.getAcId());
                    startActivityForResult(intent, 48);
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }
            });
        }

        /**
         * Caches the row's image, title, name, time and tappable container so binding does no view
         * lookups.
         */
        public class DefaultViewHolder extends RecyclerView.ViewHolder {
            private ImageView mIvImage;
            private TextView mTvTitle;
            private TextView mTvName;
            private TextView mTvTime;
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

    @Override
    public void onClick(View v) {
        if (open) {
            iv_right.setImageResource(R.drawable.ic_arrow_right);
            rl_browse.setVisibility(View.GONE);
            open = false;
        } else {
            iv_right.setImageResource(R.drawable.ic_main_cricle_down);
            rl_browse.setVisibility(View.VISIBLE);
            open = true;
        }
    }

    /**
     * Three parallel lists filled only by initBrowse: letterList holds each letter and letterRows
     * the row of its first circle in total_list, while total_list holds every circle in display
     * order.
     */
    List letterList = new ArrayList();  //左边的字母
    List total_list = new ArrayList();
    List letterRows = new ArrayList();  //每个字母第一个圈子所在的行
    /**
     * Selects the row of the letter's first circle. An unknown letter leaves the list where it is.
     */
    private QuickIndexBar.OnLetterChangedListener onLetterChangedListener = new QuickIndexBar.OnLetterChangedListener() {
        @Override
        public void letterChanged(String letter) {
            // The first matching letter wins. For example, with letterList [A, B] and letterRows
            // [0, 2], picking B calls setSelection(2). The loop also stops at the size of
            // total_list.
            for (int i = 0; i < total_list.size() && i < letterList.size(); i++) {
                String s = (String) letterList.get(i);
                if (s.equals(letter)) {
                    //找到了
                    //listview索引到这个位置。
                    mBrowseRecyclerView.setSelection((Integer) letterRows.get(i));
                    break;
                }
            }
        }
    };

    /**
     * Walks the view tree recursively. Every view that is not an EditText gets a touch listener
     * that hides the soft keyboard, and this replaces any touch listener the view already had.
     */
    public void setupUI(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {

            view.setOnTouchListener(new View.OnTouchListener() {

                public boolean onTouch(View v, MotionEvent event) {
                    CommonUtils.hideSoftKeyboard(MainSearchActivity.this);
                    // Returning false leaves the touch unconsumed, so the view still handles it as
                    // usual after the keyboard is hidden.
                    return false;
                }

            });

        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                View innerView = ((ViewGroup) view).getChildAt(i);

                setupUI(innerView);
            }
        }
    }

    /**
     * 获取汉字的拼音
     */
    public static String getPingYin(String inputString) {
        // Characters in the range U+4E00 to U+9FA5 are replaced by their first lowercase, toneless
        // pinyin reading, with ü written as v; every other character is copied unchanged. For
        // example, "中a" becomes "zhonga". If the format is rejected, the text converted so far is
        // returned.
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        char[] input = inputString.trim().toCharArray();
        String output = "";

        try {
            for (char curchar : input) {
                //判断是否为汉字字符
                if (java.lang.Character.toString(curchar).matches("[\\u4E00-\\u9FA5]+")) {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, format);
                    output += temp[0];
                } else
                    output += java.lang.Character.toString(curchar);
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return output;
    }

    @Override
    public void listener(final MainSearchBean.UserListBean bean) {
        if (bean.getIsNotRegister() != null) {
            showShare();
        } else if (bean.getIsNotAtten().equals("0")) {
            cancelAtten(bean);
        } else if (bean.getIsNotAtten().equals("1")) {
            addAtten(bean);
        }
    }

    /**
     * Sets up the share sheet each time it is shown: SSO login is turned off, three platforms are
     * hidden, and the title carries the current user's name.
     */
    private void showShare() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 隐藏QQ空间
        oks.addHiddenPlatform(QZone.NAME);
        // 隐藏微信朋友圈
        oks.addHiddenPlatform(WechatMoments.NAME);
        // 隐藏微信收藏
        oks.addHiddenPlatform(WechatFavorite.NAME);
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle("[链接] " + mApp.getUser_2().getUserName() + "邀请你加入同窗汇");
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("http://api.alumni.example/app/invite.jsp");
        // text是分享文本，所有平台都需要这个字段
        oks.setText("同窗汇是星海大学校友的专属APP，由星海大学定制开发。这里有丰富多彩的校友活动，您可以发起和参加活动，可以了解同学、朋友的最新动态，可以与母校、 与各地校友会更便捷地联络、沟通。加入“同窗汇”，加入星海校友圈，重拾与老同学曾经的缘分，和新朋友演绎精彩的未来。");
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl("http://api.alumni.example/app/invite.jsp");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("同窗汇");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("api.alumni.example/app/invite.jsp");
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Sends a follow request for the row's user. Both code "0" and code "-1" mark the bean as
     * followed and redraw the schoolmate rows; other codes and errors leave it unchanged.
     */
    public void addAtten(final MainSearchBean.UserListBean bean) {
        Subscription subscription = NetWork.getApi().AddATTENTION(userId, bean.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            bean.setIsNotAtten("0");
                            mSchoolMateAdapter.notifyDataSetChanged();
                        } else if (baseBean.getCode().equals("-1")) {
                            bean.setIsNotAtten("0");
                            mSchoolMateAdapter.notifyDataSetChanged();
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
     * Sends an unfollow request; only code "0" marks the bean as not followed and redraws the
     * rows, while errors are ignored.
     */
    public void cancelAtten(final MainSearchBean.UserListBean bean) {
        Subscription subscription = NetWork.getApi().cancelAtttention(userId, bean.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            bean.setIsNotAtten("1");
                            mSchoolMateAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        addSubscription(subscription);
    }
}
