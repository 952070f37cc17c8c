/*
 * Instead of calling the presenter, the confirm click posts the user id and the typed number to
 * the user-update API itself through RxJava. The call runs on an IO thread and the reply is
 * handled on the main thread. A reply code of "0" rewrites the cached user's phone, saves it under
 * "sp_user_info", and then resetSuccess shows a toast and closes the screen; any other code or an
 * error goes to fail. The number from the launching intent is kept in mPhoneNo, while the getters
 * read the input field.
 */
package com.norbetor.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.base.BaseActivity;
import com.norbetor.base.BasePresenter;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.user.User;
import com.norbetor.netWork.NetWork;
import com.norbetor.presenter.user.ForgetPasswordPresenter;
import com.norbetor.util.DialogUtil;
import com.norbetor.view.user.ForgetPasswordView;
import com.telrofen.cmnObject.ui.searchView.SearchView;
import com.telrofen.cmnObject.util.GsonUtil;
import com.telrofen.cmnObject.util.ToastOpt;

import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Second step of changing the phone number: the typed number becomes the signed-in user's phone
 * (updateUser.do). It keeps the forgot-password presenter's view; the number serves as both
 * getPhone and getNoPhone.
 */
public class ResetPhoneActivity extends BaseActivity<ForgetPasswordPresenter>implements View.OnClickListener,ForgetPasswordView {

    private SearchView mNewPhoneNumber;
    private String mPhoneNo = "";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_phone;
    }

    @Override
    protected BasePresenter getPresenter() {
        return new ForgetPasswordPresenter(this, mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPhoneNo = getIntent().getStringExtra("Intent_User_Params1");
        initView();
    }

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    private void initView() {
        updateTitle(getString(R.string.mine_revisephone));
        mNewPhoneNumber = (SearchView) findViewById(R.id.arp_sv_phone);
        findViewById(R.id.arp_tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arp_tv_sure: {
                // Changes the signed-in user's phone to the typed number.
                HashMap<String, String> params = new HashMap<String, String>();
                // This expects a signed-in user from mApp.getUser_2(); its id names the account to
                // change.
                params.put("userId", mApp.getUser_2().getUserId());
                params.put("phoneNo", getNoPhone());
                // The loading dialog shown here is hidden by fail or resetSuccess, whichever the
                // reply reaches.
                showDialog();
                addSubscription(NetWork.getApi().UpdateUserInfo(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<BaseBean>() {
                            @Override
                            public void call(BaseBean baseBean) {
                                // Only the string "0" counts as success; every other code shows
                                // the server's message through fail.
                                if (baseBean.getCode().equals("0")) {
                                    // the stored user takes the new number, keeping its country code
                                    User user = mApp.getUser_2();
                                    // Example: in the stored "86-13800000000" the '-' is at index
                                    // 2, so substring(0, 3) keeps "86-", and typing "13911111111"
                                    // gives "86-13911111111". With no '-', indexOf returns -1,
                                    // substring(0, 0) is empty, and the typed number is stored
                                    // alone.
                                    user.setPhoneNo(user.getPhoneNo().substring(0, user.getPhoneNo().indexOf('-') + 1) + getNoPhone());
                                    // The changed user is written back as JSON under
                                    // "sp_user_info" before resetSuccess closes the screen.
                                    mSPUtil.putString("sp_user_info", GsonUtil.parseFromBeanToString(user));
                                    resetSuccess();
                                } else {
                                    fail(baseBean.getMsg());
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // A failed request shows the generic network-error text instead of
                                // a server message.
                                fail(getString(R.string.net_error));
                            }
                        }));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public String getPhone() {
        return mNewPhoneNumber.getText();
    }

    @Override
    public TextView getVerifyTv() {
        return null;
    }

    @Override
    public String getVerify() {
        // Neither a code nor a password belongs to this step, so getVerify and getNewPsd return
        // null.
        return null;
    }

    @Override
    public String getNewPsd() {
        return null;
    }

    @Override
    public String getNoPhone() {
        // Both getPhone and getNoPhone return the raw input text, not the number from the intent.
        return mNewPhoneNumber.getText();
    }

    @Override
    public void fail(String msg) {
        dismissDialog();
        ToastOpt.createToast(this, msg);
    }

    @Override
    public void success() {
        dismissDialog();
    }

    @Override
    public void resetSuccess() {
            dismissDialog();
        ToastOpt.createToast(this,getResources().getString(R.string.toast_phone_reset));
        finish();
    }

    @Override
    public void showDialog() {
        DialogUtil.showLoadDiadlog(this);
    }

    @Override
    public void dismissDialog() {
        DialogUtil.dismiss(this);
    }

}
