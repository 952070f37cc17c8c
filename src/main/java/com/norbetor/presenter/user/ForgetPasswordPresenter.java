/*
 * Handles the forgotten-password flow: sending an SMS code with a 60-second button countdown,
 * verifying the code, checking the phone and resetting the password. Sending and verifying go
 * through SMSVerifyUtil, whose outcomes come back as messages to mHandler. After a successful
 * verify, the handler asks the model to check mPhone, and the model's replies reach onSuccess,
 * onResetSuccess or onFail. checkPhone or checkPhone2 must run before the verify result arrives,
 * so that mPhone holds the number.
 */
package com.norbetor.presenter.user;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.app.BaseApp;
import com.norbetor.base.BasePresenter;
import com.norbetor.bean.user.PersonInfoBean;
import com.norbetor.model.user.IForgetPasswordModel;
import com.norbetor.model.user.imp.ForgetPasswordModelImp;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.SMSVerifyUtil;
import com.norbetor.view.user.ForgetPasswordView;
import com.telrofen.cmnObject.util.ToastOpt;
import com.telrofen.cmnObject.util.Util;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 忘记密码页控制器
 */
public class ForgetPasswordPresenter implements BasePresenter, IForgetPasswordModel.OnRegisterFinishedListener {

    private SMSVerifyUtil mSMSVerifyUtil;
    private ForgetPasswordView mForgetPasswordView;
    private Context mContext;
    private ForgetPasswordModelImp mForgetPasswordModelImp;
    /**
     * Seconds left in the resend countdown; the runnable shows it, counts it down and resets it to
     * 60 once it reaches zero.
     */
    private int mMaxCount = 60;
    private TextView mTvVerifyCode;
    private String mPassword;
    private String mPhone;
    private String mPhone2;
    private Runnable mRunnable = null;
    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the presenter, which must have one; it both receives SMS results and runs the
     * countdown.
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
                //验证成功后校验手机号
                case 5636: {
                    ToastOpt.createToast(mContext, "验证成功");
                    // Uses mPhone as last set by checkPhone or checkPhone2; getSms2 does not set
                    // it.
                    mForgetPasswordModelImp.checkPhone(mPhone, ForgetPasswordPresenter.this);
                }
                break;
                case 5635: {
                    // Both failure cases show msg.obj as text; 5637 also dismisses the dialog,
                    // while 5635 leaves it showing.
                    String failMsg = msg.obj.toString();
                    ToastOpt.createToast(mContext, failMsg);
                }
                break;
                case 5637: {
                    String failMsg2 = msg.obj.toString();
                    mForgetPasswordView.dismissDialog();
                    ToastOpt.createToast(mContext, failMsg2);
                }
                break;
                default:
                    break;
            }
        }
    };
    private String phoneNo;

    public ForgetPasswordPresenter(ForgetPasswordView registerView, Context context) {
        mForgetPasswordView = registerView;
        mContext = context;
        mForgetPasswordModelImp = new ForgetPasswordModelImp();
        mSMSVerifyUtil = SMSVerifyUtil.getInstance();
        // Gives this handler to the instance from getInstance, so the verification results handled
        // above reach this presenter.
        mSMSVerifyUtil.setHandler(mHandler);
        // Each tick shows the remaining seconds and reposts itself one second later. Starting from
        // 60, the label reads 60s at the first tick and 1s at the sixtieth, and the next tick
        // re-enables the button and restores its default text. It dereferences mTvVerifyCode, so
        // that field must be set before the runnable is posted.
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

    //重置密码监听网络验证码的验证
    public void resetPsd2(String phone) {
        String psd = mForgetPasswordView.getNewPsd();//获取用户输入的新密码
        mForgetPasswordView.showDialog();
        mForgetPasswordModelImp.resetPsd(mContext, phone, psd, this);
    }

    //重置密码
    public void resetPsd() {
        // This local phoneNo comes from the view and is separate from the phoneNo field that
        // getUserInfo fills.
        String phoneNo = mForgetPasswordView.getNoPhone();
        String psd = mForgetPasswordView.getNewPsd();//获取用户输入的新密码
        mForgetPasswordView.showDialog();
        mForgetPasswordModelImp.resetPsd(mContext, phoneNo, psd, this);
    }

    //短信验证监听网络验证码的获取
    public void checkPhone2(String phone) {
        mPhone = phone;//手机号
        String verifyStr = mForgetPasswordView.getVerify();//验证码
        if (!TextUtils.isEmpty(verifyStr)) {
            mForgetPasswordView.showDialog();
            if (!TextUtils.isEmpty(phone)) {
                // The phone is expected as a country code, a hyphen, then the number: "86-5550100"
                // is sent as "+86" and "5550100".
                String[] phoness = phone.split("-");
                mForgetPasswordView.showDialog();
                mSMSVerifyUtil.virifySMSOther("+" + phoness[0], phoness[1], verifyStr);
            }
        } else {
            ToastOpt.createToast(mContext, "验证码不能为空");
        }
    }

    /**
     * 短信验证
     */
    public void checkPhone() {
        mPhone = mForgetPasswordView.getNoPhone();//手机号
        String verifyStr = mForgetPasswordView.getVerify();//验证码
        if (!TextUtils.isEmpty(verifyStr)) {
            mForgetPasswordView.showDialog();
            // Sends the number as read from the view with no format check; an empty code only
            // shows a toast and no dialog.
            mSMSVerifyUtil.virifySMS(mPhone, verifyStr);
        } else {
            ToastOpt.createToast(mContext, "验证码不能为空");
        }
    }

    /**
     * 开始验证码倒计时
     */
    public void getMassage() {
        mTvVerifyCode = mForgetPasswordView.getVerifyTv();
        mTvVerifyCode.setEnabled(false);
        // Starts only the countdown; unlike getSms, it sends no SMS.
        mHandler.postDelayed(mRunnable, 1000);
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo() {
        String mUserId = BaseApp.getInstance().getUser_2().getUserId();
        // The current user's id is passed as both arguments; the request runs on the io scheduler
        // and its result is handled on the main thread.
        NetWork.getApi().getUserInfo(mUserId, mUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PersonInfoBean>() {
                    @Override
                    public void call(PersonInfoBean personInfoBean) {
                        // Only a response code of "0" stores the phone number; other codes leave
                        // phoneNo unchanged, and errors are swallowed.
                        if (personInfoBean.getCode().equals("0")) {
                            phoneNo = personInfoBean.getData().getPhoneNo();//用户注册时的手机号
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    //发送短信验证码
    public void getSms2(String phoness) {
        mTvVerifyCode = mForgetPasswordView.getVerifyTv();
        if (!TextUtils.isEmpty(phoness)) {
            // Same format as checkPhone2: "86-5550100" yields the code "86", sent as "+86", and
            // the number "5550100". An empty argument does nothing, not even the countdown.
            String[] arr = phoness.split("-");
            String phoneNum = arr[1];//截取后的手机号
            String num = arr[0];//区号
            mTvVerifyCode.setEnabled(false);
            mHandler.postDelayed(mRunnable, 1000);
            mSMSVerifyUtil.getSMSOther("+" + num, phoneNum);
        }
    }


    /**
     * 获取验证码
     */
    public void getSms() {
        mTvVerifyCode = mForgetPasswordView.getVerifyTv();
        mPhone = mForgetPasswordView.getNoPhone();
        // A number that fails Util.isMobileNO only shows a toast, leaving the button enabled and
        // no countdown running.
        if (!Util.isMobileNO(mPhone)) {
            ToastOpt.createToast(mContext, "请输入正确的手机号码");
        } else {
            mTvVerifyCode.setEnabled(false);
            mHandler.postDelayed(mRunnable, 1000);
            mSMSVerifyUtil.getSMS(mPhone);
        }
    }

    @Override
    public void onSuccess() {
        mForgetPasswordView.dismissDialog();
        mForgetPasswordView.success();
    }

    @Override
    public void onResetSuccess() {
        mForgetPasswordView.dismissDialog();
        mForgetPasswordView.resetSuccess();
    }

    @Override
    public void onFail(String msg) {
        mForgetPasswordView.dismissDialog();
        mForgetPasswordView.fail(msg);
    }
}
