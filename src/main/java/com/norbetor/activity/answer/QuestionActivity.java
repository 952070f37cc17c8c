/*
 * Screen for writing and publishing a question. On create it builds the views, then asks the
 * server for the category list and fills a collapsible list; a tap there sets the chosen category
 * and collapses the list. Photos come from the picker grid, whose paths are mirrored in mListData,
 * and the anonymity icon toggles the value sent as anony. The right title-bar button checks title,
 * content, photos and category in that order, then uploads the text fields and every file in
 * mListData as one multipart request and closes the screen when the server answers with code "0".
 */
package com.norbetor.activity.answer;

import android.support.v7.widget.LinearLayoutManager;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.norbetor.R;
import com.norbetor.adapter.answer.TypeAdapter;
import com.norbetor.adapter.main.SelectTypeAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.answer.QuestionSelectTypeBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.ChangeUtils;
import com.norbetor.util.Utils;
import com.norbetor.widget.DividerItemDecoration;
import com.telrofen.cmnObject.ui.VerticalRecycleView;
import com.telrofen.cmnObject.util.FileUtil;
import com.telrofen.cmnObject.util.ToastOpt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QuestionActivity extends BaseActivity implements View.OnClickListener, BGASortableNinePhotoLayout.Delegate, EasyPermissions.PermissionCallbacks{

    // 支持的相册请求码
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    // 支持的图片预览请求码
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;
    // 请求相册权限码
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;

    private BGASortableNinePhotoLayout mPhotoLayout;

    private EditText mTitleET;
    private EditText mContentET;
    private ImageView mTakePhotoIV;
    private TextView mTypeTV;
    private LinearLayout mTypeLL;
    private ImageView mAnonymityIV;
    private VerticalRecycleView mRecycleView;
    /**
     * Flips together with anony on every tap of the anonymity icon, so true always pairs with
     * anony 1 and false with anony 0.
     */
    private boolean bAnonymity = true;
    /**
     * Tracks whether the category list is shown; onClick toggles it and a category tap sets it
     * back to false.
     */
    private boolean bShowType = false;
    /**
     * Set before the camera starts so that result code 16 can read the file the camera wrote.
     */
    private String mUpdateIconCameraPath;
    private SelectTypeAdapter mAdapter;
    /**
     * Stays null until a category is tapped; onRightClick reads its type id only after checking
     * that mTypeTV has text, which this class only sets in the same tap handler.
     */
    private QuestionSelectTypeBean.DataBean mDataBean;
    private String mUserId;
    private TypeAdapter mAllTypeAdapter;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Source of the files uploaded in onRightClick; picker results and grid deletions keep it in
     * step with mPhotoLayout.
     */
    private List<String> mListData = new ArrayList<>(); // 存放请求添加照片结果

    private int anony = 1;
    /**
     * Filled by the camera (16) and album (17) results and shown through Glide.
     */
    private String imagePath = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run first because getSelectType, reached from initData, uses
        // mRecycleView.
        initViews();
        initData();
    }

    /**
     * 获取分类类型
     */
    private void initData() {
        // The response is handled on the main thread so the adapter can be set; a code other than
        // "0" or a failure is ignored and the list stays empty.
        Subscription subscribe = NetWork.getApi().QuestionSelectType("3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<QuestionSelectTypeBean>() {
                    @Override
                    public void call(final QuestionSelectTypeBean bean) {
                        if (bean.getCode().equals("0")){
                            getSelectType(bean.getData());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        // Registered with the base class so the request is tracked together with the activity.
        addSubscription(subscribe);
    }

    private void getSelectType(final List<QuestionSelectTypeBean.DataBean> data) {
        // The adapter is only set for a non-empty list, but the click listener is always added.
        if (data != null && data.size() > 0) {
            mAdapter = new SelectTypeAdapter(data);
            mRecycleView.setAdapter(mAdapter);
        }
        mRecycleView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position indexes data directly, so the adapter must show the items in the
                // same order as this list.
                mDataBean = data.get(i);
                mTypeTV.setText(mDataBean.getTypeName());
                mRecycleView.setVisibility(View.GONE);
                bShowType = false;
            }
        });
    }

    private void initViews() {
        mSVProgressHUD = Utils.getSVProgressHUD(this);
        updateTitle(getResources().getString(R.string.answer_question));
        updateRightImageView(R.drawable.ic_publish_data);
        // The user id is read once here and later sent as the userId field.
        mUserId = mApp.getUser_2().getUserId();
        mTitleET = (EditText) findViewById(R.id.aq_et_title);
        mContentET = (EditText) findViewById(R.id.aq_et_content);
        mTypeTV = (TextView) findViewById(R.id.aq_tv_type);
        mTypeLL = (LinearLayout) findViewById(R.id.aq_ll_type);
        mRecycleView = (VerticalRecycleView) findViewById(R.id.aq_vrv_type);
        mAnonymityIV = (ImageView) findViewById(R.id.aq_iv_anonymity);

        mTypeLL.setOnClickListener(this);
        mAnonymityIV.setOnClickListener(this);

        mRecycleView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecycleView.setItemAnimator(new DefaultItemAnimator());

        mPhotoLayout = (BGASortableNinePhotoLayout) findViewById(R.id.photoLayout);
        // Setting this activity as delegate routes the grid's add, delete and item taps to the
        // three callbacks below.
        mPhotoLayout.init(this);
        mPhotoLayout.setDelegate(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.aq_ll_type:
                // 是否展开类型
                if (bShowType){
                    mRecycleView.setVisibility(View.GONE);
                }else {
                    mRecycleView.setVisibility(View.VISIBLE);
                }
                bShowType = !bShowType;
                break;
            case R.id.aq_iv_anonymity:
                // 匿名发表
                if (bAnonymity){
                    anony = 0;
                    mAnonymityIV.setImageResource(R.drawable.ic_push_msg_open);
                }else {
                    anony = 1;
                    mAnonymityIV.setImageResource(R.drawable.ic_push_msg_close);
                }
                bAnonymity = !bAnonymity;
                break;
        }
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        // Only the first missing field is reported by a toast and nothing is sent; the photo check
        // counts the grid's items, not mListData.
        if (TextUtils.isEmpty(mTitleET.getText().toString().trim())){
            ToastOpt.createToast(this, getResources().getString(R.string.toast_input_title_space));
        }else if (TextUtils.isEmpty(mContentET.getText().toString().trim())){
            ToastOpt.createToast(this, getResources().getString(R.string.toast_input_content_space));
        }else if (mPhotoLayout.getItemCount() == 0){
            ToastOpt.createToast(this, getResources().getString(R.string.toast_input_photo_space));
        }else if (TextUtils.isEmpty(mTypeTV.getText().toString().trim())){
            ToastOpt.createToast(this, getResources().getString(R.string.toast_input_type_space));
        }else {
            Map<String, RequestBody> params = new HashMap<String, RequestBody>();
            // Each text value is wrapped as a RequestBody; anony and the type id are turned into
            // strings by appending an empty string.
            params.put("userId", ChangeUtils.toRequestBody(mUserId));
            params.put("queTitle", ChangeUtils.toRequestBody(mTitleET.getText().toString().trim()));
            params.put("queContent", ChangeUtils.toRequestBody(mContentET.getText().toString().trim()));
            params.put("anony", ChangeUtils.toRequestBody(anony + ""));
            params.put("queTypeId", ChangeUtils.toRequestBody(mDataBean.getTypeId()+""));

            Map<String, RequestBody> params2 = new HashMap<String, RequestBody>();
            List<File> datas = new ArrayList<File>();
            // Each path in mListData becomes a File in datas at the same index, so datas.get(i) is
            // the file just added.
            for (int i = 0; i < mListData.size(); i++) {
                datas.add(new File(mListData.get(i)));
                // The key closes the quoted part name and appends a filename, so a form-data
                // header written from it names the part file with the image's own file name; two
                // images with the same file name share one key and the later one replaces the
                // earlier.
                params2.put("file\"; filename=\"" + datas.get(i).getName(),
                        RequestBody.create(MediaType.parse("multipart/form-data"), datas.get(i)));
            }

            Subscription subscribe = NetWork.getApi()
                    .addQuestion(params, params2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseBean>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            mSVProgressHUD.showWithStatus("正在发布提问...");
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
                        public void onNext(BaseBean dataBeen) {
                            // On code "0" the screen returns result code 23 to its caller and
                            // closes; any other code clears the title and content but keeps
                            // photos, category and anonymity.
                            if (dataBeen.getCode().equals("0"))
                            {
                                setResult(23);
                                finish();
                            }else {
                                mTitleET.setText("");
                                mContentET.setText("");
                            }
                        }
                    });
            addSubscription(subscribe);
        }
    }

    /**
     * 打开相机
     */
    private void getImageFromCamera() {
        String state = Environment.getExternalStorageState();
        // The target path is built from the current time before the storage check, so each launch
        // gets a new file name.
        mUpdateIconCameraPath = FileUtil.getRootPath()+ "/norbetor/" + System.currentTimeMillis() +".png";
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
            File dir = new File(FileUtil.getRootPath()+ "/norbetor/");
            // The folder is created if missing so the camera has a place to write the file.
            if (!dir.exists()){
                dir.mkdirs();
            }
            File f =new File(mUpdateIconCameraPath);
            Uri u=Uri.fromFile(f);
            getImageByCamera.putExtra("orientation", 0);
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, u);
            // Code 16 brings the result back to onActivityResult, where mUpdateIconCameraPath is
            // read.
            startActivityForResult(getImageByCamera, 16);
        }else {
            Toast.makeText(mContext, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 打开相册
     */
    private void selectImageFromAlbum() {
        Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
        getAlbum.setType("image/*");
        // Code 17 brings the chosen image's Uri back to onActivityResult.
        startActivityForResult(getAlbum, 17);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 16:
                if (resultCode == RESULT_OK) {
                    // The photo is written to the path given in EXTRA_OUTPUT, so the path set
                    // before launch is used here rather than the returned intent.
                    if (!TextUtils.isEmpty(mUpdateIconCameraPath)) {
                        imagePath = mUpdateIconCameraPath;
                        Glide.with(mContext).load(imagePath).into(mTakePhotoIV);
                    }
                }
                break;
            case 17:
                if (resultCode == RESULT_OK){
                    Uri uri = data.getData();
                    // 将选择的图片地址转化成具体地址
                    String img_path = FileUtil.fromUriToPath(uri, (Activity) mContext);
                    if (!TextUtils.isEmpty(img_path)){
                        imagePath = img_path;
                        Glide.with(mContext).load(imagePath).into(mTakePhotoIV);
                    }
                }
                break;
            case REQUEST_CODE_CHOOSE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // 选择结果包含全部已选照片，替换原有列表
                    mListData.clear();
                    mListData.addAll(BGAPhotoPickerActivity.getSelectedImages(data));
                    mPhotoLayout.setData(BGAPhotoPickerActivity.getSelectedImages(data));
                }
                break;
            case REQUEST_CODE_PHOTO_PREVIEW:
                if (resultCode == RESULT_OK) {
                    mListData.addAll(BGAPhotoPickerActivity.getSelectedImages(data));
                    mPhotoLayout.setData(BGAPhotoPickerActivity.getSelectedImages(data));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The grid drops the item by position, while List.remove(Object) drops the first equal
        // path from mListData.
        mPhotoLayout.removeItem(position);
        mListData.remove(model);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // The current grid paths go in as both the preview list and the selected list, opening at
        // the tapped position.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, 1, models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads the result and calls onPermissionsGranted or onPermissionsDenied,
        // and after a grant runs the method marked with @AfterPermissionGranted for this code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the photo-picker permission code gets a toast; other codes are ignored.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * After the user grants the permission, EasyPermissions calls this method again, so the picker
     * opens without a second tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // 调用相册拍照时，使用的是外部存储卡中的公有目录，所以需要请求外部存储写入权限
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
            // The grid's current paths go in as already selected, so the returned list holds every
            // photo and replaces mListData in onActivityResult.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, 1, mPhotoLayout.getData(), false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }
}
