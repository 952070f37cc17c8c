/*
 * Detail screen for one published message. It reads "msgId" from the launch intent and, only when
 * a user is logged in, asks the presenter to load the message. loadSuccess fills the header, the
 * image grid and the follow button. It also builds comment and praise fragments in a pager and
 * passes each one the message id. Taps follow or unfollow the author, open the comment box, or add
 * a praise. The IME send action submits a comment, and followSuccess and cancelFollowSuccess keep
 * isAttention in step with the button.
 */
package com.norbetor.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.adapter.MainPagerAdapter;
import com.norbetor.adapter.main.MainCricleImgAdapter;
import com.norbetor.base.BaseActivity;
import com.norbetor.base.BasePresenter;
import com.norbetor.bean.main.PublishDetailBean;
import com.norbetor.bean.user.User;
import com.norbetor.fragment.main.PublishDetailCommentFragment;
import com.norbetor.fragment.main.PublishDetailPraiseFragment;
import com.norbetor.presenter.main.PublishDetailPresenter;
import com.norbetor.util.DialogUtil;
import com.norbetor.view.main.PublishDetailView;
import com.telrofen.cmnObject.ui.GridRecycleView;
import com.telrofen.cmnObject.ui.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布详情界面
 */
public class PublishDetailActivity extends BaseActivity<PublishDetailPresenter> implements PublishDetailView, View.OnClickListener {
    private TextView mTvName,mTvTime,mTvContent,mTvFollow,mTvCommentNum,mTvParseNum,
            mTvSystem;
    private NoScrollViewPager mViewPager;
    private LinearLayout mLlComment,mLlParise,mLlBottom;
    private GridRecycleView mGridRecycleView;
    private User mUser;
    private String mMsgId;
    /**
     * The author's userId from the loaded detail; follow and unfollow requests target it.
     */
    private String id;
    /**
     * True while the button shows the unfollow label; onClick reads it to pick follow or
     * cancelFollow.
     */
    private boolean isAttention;
    private EditText mEtComment;
    private PublishDetailCommentFragment mPublishDetailCommentFragment;
    private PublishDetailPraiseFragment mPublishDetailPraiseFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }


    @Override
    protected BasePresenter getPresenter() {
        return new PublishDetailPresenter(this, mContext);
    }


    @Override
    protected void onBack() {
        super.onBack();
        finish();
        overridePendingTransition(R.anim.activity_go_out,R.anim.activity_go_in);
    }
    private void initView(){
        Intent intent = getIntent();
        // Without a "msgId" extra, mMsgId stays null until loadSuccess sets it from the server's
        // bean.
        if(intent!=null){
            if(intent.hasExtra("msgId")){
                mMsgId=intent.getStringExtra("msgId");
            }
        }
        mViewPager= (NoScrollViewPager) findViewById(R.id.vp_commentParise);
        mTvCommentNum= (TextView) findViewById(R.id.tv_commentNum);
        mTvParseNum= (TextView) findViewById(R.id.tv_praiseNum);
        mTvName= (TextView) findViewById(R.id.tv_userName);
        mTvTime= (TextView) findViewById(R.id.tv_start_time);
        mTvContent= (TextView) findViewById(R.id.tv_content);
        mTvSystem= (TextView) findViewById(R.id.tv_system);
        mGridRecycleView= (GridRecycleView) findViewById(R.id.grv_publish_img);
        mTvFollow= (TextView) findViewById(R.id.tv_follow);
        mLlComment= (LinearLayout) findViewById(R.id.ll_comment);
        mLlParise= (LinearLayout) findViewById(R.id.ll_parise);
        mEtComment= (EditText) findViewById(R.id.et_comment);
        mLlBottom= (LinearLayout) findViewById(R.id.ll_bottom);
        updateTitle(getString(R.string.detail_title));
        mTvFollow.setOnClickListener(this);
        mLlComment.setOnClickListener(this);
        mLlParise.setOnClickListener(this);
        mEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the send action of a logged-in user submits; the text is sent as typed, and
                // returning false lets the default editor handling continue.
                if(actionId== EditorInfo.IME_ACTION_SEND && mUser!=null){
                    String content=mEtComment.getText().toString();
                    mBasePresenter.publishComment(content,mUser.getUserId(),mMsgId);
                }
                return false;
            }
        });
    }
    private void initData(){
        mUser=mApp.getUser_2();
        if(mUser!=null){
            // With no user, nothing is loaded, and the follow button is hidden but still takes up
            // its space.
            mBasePresenter.loadDetail(mUser.getUserId(),mMsgId);
        }else{
            mTvFollow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void loadSuccess(PublishDetailBean bean,List<String> list) {
        id=bean.getUserId();
        // mMsgId is replaced with the server's value, which later comment and praise calls use.
        mMsgId=bean.getMsgId();
        // An IsNotAtten of "1" means the user is not following, so the button offers to follow;
        // any other value offers to unfollow.
        if(bean.getIsNotAtten().equals("1")){
            isAttention=false;
            mTvFollow.setText(mContext.getString(R.string.follow));
        }else {
            isAttention=true;
            mTvFollow.setText(mContext.getString(R.string.cancel_follow));
        }
        mTvName.setText(bean.getUserName());
        mTvTime.setText(bean.getCreateTime());
        mTvContent.setText(bean.getMsgContent());
        mTvSystem.setText(bean.getDepartment());
        // Each label is the localized word followed directly by the count, e.g. the comment string
        // plus "5".
        mTvCommentNum.setText(mContext.getString(R.string.comment)+bean.getCommentCount());
        mTvParseNum.setText(mContext.getString(R.string.praise)+bean.getLikeCount());
        // The image grid is shown only when the image list is non-empty, and removed from layout
        // otherwise.
        if(list.size()>0){
            MainCricleImgAdapter adapter=new MainCricleImgAdapter(mContext,list);
            mGridRecycleView.setAdapter(adapter);
            mGridRecycleView.setVisibility(View.VISIBLE);
        }else{
            mGridRecycleView.setVisibility(View.GONE);
        }
        Bundle bundle=new Bundle();
        // Both fragments get the same Bundle, whose "id" holds the message id.
        bundle.putString("id",bean.getMsgId());
        mPublishDetailCommentFragment=new PublishDetailCommentFragment();
        mPublishDetailCommentFragment.setArguments(bundle);
        mPublishDetailPraiseFragment=new PublishDetailPraiseFragment();
        mPublishDetailPraiseFragment.setArguments(bundle);
        fragments.add(mPublishDetailCommentFragment);
        fragments.add(mPublishDetailPraiseFragment);
        MainPagerAdapter mAdapter=new MainPagerAdapter(getSupportFragmentManager(),fragments);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either fragment.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mAdapter);
    }

    @Override
    public void followSuccess() {
        // Setting the flag with the label means the next tap sends the opposite request.
        isAttention=true;
        mTvFollow.setText(mContext.getString(R.string.cancel_follow));
    }

    @Override
    public void cancelFollowSuccess() {
        isAttention=false;
        mTvFollow.setText(mContext.getString(R.string.follow));
    }

    @Override
    public void fail() {

    }

    @Override
    public void showDialog() {
        DialogUtil.showLoadDiadlog(mContext);
    }

    @Override
    public void dismissDialog() {
        DialogUtil.dismiss(mContext);
    }
    /**
     * Filled in loadSuccess and handed to MainPagerAdapter as the pager's pages.
     */
    private List<Fragment> fragments=new ArrayList<Fragment>();

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_follow:
                if(isAttention){
                    // Uses mUser from initData together with the author id set in loadSuccess.
                    mBasePresenter.cancelFollow(mUser.getUserId(),id);
                }else{
                    mBasePresenter.follow(mUser.getUserId(),id);
                }
                break;
            case R.id.ll_comment:
                // Opening the comment box shows the edit field, gives it focus and the keyboard,
                // and hides the bottom bar.
                mEtComment.setVisibility(View.VISIBLE);
                mEtComment.setFocusableInTouchMode(true);
                mEtComment.requestFocus();
                showKeyboard(mEtComment);
                mLlBottom.setVisibility(View.GONE);
                break;
            case R.id.ll_parise:
                // A praise is sent only for a logged-in user, using the current mMsgId.
                if(mUser!=null){
                    mBasePresenter.addParise(mUser.getUserId(),mMsgId);
                }
                break;
        }
    }

}
