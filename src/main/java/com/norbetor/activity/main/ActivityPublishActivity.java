/*
 * Runs the form for composing and posting an activity: a title, an intro, up to four photos, a
 * type chosen from a list loaded from the server, start and end times, a head count, a cost, a
 * place, a permission choice and a note. Child screens started with startActivityForResult send
 * their values back through onActivityResult, keyed by request code, and most values are shown in
 * TextViews that the submit code later reads back. There are three submit paths, each building a
 * map of text parts plus a map of file parts for publishMessage: the title-bar button publishes
 * after full checks and photo compression, the draft button saves after compression, and the back
 * dialog saves the original photo files. A one-shot location fix stores the city, which is sent as
 * the permission value when the permission type is "4". mListData and mPhotoLayout hold the same
 * photo paths and are updated together.
 */
package com.norbetor.activity.main;

import android.support.v7.widget.LinearLayoutManager;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norbetor.R;
import com.norbetor.adapter.main.SelectTypeAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.base.BasePresenter;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.answer.QuestionSelectTypeBean;
import com.norbetor.bean.main.PermissionBean;
import com.norbetor.dialog.DialogOnClick;
import com.norbetor.netWork.NetWork;
import com.norbetor.presenter.main.PublishActivityPresenter;
import com.norbetor.util.ChangeUtils;
import com.norbetor.util.DialogUtil;
import com.norbetor.util.IpUtils;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.util.ToastUtils;
import com.norbetor.util.Utils;
import com.norbetor.view.main.PublishActivityView;
import com.norbetor.widget.DividerItemDecoration;
import com.norbetor.widget.EditText.XEditText;
import com.telrofen.cmnObject.ui.VerticalRecycleView;
import com.telrofen.cmnObject.util.LogUtil;
import com.telrofen.cmnObject.util.ToastOpt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.shaohui.advancedluban.Luban;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 发布活动
 */
public class ActivityPublishActivity extends BaseActivity<PublishActivityPresenter> implements PublishActivityView, View.OnClickListener, BGASortableNinePhotoLayout.Delegate, EasyPermissions.PermissionCallbacks {
    /**
     * 请求相册照片
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    /**
     * 请求图片选择权限
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    /**
     * Request code for the photo preview screen. Its result is handled the same way as the
     * picker's: the whole photo list is replaced. The picker request code and the permission
     * request code share the value 1 without clashing, because activity results arrive in
     * onActivityResult and permission results go through EasyPermissions.
     */
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    /**
     * Photo grid whose contents must match mListData. Both are replaced together in
     * onActivityResult and shrunk together in onClickDeleteNinePhotoItem. The plus cell is hidden
     * once the grid holds four photos.
     */
    private BGASortableNinePhotoLayout mPhotoLayout;
    private XEditText mEtTitle;
    private RelativeLayout mRlPermissionSetting;
    private EditText mEtTopicContent;
    /**
     * These views show the chosen values. Every submit path reads their text back, so the text on
     * screen is exactly what gets sent.
     */
    private TextView mTvPerssion, mTvPublishCount, mTvPublishCost, mTvPublisAddress, mTvPublishType, mTvPublishStartTime, mTvPublishEnd;
    private RelativeLayout mRlCount, mRlCost, mRlAddress, mRlStartTime, mRlEndTime;
    private PermissionBean mPermissionBean;
    /**
     * Set only in initData, and only when the stored login flag is false. Otherwise it stays null
     * when used as the "userId" part.
     */
    private String mUserId;
    /**
     * Name, id and type all come back from the permission screen (request code 6). Publishing
     * needs a non-empty name. A type of "4" makes publishing send the city instead of the id.
     */
    private String mPermissionName;
    private String mPermissionId;
    private String mPermissionType;
    /**
     * Absolute paths of the chosen photos, in the order the picker returned them. Every upload
     * builds its File list from this list.
     */
    private List<String> mListData = new ArrayList<>();
    private LinearLayout mLinearCare;
    /**
     * Scratch values that each submit path overwrites from the TextViews just before building its
     * request.
     */
    private String startTime;
    private String endTime;
    private String acCount;
    /**
     * Filled from the cost and address results. The submit paths read mTvPublishCost and
     * mTvPublisAddress instead of these fields.
     */
    private String mCostStr;
    private String mAddressStr;
    private String acCost;
    private String acPlace;
    /**
     * Read from the "care" preference when the note screen returns result code 18, and sent as
     * "prompt" by both draft paths. Publishing reads the preference again into a local variable.
     */
    private String care;
    private VerticalRecycleView mRvType;
    private RelativeLayout mRlType;

