/*
 * Lists contacts with name and phone in a RecyclerView. Each row's invite button opens an SMS
 * composer addressed to that contact with the invite text filled in. The list is held by
 * reference.
 */
package com.norbetor.adapter.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbetor.R;
import com.norbetor.bean.user.ContactBean;

import java.util.List;

/**
 * 通讯录联系人列表：点"邀请"用短信把邀请发给这个联系人
 */
public class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactHolder> {

    private Context mContext;
    private List<ContactBean> mList;

    public ContactListAdapter(Context context, List<ContactBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContactHolder(LayoutInflater.from(mContext).inflate(R.layout.item_contact_mine, parent, false));
    }

    @Override
    public void onBindViewHolder(ContactHolder holder, int position) {
        // Final so the click listener captures the contact bound to this row.
        final ContactBean bean = mList.get(position);
        holder.tvName.setText(bean.getName());
        holder.tvPhone.setText(bean.getPhone());
        holder.tvInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A smsto: Uri plus the "sms_body" extra fills in the recipient and the text; the
                // user still sends the message from the messaging app.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + bean.getPhone()));
                intent.putExtra("sms_body", mContext.getString(R.string.mine_invite_sms));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up the three row views once per holder, so binding does not search the layout again.
     */
    static class ContactHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvInvite;

        ContactHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_contact_name);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_contact_phone);
            tvInvite = (TextView) itemView.findViewById(R.id.tv_contact_invite);
        }
    }
}
