/*
 * Reusable share sheet held as a process-wide singleton. updateContext binds it to a context and
 * rebuilds the bottom dialog with a five-entry share grid; for an Activity, it also arranges to
 * drop the references when that Activity is destroyed. updateData stores the share payload, which
 * the grid reads at click time, and show displays the dialog at full display width. The expected
 * order is updateContext before show; updateData may come any time before an item is tapped.
 */
package com.norbetor.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbetor.R;
import com.telrofen.cmnObject.share.ImageTextListItem;
import com.telrofen.cmnObject.share.ImageTextUDGridAdapter;
import com.telrofen.cmnObject.util.ShareUtil;

/**
 * 分享弹框
 *
 **/
public class ShareDialog {
    /**
     * Holds whatever context was last passed to updateContext; because the instance is static, it
     * stays referenced until releaseOnDestroy clears it.
     */
    private Context mContext = null;
    private Dialog mDialog = null;

    /**
     * Share payload read by the grid click handler; updateContext leaves these untouched, so data
     * set for one screen persists into the next.
     */
    private String mTitle = "";
    private String mContent = "";
    private String mTitleUrl = "";
    private String mContentUrl = "";
    private String mImageUrl = "";
    private String mImagePath = "";

    /** 对象实例 **/
    private static ShareDialog sInstance = null;

    /**
     * 对象获取
     * @return ShareDialog
     */
    public static synchronized ShareDialog getInstance() {
        // Created lazily on first call; synchronized so that concurrent first calls cannot build
        // two instances.
        if(sInstance == null) {
            sInstance = new ShareDialog();
        }

        return sInstance;
    }

    /**
     * 数据更新
     * @param context
     */
    public void updateContext(Context context) {
        mContext = context;

        // Each call builds a new Dialog for the new context and registers a new destroy listener,
        // so the previous dialog is simply replaced.
        initView();
        releaseOnDestroy(context);
    }

    /**
     * Activity销毁时释放引用
     * @param context
     */
    private void releaseOnDestroy(Context context) {
        // A non-Activity context, such as the application, gets no lifecycle hook, so its
        // references are never cleared here.
        if(!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity)context;
        final Application app = activity.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            @Override
            public void onActivityDestroyed(Activity a) {
                // Callbacks fire for every Activity in the app, so events for other Activities are
                // ignored.
                if(a != activity) {
                    return;
                }
                // Unregistering keeps one listener per updateContext call from piling up. Fields
                // are cleared only if no later updateContext replaced this Activity: after binding
                // A and then B, A's destruction leaves B's dialog intact.
                app.unregisterActivityLifecycleCallbacks(this);
                if(mContext == activity) {
                    mContext = null;
                    mDialog = null;
                }
            }
        });
    }

    /**
     * 设置分享数据
     * @param title
     * @param content
     */
    public void updateData(String title, String content, String contentUrl, String imageUrl, String imagePath) {
        mTitle = title;
        mContent = content;
        mContentUrl = contentUrl;
        mImageUrl = imageUrl;
        mImagePath = imagePath;
    }

    /**
     * 初始化view
     */
    private void initView() {
        // The dialog is tied to mContext, so updateContext must have been given a non-null context
        // first.
        mDialog = new Dialog(mContext, R.style.customdialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.popup_share, null);
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(true);

        final TextView tvCancel = (TextView)view.findViewById(R.id.dialog_tv_cancle);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        Window window = mDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;     // 高度：包裹内容
        params.gravity = Gravity.BOTTOM;     // 显示期在底部

        window.setAttributes(params);

        // Adapter order defines the click positions 0 to 4 handled below; adding or reordering
        // items requires updating the switch to match.
        GridView gridView = (GridView)view.findViewById(R.id.popup_share_gridview);
        ImageTextUDGridAdapter gridViewAdapter = new ImageTextUDGridAdapter(mContext);
        gridViewAdapter.addItem(new ImageTextListItem(mContext.getString(R.string.smssdk_wechart_title), R.drawable.ssdk_oks_skyblue_logo_wechat_checked));                        // 微信
        gridViewAdapter.addItem(new ImageTextListItem(mContext.getString(R.string.smssdk_WechatMoments_title), R.drawable.ssdk_oks_skyblue_logo_wechatmoments_checked));          // 微信朋友圈
        gridViewAdapter.addItem(new ImageTextListItem(mContext.getString(R.string.smssdk_QQ_title), R.drawable.ssdk_oks_skyblue_logo_qq_checked));                                // QQ
        gridViewAdapter.addItem(new ImageTextListItem(mContext.getString(R.string.smssdk_QZone_title), R.drawable.ssdk_oks_skyblue_logo_qzone_checked));                            // QQ空间
        gridViewAdapter.addItem(new ImageTextListItem(mContext.getString(R.string.smssdk_sina_title), R.drawable.ssdk_oks_skyblue_logo_sinaweibo_checked));                        // 新浪微博
        gridView.setAdapter(gridViewAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Payload fields are read at click time, so the latest updateData wins even if it
                // came after show.
                switch(position) {
                    case 0: // 微信
                        ShareUtil.shareWX(mContentUrl, mTitle, mContent, mImagePath);
                        break;
                    case 1: // 微信朋友圈
                        ShareUtil.shareMoments(mContentUrl, mTitle, mContent, mImagePath);
                        break;
                    case 2: // QQ
                        // QQ, QZone and Weibo cast the context to Activity, so these three entries
                        // require updateContext to have been given an Activity.
                        ShareUtil.shareQQ((Activity)mContext, mTitle, mContent, mContentUrl, mImageUrl);
                        break;
                    case 3: // QQ空间
                        ShareUtil.shareQZone((Activity)mContext, mTitle, mContent, mContentUrl, mImageUrl);
                        break;
                    case 4: // 新浪微博
                        ShareUtil.shareSina((Activity)mContext, mTitle, mContentUrl, mImagePath);
                        break;
                }

                mDialog.dismiss();
            }
        });
    }

    /**
     * 展示界面
     */
    public void show() {
        // Once the bound Activity is destroyed mDialog is null, so updateContext must run again
        // before show.
        mDialog.show();

        WindowManager m = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // initView set only height and gravity; the width is applied here, after show, to match
        // the display width.
        p.width = d.getWidth();
        mDialog.getWindow().setAttributes(p);  //设置生效
    }
}
