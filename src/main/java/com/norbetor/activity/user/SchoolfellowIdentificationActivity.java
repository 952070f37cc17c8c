/*
 * Drives alumni identity verification for a user who is registering: it finds their student
 * record, loads classmates who can vouch for them, and submits the registration. Entering a name
 * and choosing a sex triggers a student search through the presenter. The chosen popup row is
 * resolved on the Handler into mCurStudentBean and fills the year, department and major fields.
 * That choice then leads to a friend lookup whose results fill the grid. The presenter reads the
 * form back through the CertificationView getters. The confirm button sends the registration
 * straight to the network API, but only after a business is chosen and exactly three qualifying
 * friends are checked.
 */
package com.norbetor.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.norbetor.R;
import com.norbetor.adapter.mine.CerFriendsAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.base.BasePresenter;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.user.BusinessBean;
import com.norbetor.bean.user.CheckStudentBean;
import com.norbetor.bean.user.StudentBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.presenter.user.CertificationPresenter;
import com.norbetor.util.DialogUtil;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.view.user.CertificationView;
import com.norbetor.widget.MyBusinessListViewPopupView;
import com.norbetor.widget.MyListViewPopupView;
import com.telrofen.cmnObject.ui.NoScrollGridView;
import com.telrofen.cmnObject.util.LogUtil;
import com.telrofen.cmnObject.util.StringUtil;
import com.telrofen.cmnObject.util.ToastOpt;
import com.telrofen.cmnObject.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 校友号身份认证页面
 */
public class SchoolfellowIdentificationActivity extends BaseActivity <CertificationPresenter> implements View.OnClickListener, CertificationView {

    private LinearLayout mHeadLL;
    private ImageView mHeadIV;
    private EditText mNameET;
    private RadioGroup mRadioGroup;
    private RadioButton mBoyRB;
    private RadioButton mGirlRB;
    private TextView mEntingDateTV;
    private TextView mDepartmentTV;
    private TextView mMajorTV;
    private TextView mProfessionTV;
    private LinearLayout mRefreshLL;
    private NoScrollGridView mGridView;
    private Button mSureBtn;
    private LinearLayout mCerLL;
    /**
     * Stays empty until a radio button is checked, so a keyboard search on the name does nothing
     * until then.
     */
    private String mSexCode = "";//0是男;1是女;必填
    /**
     * Phone number and password both come from the launching intent in initData; checkFriends
     * sends the password as its MD5 hash.
     */
    private String mPhoneNum = "";
    private String mPsd = "";
    //学生信息
    private ArrayList<String> mStudentsList = new ArrayList<>();
    /**
     * Full text of the tapped popup row; the Handler keeps only the part before the first space as
     * the student's name.
     */
    private String mCurStudentName = "";
    /**
     * Filled in step with mStudentsList by studentInfoSussess, so each display row has a bean with
     * the same name behind it.
     */
    private ArrayList<StudentBean> mStudentsBeans = new ArrayList<>();
    /**
     * Null until a popup row is matched; getId, getSn and the registration request all dereference
     * it.
     */
    private StudentBean mCurStudentBean = null;
    //行业信息
    private ArrayList<String> mBusinessList = new ArrayList<>();
    /**
     * Name of the tapped business row; the Handler matches it against mBusinessBeans by business
     * name.
     */
    private String mCurBusinessName = "";
    private ArrayList<BusinessBean> mBusinessBeans = new ArrayList<>();
    /**
     * Null until a business row is matched; checkBusiness gates the confirm button on it.
     */
    private BusinessBean mCurBussinessBean = null;

    //认证好友会用到
    private ArrayList<CheckStudentBean> mCheckStudentList = new ArrayList<>();
    /**
     * Makes only the first student choice fetch friends automatically; after that, the refresh row
     * must be tapped.
     */
    private boolean bFirst = true;
    private CerFriendsAdapter mCerFriendsAdapter;
    private int type;
    private File tempFile;

