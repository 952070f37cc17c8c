/*
 * Edits an existing circle: onCreate reads the user id and circleId, binds the form, then asks the
 * server for the circle's detail, whose callback appends the members to the static
 * AddPerson2Adapter.mList and copies the circle fields into the views. The type, add-member and
 * delete-member screens are opened for a result, and onActivityResult updates the type, the member
 * list and the count label from what they return. The publish icon checks the form, joins the
 * member ids from the shared list, and posts everything with the permission type taken from the
 * checked radio button. The shared list stays filled for the sub-screens until onDestroy empties
 * it.
 */
package com.norbetor.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.adapter.circle.AddPerson2Adapter;
import com.norbetor.adapter.circle.AllPersonAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.circle.CircleDetailBean;
import com.norbetor.bean.user.ConcernBean;
import com.norbetor.constant.NetApi;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.CommonUtils;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.util.ToastUtils;
import com.norbetor.widget.EditText.XEditText;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.util.LogUtil;
import com.telrofen.cmnObject.util.ToastOpt;

import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Loads an existing circle by circleId, fills the form, and posts the edited fields with that
 * circleId to NetApi.CREATE_CIRCLE. The member list is the static AddPerson2Adapter.mList, which it shares
 * with the add and delete member screens. onDestroy clears that list.
 */
public class CreateCircle3Activity extends BaseActivity implements View.OnClickListener {
    //返回
    private LinearLayout mBackLL;
    //添加
    private ImageView mImRight;
    //标题
    private XEditText mEtCircleName;
    //选择
    private TextView mTvSelect;

    /**
     * The checked one of these two decides the submit branch: mRbLimit sends permissionType "1"
     * plus a circleCode, mRbNoLimit sends "0" and no code.
     */
    private RadioButton mRbLimit;
    private RadioButton mRbNoLimit;

    /**
     * Holds the circle code, which is sent only when the limited option is checked and is cleared
     * whenever the open option is chosen.
     */
    private XEditText mEtNumberVerifyCode;

    private XEditText mEtIntroduce;

    private TextView mTvAllPerson;
    private RecyclerView mRecyclerView;
    private TextView mTvAddPerson;
    private RadioGroup mRadioGroup;
    /**
     * Empty string when the "Nju_isLogin" preference reads true, otherwise the logged-in user's
     * id; sent with both the detail request and the submit.
     */
    private String userId;
    /**
     * Taken from the intent extra "circleId"; it names the circle to load and, sent back on
     * submit, the circle being edited.
     */
    private String circleId;
    private RadioButton rbLimt;
    private RadioButton rbNoLimit;
    private RelativeLayout mRelativeLimit;
    private String circleCode;
    private String circleIntroduction;
    private String circleName;
    /**
     * String form of the loaded circle's type id, replaced by the type screen's result; stays null
     * if neither has set it and is then sent as circleTypeId as is.
     */
    private String typeId;
    private String circleTypeName;
    /**
     * "1" marks a limited circle when the form is filled; any other value is treated as open.
     */
    private String permissionType;
    /**
     * Null until the detail loads with a circle or the add-member screen returns, so code that
     * uses it must check for null first.
     */
    private AllPersonAdapter mAdapter;

    /**
     * Same exit as the back button, so the system back and the on-screen back close the screen the
     * same way.
     */
    @Override
    protected void onBack() {
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_circle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loadData must run before initData because the request reads userId and circleId, and
        // initView must bind the views before the detail callback writes into them.
        super.onCreate(savedInstanceState);
        setupUI(findViewById(R.id.linear));
        loadData();
        initView();
        initData();
    }

