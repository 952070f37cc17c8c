/*
 * Lets the user write a topic and choose who may see it before publishing through
 * PublishTopicPresenter. The permission row opens PermissionSettingActivity for a result. The
 * name, id and type it returns are kept in fields, and the name is shown on the row label. Tapping
 * the title bar's right icon first checks that an id and a type have been chosen, and only then
 * asks the presenter to publish. The activity also acts as the presenter's view: it hands back the
 * typed content and the permission name, shows and hides a loading dialog, and on success sends a
 * refresh broadcast and closes, or on failure toasts the message.
 */
package com.norbetor.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.base.BaseActivity;
import com.norbetor.base.BasePresenter;
import com.norbetor.bean.main.PermissionBean;
import com.norbetor.presenter.main.PublishTopicPresenter;
import com.norbetor.util.DialogUtil;
import com.norbetor.view.main.PublishTopicView;
import com.telrofen.cmnObject.util.ToastOpt;

public class TopicPublishActivity extends BaseActivity<PublishTopicPresenter>
        implements View.OnClickListener,PublishTopicView {

    private RelativeLayout mRlPermissionSetting;
    private EditText mEtTopicContent;
    private TextView mTvPerssion;
    /**
     * Name, id and type of the chosen permission. The name starts as the label's default text,
     * while the id and type stay null until PermissionSettingActivity returns RESULT_OK.
     */
    private String mPermissionName;
    private PermissionBean mPermissionBean;
    private String mPermissionType;
    private String mPermissionId;

    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out,R.anim.activity_go_in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }



    private void initView() {
        updateTitle(getString(R.string.main_public_topic));
        updateRightImageView(R.drawable.ic_publish_data);
        mRlPermissionSetting = (RelativeLayout)findViewById(R.id.rl_permission_setting);
        mTvPerssion = (TextView) findViewById(R.id.tv_permission_setting);
        // Because the name is seeded from the label, the first launch of the settings screen
        // receives whatever text the layout shows, even before the user has chosen anything.
        mPermissionName = mTvPerssion.getText().toString().trim();
        mEtTopicContent = (EditText) findViewById(R.id.et_topic_content);
        mRlPermissionSetting.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_publish_topic;
    }

    @Override
    protected BasePresenter getPresenter() {
        return new PublishTopicPresenter(this,mContext);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.rl_permission_setting://发布权限
              Intent intent1 = new Intent(mContext,PermissionSettingActivity.class);
                intent1.putExtra("name",mPermissionName);
                intent1.putExtra("permissionId",mPermissionId);
                // Request code 6 must match the case in onActivityResult. On the first open the
                // permissionId extra is null.
                startActivityForResult(intent1,6);
                overridePendingTransition(R.anim.activity_transle_enter,R.anim.activity_transle_out);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            case 6:
                if(resultCode == RESULT_OK){
                    mPermissionName = data.getStringExtra("name");
                    mPermissionId = data.getStringExtra("permissionId");
                    mPermissionType = data.getStringExtra("type");
                    // An empty or missing name clears the label instead of keeping the earlier
                    // text.
                    if(!TextUtils.isEmpty(mPermissionName)){
                        mTvPerssion.setText(mPermissionName);
                    }else{
                        mTvPerssion.setText("");
                    }
                }
                break;
        }
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        //请求网络
        if(TextUtils.isEmpty(mPermissionId)||TextUtils.isEmpty(mPermissionType)){
            // Reached when either the id or the type is empty. Before any successful return from
            // the settings screen both are null, so a first tap on publish only shows this
            // choose-permission toast.
            ToastOpt.createToast(mContext,"请选择权限");
        }else{
            mBasePresenter.publishTopic(mPermissionType,mPermissionId);
        }

    }

    @Override
    public void publishSuccess(String msg) {
        // Any receiver registered for action.refresh is notified before this screen finishes with
        // the same exit animation used by onBack. The keyboard is closed last.
        sendBroadcast(new Intent("action.refresh"));
        finish();
        overridePendingTransition(R.anim.activity_go_out,R.anim.activity_go_in);
        closeKeyboard(mEtTopicContent);
    }

    @Override
    public void publisFail(String msg) {
        ToastOpt.createToast(mContext, msg);
    }

    @Override
    public String getContent() {
        String content = mEtTopicContent.getText().toString();
        return content;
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
}
