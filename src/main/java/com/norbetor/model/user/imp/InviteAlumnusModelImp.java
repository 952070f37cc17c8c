/*
 * Reads phone contacts for inviting alumni: checkPermission asks for READ_CONTACTS through
 * EasyPermissions, and getContact queries the contacts provider and passes the result to the
 * listener on the calling thread.
 */
package com.norbetor.model.user.imp;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.norbetor.bean.user.ContactBean;
import com.norbetor.model.user.IInviteAlumnusModel;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 邀请校友：从手机通讯录读出联系人
 */
public class InviteAlumnusModelImp implements IInviteAlumnusModel {

    /**
     * This code is sent with the permission request, so the Activity's permission result can be
     * matched to it.
     */
    private static final int REQUEST_CODE_CONTACTS = 21;
    private static final String[] PERMS = {Manifest.permission.READ_CONTACTS};

    /**
     * 没有读取通讯录的权限时向用户申请
     */
    @Override
    public void checkPermission(Context context) {
        // Nothing is requested with a non-Activity context, and a permission already granted is
        // not asked for again.
        if (!EasyPermissions.hasPermissions(context, PERMS) && context instanceof Activity) {
            EasyPermissions.requestPermissions((Activity) context, "邀请校友需要读取通讯录", REQUEST_CODE_CONTACTS, PERMS);
        }
    }

    /**
     * 读出有电话号码的联系人，按姓名排序；没有权限时得到空列表
     */
    @Override
    public void getContact(Context context, OnContactFinishedListener listener) {
        List<ContactBean> list = new ArrayList<>();
        if (EasyPermissions.hasPermissions(context, PERMS)) {
            // Each row of the phone table is one number, so a contact with two numbers yields two
            // ContactBeans; column 0 is the name and column 1 the number, as in the projection.
            Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(new ContactBean(cursor.getString(0), cursor.getString(1)));
                }
                cursor.close();
            }
        }
        // The listener is called even when the query returns null, and then it gets an empty list.
        listener.loadContactSuccess(list);
    }
}
