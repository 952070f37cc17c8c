/*
 * Binds each comment record of a detail page to an item_publish_detail_comment row showing the
 * avatar, name, relative posting time, a line joining the shortened cohort year with profession or
 * department, and the comment text. Records with a non-zero passifCoId are shown as replies, with
 * an "@name:" prefix and a reply label. Tapping the avatar opens login, the viewer's own page or
 * another user's page, chosen from a stored flag and the signed-in user's id. Tapping the row
 * hands the record to the listener set through setOnItemClickListener.
 */
package com.norbetor.adapter.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norbetor.R;
import com.norbetor.activity.user.LoginActivity;
import com.norbetor.activity.user.MyPageActivity;
import com.norbetor.activity.user.OtherPageActivity;
import com.norbetor.app.BaseApp;
import com.norbetor.bean.comment.DetailCommentBean;
import com.norbetor.util.SharedPrefsUtil;
import com.norbetor.util.TimeUtils;
import com.norbetor.widget.GlideCircleTransform;

import java.util.List;

/**
 * <pre>
 *     desc   : 动态评论适配器
 * </pre>
 */

public class PublishDetailCommentAdapter extends BaseQuickAdapter<DetailCommentBean.DataBean.ResultsBean> {

    /**
     * Receives row taps; it stays null until setOnItemClickListener is called, and until then row
     * taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public PublishDetailCommentAdapter(List<DetailCommentBean.DataBean.ResultsBean> data) {
        super(R.layout.item_publish_detail_comment, data);
    }

    /**
     * BaseQuickAdapter calls this for each bound row, and mContext comes from that base class;
     * rows are recycled, so every view that varies between records is set again here.
     */
    @Override
    protected void convert(BaseViewHolder helper, final DetailCommentBean.DataBean.ResultsBean item) {
        String userName = item.getUserName();//用户名
        String department = item.getDepartment();
        String createTime = item.getCreateTime();//发表的时间
        String headImg = item.getHeadImg();//头像
        String coContent = item.getCoContent();//具体评论的内容
        LinearLayout commentItem = helper.getView(R.id.comment_ll);
        String passifUserName = item.getPassifUserName();//子评论用户姓名
        int passifCoId = item.getPassifCoId();//子评论的id，可以利用它判断“回复”的显示和隐藏
        String rookieYear = item.getRookieYear();
        String profession = item.getProfession();
        ImageView iv_head = (ImageView) helper.getView(R.id.iv_headView);
        Glide.with(mContext).load(headImg)//图片路径
                .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存策略
                .centerCrop().crossFade()
                .placeholder(R.drawable.moren).error(R.drawable.moren)
                .transform(new GlideCircleTransform(mContext))//圆形头像
                .into(iv_head);//控件
        //点击头像跳转
        iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag defaults to true when nothing is stored, so with no saved value the tap
                // opens LoginActivity; only a stored false leads on to a profile page.
                Boolean isLogin = SharedPrefsUtil.getValue(mContext, "Nju_isLogin", true);
                if (isLogin) {
                    Intent intentLogin = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intentLogin);
                } else {
                    // The comment author's id is turned into a String with +"" so it can be
                    // compared with the signed-in user's String id. A match opens MyPageActivity;
                    // otherwise OtherPageActivity gets the id as the "userId" extra.
                    if (BaseApp.getInstance().getUser_2().getUserId().equals(item.getCoUserId()+"")) {//跳到自己个人中心
                        Intent intent = new Intent(mContext, MyPageActivity.class);
                        mContext.startActivity(intent);
                    } else {//他人的个人中心
                        Intent intent = new Intent(mContext, OtherPageActivity.class);
                        intent.putExtra("userId",item.getCoUserId()+"");
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        // createTime is parsed with the pattern yyyy-MM-dd HH:mm:ss into a Unix timestamp, which
        // is passed as a String to TimeUtils.getStandardDate to build the shown time text.
        long longTime = TimeUtils.beijingTime2UnixTimestamp(createTime, "yyyy-MM-dd HH:mm:ss");
        String date = TimeUtils.getStandardDate(longTime + "");
        helper.setText(R.id.tv_start_time, date);//时间
        helper.setText(R.id.tv_userName, userName);
        String timeRookie;
        // substring(2) drops the first two characters of the cohort year, so "2016" becomes "16";
        // a non-empty value needs at least two characters.
        if (!TextUtils.isEmpty(rookieYear)) {
            timeRookie = rookieYear.substring(2);
        } else {
            timeRookie = "";
        }
        // Profession takes precedence over department, and each gets the shortened year as a
        // prefix, so "2016" and "Physics" read "16Physics". When both are empty the line is
        // cleared, even if a year is present.
        if (!TextUtils.isEmpty(profession)) {
            helper.setText(R.id.tv_system, timeRookie+profession);
        } else if (!TextUtils.isEmpty(department)) {
            helper.setText(R.id.tv_system, timeRookie+department);
        } else {
            helper.setText(R.id.tv_system, "");
        }
        TextView tv_comment = (TextView) helper.getView(R.id.tv_comment);
        TextView huifu = (TextView) helper.getView(R.id.huifu);
        //判断是父评论还是子评论
        if (passifCoId == 0) {//父评论
            // A passifCoId of 0 marks a top-level comment. Hiding the reply target and label
            // matters here because a recycled row may still show them from an earlier reply.
            tv_comment.setVisibility(View.GONE);
            huifu.setVisibility(View.GONE);
            helper.setText(R.id.tv_content, coContent);
        } else {//子评论
            tv_comment.setVisibility(View.VISIBLE);
            huifu.setVisibility(View.VISIBLE);
            // The replied-to user is shown as "@name:" in its own view, ahead of the content view.
            helper.setText(R.id.tv_comment, "@" + passifUserName + ":");
            helper.setText(R.id.tv_content, coContent);
        }
        // The listener field is read at tap time, so a listener set after binding still gets the
        // tap.
        commentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.itemListener(item);
                }
            }
        });
    }

    /**
     * The hosting screen implements this to react to a tapped comment; it receives the bound
     * record itself.
     */
    public interface OnItemClickListener {
        void itemListener(DetailCommentBean.DataBean.ResultsBean item);
    }
}
