/*
 * Shows a form for editing and publishing a saved activity draft, with title, description, up to
 * four photos, type, times, place, head count, cost, visibility and a care note. onCreate starts a
 * single location fix, binds the views, loads activity types from the network, then fills the form
 * from the draft passed in the Intent. The draft's image URLs are downloaded in background tasks
 * and written to a local folder, and the folder's files then fill the photo grid and mListData.
 * Saving a draft and publishing both check the form, compress the mListData photos with Luban and
 * send one multipart request through publishMessage. Pickers opened by onClick return through
 * onActivityResult under fixed request codes.
 */
package com.norbetor.activity.main;

import android.support.v7.widget.LinearLayoutManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.norbetor.activity.Main2Activity;
import com.norbetor.adapter.main.SelectTypeAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.base.BasePresenter;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.answer.QuestionSelectTypeBean;
import com.norbetor.bean.main.MyDraftBean;
import com.norbetor.bean.main.PermissionBean;
import com.norbetor.dialog.DialogOnClick;
import com.norbetor.netWork.NetWork;
import com.norbetor.presenter.main.PublishActivityPresenter;
import com.norbetor.util.BitmapUtil;
import com.norbetor.util.ChangeUtils;
import com.norbetor.util.DialogUtil;
import com.norbetor.util.FileUtils;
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
 * Plays three roles: the view for PublishActivityPresenter, the click handler for the form rows,
 * and the delegate for the photo grid and permission callbacks. Form state lives partly in the
 * views and partly in the fields below. Publish and draft requests read the views at send time, so
 * anything shown on screen is what gets sent.
 */
