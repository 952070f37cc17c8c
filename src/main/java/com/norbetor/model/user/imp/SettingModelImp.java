/*
 * Runs the settings actions behind a confirmation dialog from DialogUtil. Each action happens only
 * inside the dialog's click callback, and the listener is told once it finishes. Logout broadcasts
 * action.refresh and removes the Nju_isLogin preference. Cache clearing empties the directory at
 * CmnConstant.FILE_CACHE_PATH, and getCacheFileSize reports that directory's size.
 */
package com.norbetor.model.user.imp;

import android.content.Context;
import android.content.Intent;

import com.norbetor.dialog.DialogOnClick;
import com.norbetor.model.user.ISettingModel;
import com.norbetor.util.DialogUtil;
import com.norbetor.util.SharedPrefsUtil;
import com.telrofen.cmnObject.constant.CmnConstant;
import com.telrofen.cmnObject.util.FileUtil;

import java.io.File;

public class SettingModelImp implements ISettingModel {


    @Override
    public void exitLogin(final OnSettingFinishedListener listener, final Context context) {
        DialogUtil.showSimpleAlertDialog(context, new DialogOnClick() {
            @Override
            public void onClick(Object obj) {
                Intent intent = new Intent("action.refresh");
                context.sendBroadcast(intent);
                SharedPrefsUtil.removeValue(context, "Nju_isLogin");
                listener.exitSuccess();
            }
        }, "是否退出登录");
    }

    @Override
    public void clearCache(final OnSettingFinishedListener listener, final Context context) {
        DialogUtil.showSimpleAlertDialog(context, new DialogOnClick() {
            @Override
            public void onClick(Object obj) {

                File file = new File(CmnConstant.FILE_CACHE_PATH);
                deleteFiles(file);
                listener.clearCacheSuccess();
            }
        }, "是否清楚缓存");

    }

    /**
     * Deletes the contents of root depth-first, removing a directory's children before the
     * directory itself, since File.delete fails on a non-empty directory. The root itself is kept.
     * listFiles returns null for a plain file or an unreadable path, which ends the recursion.
     */
    private void deleteFiles(File root) {
        File files[] = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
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
    }

    /**
     * Computes the cache size on demand through FileUtil, for the same path that clearCache
     * empties.
     */
    public String getCacheFileSize(){

        String fileSize = FileUtil.getAutoFileOrFilesSize(CmnConstant.FILE_CACHE_PATH);
        return fileSize;
    }


}
