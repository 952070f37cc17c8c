/*
 * Holds one list row's views, looked up once by id when the holder is created so the adapter can
 * fill them without searching the row each time.
 */
package com.norbetor.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbetor.R;

public class MyViewHolder extends RecyclerView.ViewHolder
{
    public ImageView mIvHeadView;
    public TextView tvName,tvSeries,delete;
    public LinearLayout layout;

    public MyViewHolder(View view)
    {
        super(view);
        // Each field is null if the inflated row has no view with that id.
        mIvHeadView = (ImageView) view.findViewById(R.id.iv_headImage);
        delete = (TextView) view.findViewById(R.id.item_delete);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvSeries = (TextView) view.findViewById(R.id.tv_series);
        layout = (LinearLayout) view.findViewById(R.id.item_layout);
    }
}
