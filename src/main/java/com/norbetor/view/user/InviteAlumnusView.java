/*
 * One callback that gives the screen a list of contact entries to show.
 */
package com.norbetor.view.user;

import com.norbetor.bean.user.ContactBean;

import java.util.List;

/**
 * 邀请校友view
 */

public interface InviteAlumnusView {

    void showContact(List<ContactBean> contactBeanList);
}
