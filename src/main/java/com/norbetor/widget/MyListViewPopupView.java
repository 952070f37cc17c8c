/*
 * A centered dialog that lists strings so the user can pick one with a tap, then sends the tapped
 * position and its raw string to a listener. An item can be written as "label,flag": the inner
 * adapter shows only the label, and when the flag is "0" it shows the tag view and disables the
 * row, both in its layout and through isEnabled. Every other constructor calls the themed one,
 * which inflates the layout, sizes the list and the window, and connects the adapter, item clicks
 * and the close button. Tapping an enabled row closes the dialog before the listener runs, and the
 * close button only closes it.
 */
package com.norbetor.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbetor.R;

import java.util.Arrays;
import java.util.List;

public class MyListViewPopupView extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView listView;
    private Button closeBtn;
    private CustomDialogAdapter customDialogAdapter;
    private OnDlgItemOnClickListener onDlgItemOnClickListener;

    private TextView titleTV;
    /**
     * A list with no title: it passes an empty title and the default MyDialog theme.
     */
    public MyListViewPopupView(Context context, List<String> listStr,
                               OnDlgItemOnClickListener onDlgItemOnClickListener) {
        this(context, "", R.style.MyDialog, listStr, onDlgItemOnClickListener);
    }
    public MyListViewPopupView(Context context, String title, List<String> listStr,
                               OnDlgItemOnClickListener onDlgItemOnClickListener) {
        this(context, title, R.style.MyDialog, listStr, onDlgItemOnClickListener);
    }


    public MyListViewPopupView(Context context, String title, String[] listStr,
                               OnDlgItemOnClickListener onDlgItemOnClickListener) {
        // Arrays.asList wraps the array as a fixed-size list backed by it, so the adapter reads
        // the caller's array directly.
        this(context, title, R.style.MyDialog,Arrays.asList(listStr), onDlgItemOnClickListener);
    }


    /**
     * listStr must not be null, because its size is read while the list height is set.
     */
    public MyListViewPopupView(Context context,String title, int theme, List<String>listStr,
                               OnDlgItemOnClickListener onDlgItemOnClickListener) {
        super(context, theme);

        View view = getLayoutInflater().inflate(R.layout.dlg_listview_choose, null);
        setContentView(view);

        titleTV = (TextView)view.findViewById(R.id.dlc_tv_title);
        listView = (ListView)view.findViewById(R.id.dlc_lv_list);
        closeBtn = (Button)view.findViewById(R.id.dlc_btn_sure);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Only lists with more than six items get a fixed height of half the screen, so seven
        // items on a screen 1920 px tall give a list 960 px tall. Six or fewer items keep the
        // height set in the layout.
        if (listStr.size()>6) {
            ViewGroup.LayoutParams lp = listView.getLayoutParams();
            lp.height = dm.heightPixels/2;
            listView.setLayoutParams(lp);
        }
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 280 dp turned into pixels, so a density of 3.0 gives 840 px.
        params.width =  (int) (280 * dm.density);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        titleTV.setText(title);
        customDialogAdapter = new CustomDialogAdapter(context,listStr);
        listView.setAdapter(customDialogAdapter);
        listView.setOnItemClickListener(this);
        closeBtn.setOnClickListener(this);
        this.onDlgItemOnClickListener = onDlgItemOnClickListener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If the listener is null, a tap does nothing at all, and the dialog stays open.
        if (null != onDlgItemOnClickListener) {
            this.dismiss();
            // The listener gets the item exactly as stored, flag included, so tapping "Math,1"
            // passes "Math,1" and not just "Math".
            onDlgItemOnClickListener.onDlgItemOnClick(position,(String) customDialogAdapter.getItem(position));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close button's id is handled, and any other view that uses this listener is
        // ignored.
        switch (v.getId()){
            case R.id.dlc_btn_sure:
                this.dismiss();
                break;
        }
    }

    public interface OnDlgItemOnClickListener {
        void onDlgItemOnClick(int position, String item);
    }

    public CustomDialogAdapter getCustomDialogAdapter() {
        return customDialogAdapter;
    }

    /**
     * This changes only the field that onItemClick reads, and the ListView keeps the adapter it
     * was given in the constructor.
     */
    public void setCustomDialogAdapter(CustomDialogAdapter customDialogAdapter) {
        this.customDialogAdapter = customDialogAdapter;
    }

    /**
     * This takes a String, so calling setTitle with a String sets the custom title TextView and
     * not the window title that Dialog's CharSequence version sets.
     */
    public void setTitle(String title){
        titleTV.setText(title);
    }

    public class CustomDialogAdapter extends BaseAdapter {
        private List<String> list = null;
        private Context context;

        public CustomDialogAdapter(Context context, List<String> list) {
            this.context = context;
            this.list = list;
        }

        public List<String> getListStr() {
            return list;
        }

        /**
         * This only swaps the list reference, and nothing here calls notifyDataSetChanged, so the
         * list on screen updates only when the caller does that.
         */
        public void setListStr(List<String> listStr) {
            this.list = listStr;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        /**
         * true是可用状态
         */
        @Override
        public boolean isEnabled(int position) {
            // A non-empty item is read as "label,flag", and a flag of "0" makes the row
            // untappable. An item without a comma has no flag and stays tappable.
            boolean flag = true;
            String text = list.get(position);
            // String.split drops trailing empty strings, so "Math,0" becomes ["Math","0"] and is
            // disabled, while "Math," becomes ["Math"] and stays enabled.
            if (!TextUtils.isEmpty(text)){
                String[] info = text.split(",");
                if (info.length > 1 && info[1].equals("0")){
                    flag = false;
                }
            } else {
                // For empty or null text, BaseAdapter's default is used, which returns true.
                flag = super.isEnabled(position);
            }
            return flag;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextSingel listItem = null;
            // The holder is made only for a newly inflated row, and recycled rows get their three
            // views back from the tag.
            if (convertView == null) {
                listItem = new TextSingel();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_text, null);
                listItem.mRelativeList = (RelativeLayout) convertView.findViewById(R.id.relative_list);
                listItem.textTag = (TextView) convertView.findViewById(R.id.tv_tag);
                listItem.textTV = (TextView) convertView.findViewById(R.id.it_tv_text);
                // setTextSize(float) reads the value as sp.
                listItem.textTV.setTextSize(16);        // 设置列表中的字体大小
                listItem.textTV.setSingleLine(true);
                listItem.textTag.setTextSize(16);        // 设置列表中的字体大小
                convertView.setTag(listItem);
            } else {
                listItem = (TextSingel) convertView.getTag();
            }
            String text = list.get(position);
            // An empty item shows a blank, enabled row with the tag hidden.
            if (!TextUtils.isEmpty(text)){
                String[] info = text.split(",");
                if (info.length > 1 && info[1].equals("0")){ //当为0时
                    listItem.textTag.setVisibility(View.VISIBLE);
                    listItem.textTV.setText(info[0]);
                    listItem.textTag.setEnabled(false);         // 设置不可选
                    listItem.textTV.setEnabled(false);
                    listItem.mRelativeList.setEnabled(false);
                } else {
                    // Every branch sets the visibility and enabled state again, because a recycled
                    // row may still have the settings of a disabled row.
                    listItem.textTag.setVisibility(View.GONE);
                    listItem.textTV.setText(info[0]);
                    listItem.textTag.setEnabled(true);
                    listItem.textTV.setEnabled(true);
                    listItem.mRelativeList.setEnabled(true);
                }
            } else {
                listItem.textTag.setVisibility(View.GONE);
                listItem.textTV.setText("");
                listItem.textTag.setEnabled(true);
                listItem.textTV.setEnabled(true);
                listItem.mRelativeList.setEnabled(true);
            }

            return convertView;
        }

        /**
         * A holder that caches the row's container, label and tag views, so findViewById runs once
         * for each inflated row.
         */
        class TextSingel {
            RelativeLayout mRelativeList;
            TextView textTV;
            TextView textTag;
        }
    }
}
