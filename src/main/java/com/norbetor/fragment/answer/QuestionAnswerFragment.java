/*
 * Shows a tab whose outer list holds a header of three entry points, five fixed service-article
 * rows and, as that adapter's footer, a nested list of questions fetched page by page from the
 * network. onCreateViewLazy builds the header, binds the views, then initData fills the article
 * rows and requests page 1. Each request runs through LoadData on an IO thread and returns to
 * getData on the main thread, which creates the nested list on first arrival and later replaces,
 * appends or closes it depending on the shared page counter. That counter is moved by load-more
 * requests, the error callback and the reload after a question is posted. All network
 * subscriptions share one composite that is cancelled when the view is destroyed.
 */
package com.norbetor.fragment.answer;

import android.support.v7.widget.LinearLayoutManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.norbetor.R;
import com.norbetor.activity.answer.AlmaMateVisitActivity;
import com.norbetor.activity.answer.NewsActivity;
import com.norbetor.activity.answer.NewserviceActivity;
import com.norbetor.activity.answer.QuestionActivity;
import com.norbetor.activity.answer.QuestionDetailActivity;
import com.norbetor.activity.user.LoginActivity;
import com.norbetor.adapter.answer.AnswerAdapter;
import com.norbetor.adapter.answer.AnswerAdapter2;
import com.norbetor.bean.answer.HotAnswerBean;
import com.norbetor.bean.answer.ServiceBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.widget.DividerItemDecoration;
import com.shizhefei.fragment.LazyFragment;
import com.telrofen.cmnObject.ui.VerticalRecycleView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Lazily created tab with a header of three entry points above a fixed list of five service
 * articles, each opening in NewsActivity, and below them the paged list of questions, each
 * opening in QuestionDetailActivity.
 */
