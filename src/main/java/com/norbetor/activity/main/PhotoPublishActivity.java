/*
 * Screen for publishing a text post with photos. The user types text, and builds a sortable
 * nine-cell photo grid through the picker and preview screens. Opening the picker needs storage
 * permission. A permission scope comes back from PermissionSettingActivity under request code 6.
 * Tapping the right title button checks the input and builds text form parts. It then compresses
 * the grid's photos with Luban, fills params2 with one multipart file part per compressed file,
 * and sends both maps through NetWork's publishMessage. A success code of "0" broadcasts
 * "action.refresh" and closes the screen.
 */
package com.norbetor.activity.main;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.norbetor.R;
import com.norbetor.adapter.main.PublishImgAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.base.BasePresenter;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.main.PermissionBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.presenter.main.PublishPhotoPresenter;
import com.norbetor.util.ChangeUtils;
import com.norbetor.util.DialogUtil;
import com.norbetor.util.ToastUtils;
import com.norbetor.util.Utils;
import com.norbetor.view.main.PublishTopicView;
import com.telrofen.cmnObject.ui.GridRecycleView;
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
import rx.schedulers.Schedulers;

/**
 * 图片发布界面
 */
public class PhotoPublishActivity extends BaseActivity<PublishPhotoPresenter> implements PublishTopicView,
        View.OnClickListener, BGASortableNinePhotoLayout.Delegate,
        EasyPermissions.PermissionCallbacks {
    String encrypt;
    private RelativeLayout mRlPermissionSetting;
    private TextView mTvPerssion;
    /**
     * Starts as the trimmed label text read in initView, then is replaced by the "name" extra from
     * the permission screen; onRightClick refuses to publish while it is empty.
     */
    private String mPermissionName;
    /**
     * Shares the value 1 with REQUEST_CODE_CHOOSE_PHOTO, but this one is a permission request code
     * handled by EasyPermissions, while the other is an activity result code, so they arrive in
     * different callbacks.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;
    private static final int REQUEST_CODE_CHOOSE_PHOTO=1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW=2;
    private EditText mEtTopicContent;
    /**
     * Set only from the permission screen's result and sent as the "permission" part; it stays
     * null until that result arrives.
     */
    private String mPerssionId;
    private PermissionBean mPermissionBean;
    private BGASortableNinePhotoLayout mPhotoLayout;
    private String mUpdateIconCameraPath;
    private PublishImgAdapter mPublishImgAdapter;
    private int mImgIndex;
    private GridRecycleView mGridRecycleView;
    /**
     * Collects every path returned by the picker and the preview; the upload reads the grid's data
     * instead.
     */
    private List<String> mListData=new ArrayList<>();
    /**
     * Set from the "type" extra of the permission result and sent as the "permissionType" part.
     */
    private String mPermissionType;
    private SVProgressHUD mSVProgressHUD;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_publish_photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    protected BasePresenter getPresenter() {
        // The presenter is built from this view and mContext.
        return new PublishPhotoPresenter(this, mContext);
    }


    @Override
    protected void onBack() {
        super.onBack();
        finish();
        // The exit animation is applied right after finish so it plays as this screen closes.
        overridePendingTransition(R.anim.activity_go_out,R.anim.activity_go_in);
    }
    private void initView(){
        updateTitle(getString(R.string.main_public_photo));
        updateRightImageView(R.drawable.ic_publish_data);
        mRlPermissionSetting= (RelativeLayout) findViewById(R.id.rl_permission_setting);
        mTvPerssion= (TextView) findViewById(R.id.tv_permission_setting);
        mPermissionName=mTvPerssion.getText().toString().trim();
        mEtTopicContent= (EditText) findViewById(R.id.et_topic_content);
        mPhotoLayout= (BGASortableNinePhotoLayout) findViewById(R.id.photoLayout);
        mRlPermissionSetting.setOnClickListener(this);
        // After setDelegate, add, delete and tap events on grid cells come back to the three
        // onClick...NinePhotoItem methods below.
        mPhotoLayout.init(this);
        mPhotoLayout.setDelegate(this);
        mSVProgressHUD=Utils.getSVProgressHUD(this);
    }

    @Override
    protected void onDraftClick() {
        super.onDraftClick();

    }


    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The check and the request both use the trimmed text, so whitespace-only content is
        // rejected here.
        if(TextUtils.isEmpty(mEtTopicContent.getText().toString().trim())){
            // Checks run in order (content, then at least one photo, then a permission name), and
            // only the first failing check shows a toast.
            ToastUtils.showToast(this,"发布内容不能为空");
        }else if(mPhotoLayout.getItemCount()==0){
            ToastUtils.showToast(mContext,"请至少选择一张图片");
        } else if(TextUtils.isEmpty(mPermissionName)){
            ToastUtils.showToast(mContext,"请选择权限");
        }
        else{
            HashMap<String, RequestBody> param = new HashMap<>();

            param.put("msgContent", ChangeUtils.toRequestBody(mEtTopicContent.getText().toString().trim()));
            param.put("permissionType", ChangeUtils.toRequestBody(mPermissionType));
            // The message type is fixed at "2" for every post sent from this screen.
            param.put("msgType", ChangeUtils.toRequestBody("2"));
            param.put("userId",ChangeUtils.toRequestBody(mApp.getUser_2().getUserId()));
            param.put("permission",ChangeUtils.toRequestBody(mPerssionId));

            // 上传当前九宫格中显示的图片
            List<String> photos = mPhotoLayout.getData();
            List<File> datas = new ArrayList<>();
            for (int i = 0; i < photos.size(); i++) {
                datas.add(new File(photos.get(i)));
            }
            // The whole list is compressed as one Observable that emits the compressed files
            // together; they are observed on the main thread, so the toast and the upload start
            // from there.
            Luban.get(this).load(datas).setMaxSize(100).putGear(4).asListObservable()
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<File>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // When compression fails nothing is uploaded, and no progress HUD is open yet
                    // because it appears only once publishPhoto subscribes.
                    ToastUtils.showToast(mContext,"图片压缩失败");
                }

                @Override
                public void onNext(List<File> files) {
                    // params2 is reused across taps, so it is emptied first to keep files from an
                    // earlier attempt out of this request.
                    params2.clear();
                    for(int i = 0;i<files.size();i++){
                        // The key closes the quoted part name and appends a filename, so inside a
                        // quoted Content-Disposition name it reads name="file"; filename="abc.jpg"
                        // for a file abc.jpg. Two compressed files with the same name would map to
                        // one key, and only the last would be kept.
                        params2.put("file\"; filename=\"" + files.get(i).getName(),
                                RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i)));
                    }
                    publishPhoto(param,params2);
                }
            });
        }

    }
   /**
    * Activity field, emptied before each upload and in onDestroy.
    */
   final Map<String, RequestBody> params2 = new HashMap<>();
    private void publishPhoto(HashMap<String, RequestBody> param, Map<String, RequestBody> params2) {
        // The request runs on the io scheduler and its callbacks on the main thread; the
        // Subscription is handed to addSubscription.
        Subscription subscription=NetWork.getApi().publishMessage(param,params2).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // onStart runs during subscribe, on the calling thread, before the request
                        // is sent, so the HUD is already showing while the upload is in flight.
                        mSVProgressHUD.showWithStatus("正在发布...");
                    }

                    @Override
                    public void onCompleted() {
                        mSVProgressHUD.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSVProgressHUD.dismiss();
                        ToastUtils.showToast(PhotoPublishActivity.this,"发布失败");
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Only the code "0" counts as success; any other code shows the server's
                        // message and keeps the screen open with its input intact.
                        if(baseBean.getCode().equals("0")){
                            // The refresh action is broadcast before finishing, so any receiver
                            // registered for it can reload its list.
                            sendBroadcast(new Intent("action.refresh"));
                            finish();
                        }else{
                            ToastUtils.showToast(PhotoPublishActivity.this,baseBean.getMsg());
                        }
                    }
                });
        addSubscription(subscription);
    }

    @Override
    public void publishSuccess(String value) {
        ToastOpt.createToast(mContext,value);
        finish();
        // The keyboard is closed after finish, on the edit field this screen still holds.
        closeKeyboard(mEtTopicContent);
    }

    @Override
    public void publisFail(String value) {
        ToastOpt.createToast(mContext,value);
    }

    @Override
    public String getContent() {
        // Returns the untrimmed text, unlike the trimmed value the upload sends.
        return mEtTopicContent.getText().toString();
    }

    @Override
    public String getPermission() {
        return mPermissionName;
    }

    @Override
    public void showDialog() {
        DialogUtil.showLoadDiadlog(mContext);
    }

    @Override
    public void dismissDialog() {
        DialogUtil.dismiss(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_permission_setting:
                Intent intent=new Intent(mContext, PermissionSettingActivity.class);
                // The current name and id go along with the request, and the choice comes back to
                // onActivityResult under code 6.
                intent.putExtra("name",mPermissionName);
                intent.putExtra("permissionId",mPerssionId);
                startActivityForResult(intent,6);
                overridePendingTransition(R.anim.activity_transle_enter,R.anim.activity_transle_out);
                break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 6:
                // Name, id and type are all overwritten together; a null or empty name clears the
                // label, so the publish check fails again.
                if (resultCode  == RESULT_OK) {
                    //取出权限信息
                    mPermissionName = data.getStringExtra("name");
                    mPerssionId = data.getStringExtra("permissionId");
                    mPermissionType = data.getStringExtra("type");
                    if(!TextUtils.isEmpty(mPermissionName)){
                        mTvPerssion.setText(mPermissionName);
                    }else{
                        mTvPerssion.setText("");
                    }
                }
                break;
            case REQUEST_CODE_CHOOSE_PHOTO:
                // 图片选择结果回调
                if (resultCode == RESULT_OK) {
                    //追加数据
                    mListData.addAll(BGAPhotoPickerActivity.getSelectedImages(data));
                    // The grid is replaced, not appended to, with the returned list; the picker
                    // was opened with the grid's current data as its selection.
                    mPhotoLayout.setData(BGAPhotoPickerActivity.getSelectedImages(data));
                }
                break;


            case REQUEST_CODE_PHOTO_PREVIEW:
                // 预览图片返回结果回调
                if (resultCode == RESULT_OK) {
                    mListData.addAll(BGAPhotoPickerActivity.getSelectedImages(data));
                    // The preview was opened with the grid's models as both the full and the
                    // selected lists, so its result replaces the grid in the same way.
                    mPhotoLayout.setData(BGAPhotoPickerActivity.getSelectedImages(data));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The add cell goes through the permission check before opening the picker.
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removal touches only the grid; mListData keeps the path.
        mPhotoLayout.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The preview opens at the tapped position with the grid's maximum count, and its result
        // returns under REQUEST_CODE_PHOTO_PREVIEW.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, mPhotoLayout.getMaxItemCount(), models, models, position,false),REQUEST_CODE_PHOTO_PREVIEW);
    }
    /**
     * EasyPermissions calls this method again once permission code 1 is granted, which is why
     * onPermissionsGranted can stay empty.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // 拍照后照片的存放目录
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, mPhotoLayout.getMaxItemCount(), mPhotoLayout.getData(), false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions route the answer to onPermissionsGranted,
        // onPermissionsDenied and the annotated choicePhotoWrapper.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onDestroy() {
        // Queued file parts and Luban's compressed cache are released before the base class tears
        // down.
        params2.clear();
        Luban.get(this).clearCache();
        super.onDestroy();

    }
}
