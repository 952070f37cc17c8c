/*
 * A centered dialog, 280dp wide, that lists the given strings using the dlg_listview_choose
 * layout. Tapping a row dismisses the dialog and then passes the row's position and string to the
 * listener. The confirm button only dismisses, so no choice is reported through it.
 */
package com.norbetor.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.norbetor.R;

import java.util.List;

/**
 * 行业选择对话框：点击一行即关闭并回传位置和行业名
 */
public class MyBusinessListViewPopupView extends Dialog implements AdapterView.OnItemClickListener {

    private List<String> mList;
    private OnDlgItemOnClickListener mListener;

    /**
     * listStr must not be null; it is read for its size here and indexed again in onItemClick.
     */
    public MyBusinessListViewPopupView(Context context, List<String> listStr, OnDlgItemOnClickListener listener) {
        super(context, R.style.MyDialog);
        mList = listStr;
        mListener = listener;
        View view = getLayoutInflater().inflate(R.layout.dlg_listview_choose, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.dlc_tv_title)).setText(R.string.business_list);
        ListView listView = (ListView) view.findViewById(R.id.dlc_lv_list);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // More than six rows caps the list at half the screen height so it scrolls inside the
        // dialog; a 1920px screen gives 960px. Six or fewer rows keep the layout's own height.
        if (listStr.size() > 6) {
            ViewGroup.LayoutParams lp = listView.getLayoutParams();
            lp.height = dm.heightPixels / 2;
            listView.setLayoutParams(lp);
        }
        // Each row inflates item_business and puts the string into ib_tv_name.
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_business, R.id.ib_tv_name, listStr));
        listView.setOnItemClickListener(this);
        ((Button) view.findViewById(R.id.dlc_btn_sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Converts 280dp to pixels by density; density 3 gives 840px.
        params.width = (int) (280 * dm.density);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        // With no listener, a tap only closes the dialog.
        if (mListener != null) {
            // position indexes mList directly, which matches the adapter because it shows that
            // list with no header rows.
            mListener.onDlgItemOnClick(position, mList.get(position));
        }
    }

    public interface OnDlgItemOnClickListener {
        void onDlgItemOnClick(int position, String itemStr);
    }
}