public class ActivityPublishActivity2 extends BaseActivity<PublishActivityPresenter>
        implements PublishActivityView, View.OnClickListener
        , BGASortableNinePhotoLayout.Delegate
        , EasyPermissions.PermissionCallbacks {

    private VerticalRecycleView mRvType;
    private RelativeLayout mRlCount;
    private RelativeLayout mRlCost;
    private RelativeLayout mRlAddress;
    private RelativeLayout mRlStartTime;
    private RelativeLayout mRlEndTime;
    private RelativeLayout mRlType;
    private LinearLayout mLinearCare;
    private TextView mTvPublishType;
    private XEditText mEtTitle;
    private TextView mTvPerssion;
    private RelativeLayout mRlPermissionSetting;
    private TextView mTvPublishCount;
    private XEditText mEtTopicContent;
    private TextView mTvPublishCost;
    private TextView mTvPublisAddress;
    private TextView mTvPublishStartTime;
    private TextView mTvPublishEnd;

    /**
     * Local paths of the chosen photos, in the order they were chosen. This is the list that
     * gets compressed and uploaded.
     */
    private List<String> mListData = new ArrayList<>();

    private PermissionBean mPermissionBean;
    /**
     * Visibility choice. getListData sets type "4" and id "0", and the permission screen (request
     * code 6) replaces all three values. mPermissionName stays null until that screen returns a
     * result.
     */
    private String mPermissionId;
    private String mPermissionType;
    private String mPermissionName;  //活动权限

    /**
     * Set only when the place picker (request code 9) returns an address. Requests read the label
     * text instead.
     */
    private String mAddressStr;       //活动地点
    private String mCostStr;         //活动费用

    /**
     * Filled in initData only when the stored login flag is false. Otherwise it stays null and is
     * still sent as "userId".
     */
    private String mUserId;

    /**
     * One-shot location client started in initLocation and released in onDestroy.
     */
    private AMapLocationClient mLocationClient;

    private BGASortableNinePhotoLayout mPhotoLayout;
    /**
     * Both 1 values live in different channels: this one is a runtime-permission request code,
     * while REQUEST_CODE_CHOOSE_PHOTO is an activity-result code, so they are never compared with
     * each other.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;

    /**
     * Chosen activity type. Null means none is picked: publishing is blocked, and a draft sends
     * type id "0" with an empty name.
     */
    private QuestionSelectTypeBean.DataBean dataBean;
    private SelectTypeAdapter mAdapter;
    private SVProgressHUD mSVProgressHUD;

    /**
     * Whether the type list is shown. The type row toggles it, and picking an item resets it to
     * false so the next tap opens the list again.
     */
    private boolean bShowType = false;

    //需要传的参数
    private Map<String, RequestBody> draftParams = new HashMap<>();
    /**
     * Compressed photo parts for the publish request. Kept as a field, so it outlives each
     * attempt.
     */
    private Map<String, RequestBody> publishParams = new HashMap<>();

    private String city; //定位得到的城市，权限为本地圈时使用
    private String acCost; //活动花费
    private String acCostType; //活动花费类型
    private String acCount; //活动参与人数
    private String acInstruction; //活动简介
    private int acPeopleCount; //活动参与人数上限
    private String acPlace; //活动地点
    private String acTitle; //活动标题
    private int acTypeId; //活动类型id
    private String acTypeName; //活动类型名称
    private String endTime; //结束时间
    private String startTime; //开始时间
    private String imgUrl; //图片url(多个格式为以，隔开)
    private int msgId; //消息id
    /**
     * Number of image URLs in the draft. Task compares its finished count with this to know when
     * every download has been saved.
     */
    private int mLength;
    /**
     * Care note sent as "prompt" when saving a draft. It comes from the draft, and a care-screen
     * result (request code 18) replaces it from the "care" preference.
     */
    private String prompt;

    /**
     * Draft passed in by the caller. Its msgId is sent back with both save and publish. mAcId is
     * read from it but not sent by this code.
     */
    private MyDraftBean.DataBean.ResultsBean resultsBean;
    private int mAcId;


    /**
     * Order matters: initView must bind the views before getListData writes draft values into
     * them. initData and the location fix run asynchronously and finish later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLocation();
        initView();
        initData();
        getListData();

    }

    /**
     * Copies every draft field into the matching field and writes it into the form. Empty strings
     * show as empty labels, and a people count of 0 or less shows "0". Image URLs are handed to
     * Task, which fills the photo grid once all downloads finish.
     */
    private void getListData() {
        mListData.clear();
        // The Intent must carry extras with a Serializable under "my_draft". getExtras() is null
        // when there are none, and the calls below would then throw.
        resultsBean = (MyDraftBean.DataBean.ResultsBean) getIntent().getExtras().getSerializable("my_draft");
        acCost = resultsBean.getAcCost();
        acCostType = resultsBean.getAcCostType();
        acInstruction = resultsBean.getAcInstruction();
        acPeopleCount = resultsBean.getAcPeopleCount();
        acPlace = resultsBean.getAcPlace();
        acTitle = resultsBean.getAcTitle();
        acTypeId = resultsBean.getAcTypeId();
        acTypeName = resultsBean.getAcTypeName();
        endTime = resultsBean.getEndTime();
        startTime = resultsBean.getStartTime();
        imgUrl = resultsBean.getImgUrl();
        msgId = resultsBean.getMsgId();
        prompt = resultsBean.getPrompt();
        mAcId = resultsBean.getAcId();

        if (!TextUtils.isEmpty(acTitle)) {
            mEtTitle.setText(acTitle);
        } else {
            mEtTitle.setText("");
        }

        if (!TextUtils.isEmpty(acInstruction)) {
            mEtTopicContent.setText(acInstruction);
        } else {
            mEtTopicContent.setText("");
        }

        if (!TextUtils.isEmpty(startTime)) {
            mTvPublishStartTime.setText(startTime);
        } else {
            mTvPublishStartTime.setText("");
        }

        if (!TextUtils.isEmpty(endTime)) {
            mTvPublishEnd.setText(endTime);
        } else {
            mTvPublishEnd.setText("");
        }

        if (!TextUtils.isEmpty(acPlace)) {
            mTvPublisAddress.setText(acPlace);
        } else {
            mTvPublisAddress.setText("");
        }

        if (acPeopleCount > 0) {
            mTvPublishCount.setText(acPeopleCount + "");
        } else {
            mTvPublishCount.setText("0");
        }

        mTvPublishCost.setText(acCost);
        // The draft's type counts as picked until another one is chosen.
        if (acTypeId > 0) {
            dataBean = new QuestionSelectTypeBean.DataBean(acTypeId, acTypeName);
            mTvPublishType.setText(acTypeName);
        }

        // Example: imgUrl "u1,u2,u3" gives mLength 3 and starts three Tasks. Only after the third
        // Task finishes is the folder read into the grid.
        if (!TextUtils.isEmpty(imgUrl)) {
            String[] split = imgUrl.split(",");
            mLength = split.length;
            Log.i("1222222", "getListData: " + split[0]);
            if (split.length > 0) {
                for (int i = 0; i < split.length; i++) {
                    new Task().execute(split[i]);
                }
            }
        }

        // A draft always opens with visibility type "4" and id "0", whatever it was saved with. On
        // publish, type "4" sends the located city as "permission".
        mPermissionType = "4";
        mPermissionId = "0";
        mTvPerssion.setText("本地圈可见");

    }

    /**
     * Returns the path of every file in the draft-image folder, not only files saved for this
     * draft. A missing or unreadable folder makes listFiles return null, and the result is then an
     * empty list.
     */
    private ArrayList<String> getImagePathFromSD() {
        ArrayList<String> imagePathList = new ArrayList<>();
        //指定照片存放在手机中的地址
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/Njuperson";
        File fileAll = new File(filePath);
        File[] files = fileAll.listFiles();
        if (files != null) {
            if (files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    imagePathList.add(file.getPath());
                }
            }
        }
        return imagePathList;
    }

    /**
     * 初始化定位
     */
    private void initLocation() {

        mLocationClient = new AMapLocationClient(this);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();

        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        //解析定位结果
                        city = aMapLocation.getCity();
                        LogUtil.logD("citysss---->" + city);
                    }
                }
            }
        });
    }


    /**
     * Binds every form view and sets click handlers for the picker rows. The type list is styled
     * here but gets its adapter only when initData's request succeeds.
     */
    private void initView() {

        mSVProgressHUD = Utils.getSVProgressHUD(this);

        updateTitle(getString(R.string.main_public_activity));
        //设置右上角图标
        updateRightImageView(R.drawable.ic_publish_data);
        updateDraftImage(R.drawable.ic_main_publish_draft);

        // 获取 BGASortableNinePhotoLayout 显示选择图片的控件
        mPhotoLayout = (BGASortableNinePhotoLayout) findViewById(R.id.photoLayout);

        // 获取XEditText 标题控件
        mEtTitle = (XEditText) findViewById(R.id.et_title);
        // 获取RelativeLayout 权限设置 控件
        mRlPermissionSetting = (RelativeLayout) findViewById(R.id.rl_permission_setting);
        // 获取TextView 权限 控件
        mTvPerssion = (TextView) findViewById(R.id.tv_permission_setting);
        // 获取TextView 活动人数控件
        mTvPublishCount = (TextView) findViewById(R.id.tv_publish_activity_count);
        // 获取XEditText 内容 控件
        mEtTopicContent = (XEditText) findViewById(R.id.et_topic_content);
        // 获取RelativeLayout 人数限制的部分 控件
        mRlCount = (RelativeLayout) findViewById(R.id.rl_publish_activity_count);
        // 获取RelativeLayout 费用设置的部分 控件
        mRlCost = (RelativeLayout) findViewById(R.id.rl_publish_activity_Cost);
        // 获取RelativeLayout 选择地点的部分 控件
        mRlAddress = (RelativeLayout) findViewById(R.id.rl_publish_activity_address);
        // 获取TextView地点 控件
        mTvPublisAddress = (TextView) findViewById(R.id.tv_publish_activity_address);
        // 获取RelativeLayout 结束时间 控件
        mRlEndTime = (RelativeLayout) findViewById(R.id.rl_publish_activity_endTime);
        // 获取RelativeLayout 开始时间 的部分 控件
        mRlStartTime = (RelativeLayout) findViewById(R.id.rl_publish_activity_startTime);
        // 获取VerticalRecycleView 活动类型 控件
        mRvType = (VerticalRecycleView) findViewById(R.id.vr_type);
        // 获取RelativeLayout 选择活动类型的部分 控件
        mRlType = (RelativeLayout) findViewById(R.id.rl_publish_activity_type);
        // 获取TextView 显示所选活动类型 控件
        mTvPublishType = (TextView) findViewById(R.id.tv_publish_activity_type);
        // 获取TextView 费用 控件
        mTvPublishCost = (TextView) findViewById(R.id.tv_publish_activity_Cost);
        // 获取TextView  开始时间 控件
        mTvPublishStartTime = (TextView) findViewById(R.id.tv_publish_activity_startTime);
        // 获取TextView 结束时间 控件
        mTvPublishEnd = (TextView) findViewById(R.id.tv_publish_activity_endTime);
        mLinearCare = (LinearLayout) findViewById(R.id.linear_care);

        mRlPermissionSetting.setOnClickListener(this);
        mRlCount.setOnClickListener(this);
        mRlCost.setOnClickListener(this);
        mRlAddress.setOnClickListener(this);
        mRlStartTime.setOnClickListener(this);
        mRlType.setOnClickListener(this);

        // The presenter is also asked for types, but its answer arrives through loadTypeSuccess,
        // which is empty. The list shown comes from the request in initData.
        mBasePresenter.getType();

        mRlEndTime.setOnClickListener(this);
        mLinearCare.setOnClickListener(this);

        mPhotoLayout.init(this);
        mPhotoLayout.setDelegate(this);

        mRvType.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRvType.setItemAnimator(new DefaultItemAnimator());


    }


    /**
     * Reads the login flag with a default of true, so mUserId is set only when the stored value is
     * false. Then it requests activity types with argument "1" on the io scheduler and handles the
     * reply on the main thread.
     */
    private void initData() {
        Boolean isLogin = SharedPrefsUtil.getValue(this, "Nju_isLogin", true);
        if (!isLogin) {
            mUserId = mApp.getUser_2().getUserId();
        }

        Subscription subscriptions = NetWork.getApi()
                .QuestionSelectType("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<QuestionSelectTypeBean>() {
                    @Override
                    public void call(QuestionSelectTypeBean bean) {
                        // Only code "0" fills the type list. Other codes leave it empty, and
                        // network errors show a message.
                        if (bean.getCode().
                                equals("0")) {
                            getQuestionSelect(bean.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showToast(ActivityPublishActivity2.this, "活动类型加载失败");
                    }
                });
        // Registered with the base class's subscription set, so the request can be tied to the
        // screen's lifetime.
        addSubscription(subscriptions);
    }


    /**
     * Builds the type list adapter from the server data. A null or empty list leaves the list
     * without an adapter, so nothing can be picked.
     */
    private void getQuestionSelect(final List<QuestionSelectTypeBean.DataBean> data) {

        if (data == null) {
            return;
        }

        if (data.size() > 0) {
            mAdapter = new SelectTypeAdapter(data);
            mRvType.setAdapter(mAdapter);
            mRvType.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

                    // Picks by adapter position from the same list the adapter was built with, so
                    // position i maps directly to data.get(i).
                    dataBean = data.get(i);
                    mTvPublishType.setText(dataBean.getTypeName());
                    mRvType.setVisibility(View.GONE);
                    bShowType = false;
                }
            });
        }
    }

    /**
     * Offers leaving without saving (neutral button) or saving a draft (positive button).
     * Dismissing the dialog any other way keeps the screen open.
     */
    private void showEditDialog() {


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("退出此次编辑需要存为草稿吗?");

        builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);

                finish();
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The screen stays open until saveDraft closes it once the draft is stored.
                SaveDraft();
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Runs the base back handling first, then asks whether to keep a draft.
     */
    @Override
    protected void onBack() {
        super.onBack();
        showEditDialog();
    }

    /**
     * Picker results come back here keyed by the request codes used in onClick and the photo
     * callbacks. Each case changes its own field or label and ignores cancelled results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_PHOTO:         //添加图片返回
                if (resultCode == RESULT_OK) {
                    // A pick replaces the whole selection. The picker got the current grid as
                    // preselected, so mListData and the grid are both set to the returned list.
                    mListData.clear();
                    mListData.addAll(BGAPhotoPickerActivity.getSelectedImages(data));
                    mPhotoLayout.setData(BGAPhotoPickerActivity.getSelectedImages(data));
                    // The grid holds at most four photos, matching the limit passed to the picker.
                    // At four items the plus tile is hidden, and below four it is shown again.
                    if (mPhotoLayout.getItemCount() == 4) {
                        mPhotoLayout.setIsPlusSwitchOpened(false);
                    } else {
                        mPhotoLayout.setIsPlusSwitchOpened(true);
                    }
                }
                break;
            case REQUEST_CODE_PHOTO_PREVIEW:         //预览图片返回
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


            // Result of the permission screen. All three values are replaced, even with null when
            // an extra is missing, and an empty name clears the label.
            case 6:     //权限设置返回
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

            // No "count" extra means no limit: the label then shows the no-limit string, and that
            // label text is what a save or publish sends as "acPeopleCount".
            case 7:     //人数设置返回
                if (resultCode == RESULT_OK && data != null) {
                    if (data.hasExtra("count")) {
                        String count = data.getStringExtra("count");
                        mTvPublishCount.setText(count);
                    } else {
                        mTvPublishCount.setText(getString(R.string.main_publish_activity_count_noLimit));
                    }
                }
                break;

            // Cost is replaced only when "num" comes back. Otherwise the previous label stays.
            case 8:      //费用设置返回
                if (resultCode == RESULT_OK && data != null) {
                    if (data.hasExtra("num")) {
                        mCostStr = data.getStringExtra("num");
                        mTvPublishCost.setText(mCostStr);
                    }
                }
                break;

            case 9:      //地点选择返回
                if (resultCode == RESULT_OK && data != null) {
                    if (data.hasExtra("address")) {
                        mAddressStr = data.getStringExtra("address");
                        mTvPublisAddress.setText(mAddressStr);
                    }
                }
                break;

            // This screen's result code is compared with 18, not RESULT_OK. On a match the care
            // note is re-read from the "care" preference, where the empty string is the fallback.
            case 18:
                if (resultCode == 18) {
                    prompt = SharedPrefsUtil.getValue(this, "care", "");
                }
                break;
            default:
                break;
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_publish_activity;
    }

    @Override
    protected BasePresenter getPresenter() {
        return new PublishActivityPresenter(this, mContext);
    }

    //保存为草稿
    private void SaveDraft() {


        //发布标题
        if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            ToastUtils.showToast(this, "标题不能为空");
        } else {
            if (mPhotoLayout.getItemCount() == 0) {
                ToastUtils.showToast(this, "至少添加一张图片");
            } else {

                if (!TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
                    acTitle = mEtTitle.getText().toString().trim();
                } else {
                    acTitle = "";
                }
                if (!TextUtils.isEmpty(mEtTopicContent.getText().
                        toString().trim())) {
                    acInstruction =
                            mEtTopicContent.getText().
                                    toString().trim();
                } else {
                    acInstruction = "";
                }
                if (!TextUtils.isEmpty(mTvPublishStartTime.
                        getText().toString())) {
                    startTime =
                            mTvPublishStartTime.
                                    getText().
                                    toString().trim();
                } else {
                    startTime = "";
                }
                if (!TextUtils.isEmpty(mTvPublishEnd.getText().toString())) {
                    endTime =
                            mTvPublishEnd.getText().
                                    toString().trim();
                } else {
                    endTime =
                            "";
                }
                if (!TextUtils.isEmpty(mTvPublisAddress.getText().toString())) {
                    acPlace
                            = mTvPublisAddress.getText()
                            .toString().trim();
                } else {
                    acPlace
                            =
                            "";
                }
                // The count is taken from the label text, so it can be "0", a number or the
                // no-limit string.
                if (!TextUtils.isEmpty(mTvPublishCount.getText().toString())) {
                    acCount =
                            mTvPublishCount.getText().
                                    toString().
                                    trim();
                } else {
                    acCount = "";
                }

                if (!TextUtils.isEmpty(mTvPublishCost.getText().toString())) {
                    acCost = mTvPublishCost.getText().
                            toString().trim();
                } else {
                    acCost =
                            "";
                }

                HashMap<String, RequestBody> param = new HashMap<>();
                param.put("acTitle", ChangeUtils.toRequestBody(acTitle));
                param.put("acInstruction", ChangeUtils.toRequestBody
                        (acInstruction));
                param.put("msgContent", ChangeUtils.toRequestBody
                        (acInstruction));
                // Drafts always send permission type "0", permission "0" and cost type "0", no
                // matter what visibility the form shows. Publishing sends the chosen values and
                // cost type "1".
                param.put("permissionType", ChangeUtils.toRequestBody("0"));
                param.put("msgType", ChangeUtils.toRequestBody("3"));
                param.put("userId", ChangeUtils.toRequestBody(mUserId));

                param.put("permission", ChangeUtils.toRequestBody("0"));
                // The draft's msgId goes back with the request, linking it to the draft it was
                // opened from.
                param.put("msgId", ChangeUtils.toRequestBody(msgId + ""));
                param.put("acTypeId", ChangeUtils.toRequestBody(dataBean == null ? "0" : (dataBean.
                        getTypeId() + "")));
                param.put("acTypeName", ChangeUtils.toRequestBody(dataBean == null ? "" :
                        dataBean.getTypeName()));
                param.put("startTime", ChangeUtils.toRequestBody
                        (startTime));
                param.put("endTime", ChangeUtils.toRequestBody
                        (endTime));
                param.put("acPlace", ChangeUtils.toRequestBody
                        (acPlace));
                param.put("acCost", ChangeUtils.toRequestBody
                        (acCost));
                param.put("acPeopleCount", ChangeUtils.toRequestBody
                        (acCount));
                param.put("acCostType", ChangeUtils.toRequestBody("0"));

                if (!TextUtils.isEmpty(prompt)) {
                    param.put("prompt", ChangeUtils.toRequestBody(prompt));
                } else {
                    param.put("prompt", ChangeUtils.toRequestBody(""));
                }
                // The device IP from IpUtils is sent as a plain text part.
                String ip = IpUtils.getHostIP();
                param.put("ip", ChangeUtils.toRequestBody(ip));


                //文件资源
                List<File> datas = new ArrayList<>();

                // Only paths in mListData are uploaded. Photos shown in the grid but missing from
                // mListData are not sent.
                for (int i = 0; i < mListData.size(); i++) {
                    datas.add(new File(mListData.get(i)));
                }
                // Compression failures show a message and start no upload.
                Luban.get(this)
                        .load(datas)
                        .setMaxSize(100)
                        .putGear(4)
                        .asListObservable().
                        observeOn(AndroidSchedulers.mainThread()).
                        subscribe(new Subscriber<List<File>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.showToast(ActivityPublishActivity2.this, "存为草稿失败");
                            }

                            @Override
                            public void onNext(List<File> files) {

                                //压缩后的图片按文件名放入上传参数
                                draftParams.clear();
                                for (int i = 0; i < files.size(); i++) {

                                    Log.i("imagePath->" + i, files.get(i).getName());

                                    // Each compressed file is stored under a key that embeds
                                    // closing and opening quotes. A part header written as
                                    // name="<key>" then reads name="file"; filename="<name>", so
                                    // the server sees a named file upload. Keys are file names, so
                                    // of two files with the same name only the last is kept. The
                                    // map is a field and is cleared before each save attempt.
                                    draftParams.put("file\"; filename=\"" + files.get(i).getName(), RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i)));
                                }

                                // Runs once the whole compressed list is ready, with the text
                                // parts built above and the file parts collected here.
                                saveDraft(param, draftParams);
                            }
                        });
            }
        }

    }

    //上传文件（存为草稿）
    private void saveDraft(HashMap<String, RequestBody> param, Map<String, RequestBody> draftParams) {


        Subscription subscriptions = NetWork.getApi()
                .publishMessage(param, draftParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onStart() {
                        mSVProgressHUD.showWithStatus("正在存为草稿...");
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
                            // Result code 53 tells the caller the draft was stored.
                            setResult(53);
                            finish();
                            overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
                            ToastUtils.showToast(ActivityPublishActivity2.this, "存为草稿成功");
                        } else {
                            ToastUtils.showToast(ActivityPublishActivity2.this, "存为草稿失败");
                        }
                    }
                });

        addSubscription(subscriptions);

    }

    /**
     * The draft icon saves directly, without the confirm dialog.
     */
    @Override
    protected void onDraftClick() {
        super.onDraftClick();
        SaveDraft();
    }

    /**
     * Presenter callback: shows the server text, closes the screen and hides the keyboard tied to
     * the description field.
     */
    @Override
    public void publishSuccess(String value) {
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
        return mEtTopicContent.getText().toString();
    }

    /**
     * Null until the permission screen has returned a name.
     */
    @Override
    public String getPermission() {
        return mPermissionName;
    }

    /**
     * Left empty: types shown on this screen come from the request in initData.
     */
    @Override
    public void loadTypeSuccess(List<String> list) {
    }

    @Override
    public void showDialog() {
        DialogUtil.showLoadDiadlog(mContext);
    }

    @Override
    public void dismissDialog() {
        DialogUtil.dismiss(mContext);
    }

    /**
     * Starts one picker per row and matches each request code to a case in onActivityResult: 6
     * permission, 7 count, 8 cost, 9 place, 18 care. Times use an in-place dialog, and the type
     * row only toggles the list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_permission_setting: //跳转权限设置
                Intent permission = new Intent(mContext, PermissionSettingActivity.class);
                // Passes the current name and id so the permission screen can start from the
                // current choice.
                permission.putExtra("name", mPermissionName);
                permission.putExtra("permissionId", mPermissionId);
                startActivityForResult(permission, 6);
                overridePendingTransition(R.anim.activity_transle_enter,
                        R.anim.activity_transle_out);
                break;
            case R.id.rl_publish_activity_count:
                Intent count = new Intent(mContext, CountLimitActivity.class);
                startActivityForResult(count, 7);
                overridePendingTransition(R.anim.activity_transle_enter,
                        R.anim.activity_transle_out);
                break;
            case R.id.rl_publish_activity_Cost:
                Intent cost = new Intent(mContext, CostActivity.class);
                startActivityForResult(cost, 8);
                overridePendingTransition(R.anim.activity_transle_enter,
                        R.anim.activity_transle_out);
                break;
            case R.id.rl_publish_activity_address:
                Intent address = new Intent(mContext, AddressSelectActivity.class);
                startActivityForResult(address, 9);
                overridePendingTransition(R.anim.activity_transle_enter,
                        R.anim.activity_transle_out);
                break;
            case R.id.rl_publish_activity_startTime:
                // Both time pickers get the option list from the presenter's getStartTime(30) and
                // write the chosen string straight into their label. Nothing here compares the
                // start time with the end time.
                DialogUtil.showDataPickDialog(mContext, ((PublishActivityPresenter) mBasePresenter).getStartTime(30), new
                        DialogOnClick<String>() {
                            @Override
                            public void onClick(String s) {
                                mTvPublishStartTime.setText(s);
                            }
                        }, getString(R.string.main_publish_activity_startTime));
                break;

            case R.id.rl_publish_activity_endTime:
                DialogUtil.showDataPickDialog(mContext, ((PublishActivityPresenter) mBasePresenter).getStartTime(30), new
                        DialogOnClick<String>() {
                            @Override
                            public void onClick(String s) {
                                mTvPublishEnd.setText(s);
                            }
                        }, getString(R.string.main_publish_activity_endTime));
                break;

            case R.id.rl_publish_activity_type:
                if (bShowType) {
                    mRvType.setVisibility(View.GONE);
                } else {
                    mRvType.setVisibility(View.VISIBLE);
                }
                bShowType = !bShowType;
                break;
            case R.id.linear_care:
                Intent intent = new Intent(mContext, CareActivity.class);
                startActivityForResult(intent, 18);
                overridePendingTransition(R.anim.activity_transle_enter,
                        R.anim.activity_transle_out);
                break;
            default:
                break;
        }
    }

    /**
     * The publish icon checks title, description, photos, type, start time, end time, place and
     * permission type, in that order. Only the first failure is shown as a toast. When all pass,
     * the form is sent as text parts plus the compressed photos.
     */
    @Override
    protected void onRightClick() {
        super.onRightClick();
        if (TextUtils.isEmpty(mEtTitle.getText().toString().trim())) {
            ToastUtils.showToast(this, "发布标题不能为空");
        } else {
            if (TextUtils.isEmpty(mEtTopicContent.getText().toString().trim())) {
                ToastUtils.showToast(this, "发布简介不能为空");
            } else {
                if (mPhotoLayout.getItemCount() == 0) {
                    ToastUtils.showToast(this, "至少添加一张图片");
                } else {
                    if (dataBean == null) {
                        ToastUtils.showToast(this, "请选择活动类型");
                    } else {
                        if (TextUtils.isEmpty(mTvPublishStartTime.getText().toString().trim())) {
                            ToastUtils.showToast(this, "开始时间不能为空");
                        } else if (TextUtils.isEmpty(mTvPublishEnd.getText().toString().trim())) {
                            ToastUtils.showToast(this, "结束时间不能为空");
                        } else if (TextUtils.isEmpty(mTvPublisAddress.getText().toString().trim())) {
                            ToastUtils.showToast(this, "地点不能为空");
                        } else if (TextUtils.isEmpty(mPermissionType)) {
                            ToastUtils.showToast(this, "请选择权限");
                        } else {

                            HashMap<String, RequestBody> param = new HashMap<>();
                            param.put("acTitle", ChangeUtils.toRequestBody(mEtTitle.getText().toString().trim()));
                            param.put("msgContent", ChangeUtils.toRequestBody(mEtTopicContent.getText().toString().trim()));
                            param.put("acInstruction", ChangeUtils.toRequestBody(mEtTopicContent.getText().toString().trim()));
                            param.put("permissionType", ChangeUtils.toRequestBody(mPermissionType));
                            param.put("msgType", ChangeUtils.toRequestBody("3"));
                            param.put("userId", ChangeUtils.toRequestBody(mUserId));
                            // Type "4" sends the located city as the permission value. Any other
                            // type sends the id from the permission screen.
                            if (mPermissionType.equals("4")) {
                                param.put("permission", ChangeUtils.toRequestBody(city));
                            } else {
                                param.put("permission", ChangeUtils.toRequestBody(mPermissionId));
                            }
                            param.put("acTypeId", ChangeUtils.toRequestBody(dataBean.getTypeId() + ""));
                            param.put("acTypeName", ChangeUtils.toRequestBody(dataBean.getTypeName()));
                            param.put("startTime", ChangeUtils.toRequestBody(mTvPublishStartTime.getText().toString().trim()));
                            param.put("endTime", ChangeUtils.toRequestBody(mTvPublishEnd.getText().toString().trim()));
                            param.put("acPlace", ChangeUtils.toRequestBody(mTvPublisAddress.getText().toString().trim()));
                            // Cost is sent untrimmed, unlike the other labels.
                            param.put("acCost", ChangeUtils.
                                    toRequestBody(mTvPublishCost.getText().toString()));
                            param.put("acPeopleCount", ChangeUtils.toRequestBody(mTvPublishCount.getText().toString().trim()));
                            param.put("acCostType", ChangeUtils.toRequestBody("1"));
                            param.put("msgId", ChangeUtils.toRequestBody(msgId + ""));
                            // The care note is read fresh from the "care" preference here, not
                            // from the prompt field. With no stored value an empty prompt is sent,
                            // even when the draft had one.
                            String care = SharedPrefsUtil.getValue(this, "care", "");

                            if (!TextUtils.isEmpty(care)) {
                                param.put("prompt", ChangeUtils.toRequestBody(care));
                            } else {
                                param.put("prompt", ChangeUtils.toRequestBody(""));
                            }
                            String ip = IpUtils.getHostIP();
                            param.put("ip", ChangeUtils.toRequestBody(ip));


                            //文件资源
                            List<File> datas = new ArrayList<>();

                            // As with drafts, the upload list is built from mListData.
                            for (int i = 0; i < mListData.size(); i++) {
                                datas.add(new File(mListData.get(i)));
                            }
                            Luban.get(this)
                                    .load(datas)
                                    .setMaxSize(100)
                                    .putGear(4)
                                    .asListObservable().
                                    observeOn(AndroidSchedulers.mainThread()).
                                    subscribe(new Subscriber<List<File>>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            ToastUtils.showToast(ActivityPublishActivity2.this, "发布失败");
                                        }

                                        @Override
                                        public void onNext(List<File> files) {

                                            //压缩后的图片按文件名放入上传参数
                                            publishParams.clear();
                                            for (int i = 0; i < files.size(); i++) {
                                                // Same key trick as for drafts: the key ends the
                                                // part name as "file" and adds the file name.
                                                // publishParams is a field, so it is cleared
                                                // before each publish attempt.
                                                publishParams.put("file\"; filename=\"" + files.get(i).getName(), RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i)));
                                            }

                                            publishActivity(param, publishParams);
                                        }
                                    });
                        }
                    }
                }
            }
        }
    }

    //上传文件
    private void publishActivity(HashMap<String, RequestBody> param, Map<String, RequestBody> publishParams) {

        Subscription subscription = NetWork.getApi()
                .publishMessage(param, publishParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mSVProgressHUD.showWithStatus("正在发布...");
                    }

                    @Override
                    public void onCompleted() {
                        mSVProgressHUD.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        ToastUtils.showToast(ActivityPublishActivity2.this, "发布失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {

                            startActivity(new Intent(ActivityPublishActivity2.this, Main2Activity.class));
                            finish();
                            sendBroadcast(new Intent("action.refresh"));

                        } else {
                            ToastUtils.showToast(ActivityPublishActivity2.this, baseBean.getMsg());
                        }
                    }
                });

        addSubscription(subscription);

    }

    /**
     * The plus tile goes through the permission wrapper before the picker opens.
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view
            , int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }


    //删除图片
    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view
            , int position, String model, ArrayList<String> models) {
        mPhotoLayout.removeItem(position);
        // mListData loses the same path, found by value: dragging reorders the layout but not
        // mListData. The upload list is built from mListData, not from the layout.
        mListData.remove(model);

        if (mPhotoLayout.getItemCount() == 4) {
            mPhotoLayout.setIsPlusSwitchOpened(false);
        } else {
            mPhotoLayout.setIsPlusSwitchOpened(true);
        }
    }

    //点击图片 预览
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view
            , int position, String model, ArrayList<String> models) {
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, 4, models
                , models, position, false), REQUEST_CODE_PHOTO_PREVIEW);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Only a refused photo-picker request shows the message.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 包装选择图片方法
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //拍照存放路径
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, 4
                    , mPhotoLayout.getData(), false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }


    /**
     * Clears the photo data and the "care" and "txt_length" preferences, and deletes the folder
     * Task saved draft images into. It then releases the location client before the base class is
     * torn down.
     */
    @Override
    protected void onDestroy() {
        mListData.clear();
        mPhotoLayout.removeAllViews();
        //清除本地存储
        SharedPrefsUtil.removeValue(this, "care");
        SharedPrefsUtil.removeValue(this, "txt_length");

        FileUtils.DeleteFile(new File(Environment.getExternalStorageDirectory().getPath() +
                "/Njuperson"));
        mLocationClient.onDestroy();
        super.onDestroy();
    }

    /**
     * Does the same cleanup as onDestroy before the default back handling finishes the screen. The
     * location client is left for onDestroy.
     */
    @Override
    public void onBackPressed() {
        mListData.clear();
        mPhotoLayout.removeAllViews();
        SharedPrefsUtil.removeValue(this, "care");
        SharedPrefsUtil.removeValue(this, "txt_length");
        FileUtils.DeleteFile(new File(Environment.getExternalStorageDirectory().getPath() +
                "/Njuperson"));
        super.onBackPressed();
    }

    /**
     * Downloads one draft image URL into a Bitmap off the main thread. The Bitmap is then saved
     * into the draft-image folder on the main thread. Because onPostExecute runs on the main
     * thread, the shared pictureSize counter is only changed from one thread.
     */
    class Task extends AsyncTask<String, Integer, Bitmap> {


        @Override
        protected Bitmap doInBackground(String... params) {
            Bitmap bitmap = BitmapUtil.GetImageInputStream(params[0]);

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);

            //保存图片到本地
            BitmapUtil.SavaImage(bitmap, Environment.getExternalStorageDirectory().getPath() +
                    "/Njuperson");
            // Counts finished downloads across all Tasks. Only when the count reaches mLength is
            // the grid filled.
            pictureSize++;
            if (pictureSize == mLength) {
                // Loads every file currently in the folder, so files left from earlier use also
                // show up. mListData is filled from the grid so both hold the same paths.
                ArrayList<String> imagePathFromSD = getImagePathFromSD();
                Log.i("555555", "getListData: " + imagePathFromSD.size());
                mPhotoLayout.setData(imagePathFromSD);
                mListData.addAll(mPhotoLayout.getData());
                Log.i("555555", "getListData-->: " + mListData.size());

                if (mPhotoLayout.getItemCount() == 4) {
                    mPhotoLayout.setIsPlusSwitchOpened(false);
                } else {
                    mPhotoLayout.setIsPlusSwitchOpened(true);
                }
            }

        }
    }

    /**
     * Downloads finished so far. It starts at zero for each screen instance and is compared with
     * mLength in Task.
     */
    private int pictureSize = 0;
}
