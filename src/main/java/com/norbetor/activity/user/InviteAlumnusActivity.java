/*
 * Shows a list of contacts the user can invite. On creation it asks the presenter to check
 * permission and then to fetch contacts. showContact, the InviteAlumnusView callback, puts a
 * received list into a new ContactListAdapter on the vertical recycler view.
 */
package com.norbetor.activity.user;

import android.os.Bundle;

import com.norbetor.R;
import com.norbetor.adapter.mine.ContactListAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.base.BasePresenter;
import com.norbetor.bean.user.ContactBean;
import com.norbetor.presenter.user.InviteAlumnusPresenter;
import com.norbetor.view.user.InviteAlumnusView;
import com.telrofen.cmnObject.ui.VerticalRecycleView;

import java.util.List;

/**
 * 邀请同学页
 */
public class InviteAlumnusActivity extends BaseActivity<InviteAlumnusPresenter> implements InviteAlumnusView {
    private VerticalRecycleView mRvContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // Called right after creation, so it sets the animation used when this page opens.
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }
    @Override
    protected void onBack() {
        super.onBack();
        finish();
    }

    private void initData() {
        // Permission is checked before the contact fetch is requested.
        mBasePresenter.checkPermission();
        mBasePresenter.getContact();
    }


    @Override
    protected BasePresenter getPresenter() {
        return new InviteAlumnusPresenter(this, mContext);
    }

    private void initView() {
        updateTitle(getString(R.string.mine_invite_friends));
        mRvContact = (VerticalRecycleView) findViewById(R.id.vr_contact);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_alumnus;
    }

    @Override
    public void showContact(List<ContactBean> list) {
        ContactListAdapter adapter = new ContactListAdapter(mContext, list);
        mRvContact.setAdapter(adapter);
    }

}
