/*
 * Collects a new circle's name, type, introduction, join restriction and starting members, then
 * posts them to the create-circle endpoint. The type and the members come back from child screens
 * started with request codes 51, 21 and 22. They land in typeId and in the static
 * AddPersonAdapter.mList, and onClick reads both when the title's right icon is tapped. On a
 * success code the returned value is passed as circleId to CircleDetailActivity and this screen
 * finishes. Because the member list is static and shared, onDestroy empties it so a later visit
 * starts with no members.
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
import com.norbetor.adapter.circle.AddPersonAdapter;
import com.norbetor.adapter.circle.AllPersonAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.constant.NetApi;
import com.norbetor.util.CommonUtils;
import com.norbetor.util.ToastUtils;
import com.norbetor.widget.EditText.XEditText;
import com.telrofen.cmnObject.net.HttpCallback;
import com.telrofen.cmnObject.net.HttpManager;
import com.telrofen.cmnObject.util.LogUtil;
import com.telrofen.cmnObject.util.ToastOpt;

import java.util.HashMap;

/**
 * A single onClick serves every clickable view here, dispatching on the view id.
 */
public class CreateCircleActivity extends BaseActivity implements View.OnClickListener{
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

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_circle;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupUI(findViewById(R.id.linear));
        initView();
        loadData();
    }
    /**
     * Finishes with the go-out/go-in animation pair instead of the default transition.
     */
    @Override
    protected void onBack() {
        super.onBack();
        this.finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }
    private String userId;
    private void loadData() {
        // Reads the current user's id from the application object; the request code below reads it
        // from mApp again at send time.
        userId = mApp.getUser_2().getUserId();
    }
    /**
     * Upper bound on introduction length in characters, enforced by both text watchers below;
     * typing a 21st character triggers the trim.
     */
    private int textNumber = 20;
    private CharSequence temp;
    /**
     * Id of the chosen circle type, set only by a SelectTypeActivity result (request 51), and null
     * until one arrives; it is sent as circleTypeId.
     */
    private String typeId;

    private void initView() {
        updateTitle(getString(R.string.create_circle));
        // Kept for the success path, where it is passed to CircleDetailActivity as the userId
        // extra.
        mUserID = mApp.getUser_2().getUserId();
        mBackLL = (LinearLayout) findViewById(R.id.ll_back);
        mImRight = (ImageView) findViewById(R.id.iv_share);
        // The share icon slot is made visible and reused as the publish button, handled under
        // R.id.iv_share in onClick.
        mImRight.setVisibility(View.VISIBLE);
        mImRight.setImageResource(R.drawable.ic_publish_data);
        mImRight.setOnClickListener(this);

        mEtCircleName = (XEditText) findViewById(R.id.et_circle_name);//圈名
        mTvSelect = (TextView) findViewById(R.id.tv_select);//类型
        mRbLimit = (RadioButton) findViewById(R.id.rb_limit);//限制
        mRbNoLimit = (RadioButton) findViewById(R.id.rb_no_limit);//不限制
        mEtNumberVerifyCode = (XEditText) findViewById(R.id.et_input_verifycode);//限制验证码

        mEtIntroduce = (XEditText) findViewById(R.id.et_introduce);//简介
        mTvAllPerson = (TextView) findViewById(R.id.tv_all_person);//全部人员
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);//RecyclerView
        mTvAddPerson = (TextView) findViewById(R.id.tv_add_person);//添加人员
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);//radioGroup
        mRelativeLimit = (RelativeLayout) findViewById(R.id.relativeLayout_limit);

        mBackLL.setOnClickListener(this);
        mTvSelect.setOnClickListener(this);
        mTvAllPerson.setOnClickListener(this);
        mTvAddPerson.setOnClickListener(this);

        // Matches the checked button by its displayed label, so the limit row toggles only while
        // the labels read exactly 限制他人进圈 and 不限制.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group,int checkedId) {
                int checkedRadioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(checkedRadioButtonId);
                String str = rb.getText().toString();
                if (!TextUtils.isEmpty(str)){
                    if (str.equals("限制他人进圈")){
                        // The verification-code row is shown only for the restricted option.
                        mRelativeLimit.setVisibility(View.VISIBLE);
                    }else if (str.equals("不限制")){
                        mRelativeLimit.setVisibility(View.GONE);
                        // Clearing the code when switching to unrestricted keeps an old code from
                        // lingering in the hidden field.
                        mEtNumberVerifyCode.setText("");
                    }
                }
            }
        });

        // Selected members are shown as a single horizontal row.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // 监听剩余字数,输入字数
        mEtIntroduce.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s,int start,int count,int after) {
            }
            @Override
            public void onTextChanged(CharSequence s,int start,int before,int count) {
                wordNum = s;
            }
            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = mEtIntroduce.getSelectionStart();
                selectionEnd = mEtIntroduce.getSelectionEnd();
                // When the text passes 20 characters, the character just before the cursor is
                // removed. For example, typing a 21st character at the end puts the cursor at 21,
                // and delete(20, 21) drops it. Writing the Editable back with setText runs these
                // watchers again on the shortened text.
                if (wordNum.length() > textNumber) {
                    ToastUtils.showToast(CreateCircleActivity.this,"对不起,请输入20字数字以内的简介");
                    //删除多余输入的字（不会显示出来）
                    s.delete(selectionStart - 1,selectionEnd);
                    int tempSelection = selectionEnd;
                    mEtIntroduce.setText(s);
                    mEtIntroduce.setSelection(tempSelection);//设置光标在最后
                }
            }
        });


        // Applies the same 20-character cap, but measures the Editable itself rather than the text
        // captured in onTextChanged.
        mEtIntroduce.addTextChangedListener(new TextWatcher() {
            private CharSequence wordNum;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s,int start,int count,int after) {
            }
            @Override
            public void onTextChanged(CharSequence s,int start,int before,int count) {
                wordNum = s;
            }
            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = mEtIntroduce.getSelectionStart();
                selectionEnd = mEtIntroduce.getSelectionEnd();
                if (s.toString().length() > textNumber) {
                    ToastUtils.showToast(CreateCircleActivity.this,"对不起,请输入20字数字以内的简介");
                    //删除多余输入的字（不会显示出来）
                    s.delete(selectionStart - 1,selectionEnd);
                    int tempSelection = selectionEnd;
                    mEtIntroduce.setText(s);
                    mEtIntroduce.setSelection(tempSelection);//设置光标在最后
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_share:
                // Fields are checked in order: name, type, introduction. The first empty one shows
                // a toast and nothing is sent. If neither radio button is checked, the chain falls
                // through and no request is made.
                if (TextUtils.isEmpty(mEtCircleName.getText().toString())){
                    ToastUtils.showToast(this,"圈名不能为空");
                }else if (TextUtils.isEmpty(mTvSelect.getText().toString())){
                    ToastUtils.showToast(this,"类型不能为空");
                }else if (TextUtils.isEmpty(mEtIntroduce.getText().toString())){
                    ToastUtils.showToast(this,"简介不能为空");
                }else if (mRbNoLimit.isChecked()){//不限制
                    HashMap<String,String> params = new HashMap<String,String>();
                    params.put("userId",mApp.getUser_2().getUserId());
                    params.put("circleName",mEtCircleName.getText().toString());
                    params.put("circleIntroduction",mEtIntroduce.getText().toString());
                    params.put("permissionType","0");
                    params.put("circleTypeId",typeId);
                    // Joins the members' passive user ids with commas and no trailing comma. For
                    // example, ids 7, 9 and 12 become "7,9,12", and an empty list sends an empty
                    // circleUser.
                    StringBuilder sb = new StringBuilder();
                    if (AddPersonAdapter.mList.size() > 0){
                        for (int i = 0;i < AddPersonAdapter.mList.size();i++){
                            if (i < AddPersonAdapter.mList.size() - 1) {
                                sb.append(AddPersonAdapter.mList.get(i).getPassiveUserId() + ",");
                            } else {
                                sb.append(AddPersonAdapter.mList.get(i).getPassiveUserId());
                            }
                        }
                        params.put("circleUser",sb.toString());
                    }else {
                        params.put("circleUser","");
                    }
                    // On a success code, value is taken as the new circle's id. Any other code
                    // shows the server's msg and keeps the screen open so the user can retry.
                    HttpManager.getInstance(this).post(NetApi.CREATE_CIRCLE,new HttpCallback() {
                        @Override
                        public void onSuccess(int code,String value,String msg) {
                            if (code == NetApi.REQUEST_SUCCESS) {
                                LogUtil.logD("success->" + value);
                                Intent intent = new Intent();
                                intent.putExtra("userId",mUserID);
                                intent.putExtra("circleId",value);
                                intent.setClass(CreateCircleActivity.this,CircleDetailActivity.class);
                                startActivity(intent);
                                CreateCircleActivity.this.overridePendingTransition(R.anim.activity_right_in,R.anim.activity_out);
                                finish();
                            }else {
                                LogUtil.logD(msg);
                                ToastOpt.createToast(CreateCircleActivity.this,msg);
                            }
                        }
                        @Override
                        public void onFailure(String value) {
                            // Transport failure gives a generic network toast; the form is left
                            // intact.
                            ToastOpt.createToast(CreateCircleActivity.this,"创建失败,请检查网络");
                        }
                    },params);
                }else if (mRbLimit.isChecked()){
                    HashMap<String,String> params = new HashMap<String,String>();
                    params.put("userId",mApp.getUser_2().getUserId());
                    params.put("circleName",mEtCircleName.getText().toString());
                    params.put("circleIntroduction",mEtIntroduce.getText().toString());
                    params.put("permissionType","1");
                    params.put("circleCode",mEtNumberVerifyCode.getText().toString());
                    params.put("circleTypeId",typeId);
                    StringBuilder sb = new StringBuilder();
                    if (AddPersonAdapter.mList.size() > 0){
                        for (int i = 0;i < AddPersonAdapter.mList.size();i++){
                            if (i < AddPersonAdapter.mList.size() - 1) {
                                sb.append(AddPersonAdapter.mList.get(i).getPassiveUserId() + ",");
                            } else {
                                sb.append(AddPersonAdapter.mList.get(i).getPassiveUserId());
                            }
                        }
                        params.put("circleUser",sb.toString());
                    }else {
                        params.put("circleUser","");
                    }
                    HttpManager.getInstance(this).post(NetApi.CREATE_CIRCLE,new HttpCallback() {
                        @Override
                        public void onSuccess(int code,String value,String msg) {
                            if (code == NetApi.REQUEST_SUCCESS) {
                                Intent intent = new Intent();
                                intent.putExtra("userId",mUserID);
                                intent.putExtra("circleId",value);
                                intent.setClass(CreateCircleActivity.this,CircleDetailActivity.class);
                                startActivity(intent);
                                finish();
                                CreateCircleActivity.this.overridePendingTransition(R.anim.activity_right_in,R.anim.activity_out);
                            }else {
                                ToastOpt.createToast(CreateCircleActivity.this,msg);
                            }
                        }
                        @Override
                        public void onFailure(String value) {
                            ToastOpt.createToast(CreateCircleActivity.this,"创建失败,请检查网络");
                        }
                    },params);
                }
                break;
            case R.id.tv_select:
                Intent intent1 = new Intent(this,SelectTypeActivity.class);
                // Request code 51 is paired with the case 51 branch of onActivityResult, which
                // also expects resultCode 51.
                startActivityForResult(intent1,51);
                overridePendingTransition(R.anim.activity_right_in,R.anim.activity_out);
                break;
            case R.id.tv_all_person:
                Intent intent2 = new Intent();
                intent2.setClass(this,DeletePersonActivity.class);
                // Request 22 lets the user remove members, which AddPersonAdapter.mList then
                // reflects; the result is handled in case 22.
                startActivityForResult(intent2,22);
                overridePendingTransition(R.anim.activity_right_in,R.anim.activity_out);
                break;
            case R.id.tv_add_person:
                Intent intent = new Intent();
                intent.setClass(this,AddPersonActivity.class);
                // Request 21 adds members to the static AddPersonAdapter.mList; the result is
                // handled in case 21.
                startActivityForResult(intent,21);
                overridePendingTransition(R.anim.activity_right_in,R.anim.activity_out);
                break;
        }
    }

    private String mUserID;
    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        switch (requestCode) {
            case 21:
                if (resultCode == 21) {
                    if (AddPersonAdapter.mList.size() > 0) {
                            Log.i("123456778","onActivityResult: " + AddPersonAdapter.mList.size());
                            // 去掉重复添加的成员
                            for (int i = 0;i < AddPersonAdapter.mList.size();i++){
                                // For each i, later entries are scanned from the end down to i+1,
                                // and any entry whose getPassiveUserId() compares equal with == is
                                // removed. Walking backwards keeps the unvisited indexes valid
                                // after a removal. For example, ids [3,5,3,3] become [3,5] once
                                // i=0 removes index 3 and then index 2.
                                for (int j = AddPersonAdapter.mList.size()-1;j > i;j--){
                                    if (AddPersonAdapter.mList.get(i).getPassiveUserId() == AddPersonAdapter.mList.get(j).getPassiveUserId()) {
                                        AddPersonAdapter.mList.remove(j);
                                    }
                                }
                            }
                            // The label shows the count after duplicates are removed.
                            mTvAllPerson.setText("全部成员(" + AddPersonAdapter.mList.size() + ")");
                            // A fresh adapter is built over the same static list on every return
                            // from the add screen.
                            mAdapter = new AllPersonAdapter(AddPersonAdapter.mList);
                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            if (mAdapter != null) {
                                // With an empty list, the old adapter is told its first row went
                                // away, and the count label is reset to zero.
                                mAdapter.notifyItemRemoved(0);
                            }
                            mTvAllPerson.setText("全部成员(0)");
                        }
                }
                break;
            case 22:
                if (resultCode == 22) {
                    // Re-runs the view setup and user lookup after members were removed elsewhere,
                    // then refreshes the count from the shared list.
                    initView();
                    loadData();
                    mTvAllPerson.setText("全部成员(" + AddPersonAdapter.mList.size() + ")");
                }
                break;
            case 51:
                if (resultCode == 51) {
                    // SelectTypeActivity returns the id under select_type_id and the display name
                    // under select_type. Only the name is shown; the id is kept for the request.
                    typeId = data.getStringExtra("select_type_id");
                    String typeName = data.getStringExtra("select_type");
                    mTvSelect.setText(typeName);
                }
                break;
        }
    }

    /**
     * Recursively walks the tree from the given view, giving each view that is not an EditText a
     * touch listener that hides the soft keyboard. Tapping outside a text box therefore dismisses
     * it.
     */
    public void setupUI(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if(!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v,MotionEvent event) {
                    CommonUtils.hideSoftKeyboard(CreateCircleActivity.this);
                    // Returning false leaves the touch unconsumed, so the view's own click
                    // handling still runs.
                    return false;
                }
            });
        }

        //If a layout container,iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            // Recursion descends through every ViewGroup child, so nested containers are covered
            // too.
            for (int i = 0;i < ((ViewGroup)view).getChildCount();i++) {
                View innerView = ((ViewGroup)view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Empties the static member list shared with AddPersonAdapter; without this, the next
        // circle would start with this one's members.
        AddPersonAdapter.mList.clear();
        super.onDestroy();
    }
}
