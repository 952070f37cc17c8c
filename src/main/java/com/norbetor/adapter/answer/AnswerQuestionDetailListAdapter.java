/*
 * Shows the answers to one question as a RecyclerView list on top of BaseRecyclerAdapter, which
 * supplies mContext and the backing mArrayList. onCreateViewHolder inflates a row and ViewHolder
 * caches its views. onBindViewHolder fills them from the ResultsBean at that position, loading the
 * round avatar with Glide and formatting the creation time. Taps on the like area and on the whole
 * row are passed with the bound bean to the AdOnClickListener set through setAdOnClickListener.
 * Callers add data with addItems and empty it with removeAll, and both redraw the whole list.
 */
package com.norbetor.adapter.answer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.norbetor.R;
import com.norbetor.adapter.search.BaseRecyclerAdapter;
import com.norbetor.bean.answer.AnswerQuestionListBean;
import com.norbetor.util.TimeUtils;
import com.norbetor.widget.GlideCircleTransform;
import com.norbetor.widget.MagicTextView;
import com.telrofen.cmnObject.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class AnswerQuestionDetailListAdapter extends BaseRecyclerAdapter<AnswerQuestionListBean.DataBean.ResultsBean, AnswerQuestionDetailListAdapter.ViewHolder> {
    /**
     * Holds the praise flag of the row bound most recently; it is overwritten on every bind and
     * only read inside onBindViewHolder.
     */
    private String isPraise;

    /**
     * Hands a non-empty list to setItemLists; a null or empty list changes no data, yet the list
     * is still fully redrawn.
     */
    public void addItems(List<AnswerQuestionListBean.DataBean.ResultsBean> items) {
        if (items != null && items.size() > 0) {
            setItemLists(items);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears mArrayList itself rather than replacing it, then redraws every row.
     */
    public void removeAll() {
        mArrayList.clear();
        notifyDataSetChanged();
    }

    public AnswerQuestionDetailListAdapter(Context context, ArrayList<AnswerQuestionListBean.DataBean.ResultsBean> arrayList) {
        super(context, arrayList);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_answer_question_detail_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        SPUtil.getInstance(mContext).getInt("questionId");
        // Reads the row's bean by adapter position; the bean is final so the click listeners below
        // can keep it.
        final AnswerQuestionListBean.DataBean.ResultsBean resultsBean = mArrayList.get(position);
        String userName = resultsBean.getUserName();

        String answerContent = resultsBean.getAnswerContent();
        String createTime = resultsBean.getCreateTime();
        String headImg = resultsBean.getHeadImg();
        String profession = resultsBean.getProfession();
        String department = resultsBean.getDepartment();
        String rookieYear = resultsBean.getRookieYear();
        int praiseCount = resultsBean.getPraiseCount();
        int passifAnswerId = resultsBean.getPassifAnswerId();
        String passifUserName = resultsBean.getPassifUserName();

        isPraise = resultsBean.getIsPraise() + "";

        if (praiseCount > 0) {
            holder.mTvLikeCount.setText(praiseCount + "");
        } else {
            holder.mTvLikeCount.setText("0");
        }

        if (!TextUtils.isEmpty(userName)) {
            holder.mTvName.setText(userName);
        } else {
            holder.mTvName.setText("");
        }

        // With a URL, the avatar loads through GlideCircleTransform, and the moren drawable shows
        // while loading.
        if (!TextUtils.isEmpty(headImg)) {

            Glide.with(mContext).load(headImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存全尺寸
                    .centerCrop()
                    .placeholder(R.drawable.moren)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                    .into(holder.mIvHeadView);
        } else {
            // Without a URL, any pending load on the recycled view is cancelled before the default
            // background is set.
            Glide.clear(holder.mIvHeadView);
            holder.mIvHeadView.setImageDrawable(null);
            holder.mIvHeadView.setBackgroundResource(R.drawable.moren);
        }

        // createTime must match yyyy-MM-dd HH:mm:ss. TimeUtils turns it into a Unix timestamp,
        // which is passed as text to getStandardDate for display.
        if (!TextUtils.isEmpty(createTime)) {
            long l = TimeUtils.beijingTime2UnixTimestamp(createTime, "yyyy-MM-dd HH:mm:ss");
            String standardDate = TimeUtils.getStandardDate(l + "");
            holder.mTvTime.setText(standardDate);
        } else {
            holder.mTvTime.setText("");
        }

        String gradeOrDepartment = "";
        // Drops the first two characters of rookieYear, so "2016" becomes "16", and with
        // profession "CS" the line reads "16CS". A one-character year would make substring throw.
        if (!TextUtils.isEmpty(rookieYear)) {
            gradeOrDepartment = rookieYear.substring(2);
        }
        // Profession wins over department; when both are empty the line is cleared even if a year
        // was parsed.
        if (!TextUtils.isEmpty(profession)) {
            holder.mTvSeries.setText(gradeOrDepartment + profession);
        } else {
            if (!TextUtils.isEmpty(department)) {
                holder.mTvSeries.setText(gradeOrDepartment + department);
            } else {
                holder.mTvSeries.setText("");
            }
        }

        // A nonzero passifAnswerId marks the answer as a reply, so the huifu label and an "@name:"
        // prefix are shown before the content. Empty content hides both.
        if (!TextUtils.isEmpty(answerContent)) {
            if (passifAnswerId != 0) {
                holder.huifu.setVisibility(View.VISIBLE);
                holder.tvComment.setVisibility(View.VISIBLE);
                holder.tvComment.setText("@" + passifUserName + ":");
            }else {
                holder.huifu.setVisibility(View.GONE);
                holder.tvComment.setVisibility(View.GONE);
            }
            holder.mTvContent.setText(answerContent);
        } else {
            holder.huifu.setVisibility(View.GONE);
            holder.tvComment.setVisibility(View.GONE);
            holder.mTvContent.setText("");
        }

        if (praiseCount > 0) {
            holder.mTvLikeCount.setText(praiseCount + "");
        } else {
            holder.mTvLikeCount.setText("0");
        }


        // Only "0" and "1" pick a like icon; any other value leaves the view's background
        // unchanged.
        if (!TextUtils.isEmpty(isPraise)) {
            if (isPraise.equals("0")) {
                holder.mIvPraise.setBackgroundResource(R.drawable.diazan);
            } else if (isPraise.equals("1")) {
                holder.mIvPraise.setBackgroundResource(R.drawable.dianzan_2);
            }
        }

        // Each bind sets new listeners that capture this row's bean; with no listener set, taps do
        // nothing.
        holder.mLinearLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adOnClickListener != null) {
                    adOnClickListener.onIvClickListener(resultsBean);
                }
            }
        });
        holder.mAnswerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adOnClickListener != null) {
                    adOnClickListener.onItemClickListener(resultsBean);
                }
            }
        });
    }


    /**
     * Looks up every child view once per inflated row, so rebinding needs no further findViewById
     * calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvPraise;
        ImageView mIvHeadView;
        TextView mTvName;
        TextView mTvTime;
        TextView mTvSeries;
        TextView mTvLikeCount;
        MagicTextView mTvContent;
        LinearLayout mLinearLike;
        LinearLayout mAnswerItem;
        TextView huifu;
        TextView tvComment;

        public ViewHolder(View itemView) {
            super(itemView);

            mIvPraise = (ImageView) itemView.findViewById(R.id.iv_praise);
            mIvHeadView = (ImageView) itemView.findViewById(R.id.iv_headImage);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_start_time);
            mTvSeries = (TextView) itemView.findViewById(R.id.tv_series);
            mTvLikeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
            mTvContent = (MagicTextView) itemView.findViewById(R.id.tv_magic_content);
            mLinearLike = (LinearLayout) itemView.findViewById(R.id.linear_like);
            mAnswerItem = (LinearLayout) itemView.findViewById(R.id.answer_item);
            huifu = (TextView) itemView.findViewById(R.id.huifu);
            tvComment = (TextView) itemView.findViewById(R.id.tv_comment);

        }

    }

    /**
     * Receives row and like taps. It may stay null, in which case clicks are ignored.
     */
    private AdOnClickListener adOnClickListener;

    public void setAdOnClickListener(AdOnClickListener adOnClickListener) {
        this.adOnClickListener = adOnClickListener;
    }

    /**
     * onItemClickListener fires for taps on the whole answer row and onIvClickListener for taps on
     * the like area; both receive the bound bean.
     */
    public interface AdOnClickListener {

        void onItemClickListener(AnswerQuestionListBean.DataBean.ResultsBean resultsBean);

        void onIvClickListener(AnswerQuestionListBean.DataBean.ResultsBean resultsBean);
    }
}
