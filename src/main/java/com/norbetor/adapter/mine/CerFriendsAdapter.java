/*
 * List of checkboxes, one per CheckStudentBean: each box shows the name and reflects the bean's
 * checked flag. A click writes the new state back into the bean, so getArrayList gives the current
 * selections. addAll and removeAll only change the list; the caller must call notifyDataSetChanged
 * for the view to follow.
 */
package com.norbetor.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.norbetor.R;
import com.norbetor.bean.user.CheckStudentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 认证好友：校友名字的格子，点击勾选或取消
 */
public class CerFriendsAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * getArrayList returns this same list, so callers read the live checked flags.
     */
    private ArrayList<CheckStudentBean> mList = new ArrayList<>();

    public CerFriendsAdapter(Context context) {
        mContext = context;
    }

    public void addAll(List<CheckStudentBean> list) {
        mList.addAll(list);
    }

    public void removeAll() {
        mList.clear();
    }

    public ArrayList<CheckStudentBean> getArrayList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cer_friend, parent, false);
        }
        // The row layout's root view must be a CheckBox.
        final CheckBox checkBox = (CheckBox) convertView;
        final CheckStudentBean bean = mList.get(position);
        checkBox.setText(bean.getName());
        // Set on every bind because recycled boxes keep the state of their previous row.
        checkBox.setChecked(bean.isChecked());
        // Rebound each time so a recycled box updates the bean of its current row. A click runs
        // after the box toggles, so isChecked is already the new state.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.setChecked(checkBox.isChecked());
            }
        });
        return convertView;
    }
}
