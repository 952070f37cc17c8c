/*
 * Takes a code typed into four boxes and, with the user id, the device IP and the latest location
 * fix, asks the server for a face-to-face circle. onCreate starts a one-shot location request
 * first, then reads the user id and IP, then styles the code box and attaches the listener that
 * sends the request. The location listener writes la and lo, which the request turns into strings,
 * so a code sent before any fix carries "0.0" for both. A response of type 2 opens
 * CreateCircle2Activity with the circle's details, while type 1 opens CircleDetailActivity for the
 * circle; either way this screen finishes.
 */
package com.norbetor.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.Bind;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.norbetor.R;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.circle.FaceCircleBean;
import com.norbetor.bean.user.User;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.CommonUtils;
import com.norbetor.util.IpUtils;
import com.norbetor.util.Utils;
import com.norbetor.widget.EditText.PayPwdEditText;
import com.telrofen.cmnObject.util.LogUtil;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FaceCreateCircleActivity extends BaseActivity {
    /**
     * Created and started in initLocation; onDestroy stops and destroys it.
     */
    private AMapLocationClient mLocationClient;

    @Bind(R.id.et_pay)
    PayPwdEditText mEtPay;

    /**
     * userId and hostIP are read once in initData, before any code can be sent.
     */
    private String userId;
    private String hostIP;
    /**
     * Created in initView; shown when a request starts and dismissed when it completes or fails.
     */
    private SVProgressHUD mSVProgressHUD;

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        // Called after finish so the close uses these animations.
        overridePendingTransition(R.anim.activity_go_out,
                R.anim.activity_go_in);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_create_circle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location starts first so a fix can arrive while the user is typing the code.
        initLocation();
        initData();
        initView();
        loadData();
    }

    /**
     * Latitude and longitude of the last successful fix; fields default to 0.0 until a fix
     * arrives.
     */
    private double la, lo;
    private void loadData() {
        mEtPay.setShowPwd(true);
        mEtPay.setInputType(2);
        // Each onFinish call sends a new request with the entered code and the la and lo values at
        // that moment.
        mEtPay.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String password) {

                // Coordinates become strings by concatenation, so a latitude of 31.5 is sent as
                // "31.5". The request runs on the IO scheduler and its callbacks run on the main
                // thread.
                Subscription subscription = NetWork.getApi()
                        .getFaceToFaceCircle(userId,password, la + "", lo + "", hostIP)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<FaceCircleBean>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                // In RxJava onStart runs during subscribe on the calling thread,
                                // before the network work, so the loading HUD appears at once.
                                mSVProgressHUD.showWithStatus("正在加载...");
                            }

                            @Override
                            public void onCompleted() {
                                // Both onCompleted and onError dismiss the HUD, so it is removed
                                // however the request ends.
                                mSVProgressHUD.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                mSVProgressHUD.dismiss();
                                Toast.makeText(FaceCreateCircleActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(FaceCircleBean bean) {
                                // A code other than "0", or a type other than 1 or 2, leaves the
                                // user on this screen with the entered code.
                                if (bean.getCode().equals("0")) {
                                    if (bean.getData().getType() == 2) {
                                        getCreateCircle(bean); //建群
                                    } else if (bean.getData().getType() == 1) {
                                        mEtPay.clearText();
                                        //进入圈子详情
                                        Intent intent = new Intent();
                                        // Ids become strings by adding an empty string, so a
                                        // circle id of 15 is passed as "15".
                                        intent.putExtra("userId", "" + bean.getData().getCircle().getUserId());
                                        intent.putExtra("circleId", "" + bean.getData().getCircle().getCircleId());
                                        intent.setClass(FaceCreateCircleActivity.this, CircleDetailActivity.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_out);
                                        // Finishing here removes this screen, so going back from
                                        // the detail screen does not return to it.
                                        finish();

                                    }
                                }
                            }
                        });
                addSubscription(subscription);
            }
        });
    }

    /**
     * 建群
     */
    private void getCreateCircle(FaceCircleBean bean) {
        // A null bean does nothing; otherwise the circle's fields are forwarded as extras, with
        // circleTypeId turned into a string.
        if (bean != null) {
            FaceCircleBean.DataBean.CircleBean data = bean.getData().getCircle();
            mEtPay.clearText();
            // The keyboard is hidden and the boxes cleared before moving on to
            // CreateCircle2Activity.
            CommonUtils.hideSoftKeyboard(this);
            Intent intent = new Intent();
            intent.putExtra("circleCode", data.getCircleCode());
            intent.putExtra("circleName", data.getCircleName());
            intent.putExtra("circleTypeId", "" + data.getCircleTypeId());
            intent.putExtra("circleTypeName", data.getCircleTypeName());
            intent.putExtra("permissionType", data.getPermissionType());
            intent.setClass(this, CreateCircle2Activity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_right_in, R.anim.activity_out);
            finish();
        }

    }

    private void initLocation() {
        //初始化定位客户端
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
//设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks for a single fix, so la and lo are set at most once per screen.
        option.setOnceLocation(true);
//设置定位参数
        mLocationClient.setLocationOption(option);
//启动定位
        mLocationClient.startLocation();

        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // Only an error code of 0 updates la and lo; any other code just logs the
                    // error text and leaves the earlier values in place.
                    if (aMapLocation.getErrorCode() == 0) {
                        la = aMapLocation.getLatitude();
                        lo = aMapLocation.getLongitude();
                        LogUtil.logD(la + ",,,,,,,,,,");
                        LogUtil.logD(lo + ",,,,,,,,,,");
                    }else {
                        LogUtil.logD(aMapLocation.getErrorInfo());
                    }
                }
            }
        });

    }

    /**
     * 初始化数据
     */
    private void initData() {
        User user = mApp.getUser_2();
        // Read once at start; the request in loadData uses these stored values.
        userId = user.getUserId();
        // The IP address is sent as the last argument of each face-to-face request.
        hostIP = IpUtils.getHostIP();
    }

    private void initView() {
        // Must run before any code is submitted, since every request callback uses this HUD.
        mSVProgressHUD = Utils.getSVProgressHUD(this);

        updateTitle(getResources().getString(R.string.face_create_circle));
        mEtPay.initStyle(R.drawable.edit_num_bg//输入框背景
                , 4 //输入框个数
                , 0.33f //输入框每个宽度比例
                , R.color.color_999999 //边框颜色
                , R.color.color_999999 //分割线颜色
                , 20);    //输入字体文字大小
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and destroys the location client when the screen is destroyed.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }
}
