/*
 * Shows and removes dialog fragments on a FragmentActivity's support FragmentManager, all under
 * the one shared tag TAG. Each show method builds its fragment, puts its arguments in a Bundle,
 * and adds it only when no fragment with that tag exists. So at most one of these dialogs is
 * present at a time, and a later request is dropped, not queued. dismiss removes whatever fragment
 * holds the tag, and a context that is not a FragmentActivity makes every method show or remove
 * nothing.
 */
package com.norbetor.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.norbetor.dialog.DialogOnClick;
import com.norbetor.dialog.FileUploadDialogFragment;
import com.norbetor.dialog.ShowImgDialogFragment;
import com.norbetor.dialog.TimePickDialogFragment;
import com.norbetor.dialog.TipDialogFragment;
import com.telrofen.cmnObject.dialog.LoaddingDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class DialogUtil {

    /**
     * Shared by every show method and by dismiss; because the field is public and non-final,
     * assigning it between a show and a dismiss would make dismiss look up a different tag.
     */
    public static String TAG = "dialog";

    public static void dismiss(Context mContext){
        // A context that is not a FragmentActivity is ignored, and so is the case where no
        // fragment holds the tag.
        if(mContext instanceof FragmentActivity){
            FragmentActivity activity = (FragmentActivity) mContext;
            FragmentManager fm = activity.getSupportFragmentManager();
            Fragment f = fm.findFragmentByTag(TAG);
            if(f != null){
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(f);
                // Allows state loss, like the show methods.
                ft.commitAllowingStateLoss();
            }
        }
    }

    public static synchronized void showLoadDiadlog(Context context){
        // The fragment is created before the context check, so with a context that is not a
        // FragmentActivity it is built and then discarded.
        LoaddingDialogFragment dialog = new LoaddingDialogFragment();
        if(context instanceof FragmentActivity){
            FragmentActivity activity = (FragmentActivity) context;
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment f = fm.findFragmentByTag(TAG);
            // A dialog of any kind already under the tag blocks this one, and the begun
            // transaction is then never committed.
            if(f ==null) {
                ft.add(dialog, TAG);
                ft.commitAllowingStateLoss();
            }
        }
    }


    /**
     * 简单文字提示框
     * @param context
     * @param onClick
     * @param msg
     */
    public static void showSimpleAlertDialog(Context context, DialogOnClick onClick, String msg){
        TipDialogFragment dialog = new TipDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msg",msg);
        dialog.setArguments(bundle);
        // The message goes under the key "msg"; a null listener is skipped rather than set, which
        // the two-argument overload relies on.
        if(onClick != null)
            dialog.setOnClick(onClick);
        if(context instanceof FragmentActivity){
            FragmentActivity activity = (FragmentActivity) context;
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment f = fm.findFragmentByTag(TAG);
            if(f ==null) {
                ft.add(dialog, TAG);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 简单文字提示框
     * @param context
     * @param msg
     */
    public static void showSimpleAlertDialog(Context context, String msg){
        showSimpleAlertDialog(context,null,msg);
    }

    /**
     * 日期选择器
     * @param context
     * @param dateList
     * @param onClick
     */
    public static void showDataPickDialog(Context context, List<String> dateList, DialogOnClick<String> onClick, String type){
        TimePickDialogFragment dialog = new TimePickDialogFragment();
        Bundle bundle = new Bundle();
        // The list is cast to ArrayList for putStringArrayList, so a List of another class throws
        // ClassCastException here, while null passes the cast.
        bundle.putStringArrayList("date",(ArrayList<String>) dateList);
        // The type argument travels under the key "title".
        bundle.putString("title",type);
        dialog.setArguments(bundle);
        // Unlike the tip dialog, the listener is set even when it is null.
        dialog.setOnclick(onClick);
        if(context instanceof FragmentActivity){
            FragmentActivity activity = (FragmentActivity) context;
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment f = fm.findFragmentByTag(TAG);
            if(f ==null) {
                ft.add(dialog, TAG);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * 上传文件
     * @param context
     * @param cameraOnClick
     * @param photoOnClick
     */
    public static void showUploadFile(Context context,DialogOnClick<String> cameraOnClick,DialogOnClick<String> photoOnClick){
        // Passes nulls for all three names and for topicPermission, so the bundle stays empty and
        // only the camera and photo listeners are given.
        showUploadFile(context, null,null,null,cameraOnClick,photoOnClick,null);
    }

    /**
     * 上传文件
     * @param context
     * @param cameraOnClick
     * @param photoOnClick
     */
    public static void showUploadFile(Context context,DialogOnClick<String> cameraOnClick,DialogOnClick<String> photoOnClick, DialogOnClick<String> topicPermission){
        // Same as the three-argument form, but also forwards the topicPermission listener.
        showUploadFile(context, null,null,null,cameraOnClick,photoOnClick,topicPermission);
    }

    /**
     * 上传文件
     * @param mContext
     * @param onClick
     * @param photoOnClick
     */
    public static void showUploadFile(Context mContext, String su, String reportName, DialogOnClick<String> onClick, DialogOnClick<String> photoOnClick){
        showUploadFile(mContext, null,null,null, onClick,photoOnClick,null);
    }

    /**
     * 上传文件
     * @param context
     * @param su
     * @param showTopicPermissionName
     * @param hideTopicPermissionName
     * @param onClick
     * @param photoOnClick
     * @param topicPermission
     */
    public static void showUploadFile(Context context, String su, String showTopicPermissionName, String hideTopicPermissionName, DialogOnClick<String> onClick, DialogOnClick<String> photoOnClick, DialogOnClick<String> topicPermission){
        FileUploadDialogFragment dialog = new FileUploadDialogFragment();
        Bundle bundle = new Bundle();
        // Null or empty names are left out of the bundle rather than stored, so the fragment finds
        // those keys absent.
        if(!TextUtils.isEmpty(su))
            bundle.putString("fristName",su);
        if(!TextUtils.isEmpty(showTopicPermissionName))
            bundle.putString("secondName",showTopicPermissionName);
        if(!TextUtils.isEmpty(hideTopicPermissionName)){
            bundle.putString("threeName",hideTopicPermissionName);
        }
        dialog.setArguments(bundle);
        // All three listeners are passed as given, nulls included.
        dialog.setOnClick(onClick,photoOnClick,topicPermission);
        if(context instanceof FragmentActivity){
            FragmentActivity activity = (FragmentActivity) context;
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment f = fm.findFragmentByTag(TAG);
            if(f ==null) {
                ft.add(dialog, TAG);
                ft.commitAllowingStateLoss();
            }
        }
    }

    public static void showImg(Context context, String path){
        // The path is stored under "path" with no empty check.
        ShowImgDialogFragment dialog = new ShowImgDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", path);
        dialog.setArguments(bundle);
        if(context instanceof FragmentActivity){
            FragmentActivity activity = (FragmentActivity) context;
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment f = fm.findFragmentByTag(TAG);
            if(f ==null) {
                ft.add(dialog, TAG);
                ft.commitAllowingStateLoss();
            }
        }
    }
}
