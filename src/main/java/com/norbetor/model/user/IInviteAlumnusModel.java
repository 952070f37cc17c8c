/*
 * Contract for loading contacts as ContactBean items and checking permission. The listener has
 * only a success callback, so failures cannot be reported through it.
 */
package com.norbetor.model.user;

import android.content.Context;

import com.norbetor.bean.user.ContactBean;

import java.util.List;

public interface IInviteAlumnusModel {

    public interface OnContactFinishedListener {
        void loadContactSuccess(List<ContactBean> list);
    }

    void getContact(Context context, OnContactFinishedListener onLoadingDoneListener);

    void checkPermission(Context context);
}
