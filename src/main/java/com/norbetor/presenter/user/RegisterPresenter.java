/*
 * Runs phone registration: getSms sends an SMS code and starts a 60-second countdown on the
 * button, and register verifies the entered code through SMSVerifyUtil. On a successful verify,
 * the handler calls checkPhoneIsRegister, whose model reply reaches onCheckIsRegisterSuccess or
 * onFail. SMS outcomes arrive as messages on mHandler, which SMSVerifyUtil receives in the
 * constructor. mRunnable, mMaxCount and mTvVerifyCode hold the countdown state.
 */
package com.norbetor.presenter.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.base.BasePresenter;
import com.norbetor.model.user.IRegisterModel;
import com.norbetor.model.user.imp.RegisterModelImp;
import com.norbetor.util.SMSVerifyUtil;
import com.norbetor.view.user.RegisterView;
import com.telrofen.cmnObject.util.ToastOpt;
import com.telrofen.cmnObject.util.Util;

/**
 * 注册页控制器
 */
public class RegisterPresenter implements BasePresenter, IRegisterModel.OnRegisterFinishedListener {

    private RegisterView mRegisterView;
    private Context mContext;
    private RegisterModelImp mRegisterModelImp;
    private SMSVerifyUtil mSMSVerifyUtil;
    private TextView mTvVerifyCode;
    private int mMaxCount = 60;
    private String mPassword;
    private String mPhone;
    private Runnable mRunnable = null;
    /**
     * Bound to the looper of the constructing thread; it receives SMS results and also runs the
     * countdown runnable.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //验证码已发送
                case 5633: {
                    ToastOpt.createToast(mContext, "验证码已发送,请注意查看!");
                }
                break;
                //验证成功后检测手机号是否已注册
                case 5636: {
                    // The registration check starts before the toast; its reply is what dismisses
                    // the dialog shown by register.
                    checkPhoneIsRegister();
                    ToastOpt.createToast(mContext, mContext.getResources().getString(R.string.toast_verify_success));
                }
                break;
                case 5635: {
                    // Both failure cases show msg.obj as text; only 5637 dismisses the dialog.
                    String failMsg = msg.obj.toString();
                    ToastOpt.createToast(mContext, failMsg);
                }
                break;
                case 5637: {
                    String failMsg2 = msg.obj.toString();
                    mRegisterView.dismissDialog();
                    ToastOpt.createToast(mContext, failMsg2);
                }
                break;
                default:
                    break;
            }
        }
    };

    public RegisterPresenter(RegisterView registerView, Context context) {
        mRegisterView = registerView;
        mContext = context;
        mRegisterModelImp = new RegisterModelImp();
        mSMSVerifyUtil = SMSVerifyUtil.getInstance();
        mSMSVerifyUtil.setHandler(mHandler);
        // Ticks once a second from 60: the label shows 60s down to 1s, and the tick after that
        // resets the count, re-enables the button and restores its text. It uses mTvVerifyCode,
        // which getSms sets before posting.
        mRunnable = new Runnable() {
            @Override
            public void run() {
                if (mMaxCount > 0) {
                    mTvVerifyCode.setText(mMaxCount + "s");
                    mMaxCount--;
                    mHandler.postDelayed(mRunnable, 1000);
                } else {
                    mMaxCount = 60;
                    mTvVerifyCode.setEnabled(true);
                    mTvVerifyCode.setText(mContext.getResources().getString(R.string.mine_register_get_verify_code));
                    mHandler.removeCallbacks(mRunnable);
                }
            }
        };
    }

    /**
     * 短信验证
     */
    public void register() {
        mPhone = mRegisterView.getNoPhone();
        String verifyStr = mRegisterView.getVerifyCode();
        mPassword = mRegisterView.getPassword();
        if (!TextUtils.isEmpty(verifyStr)) {
            mRegisterView.showDialog();
            // The code is verified with the number from getNoPhone, while checkPhoneIsRegister
            // later reads getPhone, so the two view fields can differ.
            mSMSVerifyUtil.virifySMS(mPhone, verifyStr);
        } else if (TextUtils.isEmpty(verifyStr)) {
            ToastOpt.createToast(mContext, "验证码不能为空");
        }
    }

    /**
     * 获取验证码
     */
    public void getSms() {
        mTvVerifyCode = mRegisterView.getVerifyTv();
        String phone = mRegisterView.getNoPhone();
        // An invalid number only shows a toast; the button stays enabled and nothing is posted.
        if (!Util.isMobileNO(phone)) {
            ToastOpt.createToast(mContext, "请输入正确的手机号码");
        } else {
            mTvVerifyCode.setEnabled(false);
            mHandler.postDelayed(mRunnable, 1000);
            mSMSVerifyUtil.getSMS(phone);
        }
    }

    /**
     * 检测手机号码是否注册过了
     */
    public void checkPhoneIsRegister() {
        // Called from the handler after a successful verify, or directly; the answer arrives at
        // onCheckIsRegisterSuccess as a boolean.
        String userPhone = mRegisterView.getPhone();
        mRegisterModelImp.checkPhoneIsRegister(mContext, userPhone, this);
    }


    @Override
    public void onSuccess() {
        mRegisterView.dismissDialog();
        mRegisterView.success();
    }

    @Override
    public void onCheckIsRegisterSuccess(boolean bRegister) {
        mRegisterView.dismissDialog();
        mRegisterView.checkRegisterSuccess(bRegister);
    }

    @Override
    public void onFail(String msg) {
        mRegisterView.dismissDialog();
        mRegisterView.fail(msg);
    }
}
