/*
 * Shows the settings screen, where the user can toggle push messages, clear the file cache, open
 * the account-safety and blacklist screens, and log out. Each row's click goes through one onClick
 * switch, and each confirmation runs inside a dialog listener. Settings live in shared
 * preferences: the "Nju_isLogin" flag decides the visibility of the exit row and where the
 * protected rows lead, and "sp_msg_switch" drives the push icon. onResume re-reads both values, so
 * changes made on other screens show up on return.
 */
package com.norbetor.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.norbetor.R;
import com.norbetor.base.BaseActivity;
import com.norbetor.base.BasePresenter;
import com.norbetor.presenter.user.SettingPresenter;
import com.norbetor.util.DialogUtil;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.util.ToastUtils;
import com.norbetor.util.Utils;
import com.norbetor.view.user.SettingView;
import com.telrofen.cmnObject.constant.CmnConstant;

import java.io.File;

public class SettingActivity extends BaseActivity<SettingPresenter> implements View.OnClickListener, SettingView {

    private TextView mTvExit;
    private ImageView mImPushMsgSwitch;
    private TextView mTvCacheSize;
    private TextView mTvCurrentVersion;
    /**
     * Mirrors the stored "sp_msg_switch" value as last read by initMsgSwitch, and onClick toggles
     * from it.
     */
    private boolean mMsgSwitch;
    private RelativeLayout accountsafe, black, checkUpdate;
    private boolean bLogin = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initView must run first so mTvCacheSize is bound before the presenter's cache size is
        // written into it.
        mTvCacheSize.setText(mBasePresenter.getCacheSize());
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateLoginStatus();
        initMsgSwitch();
    }

    private void initView() {
        updateTitle(getString(R.string.mine_setting_title));
        mTvCurrentVersion = (TextView) findViewById(R.id.tv_current_version);
        mTvExit = (TextView) findViewById(R.id.tv_exit);
        mImPushMsgSwitch = (ImageView) findViewById(R.id.im_push_msg_switch);
        mTvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
        accountsafe = (RelativeLayout) findViewById(R.id.rl_accountsafe);
        black = (RelativeLayout) findViewById(R.id.relative_black);
        checkUpdate = (RelativeLayout) findViewById(R.id.relative_check_update);
        mTvExit.setOnClickListener(this);
        accountsafe.setOnClickListener(this);
        mImPushMsgSwitch.setOnClickListener(this);
        mTvCacheSize.setOnClickListener(this);
        black.setOnClickListener(this);
        checkUpdate.setOnClickListener(this);
        mTvCurrentVersion.setText("当前版本:" + Utils.getVersionName(this));
    }

    private void updateLoginStatus() {
        // The default is true, so an absent key counts the same as a stored true: the exit row is
        // hidden and the protected rows lead to LoginActivity.
        bLogin = SharedPrefsUtil.getValue(SettingActivity.this, "Nju_isLogin", true);
        if (bLogin == true) {
            mTvExit.setVisibility(View.GONE);
        } else {
            mTvExit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        // Passes this activity as the SettingView, so the presenter can call back into exitLogin
        // and clearCache.
        return new SettingPresenter(this, mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_setting;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_accountsafe:
                //账户安全
                if(SharedPrefsUtil.getValue(SettingActivity.this, "Nju_isLogin", true)==true){
                    Intent intent = new Intent(SettingActivity.this,  LoginActivity.class);
                    startActivityForResult(intent,1);
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }else{
                    Intent intent = new Intent(SettingActivity.this, AccountsafeActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }
                break;
            case R.id.relative_black:
                //黑名单
                if(SharedPrefsUtil.getValue(SettingActivity.this, "Nju_isLogin", true)==true){
                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                    startActivityForResult(intent,1);
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }else{
                    Intent intent = new Intent(SettingActivity.this, IgnoreBlackActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_transle_enter, R.anim.activity_transle_out);
                }
                break;
            case R.id.im_push_msg_switch:
                // Writes the opposite of the cached value; initMsgSwitch then re-reads the
                // preference, so the icon and mMsgSwitch both follow what was stored. For example,
                // true is stored as false, and the close icon is shown.
                if (mMsgSwitch) {
                    mSPUtil.putBoolean("sp_msg_switch", false);
                } else {
                    mSPUtil.putBoolean("sp_msg_switch", true);
                }
                initMsgSwitch();
                break;
            case R.id.tv_cache_size:
                clearCacheDialog();
                break;
            case R.id.relative_check_update:
                ToastUtils.showToast(this, "暂无更新");
                break;
            case R.id.tv_exit:
                exitDialog();
                break;

        }
    }

    /**
     * Clears only the contents of CmnConstant.FILE_CACHE_PATH, then shows "0k" without measuring
     * the folder again.
     */
    private void clearCacheDialog() {
        DialogUIUtils.showMdAlert(this, "", "是否清除缓存", new DialogUIListener() {
            @Override
            public void onPositive() {
                File file = new File(CmnConstant.FILE_CACHE_PATH);
                deleteFiles(file);
                mTvCacheSize.setText("0k");
            }

            @Override
            public void onNegative() {
                DialogUtil.dismiss(SettingActivity.this);
            }
        }).show();

    }

    private void exitDialog() {
        DialogUIUtils.showMdAlert(this, "", "是否退出登录", new DialogUIListener() {
            @Override
            public void onPositive() {
                // Broadcasts "action.refresh" before removing the login key; after removal the
                // lookup falls back to its default true, so updateLoginStatus hides the exit row.
                sendBroadcast(new Intent("action.refresh"));
                SharedPrefsUtil.removeValue(SettingActivity.this, "Nju_isLogin");
                updateLoginStatus();
            }

            @Override
            public void onNegative() {
                DialogUtil.dismiss(SettingActivity.this);
            }
        }).show();
    }

    /**
     * Called from onResume and after each toggle, so the icon always reflects the stored
     * preference.
     */
    private void initMsgSwitch() {
        mMsgSwitch = mSPUtil.getBoolean("sp_msg_switch");
        if (mMsgSwitch) {
            mImPushMsgSwitch.setBackgroundResource(R.drawable.ic_push_msg_open);
        } else {
            mImPushMsgSwitch.setBackgroundResource(R.drawable.ic_push_msg_close);
        }
    }

    @Override
    public void exitLogin() {
        updateLoginStatus();
    }

    @Override
    public void clearCache() {
        // SettingView callback that resets the size label to the same "0k" text the dialog path
        // uses.
        mTvCacheSize.setText("0k");
    }

    /**
     * 删除文件夹中的所有文件（不含文件夹本身）
     */
    private void deleteFiles(File root) {
        // listFiles returns null when root is missing or not a directory, so the null check makes
        // such a call delete nothing.
        File files[] = root.listFiles();
        if (files != null)
            for (File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    // Children are emptied before their own delete, because a directory that still
                    // has entries cannot be deleted; recursion goes depth first.
                    deleteFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
                        deleteFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
    }

    @Override
    protected void onBack() {
        super.onBack();
        // The result is set before finish so the calling screen receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }
}
