/*
 * Shows the signed-in user's profile and lets them edit the avatar, city, industry and signature.
 * onCreate prepares a temporary photo file, initView wires the click handlers, and getUserInfo
 * fills the bound text views from the server. City and industry open picker activities whose
 * results arrive in onActivityResult, which sends one field through UpdateUserInfo and updates the
 * label when the code is "0". The avatar goes through camera or gallery (requests 100/101), then
 * ClipImageActivity (102), then uploadPhoto. Each request runs on the io scheduler, delivers on
 * the main thread and is registered with addSubscription.
 */
package com.norbetor.activity.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.norbetor.R;
import com.norbetor.activity.city.SelectCityActivity;
import com.norbetor.activity.clipImage.ClipImageActivity;
import com.norbetor.activity.msg.BusinessListActivity;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.user.PersonInfoBean;
import com.norbetor.bean.user.User;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.ToastUtils;
import com.norbetor.util.Utils;
import com.norbetor.widget.EditText.AnFQNumEditText;
import com.norbetor.widget.roundImage.CircleImageView;
import com.telrofen.cmnObject.util.FileUtil;
import com.zhl.cbdialog.CBDialogBuilder;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.iv_headImage)
    CircleImageView mIvHeadImage;
    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_select_city)
    TextView mTvSelectCity;
    @Bind(R.id.tv_join_year)
    TextView mTvJoinYear;
    @Bind(R.id.tv_real_department)
    TextView mTvRealDepartment;
    @Bind(R.id.tv_real_profess)
    TextView mTvRealProfess;
    @Bind(R.id.tv_real_industry)
    TextView mTvRealIndustry;
    @Bind(R.id.tv_real_sign)
    TextView mTvRealSign;
    @Bind(R.id.relative_industry)
    RelativeLayout mRelativeIndustry;
    @Bind(R.id.relative_select_city)
    RelativeLayout mRelativeSelectCity;
    /**
     * Progress overlay, shown only while an avatar upload is running.
     */
    private SVProgressHUD mSVProgressHUD;
    /**
     * Set from mApp.getUser_2() in initView; its userId is sent with every request this screen
     * makes.
     */
    private User mUser;
    /**
     * Both avatar sources set this to 1. It is passed to ClipImageActivity, and the crop result
     * shows the new bitmap only when it is 1.
     */
    private int type;
    /**
     * The camera writes its photo into this file. It is kept across recreation through
     * onSaveInstanceState, so the path passed to the camera is still known when its result
     * arrives.
     */
    private File tempFile;
    /**
     * Local file path of the cropped image, resolved from the crop result's Uri.
     */
    private String cropImagePath;
    //弹出框
    private NiftyDialogBuilder dialogBuilder;
    /**
     * Animation style for the signature dialog; dialog() sets it to Shake each time.
     */
    private Effectstype effect;
    /**
     * Kept in a field rather than a local so that the success callback of the industry update can
     * still read the chosen name.
     */
    private String businessName;
    /**
     * Id of the industry chosen in BusinessListActivity; this id, not the name, is what gets sent
     * to the server.
     */
    private String businessId;


    /**
     * Order matters here. tempFile must exist before the camera can be started, and initView
     * assigns mUser, so getUserInfo must come after it or mUser.getUserId() would fail on null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createHeadImageTempFile(savedInstanceState);
        initView();
        getUserInfo(mUser.getUserId(),mUser.getUserId());
    }

    /**
     * Closes the screen and then replaces the default exit animation with the app's own pair.
     */
    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    /**
     * Loads the profile and copies each field into its view. Responses whose code is not "0" leave
     * the views unchanged, and any thrown error only shows a retry toast.
     */
    public void getUserInfo(String userId, String userId1) {
        Subscription subscription = NetWork.getApi().getUserInfo(userId, userId1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PersonInfoBean>() {
                    @Override
                    public void call(PersonInfoBean personInfoBean) {
                        if (personInfoBean.getCode().equals("0")) {
                            PersonInfoBean.DataBean data = personInfoBean.getData();
                            String headUri = data.getHeadImg();
                            String userName = data.getUserName();
                            String place = data.getPlace();
                            String rookieYear = data.getRookieYear();
                            String department = data.getDepartment();
                            String profession = data.getProfession();
                            String businessName = data.getBusinessName();
                            String userSig = data.getUserSig();
                            // With a URL, Glide loads it center-cropped, caches all variants on
                            // disk and shows the default image while loading or on failure. With
                            // no URL, the default image is set as the background instead.
                            if (!TextUtils.isEmpty(headUri)) {
                                Glide.with(UserInfoActivity.this)
                                        .load(headUri)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .placeholder(R.drawable.moren)
                                        .error(R.drawable.moren)
                                        .into(mIvHeadImage);
                            } else {
                                mIvHeadImage.setBackgroundResource(R.drawable.moren);
                            }
                            // An empty value writes "" rather than skipping the view. A reload,
                            // such as the one after a failed upload, therefore clears stale text
                            // instead of keeping it.
                            if (!TextUtils.isEmpty(userName)) {
                                mTvName.setText(userName);
                            } else {
                                mTvName.setText("");
                            }
                            if (!TextUtils.isEmpty(place)) {
                                mTvSelectCity.setText(place);
                            } else {
                                mTvSelectCity.setText("");
                            }
                            if (!TextUtils.isEmpty(rookieYear)) {
                                mTvJoinYear.setText(rookieYear);
                            } else {
                                mTvJoinYear.setText("");
                            }
                            if (!TextUtils.isEmpty(department)) {
                                mTvRealDepartment.setText(department);
                            } else {
                                mTvRealDepartment.setText("");
                            }
                            if (!TextUtils.isEmpty(profession)) {
                                mTvRealProfess.setText(profession);
                            } else {
                                mTvRealProfess.setText("");
                            }
                            if (!TextUtils.isEmpty(businessName)) {
                                mTvRealIndustry.setText(businessName);
                            } else {
                                mTvRealIndustry.setText("");
                            }
                            if (!TextUtils.isEmpty(userSig)) {
                                mTvRealSign.setText(userSig);
                            } else {
                                mTvRealSign.setText("");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showToast(UserInfoActivity.this, "加载失败，请重试");
                    }
                });
        // Registering the subscription lets BaseActivity manage its lifetime together with the
        // screen's other requests.
        addSubscription(subscription);
    }

    /**
     * Must run after the layout is bound, because it adds listeners to the bound views. Four views
     * share this activity as their click listener, and onClick tells them apart by id.
     */
    private void initView() {
        mSVProgressHUD = Utils.getSVProgressHUD(this);
        mUser = mApp.getUser_2();
        updateTitle(getString(R.string.mine_alumnus_data));
        mIvHeadImage.setOnClickListener(this);
        mTvRealSign.setOnClickListener(this);
        mRelativeIndustry.setOnClickListener(this);
        mRelativeSelectCity.setOnClickListener(this);

    }


    /**
     * Supplies the layout that BaseActivity inflates; its ids must match the ones the binder looks
     * up.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    /**
     * Each picker is started with its own request code (50 for city, 39 for industry).
     * onActivityResult expects the picker to return that same number as its result code.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_headImage:
                selectHeadImage();
                break;
            case R.id.relative_select_city:
                startActivityForResult(new Intent(UserInfoActivity.this, SelectCityActivity.class), 50);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;
            case R.id.relative_industry:
                startActivityForResult(new Intent(UserInfoActivity.this, BusinessListActivity.class), 39);
                overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                break;
            case R.id.tv_real_sign:
                dialog();
                break;
        }
    }


    /**
     * Cases 39 and 50 accept only a result code equal to the request code, so a cancelled picker
     * changes nothing. Cases 100–102 accept only RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 39:
                if (resultCode == 39) {
                    // The picker returns the industry name and id as extras. The name is shown on
                    // the label, and the id is what gets sent to the server.
                    businessName = data.getStringExtra("businessName");
                    businessId = data.getStringExtra("businessId");
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("userId", mUser.getUserId());
                    params.put("businessId", businessId);
                    Subscription subscribe = NetWork.getApi().UpdateUserInfo(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseBean>() {
                                @Override
                                public void call(BaseBean baseBean) {
                                    if (baseBean.getCode().equals("0")) {
                                        ToastUtils.showToast(UserInfoActivity.this, baseBean.getMsg());
                                        mTvRealIndustry.setText(businessName);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToastUtils.showToast(UserInfoActivity.this, "修改失败，请重试");
                                }
                            });
                    addSubscription(subscribe);
                    // The label is updated only after the server accepts the change.
                }
                break;
            case 50:
                if (resultCode == 50) {
                    // Declared final so the success callback can show the same city string that
                    // was sent.
                    final String city = data.getStringExtra("modify_city");
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("userId", mUser.getUserId());
                    params.put("place", city);
                    Subscription subscribe = NetWork.getApi().UpdateUserInfo(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseBean>() {
                                @Override
                                public void call(BaseBean baseBean) {
                                    if (baseBean.getCode().equals("0")) {
                                        ToastUtils.showToast(UserInfoActivity.this, baseBean.getMsg());
                                        mTvSelectCity.setText(city);
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToastUtils.showToast(UserInfoActivity.this, "修改失败，请重试");
                                }
                            });
                    addSubscription(subscribe);
                    // As with industry, the city label changes only after the server accepts it.
                }
                break;
            /**
             * 拍照
             */
            case 100:
                // The camera was told to write into tempFile, so the photo's Uri is built from
                // that file and the returned Intent is not read.
                if (resultCode == RESULT_OK) {
                    gotoClipActivity(Uri.fromFile(tempFile));
                }
                break;
            /**
             * 相册
             */
            case 101:
                // The gallery returns the picked image's Uri in the Intent. gotoClipActivity
                // ignores the result if that Uri is null.
                if (resultCode == RESULT_OK) {
                    gotoClipActivity(data.getData());
                }
                break;
            /**
             * 裁剪
             */
            case 102:
                // The cropped file is turned into a multipart body and uploaded. The local bitmap
                // is shown straight away, without waiting for the upload; if the upload fails,
                // uploadPhoto puts back the default image and reloads the profile.
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        cropImagePath = FileUtil.getRealFilePathFromUri(UserInfoActivity.this, uri);
                        File file = new File(cropImagePath);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        uploadPhoto(mApp.getUser_2().getUserId(), file.getName(), requestBody);
                        Bitmap bitMap = BitmapFactory.decodeFile(cropImagePath);
                        switch (type) {
                            case 1:
                                mIvHeadImage.setImageBitmap(bitMap);
                                break;
                        }
                    }
                }
                break;
        }
    }

    /**
     * 选择头像dialog
     */

    public void selectHeadImage() {
        // Bottom-sliding sheet with two items: position 0 is the camera and position 1 is the
        // gallery. Its confirm button is labelled as a cancel button and only closes the sheet.
        CBDialogBuilder cbDialogBuilder = new CBDialogBuilder(UserInfoActivity.this)
                .setTouchOutSideCancelable(true)
                .showConfirmButton(true)
                .setTitle("上传头像")
                .setConfirmButtonText("取消")
                .setConfirmBtnDrawable(R.drawable.btn_press)
                .setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_BOTTOM)
                .setItems(new String[]{"拍照", "从相册选择"}, new CBDialogBuilder.onDialogItemClickListener() {
                    @Override
                    public void onDialogItemClick(CBDialogBuilder.DialogItemAdapter ItemAdapter, Context context, CBDialogBuilder dialogbuilder, Dialog dialog, int position) {
                        switch (position) {
                            case 0:
                                type = 1;
                                Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
                                // "output" is the extra key the camera reads for its target file.
                                // The full-size photo therefore lands in tempFile, which case 100
                                // later reads.
                                intent1.putExtra("output", Uri.fromFile(tempFile));
                                startActivityForResult(intent1, 100);
                                break;
                            case 1:
                                type = 1;
                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(
                                        Intent.createChooser(intent, "请选择图片"),
                                        101);
                                break;
                        }
                        // The sheet is closed after either choice; the chosen activity has already
                        // been started by then.
                        dialog.dismiss();
                    }
                });
        cbDialogBuilder.create().show();
    }


    /**
     * 修改个性签名dialog
     */
    public void dialog() {
        // Opens a signature editor capped by setLength(15). Confirming non-empty text sends
        // userSig to the server and shows it once saved; confirming empty text only closes the
        // dialog.
        View view = LayoutInflater.from(UserInfoActivity.this).inflate(R.layout.item_sign, null);
        // The text field lives inside the inflated custom view and is final, so the confirm
        // handler can read its text both when sending and after the server replies.
        final AnFQNumEditText editText = (AnFQNumEditText) view.findViewById(R.id.et_content);
        editText.setEtHint("请输入新的签名")
                .setEtMinHeight(10)
                .setLength(15)
                .setType("Singular")
                .setLineColor("#3F51B5")
                .show();
        // The builder is kept in a field so both button handlers can dismiss it, and so onDestroy
        // can drop the reference.
        dialogBuilder = NiftyDialogBuilder.getInstance(UserInfoActivity.this);
        effect = Effectstype.Shake;
        dialogBuilder.withTitle("个性签名")
                .withMessage(null)
                .withDialogColor(getResources().getColor(R.color.color_9ec5c2))
                .withIcon(getResources().getDrawable(R.mipmap.ic_launcher))
                .isCancelableOnTouchOutside(true)
                .withDuration(700)
                .withEffect(effect)
                .withButton1Text("取消")
                .withButton2Text("确认")
                .setCustomView(view, this)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();

                    }
                }).setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text read when confirm is pressed is sent as userSig. The label is later set
                // from the field's current text, and only when the reply code is "0".
                if (!TextUtils.isEmpty(editText.getText())) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("userId", mUser.getUserId());
                    params.put("userSig", editText.getText());
                    Subscription subscribe = NetWork.getApi().UpdateUserInfo(params)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<BaseBean>() {
                                @Override
                                public void call(BaseBean baseBean) {
                                    if (baseBean.getCode().equals("0")) {
                                        ToastUtils.showToast(UserInfoActivity.this, baseBean.getMsg());
                                        mTvRealSign.setText(editText.getText());
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    ToastUtils.showToast(UserInfoActivity.this, "修改失败，请重试");
                                }
                            });
                    addSubscription(subscribe);
                } else {
                    dialogBuilder.dismiss();
                }
                dialogBuilder.dismiss();
            }
        }).show();
    }

    /**
     * Sends the image Uri to ClipImageActivity together with type, and the crop result comes back
     * under request 102. A null Uri returns at once, so no crop screen opens.
     */
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.putExtra("type", type);
        intent.setData(uri);
        startActivityForResult(intent, 102);
    }

    /**
     * 创建临时文件
     */
    private void createHeadImageTempFile(Bundle savedInstanceState) {
        // A saved file is reused after recreation so it matches the path already given to the
        // camera. Otherwise a new file is named from the current time in milliseconds, under an
        // image folder on external storage that is created if missing.
        if (savedInstanceState != null && savedInstanceState.containsKey("tempFile")) {
            tempFile = (File) savedInstanceState.getSerializable("tempFile");
        } else {
            tempFile = new File(checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/image/"), System.currentTimeMillis() + ".jpg");
        }
    }

    /**
     * 检查目录是否存在，不存在则创建
     */
    private static String checkDirPath(String dirPath) {

        // Creates the directory and any missing parents, then returns the path unchanged. An empty
        // path gives "" and creates nothing.
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        } else {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }

        return dirPath;
    }

    /**
     * Saves tempFile under the same "tempFile" key that createHeadImageTempFile reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("tempFile", tempFile);
    }

    /**
     * Releases this screen's reference to the dialog builder when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogBuilder != null) {
            dialogBuilder = null;
        }
    }

    /**
     * 修改头像
     */
    private void uploadPhoto(String userId, String fileName, RequestBody requestBody) {
        // A full Subscriber is used, rather than two Action1 callbacks, so that onStart can show
        // the progress overlay before the request runs. onCompleted and onError both hide the
        // overlay.
        Subscription subscribe = NetWork.getApi().uploadPhoto(userId, fileName, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        mSVProgressHUD.showWithStatus("正在上传头像");
                    }

                    @Override
                    public void onCompleted() {
                        mSVProgressHUD.dismiss();
                    }

                    // On failure, the optimistic bitmap set after cropping is replaced by the
                    // default image, and the profile is fetched again so the view reflects what
                    // the server actually has.
                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        ToastUtils.showToast(UserInfoActivity.this, "头像上传失败");
                        mIvHeadImage.setImageResource(R.drawable.moren);
                        getUserInfo(mUser.getUserId(), mUser.getUserId());
                    }

                    // A success code sends the "action.refresh" broadcast so other receivers can
                    // reload the avatar. Other codes show nothing, and the locally shown bitmap is
                    // kept.
                    @Override
                    public void onNext(BaseBean baseBean) {
                        if (baseBean.getCode().equals("0")) {
                            sendBroadcast(new Intent("action.refresh"));
                            ToastUtils.showToast(UserInfoActivity.this, "头像上传成功");
                        }
                    }
                });
        addSubscription(subscribe);
    }
}