    private void initData() {
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // the callbacks may touch views; addSubscription hands the subscription to the base class.
        Subscription subscription = NetWork.getApi().getCirlceDetailUserInfo(userId, circleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CircleDetailBean>() {
                    @Override
                    public void call(CircleDetailBean circleDetailBean) {
                        // Only code "0" fills the form. Any other code leaves the fields empty
                        // without a message. The error callback below shows a toast.
                        if (circleDetailBean.getCode().equals("0")) {
                            // Each member is appended to the shared static list without clearing
                            // it first, so a response with two members grows the list by two on
                            // top of whatever it held.
                            List<CircleDetailBean.DataBean.CircleUserListBean> circleUserList = circleDetailBean.getData().getCircleUserList();
                            for (int i = 0; i < circleUserList.size(); i++) {
                                String name = circleUserList.get(i).getName();
                                int userId = circleUserList.get(i).getUserId();
                                String headImg = circleUserList.get(i).getHeadImg();
                                String profession = circleUserList.get(i).getProfession();
                                String rookieYear = circleUserList.get(i).getRookieYear();
                                String department = circleUserList.get(i).getDepartment();
                                AddPerson2Adapter.mList.add(new ConcernBean.DataBean.ResultsBean(rookieYear, name, profession, userId, department, headImg));
                            }
                            // Called after the loop so the member count shown in the label
                            // includes the members just added.
                            getCircleDetailUserInfo(circleDetailBean.getData().getCircle());
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showToast(CreateCircle3Activity.this, "加载失败");
                    }
                });
        addSubscription(subscription);
    }


    /**
     * Copies the circle fields into the form and creates the member adapter; a null bean leaves
     * the form empty and mAdapter null.
     */
    private void getCircleDetailUserInfo(CircleDetailBean.DataBean.CircleBean bean) {
        if (bean != null) {
            circleCode = bean.getCircleCode();
            circleIntroduction = bean.getCircleIntroduction();
            circleName = bean.getCircleName();
            // Appending "" turns the numeric type id into the string the submit sends, for example
            // 3 becomes "3".
            typeId = bean.getCircleTypeId() + "";
            circleTypeName = bean.getCircleTypeName();

            mEtCircleName.setText(circleName);
            mEtIntroduce.setText(circleIntroduction);
            mEtNumberVerifyCode.setText(circleCode);
            mTvSelect.setText(circleTypeName);
            permissionType = bean.getPermissionType();
            // Only "1" selects the limited option; "0" or any other string selects the open option
            // and empties the code field. permissionType must not be null here, since equals is
            // called on it.
            if (permissionType.equals("1")) {
                // Checking a button also fires the radio group listener set in initView, which
                // applies the same visibility again.
                mRbLimit.setChecked(true);
                mRelativeLimit.setVisibility(View.VISIBLE);
            } else {
                mRbNoLimit.setChecked(true);
                mRelativeLimit.setVisibility(View.GONE);
                mEtNumberVerifyCode.setText("");
            }
            // The adapter is created here after the detail has loaded, or by the member-add result
            // if it does not exist yet. That result calls setNewData and notifyDataSetChanged on it.
            mAdapter = new AllPersonAdapter(AddPerson2Adapter.mList);
            mRecyclerView.setAdapter(mAdapter);
            Log.i("12334555", "onCheckedChanged: init size" + AddPerson2Adapter.mList.size());
            // The label shows the list size, for example three members give "全部成员(3)".
            if (AddPerson2Adapter.mList.size() > 0) {
                mTvAllPerson.setText("全部成员(" + AddPerson2Adapter.mList.size() + ")");
            } else {
                mTvAllPerson.setText("全部成员(0)");
            }
        }
    }

    private void loadData() {
        // The preference defaults to true when the key is missing, which gives the empty user id.
        if (SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
            userId = "";
        } else {
            userId = mApp.getUser_2().getUserId();
        }
        circleId = getIntent().getStringExtra("circleId");

    }

    /**
     * Binds views and listeners; it also runs again when the delete-member screen returns, so each
     * call replaces the listeners and the layout manager.
     */
    private void initView() {
        updateTitle("管理圈子");

        //初始化控件
        mBackLL = (LinearLayout) findViewById(R.id.ll_back);
        mImRight = (ImageView) findViewById(R.id.iv_share);
        // The right-hand icon is reused as the publish button handled under R.id.iv_share in
        // onClick.
        mImRight.setVisibility(View.VISIBLE);
        mImRight.setImageResource(R.drawable.ic_publish_data);
        mImRight.setOnClickListener(this);
        mEtCircleName = (XEditText) findViewById(R.id.et_circle_name);
        mTvSelect = (TextView) findViewById(R.id.tv_select);
        mRbLimit = (RadioButton) findViewById(R.id.rb_limit);
        mRbNoLimit = (RadioButton) findViewById(R.id.rb_no_limit);
        mEtNumberVerifyCode = (XEditText) findViewById(R.id.et_input_verifycode);
        mEtIntroduce = (XEditText) findViewById(R.id.et_introduce);
        mTvAllPerson = (TextView) findViewById(R.id.tv_all_person);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTvAddPerson = (TextView) findViewById(R.id.tv_add_person);
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mRelativeLimit = (RelativeLayout) findViewById(R.id.relativeLayout_limit);
        mRbLimit = (RadioButton) findViewById(R.id.rb_limit);
        mRbNoLimit = (RadioButton) findViewById(R.id.rb_no_limit);

        //绑定监听
        mBackLL.setOnClickListener(this);
        mTvSelect.setOnClickListener(this);
        mTvAllPerson.setOnClickListener(this);
        mTvAddPerson.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current choice; switching to the open option hides the code
                // row and clears its text, so a code typed earlier is not kept.
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                switch (checkedRadioButtonId) {
                    case R.id.rb_limit:
                        mRelativeLimit.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_no_limit:
                        mRelativeLimit.setVisibility(View.GONE);
                        mEtNumberVerifyCode.setText("");
                        break;
                }
            }
        });

        // Members are laid out in one horizontal row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
                break;
            case R.id.iv_share:
                // Checks run in order name, type, introduction, and the first empty one shows its
                // toast and stops; if neither radio button is checked, nothing is sent.
                if (TextUtils.isEmpty(mEtCircleName.getText().toString())) {
                    ToastUtils.showToast(this, "圈名不能为空");
                } else if (TextUtils.isEmpty(mTvSelect.getText().toString())) {
                    ToastUtils.showToast(this, "类型不能为空");
                } else if (TextUtils.isEmpty(mEtIntroduce.getText().toString())) {
                    ToastUtils.showToast(this, "简介不能为空");
                } else if (mRbNoLimit.isChecked()) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userId", userId);
                    params.put("circleId", circleId);
                    params.put("circleName", mEtCircleName.getText().toString());
                    params.put("circleIntroduction", mEtIntroduce.getText().toString());
                    params.put("permissionType", "0");//全开放的
                    params.put("circleTypeId", typeId);
                    // Ids are joined with commas and no trailing comma, so ids 5, 8 and 13 give
                    // "5,8,13"; an empty list sends an empty circleUser.
                    StringBuilder sb = new StringBuilder();
                    if (AddPerson2Adapter.mList.size() > 0) {
                        for (int i = 0; i < AddPerson2Adapter.mList.size(); i++) {
                            if (i < AddPerson2Adapter.mList.size() - 1) {
                                sb.append(AddPerson2Adapter.mList.get(i).getPassiveUserId() + ",");
                            } else {
                                sb.append(AddPerson2Adapter.mList.get(i).getPassiveUserId());
                            }
                        }
                        params.put("circleUser", sb.toString());
                    } else {
                        params.put("circleUser", "");
                    }
                    // On code 0, value is taken as the circle id to open in CircleDetailActivity.
                    // finish() removes this screen from the back stack. onFailure shows a toast.
                    HttpManager.getInstance(this).post(NetApi.CREATE_CIRCLE, new HttpCallback() {

                        @Override
                        public void onSuccess(int code, String value, String msg) {
                            // Only NetApi.REQUEST_SUCCESS counts as success; any other code shows
                            // the server's msg and keeps the screen open for another try.
                            if (code == NetApi.REQUEST_SUCCESS) {
                                LogUtil.logD("success->" + value);
                                Intent intent = new Intent();
                                intent.putExtra("userId", userId);
                                intent.putExtra("circleId", value);
                                intent.setClass(CreateCircle3Activity.this, CircleDetailActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                                finish();
                            } else {
                                LogUtil.logD(msg);
                                ToastOpt.createToast(CreateCircle3Activity.this, msg);
                            }
                        }

                        @Override
                        public void onFailure(String value) {
                            ToastUtils.showToast(CreateCircle3Activity.this, "提交失败");
                        }
                    }, params);


                } else if (mRbLimit.isChecked()) {
                    // Limited circle: the same fields as the open branch plus circleCode from the
                    // code field, which is not checked for emptiness.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userId", userId);
                    params.put("circleId", circleId);
                    params.put("circleName", mEtCircleName.getText().toString());
                    params.put("circleIntroduction", mEtIntroduce.getText().toString());
                    params.put("permissionType", "1");//限制的
                    params.put("circleCode", mEtNumberVerifyCode.getText().toString());
                    params.put("circleTypeId", typeId);

                    StringBuilder sb = new StringBuilder();
                    // Same comma join as the open branch, for example one member with id 7 gives
                    // "7".
                    if (AddPerson2Adapter.mList.size() > 0) {
                        for (int i = 0; i < AddPerson2Adapter.mList.size(); i++) {
                            if (i < AddPerson2Adapter.mList.size() - 1) {
                                sb.append(AddPerson2Adapter.mList.get(i).getPassiveUserId() + ",");
                            } else {
                                sb.append(AddPerson2Adapter.mList.get(i).getPassiveUserId());
                            }
                        }
                        params.put("circleUser", sb.toString());
                    } else {
                        params.put("circleUser", "");
                    }
                    // Handles the reply like the open branch: on success it opens the detail
                    // screen with the returned value as circleId and closes this one.
                    HttpManager.getInstance(this).post(NetApi.CREATE_CIRCLE, new HttpCallback() {

                        @Override
                        public void onSuccess(int code, String value, String msg) {
                            if (code == NetApi.REQUEST_SUCCESS) {
                                Intent intent = new Intent();
                                intent.putExtra("userId", userId);
                                intent.putExtra("circleId", value);
                                intent.setClass(CreateCircle3Activity.this, CircleDetailActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                                finish();
                            } else {
                                ToastOpt.createToast(CreateCircle3Activity.this, msg);
                            }
                        }

                        @Override
                        public void onFailure(String value) {
                            ToastUtils.showToast(CreateCircle3Activity.this, "提交失败");
                        }
                    }, params);
                }
                break;

            case R.id.tv_select:
                // Request code 51; onActivityResult reads the chosen type only if the result code
                // is also 51.
                startActivityForResult(new Intent(this, SelectTypeActivity.class), 51);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);

                break;

            case R.id.tv_all_person:
                Intent intent2 = new Intent();
                intent2.setClass(CreateCircle3Activity.this, DeletePerson2Activity.class);
                // Request code 22; the delete screen works on the same static member list, so its
                // changes are already in place when it returns.
                startActivityForResult(intent2, 22);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;

            case R.id.tv_add_person:
                Intent intent1 = new Intent();
                intent1.setClass(CreateCircle3Activity.this, AddPerson2Activity.class);
                // Request code 21; the add screen fills the shared static list, which
                // onActivityResult then shows.
                startActivityForResult(intent1, 21);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch acts only when the result code equals its request code, for example the add
        // screen must finish with 21.
        switch (requestCode) {
            case 21:
                if (resultCode == 21) {
                    Log.i("12334555", "onCheckedChanged: addPerson size" + AddPerson2Adapter.mList.size());
                    // The adapter is missing if the detail has not loaded yet or held no circle,
                    // so it is created here over the shared list.
                    if (mAdapter == null) {
                        mAdapter = new AllPersonAdapter(AddPerson2Adapter.mList);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                    if (AddPerson2Adapter.mList.size() > 0) {
                        mTvAllPerson.setText("全部成员(" + AddPerson2Adapter.mList.size() + ")");
                        // setNewData runs only for a non-empty list, while notifyDataSetChanged
                        // runs in both cases so the view redraws either way.
                        mAdapter.setNewData(AddPerson2Adapter.mList);
                    } else {
                        mTvAllPerson.setText("全部成员(0)");
                    }

                    mAdapter.notifyDataSetChanged();
                }
                break;
            case 22:
                if (resultCode == 22) {
                    // Rebinds the views and listeners and rereads userId and circleId; the detail
                    // is not fetched again, and the label is rebuilt from the shared list's
                    // current size.
                    initView();
                    loadData();
                    mTvAllPerson.setText("全部成员(" + AddPerson2Adapter.mList.size() + ")");
                }
                break;
            case 51:

                if (resultCode == 51) {
                    // A 51 result must come with an intent carrying "select_type_id" and
                    // "select_type", because data is read without a check; the id replaces the one
                    // loaded from the server.
                    typeId = data.getStringExtra("select_type_id");
                    String typeName = data.getStringExtra("select_type");
                    mTvSelect.setText(typeName);
                }
                break;
        }
    }

    //-----------------------软键盘隐藏方法 start -------------------------

    public void setupUI(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {

            // Any touch on a view that is not a text field hides the soft keyboard; returning
            // false lets the touch go on to the view's own handling.
            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    CommonUtils.hideSoftKeyboard(CreateCircle3Activity.this);
                    return false;
                }

            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Recursing into every child applies the listener to the whole tree under the root
            // passed from onCreate.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    //-------------------软键盘隐藏方法 end -----------------------------


    @Override
    protected void onDestroy() {
        // Clears the static member list and id set that the add and delete screens share, so the
        // next screen using them starts with nothing left over from this one.
        AddPerson2Adapter.mList.clear();
        AddPerson2Adapter.mIds.clear();
        super.onDestroy();
    }
}