    @Override
    protected void onBack() {
        super.onBack();
        // The transition is overridden after finish so the exit uses this page's own animations.
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification_schoolfellow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before initView so the intent values are already in place when listeners
        // can first fire.
        initData();
        initView();
    }

    private void initData() {
        mPhoneNum = getIntent().getStringExtra("Intent_User_Params1");
        mPsd = getIntent().getStringExtra("Intent_User_Params2");
    }

    private void initView() {
        updateTitle(getResources().getString(R.string.mine_friends_authentication));
        mHeadLL = (LinearLayout) findViewById(R.id.acs_ll_head);
        mHeadIV = (ImageView) findViewById(R.id.acs_iv_head);
        mNameET = (EditText) findViewById(R.id.acs_et_name);
        mRadioGroup = (RadioGroup) findViewById(R.id.acs_rg_group);
        mBoyRB = (RadioButton) findViewById(R.id.acs_rb_boy);
        mGirlRB = (RadioButton) findViewById(R.id.acs_rb_girl);
        mEntingDateTV = (TextView) findViewById(R.id.acs_tv_entering_date);
        mDepartmentTV = (TextView) findViewById(R.id.acs_tv_department);
        mMajorTV = (TextView) findViewById(R.id.acs_tv_major);
        mProfessionTV = (TextView) findViewById(R.id.acs_tv_profession);
        mRefreshLL = (LinearLayout) findViewById(R.id.acs_ll_refresh);
        mGridView = (NoScrollGridView) findViewById(R.id.acs_gv_names);
        mCerLL = (LinearLayout) findViewById(R.id.acs_ll_names);
        mSureBtn = (Button) findViewById(R.id.acs_btn_sure);
        mCerFriendsAdapter = new CerFriendsAdapter(this);
        mGridView.setAdapter(mCerFriendsAdapter);

        mHeadLL.setOnClickListener(this);
        mRefreshLL.setOnClickListener(this);
        mSureBtn.setOnClickListener(this);
        findViewById(R.id.acs_ll_profession).setOnClickListener(this);
        mNameET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; any other editor action returns false and
                // keeps its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Util.hidKeyboard(v);
                    String name = mNameET.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(SchoolfellowIdentificationActivity.this, getResources().getString(R.string.toast_search_content_space), Toast.LENGTH_SHORT).show();
                    } else {
                        // Without a sex code the search is skipped here; the radio listener runs
                        // it once a sex is chosen, so either input order ends in one search.
                        if (!TextUtils.isEmpty(mSexCode)) {
                            mBasePresenter.searchStudent();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Sex is mapped by comparing the checked button's label with string resources
                // rather than by view id; a label matching neither resource leaves the previous
                // code.
                Util.hidKeyboard(mNameET);
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(radioButtonId);
                String str = rb.getText().toString();
                LogUtil.logI("str==" + str);
                if (str.equals(getResources().getString(R.string.mine_sex_boy))) {
                    mSexCode = "0";
                } else if (str.equals(getResources().getString(R.string.mine_sex_girl))) {
                    mSexCode = "1";
                }
                // A blank or whitespace-only name skips the search, so changing sex before typing
                // a name makes no request.
                if (!TextUtils.isEmpty(mNameET.getText().toString().trim())) {
                    mBasePresenter.searchStudent();
                }
            }
        });
    }

    private void showStudentsInfo() {
        // An empty result list shows no popup; studentInfoSussess shows an alert for that case
        // instead.
        if (mStudentsList != null && mStudentsList.size() > 0) {
            MyListViewPopupView myListViewPopupView = new MyListViewPopupView(SchoolfellowIdentificationActivity.this, mStudentsList, new MyListViewPopupView.OnDlgItemOnClickListener() {
                @Override
                public void onDlgItemOnClick(int position, String itemStr) {
                    mCurStudentName = itemStr;
                    LogUtil.logI("itemStr==" + itemStr);
                    // The choice is resolved on mHandler, which finds the matching bean and
                    // updates the form.
                    mHandler.sendEmptyMessage(Handler_Code_UpdateStudent);
                }
            });
            myListViewPopupView.show();
        }
    }

    private void showBusinessInfo() {
        // Same pattern as showStudentsInfo: nothing is shown for an empty list, and the tap is
        // resolved on mHandler.
        if (mBusinessList != null && mBusinessList.size() > 0) {
            MyBusinessListViewPopupView myListViewPopupView = new MyBusinessListViewPopupView(SchoolfellowIdentificationActivity.this, mBusinessList, new MyBusinessListViewPopupView.OnDlgItemOnClickListener() {
                @Override
                public void onDlgItemOnClick(int position, String itemStr) {
                    mCurBusinessName = itemStr;
                    LogUtil.logI("mBusinessList itemStr==" + itemStr);
                    mHandler.sendEmptyMessage(Handler_Code_UpdateBusiness);
                }
            });
            myListViewPopupView.show();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return new CertificationPresenter(mContext, SchoolfellowIdentificationActivity.this);
    }

    @Override
    public String getPhoneNum() {
        return mPhoneNum;
    }

    @Override
    public String getPsd() {
        return mPsd;
    }

    @Override
    public String getPlace() {
        // Always empty, matching the empty place value that checkFriends sends.
        return "";
    }

    @Override
    public String getId() {
        // Valid only after a student is chosen; getCerFriends checks that before asking the
        // presenter for friends.
        return mCurStudentBean.getId();
    }

    @Override
    public String getUserName() {
        return mNameET.getText().toString().trim();
    }

    @Override
    public String getSn() {
        return mCurStudentBean.getSn();
    }

    @Override
    public String getBusinessId() {
        // Needs mCurBussinessBean to be set, which is only true after a business row has been
        // matched on the Handler.
        return mCurBussinessBean.getBusinessId();
    }

    @Override
    public String getSex() {
        return mSexCode;
    }

    @Override
    public void registerSussess() {
        dismissDialog();
        ToastOpt.createToast(SchoolfellowIdentificationActivity.this, getResources().getString(R.string.toast_register_success));
        if (RegisterActivity.instance != null) {
            RegisterActivity.instance.finish();
        }
        finish();
    }

    @Override
    public void studentInfoSussess(List<StudentBean> beans) {
        dismissDialog();
        if (beans != null && beans.size() > 0) {
            mStudentsBeans.clear();
            mStudentsBeans.addAll(beans);

            mStudentsList.clear();
            for (int i = 0; i < beans.size(); i++) {
                // Each row is name, year and department joined by spaces, then a comma and the
                // registration flag; for example Wang, 2012, Math and flag 0 give "Wang 2012
                // Math,0".
                mStudentsList.add(beans.get(i).getName() + " " + beans.get(i).getRookieYear() + " " +
                        beans.get(i).getDepartment() + "," + beans.get(i).getIsNotRegister());
            }
            showStudentsInfo();
        } else {
            DialogUIUtils.showAlertHorizontal(this, "温馨提醒", getResources().getString(R.string.toast_nandaren_no), new DialogUIListener() {
                @Override
                public void onPositive() {
                    //dialog跳转
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:02500000000"));
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                    DialogUIUtils.dismiss();
                }

                @Override
                public void onNegative() {
                    DialogUIUtils.dismiss();
                }
            }).show();
        }
    }

    @Override
    public void businessSussess(List<BusinessBean> beans) {
        dismissDialog();
        if (beans != null && beans.size() > 0) {
            mBusinessList.clear();
            mBusinessBeans.addAll(beans);

            mBusinessList.clear();
            for (int i = 0; i < beans.size(); i++) {
                mBusinessList.add(beans.get(i).getBusinessName());
            }
            showBusinessInfo();
        } else {
            DialogUIUtils.showAlertHorizontal(this, "温馨提醒", getResources().getString(R.string.toast_nandaren_no), new DialogUIListener() {
                @Override
                public void onPositive() {
                    //dialog跳转
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:02500000000"));
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                    DialogUIUtils.dismiss();
                }

                @Override
                public void onNegative() {
                    DialogUIUtils.dismiss();
                }
            }).show();
        }
    }

    @Override
    public void checkStudentSuccess(List<CheckStudentBean> beans) {
        dismissDialog();
        if (beans != null && beans.size() > 0) {
            mCheckStudentList.clear();
            // After this, mCheckStudentList is the presenter's list itself, and checkFriends
            // compares checked grid items against it by id.
            mCheckStudentList = (ArrayList<CheckStudentBean>) beans;
            // The names panel is shown only once at least one friend has been returned.
            mCerLL.setVisibility(View.VISIBLE);
            mCerFriendsAdapter.removeAll();
            mCerFriendsAdapter.addAll(mCheckStudentList);
            mCerFriendsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void fail(String msg) {
        dismissDialog();
        ToastOpt.createToast(this, msg);
    }

    @Override
    public void showDialog() {
        DialogUtil.showLoadDiadlog(this);
    }

    @Override
    public void dismissDialog() {
        DialogUtil.dismiss(this);
    }

    private void getCerFriends() {
        // A chosen student with a non-empty id and a non-blank name are both required; otherwise
        // the user is prompted to fill in name and sex.
        if (mCurStudentBean != null && !TextUtils.isEmpty(mCurStudentBean.getId())
                && !TextUtils.isEmpty(mNameET.getText().toString().trim())) {
            mBasePresenter.checkStudent();
        } else {
            ToastOpt.createToast(this, getResources().getString(R.string.toast_choose_namesex));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acs_ll_profession://选行业
                mBasePresenter.businessList();
                break;
            case R.id.acs_ll_refresh://认证好友
                getCerFriends();
                break;
            case R.id.acs_btn_sure://确定
                if (checkBusiness()) {
                    checkFriends();
                } else {
                    ToastOpt.createToast(this, getResources().getString(R.string.toast_choose_business_space));
                }
                break;
        }
    }

    private boolean checkBusiness() {
        boolean valid = false;
        // Rejects a missing bean, an empty id, and a business whose name equals the
        // mine_profession_name_now resource text.
        if (mCurBussinessBean != null && !TextUtils.isEmpty(mCurBussinessBean.getBusinessId())
                && !mCurBussinessBean.getBusinessName().equals(getResources().getString(R.string.mine_profession_name_now))) {
            valid = true;
        }
        return valid;
    }

    private void checkFriends() {
        // Reads the check state kept in the adapter's items rather than in mCheckStudentList.
        ArrayList<CheckStudentBean> mFriends = mCerFriendsAdapter.getArrayList();
        ArrayList<CheckStudentBean> mSelectedFriends = new ArrayList<>();
        for (int k = 0; k < mFriends.size(); k++) {
            if (mFriends.get(k).isChecked()) {
                mSelectedFriends.add(mFriends.get(k));
            }
        }

        // Counts the checked friends whose entry in mCheckStudentList has sn "1"; for example,
        // three checked with two such entries gives 2.
        int num = 0;
        if (mSelectedFriends != null && mSelectedFriends.size() > 0) {
            for (int i = 0; i < mSelectedFriends.size(); i++) {
                for (int j = 0; j < mCheckStudentList.size(); j++) {
                    if (mSelectedFriends.get(i).getId().equals(mCheckStudentList.get(j).getId())) {
                        if ("1".equals(mCheckStudentList.get(j).getSn())) {
                            num++;
                        }
                    }
                }
            }
        }
        // Exactly three must be checked, and all three must be counted; four checked shows the
        // choose-three toast, and three checked with num 2 asks the user to refresh friends.
        if (mSelectedFriends != null && mSelectedFriends.size() == 3) {
            if (num == 3) {
                // The registration is built here instead of going through the presenter; the
                // values match what the CertificationView getters return.
                Map<String, Object> params = new HashMap<>();
                params.put("phoneNo", mPhoneNum);
                params.put("password", StringUtil.md5(mPsd));
                params.put("place", "");
                params.put("id", mCurStudentBean.getId());
                params.put("userName", mNameET.getText().toString().trim());
                params.put("sn", mCurStudentBean.getSn());
                params.put("businessId", mCurBussinessBean.getBusinessId());
                // The request runs on the IO scheduler and its callbacks come back on the main
                // thread, so they can show toasts and finish activities.
                Subscription subscription = NetWork.getApi().Register(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseBean>() {
                            @Override
                            public void call(BaseBean baseBean) {
                                // Only code "0" counts as success; any other code and any error
                                // are reported to the user and the page stays open.
                                if (baseBean.getCode().equals("0")) {
                                    dismissDialog();
                                    ToastOpt.createToast(SchoolfellowIdentificationActivity.this, getResources().getString(R.string.toast_register_success));
                                    if (RegisterActivity.instance != null) {
                                        // The first_Login flag is written only when
                                        // RegisterActivity is still alive; otherwise only this
                                        // page closes.
                                        SharedPrefsUtil.putValue(SchoolfellowIdentificationActivity.this,
                                                "first_Login", true);
                                        RegisterActivity.instance.finish();
                                    }
                                    finish();
                                } else {
                                    fail(baseBean.getMsg());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Every error, such as a network failure, is shown with the same
                                // generic apply-failed text rather than the error's own message.
                                fail(getResources().getString(R.string.toast_apply_fail));
                            }
                        });
                // Registers the subscription with BaseActivity's addSubscription, which receives
                // every request this page sends.
                addSubscription(subscription);
            } else {
                ToastOpt.createToast(this, getResources().getString(R.string.toast_refresh_friends));
            }
        } else {
            ToastOpt.createToast(this, getResources().getString(R.string.toast_choose_three));
        }
    }

    /**
     * The two message codes differ by one; only their difference matters to the switch in
     * mHandler.
     */
    private final int Handler_Code_UpdateStudent = 4369 + 0;
    private final int Handler_Code_UpdateBusiness = 4369 + 1;

    /**
     * Created while the activity is built on the main thread, so it runs on the main looper and
     * may update views directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Handler_Code_UpdateStudent:
                    // A name with no space is ignored, which leaves mCurStudentBean and the form
                    // unchanged.
                    if (!TextUtils.isEmpty(mCurStudentName) && mCurStudentName.contains(" ")) {
                        String[] arr = mCurStudentName.split(" ");
                        if (arr != null && arr.length > 0) {
                            String name = arr[0];
                            // The loop does not stop at a match, so when several beans share the
                            // name, the last one in the list wins whichever row was tapped.
                            for (int i = 0; i < mStudentsBeans.size(); i++) {
                                if (name.equals(mStudentsBeans.get(i).getName())) {
                                    mCurStudentBean = mStudentsBeans.get(i);
                                    mEntingDateTV.setText(mCurStudentBean.getRookieYear());
                                    mDepartmentTV.setText(mCurStudentBean.getDepartment());
                                    mMajorTV.setText(mCurStudentBean.getProfession());
                                    // On the first match only, friends are fetched right away;
                                    // getCerFriends then checks that the name field is still
                                    // filled.
                                    if (bFirst) {
                                        getCerFriends();
                                        bFirst = false;
                                    }
                                }
                            }
                        }
                    }

                    break;
                case Handler_Code_UpdateBusiness:
                    // Also runs to the end of the list, so with duplicate business names the last
                    // matching bean is kept.
                    for (int i = 0; i < mBusinessBeans.size(); i++) {
                        if (mCurBusinessName.equals(mBusinessBeans.get(i).getBusinessName())) {
                            mCurBussinessBean = mBusinessBeans.get(i);
                            mProfessionTV.setText(mCurBussinessBean.getBusinessName());
                        }
                    }
                    break;
            }
        }
    };
}
