/*
 * Fetches question types from the server and shows them as a list; tapping one returns its name
 * and id to the caller with result code 51 and closes the screen. mRecyclerView is filled by
 * SelectTypeActivity$$ViewBinder, initView styles it, and loadData's reply reaches getSelectType
 * on the main thread, which builds the adapter and the tap handling. Back and the right title
 * button close without setting a result here.
 */
package com.norbetor.activity.circle;

import android.support.v7.widget.LinearLayoutManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norbetor.R;
import com.norbetor.adapter.main.SelectTypeAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.answer.QuestionSelectTypeBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.widget.DividerItemDecoration;
import com.telrofen.cmnObject.ui.VerticalRecycleView;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SelectTypeActivity extends BaseActivity{


    /**
     * Package-private so the view binder can assign it directly.
     */
    @Bind(R.id.recyclerView)
    VerticalRecycleView mRecyclerView;

    private SelectTypeAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        loadData();
    }

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out,R.anim.activity_go_in);
    }

    private void loadData() {
        // The "2" argument is sent as given. Only code "0" fills the list; a network error leaves
        // the list empty and shows a short message.
        Subscription subscription = NetWork.getApi().QuestionSelectType("2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<QuestionSelectTypeBean>() {
                    @Override
                    public void call(QuestionSelectTypeBean dataBeen) {
                        if (dataBeen.getCode().equals("0")){
                            getSelectType(dataBeen.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //网络异常
                        Toast.makeText(SelectTypeActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * The adapter is attached only for a non-empty list, but the tap listener is added in any
     * case; the tap position i indexes straight into data, so tapping row 0 returns data.get(0).
     */
    private void getSelectType(final List<QuestionSelectTypeBean.DataBean> data) {
        if (data!=null && data.size()>0){
            mAdapter = new SelectTypeAdapter(data);
            mRecyclerView.setAdapter(mAdapter);
        }
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The launching Intent is reused as the result, so extras the caller sent come
                // back alongside select_type and select_type_id.
                Intent intent = getIntent();
                intent.putExtra("select_type",data.get(i).getTypeName());

                // Appending "" turns the type id into a string, whatever its type, so it travels
                // as text.
                intent.putExtra("select_type_id",data.get(i).getTypeId()+"");

                // Result 51 tells the caller a type was picked; finish follows so the result is
                // delivered at once.
                setResult(51,intent);
                finish();
                overridePendingTransition(R.anim.activity_go_out,R.anim.activity_go_in);
            }
        });
    }

    private void initView() {
        updateTitle(getString(R.string.select_type));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        finish();
    }
}
