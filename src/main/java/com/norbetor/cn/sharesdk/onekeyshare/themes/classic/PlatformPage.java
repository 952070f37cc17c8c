/*
 * Shows the portrait platform picker. onCreate wraps the platforms in an adapter, lays them out in
 * a GridView inside an AlertDialog, and on a tap closes the dialog and shares through
 * OnekeyShareThemeImpl. show must run first, because it stores the context that onCreate uses.
 */
package com.norbetor.cn.sharesdk.onekeyshare.themes.classic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.norbetor.cn.sharesdk.onekeyshare.OnekeyShareThemeImpl;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;

/**
 * 平台页（竖屏）：“分享到”对话框里的平台宫格，点选即由该平台分享
 */
public class PlatformPage {

    protected final OnekeyShareThemeImpl impl;
    private Context mContext;

    public PlatformPage(OnekeyShareThemeImpl impl) {
        this.impl = impl;
    }

    public void show(Context context) {
        mContext = context;
        onCreate();
    }

    public void onCreate() {
        // Copies the platforms into a list of Object for the adapter's cells; newAdapter is the
        // hook a subclass overrides to supply its own adapter.
        final PlatformPageAdapter adapter = newAdapter(new ArrayList<Object>(impl.getPlatforms()));
        GridView grid = new GridView(mContext);
        // The column count comes from the adapter: 4 here, or 6 with PlatformPageAdapterLand.
        grid.setNumColumns(adapter.getLineSize());
        grid.setAdapter(adapter);
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle("分享到")
                .setView(grid)
                .setNegativeButton("取消", null)
                .show();
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before sharing starts; the negative button has no listener, so
                // it only closes the dialog.
                dialog.dismiss();
                impl.share((Platform) adapter.getItem(position));
            }
        });
    }

    public OnekeyShareThemeImpl getImpl() {
        return impl;
    }

    protected void requestLandscapeOrientation() {
        if (mContext instanceof Activity) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
        return new PlatformPageAdapter(this, cells);
    }
}