public class QuestionAnswerFragment extends LazyFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Toolbar views bound in InitView; of these only mTvRight gets a click listener.
     */
    ImageView mImBack;
    LinearLayout mLlBack;
    TextView mTvTitle;
    ImageView mIvSave;
    ImageView mIvShare;
    TextView mTvRight;
    // RecyclerView
    VerticalRecycleView mRecyclerView;
    /**
     * Holds every request started through addSubscription; it is replaced when it is null or
     * already unsubscribed.
     */
    private CompositeSubscription mCompositeSubscription;

    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Inflated when a later page comes back empty and added as a footer of the question list.
     */
    private View notLoadingView;

    /**
     * Inner question adapter; null means the nested list does not exist yet, so the next response
     * creates it instead of updating it. initData resets it to null.
     */
    private AnswerAdapter mAdapter2;
    /**
     * Outer adapter: its items are the five service articles, its header is mLinearTop and its
     * footer receives the nested question list.
     */
    private AnswerAdapter2 mAnswerAdapter2;


    /**
     * Cleared at the start of initData so running it again does not duplicate the article rows.
     */
    private ArrayList<ServiceBean> mServiceBeen = new ArrayList<>();

    private LinearLayout mLinearTop;
    private LinearLayout mLinearGo;
    private LinearLayout mLinearLearning;
    private LinearLayout mLinearService;


    /**
     * Page opened by the middle header entry through an external view intent rather than inside
     * the app.
     */
    public static final String file_path = "http://api.campus.example/portal/page.jsp";

    //页面数,当前页
    private int page = 1;
    //每页的数量
    private int rows = 15;

    /**
     * Order matters: initHeadView must create mLinearTop before initData adds it as a header, and
     * InitView must bind mRecyclerView before initData sets its adapter.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_answer);
        initHeadView();
        InitView();
        initData();
    }

    /**
     * Resets the article list, the question adapter and the page counter before requesting page 1,
     * so the first response takes the create branch in getData.
     */
    private void initData() {
        mServiceBeen.clear();
        mAdapter2 = null;
        page = 1;
        // The drawable id is resolved by name at runtime; getIdentifier returns 0 when no drawable
        // of that name exists.
        int one = getResources().getIdentifier("one", "drawable", getContext().getPackageName());
        mServiceBeen.add(new ServiceBean(one, "南京大学校友总会", "张异宾书记看望广西校友：叙母校发展\u00a0品低调南大"));

        int two = getResources().getIdentifier("two", "drawable", getContext().getPackageName());
        mServiceBeen.add(new ServiceBean(two, "南京大学上海校友会", "逍遥 | 唯有气味 恋恋不散：南大最全气味地图"));

        int three = getResources().getIdentifier("three", "drawable", getContext().getPackageName());
        mServiceBeen.add(new ServiceBean(three, "南大好工作", "细数胡润百富榜上的南大校友"));

        int four = getResources().getIdentifier("four", "drawable", getContext().getPackageName());
        mServiceBeen.add(new ServiceBean(four, "南大好工作", "南大创业者不多？最全南大创业校友大盘点！"));

        int five = getResources().getIdentifier("five", "drawable", getContext().getPackageName());
        mServiceBeen.add(new ServiceBean(five, "南京大学校友总会", "南大故事 | “回炉”往事"));

        mAnswerAdapter2 = new AnswerAdapter2(mServiceBeen);
        mAnswerAdapter2.addHeaderView(mLinearTop);
        mRecyclerView.setAdapter(mAnswerAdapter2);

        mRecyclerView.addOnItemTouchListener(new SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Each position from 0 to 4 opens NewsActivity with a fixed article address in the
                // "service_news" extra; any other position does nothing.
                switch (position) {
                    case 0:
                        Intent intent = new Intent();
                        intent.putExtra("service_news", "http://mp.weixin.qq.com/s?__biz=MzAwMDAyMjUzNA==&mid=2650626058&idx=1&sn=e209aab7005c8e7a1e01f444d00143e8&chksm=82e6b963b59130758535d8acc87cc8fef802ff79696a09c00cb3a61822989529a71e6c812089&scene=0#wechat_redirect");
                        intent.setClass(getContext(), NewsActivity.class);
                        startActivity(intent);
                        // Called right after startActivity so the slide animation replaces the
                        // default transition for that launch.
                        getActivity().overridePendingTransition(R.anim.activity_transle_enter,
                                R.anim.activity_transle_out);
                        break;
                    case 1:
                        Intent intent1 = new Intent();
                        intent1.putExtra("service_news", "http://mp.weixin.qq.com/s?__biz=MjM5NTMwNDMwMA==&mid=2654316461&idx=3&sn=1d124f23e4c37d0f91627241c4691e34&chksm=bd3b81ae8a4c08b8cb0b9dc3ca7912139108e5d3a37b045184f5e7a2afff1f94c86a70552fdd&scene=0#wechat_redirect");
                        intent1.setClass(getContext(), NewsActivity.class);
                        startActivity(intent1);
                        getActivity().overridePendingTransition(R.anim.activity_transle_enter,
                                R.anim.activity_transle_out);
                        break;
                    case 2:
                        Intent intent2 = new Intent();
                        intent2.putExtra("service_news", "http://mp.weixin.qq.com/s?__biz=MzAxNjI1MTMwNQ==&mid=2656667257&idx=1&sn=1627742682f2965161200a02f46051d7&chksm=805a86bfb72d0fa9c85a7826aa695b2742037e4f1e9b797a585f2f8a0a9ed434e297e030312e&scene=0#wechat_redirect");
                        intent2.setClass(getContext(), NewsActivity.class);
                        startActivity(intent2);
                        getActivity().overridePendingTransition(R.anim.activity_transle_enter,
                                R.anim.activity_transle_out);
                        break;
                    case 3:
                        Intent intent3 = new Intent();
                        intent3.putExtra("service_news", "http://mp.weixin.qq.com/s?__biz=MzAxNjI1MTMwNQ==&mid=209697513&idx=1&sn=12275cd5eed8c3331b558eb51ec05a38&scene=18#wechat_redirect");
                        intent3.setClass(getContext(), NewsActivity.class);
                        startActivity(intent3);
                        getActivity().overridePendingTransition(R.anim.activity_transle_enter,
                                R.anim.activity_transle_out);
                        break;
                    case 4:
                        Intent intent4 = new Intent();
                        intent4.putExtra("service_news", "http://mp.weixin.qq.com/s?__biz=MzAwMDAyMjUzNA==&mid=2650626058&idx=4&sn=651159bd64a9aac51c918872440e18ab&chksm=82e6b963b591307528753f0a2d94687495bfb844f7b9946cfd88c4c6772c2e651bd7e63c0c85&scene=0#wechat_redirect");
                        intent4.setClass(getContext(), NewsActivity.class);
                        startActivity(intent4);
                        getActivity().overridePendingTransition(R.anim.activity_transle_enter,
                                R.anim.activity_transle_out);
                        break;
                }

            }

            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }

            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        LoadData(page, rows);
    }


    /**
     * The parameters shadow the fields of the same name, which is why the error callback writes
     * through QuestionAnswerFragment.this.page. The request runs on Schedulers.io and is delivered
     * on the main thread so getData can touch views.
     */
    private void LoadData(int page, int rows) {
        Subscription sub = NetWork.getApi().QuestionList(page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HotAnswerBean>() {
                    @Override
                    public void call(HotAnswerBean hotAnswerBean) {
                        // Only a response whose code is the string "0" passes its results on; any
                        // other code leaves both the list and the page counter unchanged.
                        if (hotAnswerBean.getCode().equals("0")) {
                            getData(hotAnswerBean.getData().getResults());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the counter is rolled back so the next load-more asks for the
                        // same page again: page 2 fails, page returns to 1, the next request asks
                        // for 2. Page 1 is never decremented, so the counter stays at least 1.
                        if (QuestionAnswerFragment.this.page > 1) {
                            QuestionAnswerFragment.this.page--;
                        }
                    }
                });
        // Registered so onDestroyViewLazy can cancel it if the view goes away first.
        addSubscription(sub);

    }

    /**
     * The first page makes the question list below the service articles (or replaces its rows);
     * later pages are appended, and an empty one ends the list with the not-loading footer.
     */
    private void getData(List<HotAnswerBean.DataBean.ResultsBean> results) {
        // First response: the question list is built and attached as a footer of the outer
        // adapter; the page value and an empty result are not checked on this path.
        if (mAdapter2 == null) {
            mAdapter2 = new AnswerAdapter(results);
            // Load-more on the inner list calls this fragment's onLoadMoreRequested, which
            // advances the page.
            mAdapter2.setOnLoadMoreListener(this);
            VerticalRecycleView questions = new VerticalRecycleView(getContext(), null);
            questions.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
            questions.setAdapter(mAdapter2);
            questions.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position comes from the inner adapter; both ids are passed as strings by
                    // concatenating them with an empty string.
                    HotAnswerBean.DataBean.ResultsBean bean = mAdapter2.getItem(position);
                    Intent intent = new Intent(getContext(), QuestionDetailActivity.class);
                    intent.putExtra("questionId", "" + bean.getQueId());
                    intent.putExtra("userId", "" + bean.getUserId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.activity_transle_enter,
                            R.anim.activity_transle_out);
                }
            });
            mAnswerAdapter2.addFooterView(questions);
        } else if (page == 1) {
            mAdapter2.setNewData(results);
        } else if (results.size() > 0) {
            mAdapter2.addData(results);
        } else {
            // Inflated against mRecyclerView with attachToRoot false so it gets layout parameters
            // without being attached there, then handed to the inner adapter.
            notLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.not_loading, mRecyclerView, false);
            mAdapter2.addFooterView(notLoadingView);
        }
    }

    /**
     * 头部View
     */
    private void initHeadView() {
        // Inflated with no parent because it is attached later as the outer adapter's header in
        // initData.
        mLinearTop = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_question_answer_top, null);
        mLinearGo = (LinearLayout) mLinearTop.findViewById(R.id.linear_go);
        mLinearLearning = (LinearLayout) mLinearTop.findViewById(R.id.linear_learning);
        mLinearService = (LinearLayout) mLinearTop.findViewById(R.id.linear_service);

        mLinearGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AlmaMateVisitActivity.class));
                getActivity().overridePendingTransition(R.anim.activity_transle_enter,
                        R.anim.activity_transle_out);
            }
        });
        mLinearLearning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The browsable category limits the intent to activities that accept links opened
                // from a browser; the address is shown outside this app.
                Uri uri = Uri.parse(file_path);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(uri);
                startActivity(intent);
            }
        });

        mLinearService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), NewserviceActivity.class));
                getActivity().overridePendingTransition(R.anim.activity_transle_enter,
                        R.anim.activity_transle_out);
            }
        });
    }

    /**
     * Binds views from fragment_answer, so it must run after setContentView in onCreateViewLazy.
     */
    public void InitView() {

        mTvRight = (TextView) findViewById(R.id.tv_right);
        mRecyclerView = (VerticalRecycleView) findViewById(R.id.recyclerView);
        mImBack = (ImageView) findViewById(R.id.im_back);
        mLlBack = (LinearLayout) findViewById(R.id.ll_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvSave = (ImageView) findViewById(R.id.iv_save);
        mIvShare = (ImageView) findViewById(R.id.iv_share);

        mTvRight.setOnClickListener(this);

        // The divider and animator apply to the outer list only; the nested question list gets its
        // own divider in getData.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // 未登录先去登录
                if (SharedPrefsUtil.getValue(getContext(), "Nju_isLogin", true)) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivityForResult(new Intent(getContext(), QuestionActivity.class), 23);
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // QuestionActivity answers 23 once a question is stored: the list starts again from page 1.
        if (resultCode == 23) {
            // Resetting the counter before reloading makes getData take its page-1 branch and
            // replace the rows instead of appending.
            page = 1;
            LoadData(page, rows);
        }
    }

    /**
     * Cancels every tracked request; the composite stays unsubscribed until addSubscription
     * replaces it.
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void addSubscription(Subscription s) {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it at once, so a
        // fresh one is created first.
        if (this.mCompositeSubscription == null || this.mCompositeSubscription.isUnsubscribed()) {
            this.mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(s);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Pending requests are cancelled so their callbacks do not reach getData after the view is
        // gone.
        onUnsubscribe();
    }

    @Override
    public void onLoadMoreRequested() {
        // The counter advances before the request; the error callback undoes it on failure. An
        // empty page only adds the closing footer and leaves the counter advanced.
        page++;
        LoadData(page, rows);
    }
}