    /**
     * Written by the location listener after a successful fix. It stays null until then.
     */
    private String city;
    private SVProgressHUD mSVProgressHUD;
    private SelectTypeAdapter mAdapter;
    /**
     * 发布活动的图片参数
     */
    private Map<String, RequestBody> params2 = new HashMap<>();
    /**
     * File parts for the draft-button upload. They are cleared before each refill, so a second
     * attempt does not carry files from the first.
     */
    private Map<String, RequestBody> draftParams = new HashMap<>();
    /**
     * True while the type list is expanded. onClick toggles it, and picking a type resets it to
     * false, so the next tap on the header opens the list again.
     */
    private boolean bShowType = false;
    /**
     * The chosen activity type. It is null until a list item is tapped. Publishing refuses to go
     * on without it, while drafts send typeId "0" and an empty name instead.
     */
    private QuestionSelectTypeBean.DataBean dataBean;
    /**
     * 定位者
     */
    private AMapLocationClient mLocationClient;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_publish_activity;
    }

    @Override
    protected BasePresenter getPresenter() {
        return new PublishActivityPresenter(this, mContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Location is requested before the views are set up. The fix arrives later through the
        // listener and only touches city.
        initLocation();
        initView();
        initData();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(this);
        //设置定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        // High-accuracy mode combined with once-location asks for a single fix, not a stream of
        // updates.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.startLocation();
        // Only a non-null location with error code 0 updates city. Failed or null results leave
        // the previous value, which may still be null.
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        city = aMapLocation.getCity();
                        LogUtil.logD("citysss---->" + city);
                    }
                }
            }
        });

    }

    private void initView() {
        // This HUD is shown by the three upload subscribers. It is separate from the DialogUtil
        // loading dialog used by the presenter callbacks.
        mSVProgressHUD = Utils.getSVProgressHUD(this);
        updateTitle(getString(R.string.main_public_activity));
        updateRightImageView(R.drawable.ic_publish_data);
        updateDraftImage(R.drawable.ic_main_publish_draft);
        mPhotoLayout = (BGASortableNinePhotoLayout) findViewById(R.id.photoLayout);
        mEtTitle = (XEditText) findViewById(R.id.et_title);
        mRlPermissionSetting = (RelativeLayout) findViewById(R.id.rl_permission_setting);
        mTvPerssion = (TextView) findViewById(R.id.tv_permission_setting);
        mTvPublishCount = (TextView) findViewById(R.id.tv_publish_activity_count);
        mEtTopicContent = (EditText) findViewById(R.id.et_topic_content);
        mRlCount = (RelativeLayout) findViewById(R.id.rl_publish_activity_count);
        mRlCost = (RelativeLayout) findViewById(R.id.rl_publish_activity_Cost);
        mRlAddress = (RelativeLayout) findViewById(R.id.rl_publish_activity_address);
        mTvPublisAddress = (TextView) findViewById(R.id.tv_publish_activity_address);
        mRlEndTime = (RelativeLayout) findViewById(R.id.rl_publish_activity_endTime);
        mRlStartTime = (RelativeLayout) findViewById(R.id.rl_publish_activity_startTime);
        mRvType = (VerticalRecycleView) findViewById(R.id.vr_type);
        mRlType = (RelativeLayout) findViewById(R.id.rl_publish_activity_type);
        mTvPublishType = (TextView) findViewById(R.id.tv_publish_activity_type);
        mTvPublishCost = (TextView) findViewById(R.id.tv_publish_activity_Cost);
        mTvPublishStartTime = (TextView) findViewById(R.id.tv_publish_activity_startTime);
        mTvPublishEnd = (TextView) findViewById(R.id.tv_publish_activity_endTime);
        mLinearCare = (LinearLayout) findViewById(R.id.linear_care);
        //绑定事件
        mRlPermissionSetting.setOnClickListener(this);
        mRlCount.setOnClickListener(this);
        mRlCost.setOnClickListener(this);
        mRlAddress.setOnClickListener(this);
        mRlStartTime.setOnClickListener(this);
        mRlType.setOnClickListener(this);
        // Asks the presenter for types. loadTypeSuccess has an empty body, so the list actually
        // shown comes from the request in initData.
        mBasePresenter.getType();
        mRlEndTime.setOnClickListener(this);
        mLinearCare.setOnClickListener(this);
        // init plus setDelegate route add, delete and tap events in the grid to the three
        // BGASortableNinePhotoLayout.Delegate methods below.
        mPhotoLayout.init(this);
        mPhotoLayout.setDelegate(this);
        mRvType.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRvType.setItemAnimator(new DefaultItemAnimator());

    }

    private void initData() {
        // The flag defaults to true when absent. The user id is read from the app only when the
        // stored value is false.
        if (!SharedPrefsUtil.getValue(this, "Nju_isLogin", true)) {
            mUserId = mApp.getUser_2().getUserId();
        }
        // Loads activity types off the main thread and delivers them on it. Only response code "0"
        // fills the list. A request failure shows a toast, and a non-"0" code is silently ignored.
        Subscription subscription = NetWork.getApi().QuestionSelectType("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<QuestionSelectTypeBean>() {
                    @Override
                    public void call(QuestionSelectTypeBean s) {
                        if (s.getCode().equals("0")) {
                            List<QuestionSelectTypeBean.DataBean> data = s.getData();
                            getQuestionSelect(data);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showToast(ActivityPublishActivity.this, "获取活动类型失败");
                    }
                });
        addSubscription(subscription);
    }

    private void getQuestionSelect(final List<QuestionSelectTypeBean.DataBean> data) {
        // A null or empty list leaves the type RecyclerView without an adapter, so opening it
        // shows nothing.
        if (data != null && data.size() > 0) {
            mAdapter = new SelectTypeAdapter(data);
            mRvType.setAdapter(mAdapter);
            // Position i indexes the same list the adapter was built from, so data.get(i) is the
            // tapped row. initData runs once, so only one listener is added.
            mRvType.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                    dataBean = data.get(i);
                    mTvPublishType.setText(dataBean.getTypeName());
                    // Picking a type closes the list and resets the toggle in one step, keeping
                    // bShowType in line with what is visible.
                    mRvType.setVisibility(View.GONE);
                    bShowType = false;
                }
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Codes 6, 7, 8, 9 and 18 are the ones passed to startActivityForResult in onClick. Any
        // other code falls through without effect.
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // The picker returns the whole selection, not just the additions, so the path
                    // list is cleared and refilled. For example, with two photos already chosen
                    // and one more added in the picker, the result holds three paths and both
                    // lists become those three.
                    mListData.clear();
                    mListData.addAll(BGAPhotoPickerActivity.getSelectedImages(data));
                    mPhotoLayout.setData(BGAPhotoPickerActivity.getSelectedImages(data));
                    // Four matches the maximum passed to the picker and to the preview. At four
                    // photos the plus cell is hidden; below four it is shown.
                    if (mPhotoLayout.getItemCount() == 4) {
                        mPhotoLayout.setIsPlusSwitchOpened(false);
                    } else {
                        mPhotoLayout.setIsPlusSwitchOpened(true);
                    }
                }
                break;
            // The preview lets the user deselect photos. Its result is the remaining list, applied
            // by the same full replacement.
            case REQUEST_CODE_PHOTO_PREVIEW:
                if (resultCode == RESULT_OK) {
                    mListData.clear();
                    mListData.addAll(BGAPhotoPickerActivity.getSelectedImages(data));
                    mPhotoLayout.setData(BGAPhotoPickerActivity.getSelectedImages(data));
                    if (mPhotoLayout.getItemCount() == 4) {
                        mPhotoLayout.setIsPlusSwitchOpened(false);
                    } else {
                        mPhotoLayout.setIsPlusSwitchOpened(true);
                    }
                }
                break;
            // Permission result. An empty or missing name clears the label, which later blocks
            // publishing. The id and type are stored even when their extras are absent, in which
            // case they become null.
            case 6:
                if (resultCode == RESULT_OK) {
                    mPermissionName = data.getStringExtra("name");
                    mPermissionId = data.getStringExtra("permissionId");
                    mPermissionType = data.getStringExtra("type");
                    if (!TextUtils.isEmpty(mPermissionName)) {
                        mTvPerssion.setText(mPermissionName);
                    } else {
                        mTvPerssion.setText("");
                    }
                }
                break;
            // Head-count result. With no "count" extra the label is set to the "no limit" string.
            // Because submit sends the label text as acPeopleCount, that string is what is
            // uploaded.
            case 7:
                if (resultCode == RESULT_OK && data != null) {
                    if (data.hasExtra("count")) {
                        String count = data.getStringExtra("count");
                        mTvPublishCount.setText(count);
                    } else {
                        mTvPublishCount.setText(getString(R.string.main_publish_activity_count_noLimit));
                    }
                }
                break;
            // Cost result. The label changes only when a "num" extra is present; otherwise the
            // previous cost stays.
            case 8:
                if (resultCode == RESULT_OK && data != null && data.hasExtra("num")) {
                    mCostStr = data.getStringExtra("num");
                    mTvPublishCost.setText(mCostStr);
                }
                break;
            // Address result. As with cost, a result without "address" leaves the label unchanged.
            case 9:
                if (resultCode == RESULT_OK && data != null && data.hasExtra("address")) {
                    mAddressStr = data.getStringExtra("address");
                    mTvPublisAddress.setText(mAddressStr);
                }
                break;
            // The note screen signals with result code 18 instead of RESULT_OK, and the note
            // itself is read from shared preferences, not from the Intent.
            case 18:
                if (resultCode == 18) {
                    care = SharedPrefsUtil.getValue(this, "care", "");
                }
                break;
        }
    }

    @Override
    protected void onBack() {
        // AlertDialog.show returns at once, so super.onBack runs right after the dialog appears,
        // not after the user picks a button.
        showEditDialog();
        super.onBack();
    }

    /**
     * 显示编辑草稿提示对话框
     */
    private void showEditDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("退出此次编辑需要存为草稿吗?");
        // "Cancel" leaves without saving.
        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        // "OK" saves a draft using the original, uncompressed photo files. If the title is blank
        // or there are no photos, only a toast appears; builder buttons dismiss the dialog anyway,
        // so the user stays on the form.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
                    ToastUtils.showToast(ActivityPublishActivity.this, "标题不能为空");
                } else if (mPhotoLayout.getItemCount() == 0) {
                    ToastUtils.showToast(ActivityPublishActivity.this, "至少添加一张图片");
                } else {
                    String title = mEtTitle.getText().toString().trim();
                    String content = mEtTopicContent.getText().toString().trim();
                    // The emptiness check runs on the untrimmed text. A label of only spaces
                    // passes the check and then trims to "", so the result is the same.
                    if (!TextUtils.isEmpty(mTvPublishStartTime.getText().toString())) {
                        startTime = mTvPublishStartTime.getText().toString().trim();
                    } else {
                        startTime = "";
                    }
                    if (!TextUtils.isEmpty(mTvPublishEnd.getText().toString())) {
                        endTime = mTvPublishEnd.getText().toString().trim();
                    } else {
                        endTime = "";
                    }
                    if (!TextUtils.isEmpty(mTvPublisAddress.getText().toString())) {
                        acPlace = mTvPublisAddress.getText().toString().trim();
                    } else {
                        acPlace = "";
                    }
                    if (!TextUtils.isEmpty(mTvPublishCount.getText().toString())) {
                        acCount = mTvPublishCount.getText().toString().trim();
                    } else {
                        acCount = "";
                    }
                    if (!TextUtils.isEmpty(mTvPublishCost.getText().toString())) {
                        acCost = mTvPublishCost.getText().toString().trim();
                    } else {
                        acCost = "";
                    }
                    HashMap<String, RequestBody> param = new HashMap<>();
                    param.put("acTitle", ChangeUtils.toRequestBody(title));
                    param.put("acInstruction", ChangeUtils.toRequestBody(content));
                    param.put("msgContent", ChangeUtils.toRequestBody(content));
                    // Drafts send fixed placeholders: permissionType, permission, msgId and
                    // acCostType are all "0". Publishing sends the chosen permission and
                    // acCostType "1".
                    param.put("permissionType", ChangeUtils.toRequestBody("0"));
                    param.put("msgType", ChangeUtils.toRequestBody("3"));
                    param.put("userId", ChangeUtils.toRequestBody(mUserId));
                    param.put("permission", ChangeUtils.toRequestBody("0"));
                    param.put("msgId", ChangeUtils.toRequestBody("0"));
                    // With no type picked, the draft sends type id "0" and an empty type name.
                    param.put("acTypeId", ChangeUtils.toRequestBody(dataBean == null ? "0" : dataBean.getTypeId() + ""));
                    param.put("acTypeName", ChangeUtils.toRequestBody(dataBean == null ? "" : dataBean.getTypeName()));
                    param.put("startTime", ChangeUtils.toRequestBody(startTime));
                    param.put("endTime", ChangeUtils.toRequestBody(endTime));
                    param.put("acPlace", ChangeUtils.toRequestBody(acPlace));
                    param.put("acCost", ChangeUtils.toRequestBody(acCost));
                    param.put("acPeopleCount", ChangeUtils.toRequestBody(acCount));
                    param.put("acCostType", ChangeUtils.toRequestBody("0"));
                    if (!TextUtils.isEmpty(care)) {
                        param.put("prompt", ChangeUtils.toRequestBody(care));
                    } else {
                        param.put("prompt", ChangeUtils.toRequestBody(""));
                    }
                    param.put("ip", ChangeUtils.toRequestBody(IpUtils.getHostIP()));
                    // This local map hides the params2 field and holds file parts built straight
                    // from the picked paths.
                    Map<String, RequestBody> params2 = new HashMap<>();
                    List<File> datas = new ArrayList<>();
                    for (int i = 0; i < mListData.size(); i++) {
                        datas.add(new File(mListData.get(i)));
                        // If the key is placed inside name="…" in a Content-Disposition header, it
                        // becomes name="file"; filename="IMG_1.jpg" for a photo named IMG_1.jpg.
                        // Two photos with the same file name from different folders produce the
                        // same key, so the later one replaces the earlier in the map.
                        params2.put("file\"; filename=\"" + datas.get(i).getName(), RequestBody.create(MediaType.parse("multipart/form-data"), datas.get(i)));
                    }
                    Subscription subscription = NetWork.getApi().publishMessage(param, params2)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<BaseBean>() {
                                @Override
                                public void onStart() {
                                    // onStart runs on the subscribing thread, here the UI thread,
                                    // before the request is sent, so the HUD can be shown safely.
                                    mSVProgressHUD.showWithStatus("正在保存草稿...");
                                }

                                @Override
                                public void onCompleted() {
                                    mSVProgressHUD.dismiss();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed request only hides the HUD. No message is shown and
                                    // the screen stays open.
                                    mSVProgressHUD.dismiss();
                                }

                                @Override
                                public void onNext(BaseBean baseBean) {
                                    // Code "0" counts as success: a toast, a refresh broadcast and
                                    // then the screen closes. Any other code shows a failure toast
                                    // and keeps the form.
                                    if (baseBean.getCode().equals("0")) {
                                        ToastUtils.showToast(ActivityPublishActivity.this, "存为草稿成功");
                                        sendBroadcast(new Intent("action.refresh"));
                                        finish();
                                    } else {
                                        ToastUtils.showToast(ActivityPublishActivity.this, "存为草稿失败");
                                    }
                                }
                            });
                    addSubscription(subscription);
                }
            }
        });
        builder.show();
    }

    /**
     * 页面Title 草稿按钮点击
     */
    @Override
    protected void onDraftClick() {
        super.onDraftClick();
        // Drafts need only a title and at least one photo. Every other field may be empty and is
        // sent as "".
        if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            ToastUtils.showToast(this, "标题不能为空");
        } else if (mPhotoLayout.getItemCount() == 0) {
            ToastUtils.showToast(this, "至少添加一张图片");
        } else {
            String title = mEtTitle.getText().toString().trim();
            String content = mEtTopicContent.getText().toString().trim();
            if (!TextUtils.isEmpty(mTvPublishStartTime.getText().toString())) {
                startTime = mTvPublishStartTime.getText().toString().trim();
            } else {
                startTime = "";
            }
            if (!TextUtils.isEmpty(mTvPublishEnd.getText().toString())) {
                endTime = mTvPublishEnd.getText().toString().trim();
            } else {
                endTime = "";
            }
            if (!TextUtils.isEmpty(mTvPublisAddress.getText().toString())) {
                acPlace = mTvPublisAddress.getText().toString().trim();
            } else {
                acPlace = "";
            }
            if (!TextUtils.isEmpty(mTvPublishCount.getText().toString())) {
                acCount = mTvPublishCount.getText().toString().trim();
            } else {
                acCount = "";
            }
            if (!TextUtils.isEmpty(mTvPublishCost.getText().toString())) {
                acCost = mTvPublishCost.getText().toString().trim();
            } else {
                acCost = "";
            }
            HashMap<String, RequestBody> param = new HashMap<>();
            param.put("acTitle", ChangeUtils.toRequestBody(title));
            param.put("acInstruction", ChangeUtils.toRequestBody(content));
            param.put("msgContent", ChangeUtils.toRequestBody(content));
            param.put("permissionType", ChangeUtils.toRequestBody("0"));
            param.put("msgType", ChangeUtils.toRequestBody("3"));
            param.put("userId", ChangeUtils.toRequestBody(mUserId));
            param.put("permission", ChangeUtils.toRequestBody("0"));
            param.put("msgId", ChangeUtils.toRequestBody("0"));
            param.put("acTypeId", ChangeUtils.toRequestBody(dataBean == null ? "0" : dataBean.getTypeId() + ""));
            param.put("acTypeName", ChangeUtils.toRequestBody(dataBean == null ? "" : dataBean.getTypeName()));
            param.put("startTime", ChangeUtils.toRequestBody(startTime));
            param.put("endTime", ChangeUtils.toRequestBody(endTime));
            param.put("acPlace", ChangeUtils.toRequestBody(acPlace));
            param.put("acCost", ChangeUtils.toRequestBody(acCost));
            param.put("acPeopleCount", ChangeUtils.toRequestBody(acCount));
            param.put("acCostType", ChangeUtils.toRequestBody("0"));
            if (!TextUtils.isEmpty(care)) {
                param.put("prompt", ChangeUtils.toRequestBody(care));
            } else {
                param.put("prompt", ChangeUtils.toRequestBody(""));
            }
            param.put("ip", ChangeUtils.toRequestBody(IpUtils.getHostIP()));
            // The File list is built from mListData, so its order matches the order shown in the
            // grid.
            List<File> datas = new ArrayList<>();
            for (int i = 0; i < mListData.size(); i++) {
                datas.add(new File(mListData.get(i)));
            }
            // Photos are compressed before the draft upload. The draft is sent only from onNext,
            // so if compression fails nothing is sent and a failure message is shown.
            Luban.get(this)
                    .load(datas)
                    .setMaxSize(100)
                    .putGear(4)
                    .asListObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<File>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showToast(ActivityPublishActivity.this, "存为草稿失败");
                        }

                        @Override
                        public void onNext(List<File> files) {
                            // The compressed files get new names. The same "file; filename" key
                            // scheme is used, and the map is cleared first because it is a field
                            // reused between attempts.
                            draftParams.clear();
                            for (int i = 0; i < files.size(); i++) {
                                draftParams.put("file\"; filename=\"" + files.get(i).getName(), RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i)));
                            }
                            SaveDraft(param, draftParams);
                        }
                    });

        }
    }

    //保存草稿
    private void SaveDraft(HashMap<String, RequestBody> param, Map<String, RequestBody> params) {
        // This is the same request as the back-dialog draft, except that it takes the compressed
        // file parts built in onDraftClick.
        Subscription subscription = NetWork.getApi().publishMessage(param, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onStart() {
                        mSVProgressHUD.showWithStatus("正在保存草稿...");
                    }

                    @Override
                    public void onCompleted() {
                        mSVProgressHUD.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            // finish only marks the activity to close. The broadcast and toast
                            // that follow still run in this callback.
                            finish();
                            sendBroadcast(new Intent("action.refresh"));
                            ToastUtils.showToast(ActivityPublishActivity.this, "存为草稿成功");
                        } else {
                            ToastUtils.showToast(ActivityPublishActivity.this, "存为草稿失败");
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void publishSuccess(String value) {
        // Presenter callback. It shows the message, closes the screen, then hides the keyboard for
        // the intro field.
        ToastOpt.createToast(mContext, value);
        finish();
        closeKeyboard(mEtTopicContent);
    }

    @Override
    public void publisFail(String value) {
        ToastOpt.createToast(mContext, value);
    }

    @Override
    public String getContent() {
        // Returns the intro untrimmed, unlike the submit paths, which trim it.
        return mEtTopicContent.getText().toString();
    }

    @Override
    public String getPermission() {
        // Returns the permission name, not its id or type.
        return mPermissionName;
    }

    @Override
    public void loadTypeSuccess(List<String> list) {

    }

    @Override
    public void showDialog() {
        // Presenter loading state uses DialogUtil, not the HUD used by the direct upload calls.
        DialogUtil.showLoadDiadlog(mContext);
    }

    @Override
    public void dismissDialog() {
        DialogUtil.dismiss(mContext);
    }

    /**
     * 页面视图点击
     *
     * @param v 被点击视图
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_permission_setting:
                intent = new Intent(mContext, PermissionSettingActivity.class);
                intent.putExtra("name", mPermissionName);
                intent.putExtra("permissionId", mPermissionId);
                // The current name and id are passed along so the settings screen can show the
                // existing choice. The result comes back under code 6.
                startActivityForResult(intent, 6);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;
            case R.id.rl_publish_activity_count:
                intent = new Intent(mContext, CountLimitActivity.class);
                startActivityForResult(intent, 7);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;
            case R.id.rl_publish_activity_Cost:
                intent = new Intent(mContext, CostActivity.class);
                startActivityForResult(intent, 8);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;
            case R.id.rl_publish_activity_address:
                intent = new Intent(mContext, AddressSelectActivity.class);
                startActivityForResult(intent, 9);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;
            case R.id.rl_publish_activity_startTime:
                // Both date pickers take their choices from the presenter's getStartTime(30). The
                // chosen string goes straight into the label, and that label is what gets
                // submitted.
                DialogUtil.showDataPickDialog(mContext, ((PublishActivityPresenter) mBasePresenter).getStartTime(30), new DialogOnClick<String>() {
                    @Override
                    public void onClick(String s) {
                        mTvPublishStartTime.setText(s);
                    }
                }, getString(R.string.main_publish_activity_startTime));
                break;
            case R.id.rl_publish_activity_endTime:
                DialogUtil.showDataPickDialog(mContext, ((PublishActivityPresenter) mBasePresenter).getStartTime(30), new DialogOnClick<String>() {
                    @Override
                    public void onClick(String s) {
                        mTvPublishEnd.setText(s);
                    }
                }, getString(R.string.main_publish_activity_endTime));
                break;
            case R.id.linear_care:
                intent = new Intent(mContext, CareActivity.class);
                startActivityForResult(intent, 18);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;
            case R.id.rl_publish_activity_type:
                // Tapping the type header opens or closes the list.
                if (bShowType) {
                    mRvType.setVisibility(View.GONE);
                } else {
                    mRvType.setVisibility(View.VISIBLE);
                }
                // Same as negating the flag: it flips between open and closed.
                bShowType = !bShowType ? true : false;
                break;
            default:
                break;
        }
    }

    /**
     * 页面title 右部提交按钮点击
     */
    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The checks run in order, and the first one that fails shows its toast and stops. For
        // example, with a title but an empty intro and no photos, only the intro message appears.
        if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            ToastUtils.showToast(this, "发布标题不能为空");
        } else if (TextUtils.isEmpty(mEtTopicContent.getText().toString().trim())) {
            ToastUtils.showToast(this, "发布简介不能为空");
        } else if (mPhotoLayout.getItemCount() == 0) {
            ToastUtils.showToast(this, "至少添加一张图片");
        } else if (dataBean == null) {
            ToastUtils.showToast(this, "请选择活动类型");
        } else if (TextUtils.isEmpty(mTvPublishStartTime.getText().toString().trim())) {
            ToastUtils.showToast(this, "开始时间不能为空");
        } else if (TextUtils.isEmpty(mTvPublishEnd.getText().toString().trim())) {
            ToastUtils.showToast(this, "结束时间不能为空");
        } else if (TextUtils.isEmpty(mTvPublisAddress.getText().toString().trim())) {
            ToastUtils.showToast(this, "地点不能为空");
        } else if (TextUtils.isEmpty(mPermissionName)) {
            ToastUtils.showToast(this, "请选择权限");
        } else {
            //发布活动
            if (!TextUtils.isEmpty(mTvPublishStartTime.getText().toString())) {
                startTime = mTvPublishStartTime.getText().toString().trim();
            } else {
                startTime = "";
            }
            if (!TextUtils.isEmpty(mTvPublishEnd.getText().toString())) {
                endTime = mTvPublishEnd.getText().toString().trim();
            } else {
                endTime = "";
            }
            if (!TextUtils.isEmpty(mTvPublisAddress.getText().toString())) {
                acPlace = mTvPublisAddress.getText().toString().trim();
            } else {
                acPlace = "";
            }
            if (!TextUtils.isEmpty(mTvPublishCount.getText().toString())) {
                acCount = mTvPublishCount.getText().toString().trim();
            } else {
                acCount = "";
            }
            if (!TextUtils.isEmpty(mTvPublishCost.getText().toString())) {
                acCost = mTvPublishCost.getText().toString().trim();
            } else {
                acCost = "";
            }
            HashMap<String, RequestBody> param = new HashMap<>();
            param.put("acTitle", ChangeUtils.toRequestBody(mEtTitle.getText().toString().trim()));
            param.put("acInstruction", ChangeUtils.toRequestBody(mEtTopicContent.getText().toString().trim()));
            param.put("msgContent", ChangeUtils.toRequestBody(mEtTopicContent.getText().toString().trim()));
            param.put("permissionType", ChangeUtils.toRequestBody(mPermissionType));
            param.put("msgType", ChangeUtils.toRequestBody("3"));
            param.put("userId", ChangeUtils.toRequestBody(mUserId));

            // Permission type "4" sends the city from the location fix. Any other type sends the
            // permission id chosen on the settings screen.
            if (mPermissionType.equals("4")) {
                param.put("permission", ChangeUtils.toRequestBody(city));
            } else {
                param.put("permission", ChangeUtils.toRequestBody(mPermissionId));
            }
            param.put("acTypeId", ChangeUtils.toRequestBody("" + dataBean.getTypeId()));
            param.put("acTypeName", ChangeUtils.toRequestBody(dataBean.getTypeName()));
            param.put("startTime", ChangeUtils.toRequestBody(startTime));
            param.put("endTime", ChangeUtils.toRequestBody(endTime));
            param.put("acPlace", ChangeUtils.toRequestBody(acPlace));
            param.put("acCost", ChangeUtils.toRequestBody(acCost));
            param.put("acPeopleCount", ChangeUtils.toRequestBody(acCount));
            param.put("acCostType", ChangeUtils.toRequestBody("1"));
            // This local hides the care field and reads the note fresh from preferences, so
            // publishing does not depend on whether the note result was received.
            String care = SharedPrefsUtil.getValue(this, "care", "");
            if (!TextUtils.isEmpty(care)) {
                param.put("prompt", ChangeUtils.toRequestBody(care));
            } else {
                param.put("prompt", ChangeUtils.toRequestBody(""));
            }
            param.put("ip", ChangeUtils.toRequestBody(IpUtils.getHostIP()));
            List<File> datas = new ArrayList<>();
            for (int i = 0; i < mListData.size(); i++) {
                datas.add(new File(mListData.get(i)));
            }
            // Publishing uploads the compressed copies. If compression fails, onError shows a
            // failure message and publishActivity never runs.
            Luban.get(this)
                    .load(datas)
                    .setMaxSize(100)
                    .putGear(4)
                    .asListObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<File>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showToast(ActivityPublishActivity.this, "发布失败");
                        }

                        @Override
                        public void onNext(List<File> files) {
                            // The params2 field is cleared and refilled with the compressed copies
                            // before publishActivity gets it.
                            params2.clear();
                            for (int i = 0; i < files.size(); i++) {
                                params2.put("file\"; filename=\"" + files.get(i).getName(), RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i)));
                            }
                            publishActivity(param, params2);
                        }
                    });
        }
    }

    //发布活动
    private void publishActivity(HashMap<String, RequestBody> param, Map<String, RequestBody> params) {
        // Success, meaning code "0", broadcasts a refresh and closes the screen. A non-zero code
        // shows the server's message and keeps the form. A request error hides the HUD and shows a
        // failure toast.
        Subscription subscription = NetWork.getApi().publishMessage(param, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onStart() {
                        mSVProgressHUD.showWithStatus("正在发布...");
                    }

                    @Override
                    public void onCompleted() {
                        mSVProgressHUD.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        ToastUtils.showToast(ActivityPublishActivity.this, "发布失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            sendBroadcast(new Intent("action.refresh"));
                            finish();
                        } else {
                            ToastUtils.showToast(ActivityPublishActivity.this, baseBean.getMsg());
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Tapping the plus cell goes through the storage-permission check before the picker opens.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The grid removes by position and the path list by value. If the same path appears twice,
        // List.remove(Object) drops only the first match.
        mPhotoLayout.removeItem(position);
        mListData.remove(model);
        // With at most four photos, a delete leaves at most three, so in practice this takes the
        // branch that shows the plus cell again.
        if (mPhotoLayout.getItemCount() == 4) {
            mPhotoLayout.setIsPlusSwitchOpened(false);
        } else {
            mPhotoLayout.setIsPlusSwitchOpened(true);
        }
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview at the tapped photo, with the current list passed as both the full set
        // and the selection and a maximum of four. The result is handled under
        // REQUEST_CODE_PHOTO_PREVIEW.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, 4, models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions uses this to call onPermissionsGranted or onPermissionsDenied, and on a
        // grant it reruns the method marked @AfterPermissionGranted with the same code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the photo-picker permission code gets a denial message. Other denials are ignored.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 选择发布活动图片
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // With the permission held, the picker opens with the current grid data preselected and
        // the same four-photo maximum. The picker's result comes back under
        // REQUEST_CODE_CHOOSE_PHOTO.
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 拍照后照片的存放目录
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, 4, mPhotoLayout.getData(), false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            // Without the permission, a request is made with a short explanation. If it is
            // granted, EasyPermissions calls this method again and the picker opens.
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the note and the "txt_length" preference so the next form starts without them.
        // It also clears Luban's cache of compressed files and shuts down the location client.
        SharedPrefsUtil.removeValue(this, "care");
        SharedPrefsUtil.removeValue(this, "txt_length");
        Luban.get(this).clearCache();
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        super.onDestroy();
    }
}
