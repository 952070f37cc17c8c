/*
 * RecyclerView adapter that shows circles as tv_circle labels, each with a label_delete mark. A
 * circle whose owner id equals the logged-in user's id gets the kuang background on the mark view,
 * and its label's background and mark visibility are restored to the layout's defaults. Other
 * circles get a kuang_white label, and their mark is visible only when the adapter was built in
 * edit mode. A tap on a label is forwarded to the SetOnItemClistener with the position, the bean
 * and the view.
 */
package com.norbetor.adapter.mine;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.app.BaseApp;
import com.norbetor.bean.user.CircleBean;

import java.util.List;

/*
校友圈点击动态改变
 */
public class MyAlumnsCircleAdapter
        extends RecyclerView.Adapter<MyAlumnsCircleAdapter.ViewHolder> {
    /**
     * The list is kept as passed, and getItemCount reads its current size.
     */
    private List<CircleBean.DataBean> data;


    private SetOnItemClistener setOnItemClistener;

    /**
     * Fixed at construction; nothing here changes it later.
     */
    private boolean isEdit;//判断是否在编辑状态

    public void setSetOnItemClistener(SetOnItemClistener setOnItemClistener) {
        this.setOnItemClistener = setOnItemClistener;
    }

    public MyAlumnsCircleAdapter(List<CircleBean.DataBean> data,boolean isEdit) {
        this.isEdit=isEdit;
        this.data=data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_circle, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        int userId = data.get(position).getUserId();
        // The owner id is an int, so it is turned into a string before comparing with the
        // logged-in user's id.
        if((userId+"").equals(BaseApp.getInstance().getUser_2().getUserId())){
            holder.mTextView.setText(data.get(position).getCircleName());
            // The kuang background goes on the mark ImageView, not on the label.
            holder.mImageView.setBackgroundResource(R.drawable.kuang);
            // Restores the background and visibility captured when the holder was created. This
            // undoes the kuang_white and edit-mode changes from an earlier bind of another user's
            // circle.
            holder.mTextView.setBackgroundDrawable(holder.defaultTextBackground);
            holder.mImageView.setVisibility(holder.defaultMarkVisibility);
        }else{
            holder.mTextView.setText(data.get(position).getCircleName());
            holder.mTextView.setBackgroundResource(R.drawable.kuang_white);
            if(isEdit){
                holder.mImageView.setVisibility(View.VISIBLE);
            }else{
                holder.mImageView.setVisibility(View.INVISIBLE);
            }
        }

        holder.mTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (setOnItemClistener != null) {
                    // The position is captured at bind time, and the bean is looked up from data
                    // when the label is tapped.
                    setOnItemClistener.onClistener(position, data.get(position), v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
       public TextView mTextView;
       public ImageView mImageView;
       /**
        * Both defaults are read right after inflation, before any bind changes them, so they
        * reflect the item_circle layout as inflated.
        */
       private final Drawable defaultTextBackground;
       private final int defaultMarkVisibility;
        public ViewHolder(View view) {
            super(view);
            mTextView= (TextView) view.findViewById(R.id.tv_circle);
            mImageView= (ImageView) view.findViewById(R.id.label_delete);
            defaultTextBackground = mTextView.getBackground();
            defaultMarkVisibility = mImageView.getVisibility();
        }


    }




    /**
     * Receives the tapped position, its circle bean and the clicked view.
     */
    public interface SetOnItemClistener {
        void onClistener(int position, CircleBean.DataBean mCricleBean, View view);
    }



}
