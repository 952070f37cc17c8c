/*
 * Binds a list of DataBean circles to ListView rows inflated from R.layout.childs, grouping them
 * under letter headers. For each row, getView builds a one-letter key from the circle name and
 * shows the header only when that key differs from the previous row's key. Each row also shows the
 * circle name, the user name and an avatar letter.
 */
package com.norbetor.adapter.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.bean.search.DataBean;
import com.norbetor.util.CommonUtils;
import com.norbetor.util.CommonViewHolder;

import java.util.List;

public class BrowseAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Backing rows. getCount treats null as empty, but getItem and getView index it directly.
	 */
	private List<DataBean> buddyList;

	public BrowseAdapter(Context context,List<DataBean> buddyList) {
		this.context=context;
		this.buddyList = buddyList;
	}

	@Override
	public int getCount() {
		return buddyList == null ? 0 : buddyList.size(); 
	}

	@Override
	public DataBean getItem(int position) {
		return buddyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The returned holder's convertView is the row this method hands back.
		CommonViewHolder viewHolder = CommonViewHolder.createCVH(
				convertView, parent, R.layout.childs);
		TextView tv_pinyin = viewHolder.getTv(R.id.tv_lv_item_tag);
		TextView tv_name = viewHolder.getTv(R.id.tv_lv_item_name);
		TextView tv_name2 = viewHolder.getTv(R.id.tv_lv_item_name2);
		TextView tv_head = viewHolder.getTv(R.id.tv_lv_item_head);
		DataBean currentBuddy = buddyList.get(position);
		String circleName = currentBuddy.getCircleName();
		String nameOrJid = CommonUtils.priorityNameOrJid(circleName);
		String pinyin = CommonUtils.hanZiToPinyin(nameOrJid);
		// The section key is the first character of the converted name. For example, "zhang" gives
		// "z".
		String firstLetter = "" + pinyin.charAt(0);
		if (position == 0) {// 首位置特殊处理.
			tv_pinyin.setVisibility(View.VISIBLE);// 必须项.
			tv_pinyin.setText(firstLetter);
		} else {
			// Recomputes the previous row's key the same way, so a header appears only where the
			// key changes. Groups are contiguous only if the list is ordered by that key.
			DataBean currentBuddy1 = buddyList.get(position - 1);
			String circleName1 = currentBuddy1.getCircleName();
			String nameOrJid1 = CommonUtils.priorityNameOrJid(circleName1);
			String pinyin1 = CommonUtils.hanZiToPinyin(nameOrJid1);
			String preFirstLetter = "" + pinyin1.charAt(0);
			if (TextUtils.equals(preFirstLetter, firstLetter)) {
				// 当前名的首字母 与 上一个名字的首字母相同
				tv_pinyin.setVisibility(View.GONE);
			} else {
				// VISIBLE must be set again because a recycled row may still be GONE.
				tv_pinyin.setVisibility(View.VISIBLE);
				tv_pinyin.setText(firstLetter);
			}
		}
		tv_name.setText(currentBuddy.getCircleName());
		tv_name2.setText(currentBuddy.getUserName());
		// The avatar text is the first character of the raw circle name, not the pinyin key.
		tv_head.setText(currentBuddy.getCircleName().substring(0,1));
		return viewHolder.convertView;
	}



}
