/*
 * Shows a private-message conversation between the signed-in user and another user, whose id and
 * name arrive as the intent extras "userId" and "userName". onCreate first attaches
 * keyboard-hiding touch listeners to the layout tree, then reads the ids and views in initView,
 * then fetches page 1 of 20 letters. getData flattens the reply into mList, builds a fresh
 * MessageAdapter and scrolls to the end. Sending posts the input text and, on code "0", reloads
 * the whole conversation. The adapter picks one of two row layouts for each letter by its item
 * type, 1 or 2.
 */
package com.norbetor.activity.msg;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.base.BaseActivity;
import com.norbetor.bean.BaseBean;
import com.norbetor.bean.msg.MyPrivateMessageBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.util.CommonUtils;
import com.norbetor.util.ToastUtils;
import com.norbetor.widget.GlideCircleTransform;
import com.telrofen.cmnObject.ui.VerticalRecycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MessageListActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvSend;
    private EditText mEtSend;
    private String mUserId;
    private VerticalRecycleView mRecycleView;
    /**
     * Letters shown on screen. This list is passed to every new MessageAdapter, so getData's clear
     * and refill are what the adapter displays.
     */
    private List<MyPrivateMessageBean.DataBean.ResultsBean.PrivatelettersBean> mList = new ArrayList<>();
    /**
     * Only assigned here in the shown code, so every load asks for page 1 with rows letters.
     */
    private int page = 1;
    private int rows = 20;
    /**
     * Filled from the "userId" extra in initView. It is null when the extra is absent, and is then
     * sent as is to the load and send requests.
     */
    private String otherUserId;
    private MessageAdapter mAdapter;
    private String otherUserName;

    /**
     * Finishes, sets the go-out/go-in exit animation, then runs the base back handling.
     */
    @Override
    protected void onBack() {
        finish();
        overridePendingTransition(R.anim.activity_go_out, R.anim.activity_go_in);
        super.onBack();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Walks the whole content view so that touching anything except a text field dismisses the
        // keyboard.
        setupUI(findViewById(R.id.activity_message_list));
        // initView must run before loadData: the request reads mUserId and otherUserId, and
        // getData needs mRecycleView to exist.
        initView();
        loadData();
    }

    private void loadData() {
        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where getData touches views. addSubscription hands the subscription to the base
        // activity.
        Subscription subscription = NetWork.getApi().getPrivateMessage(mUserId, otherUserId, page, rows)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MyPrivateMessageBean>() {
                    @Override
                    public void call(MyPrivateMessageBean bean) {
                        // Only code "0" updates the list. Any other code leaves the conversation
                        // on screen unchanged.
                        if (bean.getCode().equals("0")) {
                            getData(bean.getData().getResults());
                        }
                    }
                }, new Action1<Throwable>() {
                    // Failures are ignored: the screen stays as it was and no message is shown.
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
        addSubscription(subscription);
    }

    /**
     * Rebuilds mList from scratch on every load. On null or empty results the list is cleared and
     * only an adapter that is already set is refreshed.
     */
    private void getData(List<MyPrivateMessageBean.DataBean.ResultsBean> results) {
        mList.clear();
        if (results!=null&&results.size()>0){
            for (int i = 0; i < results.size(); i++) {
                // Inserting at index 0 reverses the server order. For example, results [A: a1, a2]
                // and [B: b1] give mList [b1, a2, a1], so the first letter received ends up last.
                List<MyPrivateMessageBean.DataBean.ResultsBean.PrivatelettersBean> privateletters = results.get(i).getPrivateletters();
                for (int j = 0; j < privateletters.size(); j++) {
                    mList.add(0,privateletters.get(j));
                }
            }
            // A new adapter replaces any old one on each non-empty load. Scrolling to
            // getItemCount()-1 then shows the last row, which is position 2 in the example above.
            mAdapter = new MessageAdapter(mList);
            mRecycleView.setAdapter(mAdapter);
            mRecycleView.scrollToPosition(mAdapter.getItemCount()-1);

        } else if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initView() {
        mTvSend = (TextView) findViewById(R.id.tv_send);
        mEtSend = (EditText) findViewById(R.id.et_msg);
        mTvSend.setOnClickListener(this);
        // mUserId comes from the user held by the application object. Both the load and the send
        // request use it as the sender's id.
        mUserId = mApp.getUser_2().getUserId();
        otherUserId = getIntent().getStringExtra("userId");//对方id
        otherUserName = getIntent().getStringExtra("userName");//对方名字
        // A missing or empty name sets an empty title.
        if (!TextUtils.isEmpty(otherUserName)){
            updateTitle(otherUserName);
        }else {
            updateTitle("");
        }
        mRecycleView = (VerticalRecycleView) findViewById(R.id.recyclerView);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:
                sendMsg();
                break;
        }
    }

    private void sendMsg() {
        // Because the text is trimmed, input made only of spaces counts as empty and produces the
        // prompt toast instead of a request.
        String msg = mEtSend.getText().toString().trim();
        if (!TextUtils.isEmpty(msg)) {
            // The keys are the form fields of the send request: the sender id, the recipient id
            // and the trimmed text.
            HashMap<String, String> map = new HashMap<>();
            map.put("userId", mUserId);//用户id
            map.put("passifUserId", otherUserId);//收信人id
            map.put("letterContent", msg);
            Subscription subscription = NetWork.getApi().SendPrivateLetter(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<BaseBean>() {
                        @Override
                        public void call(BaseBean baseBean) {
                            // On code "0" the conversation is reloaded, so the new letter appears
                            // through getData, and the input is cleared. On any other code the
                            // server message is toasted and the typed text stays for another try.
                            if (baseBean.getCode().equals("0")) {
                                loadData();
                                mEtSend.setText("");
                            }else {
                                ToastUtils.showToast(MessageListActivity.this, baseBean.getMsg());
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any error from the request keeps the typed text and only shows a
                            // generic failure toast.
                            ToastUtils.showToast(MessageListActivity.this, "发送失败");
                        }
                    });
            addSubscription(subscription);
        } else {
            ToastUtils.showToast(this, "请输入回复内容");
        }
    }

    /**
     * Binds each letter to one of the two chat layouts registered in the constructor. The layout
     * follows the item type each bean reports: 1 or 2.
     */
    private class MessageAdapter extends BaseMultiItemQuickAdapter<MyPrivateMessageBean.DataBean.ResultsBean.PrivatelettersBean> {

        @Override
        public void addHeaderView(View header) {
            super.addHeaderView(header);
        }

        public MessageAdapter(List<MyPrivateMessageBean.DataBean.ResultsBean.PrivatelettersBean> data) {
            super(data);
            addItemType(1, R.layout.item_mine_send);
            addItemType(2, R.layout.item_other_send);
        }

        @Override
        protected void convert(BaseViewHolder holder, MyPrivateMessageBean.DataBean.ResultsBean.PrivatelettersBean bean) {
            // Both cases bind the same three things (avatar, time and text) and differ only in
            // view ids. Any other view type binds nothing.
            switch (holder.getItemViewType()) {
                case 1://自己
                    String headImg = bean.getHeadImg();
                    String letterContent = bean.getLetterContent();
                    String date = bean.getCreateTime();
                    ImageView mIvMine = holder.getView(R.id.iv_mine_image);
                    // An empty URL skips Glide and sets the default drawable directly. With a URL,
                    // the same drawable is both the placeholder and the error image, and the
                    // bitmap goes through GlideCircleTransform.
                    if (!TextUtils.isEmpty(headImg)) {
                        Glide.with(mContext)
                                .load(headImg)
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .fitCenter()
                                .centerCrop()
                                .placeholder(R.drawable.moren)
                                .error(R.drawable.moren)
                                .transform(new GlideCircleTransform(mContext))
                                .into(mIvMine);
                    } else {
                        mIvMine.setImageResource(R.drawable.moren);
                    }
                    // Null or empty values write "" explicitly, so a recycled row never keeps the
                    // time or text of the letter it showed before.
                    if (!TextUtils.isEmpty(date)) {
                        holder.setText(R.id.tv_time, date);

                    } else {
                        holder.setText(R.id.tv_time, "");
                    }
                    if (!TextUtils.isEmpty(letterContent)) {
                        holder.setText(R.id.tv_mine_send, letterContent);
                    } else {
                        holder.setText(R.id.tv_mine_send, "");
                    }
                    break;
                case 2://别人
                    String headImg1 = bean.getHeadImg();
                    String letterContent1 = bean.getLetterContent();
                    String date1 = bean.getCreateTime();
                    ImageView mIvOther = holder.getView(R.id.iv_other_image);
                    // Mirrors the type 1 branch for the other user's rows, using iv_other_image
                    // and tv_other_send.
                    if (!TextUtils.isEmpty(headImg1)) {
                        Glide.with(mContext)
                                .load(headImg1)
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .fitCenter()
                                .centerCrop()
                                .placeholder(R.drawable.moren)
                                .error(R.drawable.moren)
                                .transform(new GlideCircleTransform(mContext))
                                .into(mIvOther);
                    } else {
                        mIvOther.setImageResource(R.drawable.moren);
                    }
                    if (!TextUtils.isEmpty(date1)) {
                        holder.setText(R.id.tv_time, date1);

                    } else {
                        holder.setText(R.id.tv_time, "");
                    }
                    if (!TextUtils.isEmpty(letterContent1)) {
                        holder.setText(R.id.tv_other_send, letterContent1);
                    } else {
                        holder.setText(R.id.tv_other_send, "");
                    }
                    break;
            }

        }
    }

    /**
     * Recurses depth-first through the given view. Every view except an EditText gets a listener
     * that hides the soft keyboard on touch, and the children of each ViewGroup are visited in
     * turn.
     */
    public void setupUI(View view) {

        // Set up touch listener for non-text box views to hide keyboard.
        if (!(view instanceof EditText)) {
            // setOnTouchListener replaces any touch listener the view already had, so a listener
            // set earlier on one of these views is lost.
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    CommonUtils.hideSoftKeyboard(MessageListActivity.this);
                    // Returning false leaves the event unconsumed, so clicks and scrolling on the
                    // touched view still work.
                    return false;
                }
            });
        }
        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }
}
