/*
 * Sends a report against a user or a circle with a reason the user types. The reporter id, target
 * id and type are read from intent extras in onCreate. onClick requires a non-empty trimmed
 * reason, then calls ReportCircleOrUser on an io thread and handles the answer on the main thread.
 * The server message is always toasted, and the page closes only when the code is "0"; network
 * errors only show a toast. The subscription is registered with the base class through
 * addSubscription.
 */
package com.norbetor.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norbetor.R;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.ToastUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 举报（用户或圈子）：extras userId 举报人, passiveId 被举报的用户或圈子, reportType 0 用户 / 1 圈子
 */
public class ReportActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtReason;
    private String userId;
    private String passiveId;
    /**
     * Passed to the server as the string read from the extra, "0" for a user and "1" for a circle
     * according to the class comment.
     */
    private String reportType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateTitle(getResources().getString(R.string.feed_report_title));
        userId = getIntent().getStringExtra("userId");
        passiveId = getIntent().getStringExtra("passiveId");
        reportType = getIntent().getStringExtra("reportType");
        mEtReason = (EditText) findViewById(R.id.et_report_reason);
        findViewById(R.id.btn_report_submit).setOnClickListener(this);
    }

    @Override
    protected void onBack() {
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
    }

    @Override
    public void onClick(View v) {
        String reason = mEtReason.getText().toString().trim();
        // Only whitespace counts as empty because of the trim above; the hint is shown and nothing
        // is sent.
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showToast(this, getResources().getString(R.string.feed_report_hint));
            return;
        }
        Subscription subscription = NetWork.getApi().ReportCircleOrUser(userId, passiveId, reportType, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean baseBean) {
                        ToastUtils.showToast(ReportActivity.this, baseBean.getMsg());
                        // Any other code leaves the page open so the user can edit the reason and
                        // submit again.
                        if (baseBean.getCode().equals("0")) {
                            onBack();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.showToast(ReportActivity.this, getResources().getString(R.string.net_error));
                    }
                });
        addSubscription(subscription);
    }
}
