/*
 * Collects a new circle's name, type, introduction, entry rule, entry code and members, then posts
 * them to NetApi.CREATE_CIRCLE. onCreate hooks keyboard-hiding touch listeners, then initData
 * reads the starting values from the launching Intent, and only then does initView fill the fields
 * with them. The type picker and the add and delete member screens are started for a result, and
 * onActivityResult updates the type label and the member strip. Members are always read from the
 * static AddPersonAdapter.mList, which this class never writes. On success the new circle's id
 * opens CircleDetailActivity and this screen finishes.
 */
package com.norbetor.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.norbetor.R;
import com.norbetor.adapter.circle.AddPersonAdapter;
import com.norbetor.adapter.circle.AllPersonAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.constant.NetApi;
import com.norbetor.util.CommonUtils;
import com.norbetor.util.ToastUtils;
import com.norbetor.util.Utils;
import com.norbetor.widget.EditText.XEditText;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.util.LogUtil;
import com.telrofen.cmnObject.util.ToastOpt;

import java.util.HashMap;

/**
 * 创建圈子
 */
public class CreateCircle2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Each request code is paired with a result code of the same value. onActivityResult acts only
     * when resultCode equals that pair's RESULT_CODE_ constant, not RESULT_OK.
     */
    private static final int REQUEST_CODE_ADD = 21;
    private static final int RESULT_CODE_ADD = 21;

    private static final int REQUEST_CODE_DELETE = 22;
    private static final int RESULT_CODE_DELETE = 22;

    private static final int REQUEST_CODE_SELECT_TYPE = 51;
    private static final int RESULT_CODE_SELECT_TYPE = 51;
    private LinearLayout mBackLL;
    private ImageView mImRight;
    private XEditText mEtCircleName;
    private TextView mTvSelect;
    private RadioButton mRbLimit;
    private RadioButton mRbNoLimit;
    private XEditText mEtNumberVerifyCode;
    private XEditText mEtIntroduce;
    private TextView mTvAllPerson;
    private RecyclerView mRecyclerView;
    private AllPersonAdapter mAdapter;
    private TextView mTvAddPerson;
    private RadioGroup mRadioGroup;
    private RelativeLayout mRelativeLimit;
    private SVProgressHUD mSVProgressHUD;
    private String circleName; // 圈名
    private String circleCode; // 编码
    private String userId;
    private String permissionType; // 权限类型  0:不限制 1:限制他人进圈
    private String typeId;
    /**
     * Starts from the Intent extra and is replaced by the type picker's "select_type_id". Both
     * publish branches send it as circleTypeId.
     */
    private String circleTypeId;
    private String circleTypeName;
    /**
     * Most characters the introduction may hold. The watcher in initView trims anything beyond it.
     */
    private int textNumber = 20;// 限制输入文字的个数

    @Override
    protected void onBack() {
        // Unlike the ll_back click in onClick, this path also plays the exit animation after
        // finishing.
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out,R.anim.activity_go_in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_circle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate, which presumably inflates getLayoutId, so that
        // R.id.linear exists. Every view below it except EditTexts then hides the soft keyboard
        // when touched.
        setupUI(findViewById(R.id.linear));

        // initData must come first: initView copies circleName, circleTypeName and circleCode into
        // the fields.
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mSVProgressHUD = Utils.getSVProgressHUD(this);
        // Used for the unrestricted request and for the detail screen's Intent. The restricted
        // branch reads the user id again from mApp.
        userId = mApp.getUser_2().getUserId();
        // A missing extra gives null, and setText(null) in initView then shows an empty field.
        circleName = getIntent().getStringExtra("circleName");
        circleCode = getIntent().getStringExtra("circleCode");
        circleTypeId = getIntent().getStringExtra("circleTypeId");
        circleTypeName = getIntent().getStringExtra("circleTypeName");
        permissionType = getIntent().getStringExtra("permissionType");
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // 初始化标题栏
        updateTitle(getString(R.string.create_circle));
        mBackLL = (LinearLayout) findViewById(R.id.ll_back);

        mImRight = (ImageView) findViewById(R.id.iv_share);
        // The title bar's right icon serves as the publish button. Its id, iv_share, routes clicks
        // to the create branch of onClick.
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

        mBackLL.setOnClickListener(this);
        mTvSelect.setOnClickListener(this);
        mTvAllPerson.setOnClickListener(this);
        mTvAddPerson.setOnClickListener(this);

        mEtCircleName.setText(circleName);
        mTvSelect.setText(circleTypeName);
        mEtNumberVerifyCode.setText(circleCode);
        // Checked before the listener below is attached, so this does not run it. The code row
        // keeps whatever visibility the layout gives it.
        mRbLimit.setChecked(true);

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Branches on the checked button's displayed label, so these strings must match
                // the layout's labels exactly. Any other label changes nothing.
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(checkedRadioButtonId);
                String str = rb.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    if (str.equals("限制他人进圈")) {
                        mRelativeLimit.setVisibility(View.VISIBLE);
                        // Switching back to the restricted option resets the code to the Intent's
                        // value and discards anything typed.
                        mEtNumberVerifyCode.setText(circleCode);
                    } else if (str.equals("不限制")) {
                        mRelativeLimit.setVisibility(View.GONE);
                        // Clears the code so no stale value stays in the hidden field.
                        mEtNumberVerifyCode.setText("");
                    }
                }
            }
        });

        // 横向显示
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Shows the member avatars as one horizontally scrolling row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // 获取简介输入框的输入字数，当输入字数超过限制个数时，提示并删除多出的字。
        mEtIntroduce.addTextChangedListener(new TextWatcher() {
            // Holds the whole current text, not a count. afterTextChanged uses its length.
            private CharSequence wordNum;// 记录输入的字数
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                wordNum = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Read before trimming so the deletion can end at the cursor.
                selectionStart = mEtIntroduce.getSelectionStart();
                selectionEnd = mEtIntroduce.getSelectionEnd();

                // wordNum is the full text captured in onTextChanged, which always runs before
                // this. Past the limit, the excess characters before the cursor are removed. For
                // example, typing a 21st character at the end gives selectionStart 21, so [20, 21)
                // is deleted and the cursor returns to 20.
                if (wordNum.length() > textNumber) {
                    ToastUtils.showToast(CreateCircle2Activity.this,
                            "对不起," + "请输入" + textNumber + "字数字以内的简介");
                    int overflow = wordNum.length() - textNumber;
                    int tempSelection = selectionStart - overflow;
                    s.delete(selectionStart - overflow, selectionEnd);
                    // The delete and this setText both fire the watcher again. The text is then at
                    // the limit, so those nested calls skip the trimming branch.
                    mEtIntroduce.setText(s);
                    // For example, a 22-character paste at the start with 3 characters already
                    // present leaves the cursor at 22. The overflow is 5, so [17, 22) is removed
                    // and the cursor lands at 17.
                    mEtIntroduce.setSelection(tempSelection);// 光标回到删除处
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                // Leaves without the exit animation that onBack plays.
                finish();
                break;
            case R.id.iv_share:
                // 创建圈子

                // 圈名为必填选项
                if (TextUtils.isEmpty(mEtCircleName.getText().toString())) {
                    ToastUtils.showToast(this, "圈名不能为空");
                    break;
                }
                // 圈类型为必填选项
                if (TextUtils.isEmpty(mTvSelect.getText().toString())) {
                    ToastUtils.showToast(this, "类型不能为空");
                    break;
                }
                // 圈简介为必填选项
                if (TextUtils.isEmpty(mEtIntroduce.getText().toString())) {
                    ToastUtils.showToast(this, "简介不能为空");
                    break;
                }

                // Chooses the payload from the checked button. If neither is checked, no request
                // is sent.
                if (mRbNoLimit.isChecked()) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userId", userId); // 用户id
                    params.put("circleName", mEtCircleName.getText().toString());// 圈名
                    params.put("circleIntroduction", mEtIntroduce.getText().toString());// 简介
                    // The unrestricted payload carries no circleCode.
                    params.put("permissionType", "0");// 不限制
                    params.put("circleTypeId", circleTypeId);
                    StringBuilder sb = new StringBuilder();
                    // Joins the members' passive user ids with commas and no trailing comma; ids
                    // a, b, c give "a,b,c". An empty list sends "".
                    if (AddPersonAdapter.mList.size() > 0) {
                        for (int i = 0; i < AddPersonAdapter.mList.size(); i++) {
                            if (i < AddPersonAdapter.mList.size() - 1) {
                                sb.append(AddPersonAdapter.mList.get(i).getPassiveUserId() + ",");
                            } else {
                                sb.append(AddPersonAdapter.mList.get(i).getPassiveUserId());
                            }
                        }
                        params.put("circleUser", sb.toString());
                    } else {
                        params.put("circleUser", "");
                    }
                    // The request returns at once, and the result arrives in one of the callbacks
                    // below.
                    HttpManager.getInstance(this).post(NetApi.CREATE_CIRCLE, new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String value, String msg) {
                            // On success, value is taken as the new circle's id and handed to the
                            // detail screen.
                            if (code == NetApi.REQUEST_SUCCESS) {
                                LogUtil.logD("success->" + value);
                                Intent intent = new Intent();
                                intent.putExtra("userId", userId);
                                intent.putExtra("circleId", value);
                                intent.setClass(CreateCircle2Activity.this, CircleDetailActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                                // Finishing after starting the detail screen removes this form
                                // from the back stack.
                                finish();
                            } else {
                                // Any other code shows the message the server returned.
                                ToastOpt.createToast(CreateCircle2Activity.this, msg);
                            }
                        }

                        @Override
                        public void onFailure(String value) {
                            // Network or transport failure gives one generic message, whatever
                            // value holds.
                            ToastUtils.showToast(CreateCircle2Activity.this, "创建圈子失败");
                        }
                    }, params);
                } else if (mRbLimit.isChecked()) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("userId", mApp.getUser_2().getUserId());
                    params.put("circleName", mEtCircleName.getText().toString());
                    params.put("circleIntroduction", mEtIntroduce.getText().toString());
                    params.put("permissionType", "1");// 限制他人进圈
                    // The code is sent as typed. Unlike name, type and introduction, it is not
                    // checked for emptiness first.
                    params.put("circleCode", mEtNumberVerifyCode.getText().toString());
                    params.put("circleTypeId", circleTypeId);
                    StringBuilder sb = new StringBuilder();
                    if (AddPersonAdapter.mList.size() > 0) {
                        for (int i = 0; i < AddPersonAdapter.mList.size(); i++) {
                            if (i < AddPersonAdapter.mList.size() - 1) {
                                sb.append(AddPersonAdapter.mList.get(i).getPassiveUserId() + ",");
                            } else {
                                // Same comma join as the unrestricted branch.
                                sb.append(AddPersonAdapter.mList.get(i).getPassiveUserId());
                            }
                        }
                        params.put("circleUser", sb.toString());
                    } else {
                        params.put("circleUser", "");
                    }
                    HttpManager.getInstance(this).post(NetApi.CREATE_CIRCLE, new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String value, String msg) {
                            if (code == NetApi.REQUEST_SUCCESS) {
                                Intent intent = new Intent();
                                intent.putExtra("userId", userId);
                                intent.putExtra("circleId", value);
                                intent.setClass(CreateCircle2Activity.this, CircleDetailActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                                finish();
                            } else {
                                ToastOpt.createToast(CreateCircle2Activity.this, msg);
                            }
                        }

                        @Override
                        public void onFailure(String value) {
                            ToastUtils.showToast(CreateCircle2Activity.this, "创建圈子失败");
                        }
                    }, params);
                }

                break;
            case R.id.tv_select:
                // The picker's reply is handled under REQUEST_CODE_SELECT_TYPE in
                // onActivityResult.
                startActivityForResult(new Intent(this, SelectTypeActivity.class), REQUEST_CODE_SELECT_TYPE);
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_out);
                break;
            case R.id.tv_all_person:
                Intent intent2 = new Intent();
                intent2.setClass(CreateCircle2Activity.this, DeletePersonActivity.class);
                // No member data is passed. On return, the strip is rebuilt from the shared list.
                startActivityForResult(intent2, REQUEST_CODE_DELETE);
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_out);
                break;
            case R.id.tv_add_person:
                Intent intent1 = new Intent();
                intent1.setClass(CreateCircle2Activity.this, AddPersonActivity.class);
                // On return, the count and strip are rebuilt from AddPersonAdapter.mList rather
                // than from the result Intent.
                startActivityForResult(intent1, REQUEST_CODE_ADD);
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_out);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with an unknown request code, or a non-matching result code, change nothing.
        switch (requestCode) {
            case REQUEST_CODE_ADD:
                if (resultCode == RESULT_CODE_ADD) {
                    // With members, the label shows the count, for example "全部成员(3)", and a new
                    // adapter is bound. With none, only the label is reset, and any adapter
                    // already attached stays.
                    if (AddPersonAdapter.mList.size() > 0) {
                        mTvAllPerson.setText("全部成员(" + AddPersonAdapter.mList.size() + ")");
                        mAdapter = new AllPersonAdapter(AddPersonAdapter.mList);
                        mRecyclerView.setAdapter(mAdapter);
                    } else {
                        mTvAllPerson.setText("全部成员(0)");
                    }
                }
                break;
            case REQUEST_CODE_DELETE:
                // 删除完成
                if (resultCode == RESULT_CODE_DELETE) {
                    // Rebinds the member list to the shared list. The name, type and code fields,
                    // circleTypeId and the chosen option keep their current values.
                    mAdapter = new AllPersonAdapter(AddPersonAdapter.mList);
                    mRecyclerView.setAdapter(mAdapter);
                    mTvAllPerson.setText("全部成员(" + AddPersonAdapter.mList.size() + ")");
                }
                break;
            case REQUEST_CODE_SELECT_TYPE:
                if (resultCode == RESULT_CODE_SELECT_TYPE) {
                    // Both values come from the returned Intent's "select_type_id" and
                    // "select_type" extras. The label then passes the type check in onClick.
                    circleTypeId = data.getStringExtra("select_type_id");
                    String typeName = data.getStringExtra("select_type");
                    mTvSelect.setText(typeName);
                }
                break;
        }
    }

    /**
     * Walks the view tree depth first from the given root. Each non-EditText view gets a listener
     * that hides the keyboard, and each ViewGroup is descended into.
     */
    public void setupUI(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    CommonUtils.hideSoftKeyboard(CreateCircle2Activity.this);
                    // Returning false leaves the touch unconsumed, so the view still handles its
                    // own clicks and scrolling.
                    return false;
                }
            });
        }
        // If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // A container gets the listener too and also passes it to each child, so nested
            // layouts are covered at every depth.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }
}
