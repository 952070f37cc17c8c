/*
 * Bottom sheet for picking a day, hour and minute on three cyclic wheels. Day labels come from the
 * "date" argument list and the heading from "title"; hours and minutes are generated as
 * zero-padded strings. Whenever a wheel moves, onChanged rewrites the preview text as today plus
 * the day index, then hour and minute. OK hands that preview text to the callback set through
 * setOnclick and dismisses. initView must run before initData, which attaches adapters to the
 * wheels that initView finds.
 */
package com.norbetor.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norbetor.R;
import com.telrofen.cmnObject.ui.wheelview.MyOnWheelChangedListener;
import com.telrofen.cmnObject.ui.wheelview.MyWheelView;
import com.telrofen.cmnObject.ui.wheelview.WheelViewStringAdapter;
import com.telrofen.cmnObject.util.DateUtil;
import com.telrofen.cmnObject.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickDialogFragment extends DialogFragment implements MyOnWheelChangedListener, View.OnClickListener {
    private Dialog mDialog;
    private MyWheelView mWheelViewDate;
    private MyWheelView mWheelViewHour;
    private MyWheelView mWheelViewMin;
    private TextView mTvOk, mTvCancel;
    private List<String> hours = new ArrayList<>();
    private List<String> mins = new ArrayList<>();
    private TextView mTvTitle;
    private TextView mTvDate;
    /**
     * Day labels from the "date" argument; only their count and order matter for the result, since
     * onChanged derives the date from the selected index.
     */
    private List<String> list;
    private String title;
    private DialogOnClick<String> mOnclick;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are optional; without "date" the list stays null and the day wheel's adapter
        // is built over null.
        if (bundle != null) {
            if (bundle.containsKey("date")) {
                list = bundle.getStringArrayList("date");
            }
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new Dialog(getActivity(), R.style.customdialog);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_timepick, null);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DeviceUtil.getWidth(getActivity());
        window.setAttributes(lp);


        initView(view);

        initData();


        return mDialog;
    }

    private void initView(View view) {
        mWheelViewDate = (MyWheelView) view.findViewById(R.id.wheelView_date);
        mWheelViewHour = (MyWheelView) view.findViewById(R.id.wheelView_hour);
        mWheelViewMin = (MyWheelView) view.findViewById(R.id.wheelView_min);
        mTvOk = (TextView) view.findViewById(R.id.tv_ok);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        mTvOk.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mWheelViewDate.setCyclic(true);
        mWheelViewHour.setCyclic(true);
        mWheelViewMin.setCyclic(true);
        mWheelViewDate.setVisibleItems(5);
        mWheelViewHour.setVisibleItems(5);
        mWheelViewMin.setVisibleItems(5);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvTitle.setText(title);
        mTvDate = (TextView) view.findViewById(R.id.tv_date);
        // This fragment listens to every wheel, and onChanged tells them apart by identity.
        mWheelViewDate.addChangingListener(this);
        mWheelViewHour.addChangingListener(this);
        mWheelViewMin.addChangingListener(this);
    }

    private void initData() {
        // 小时 00-23，分钟 00-59，两位数显示
        hours.clear();
        // Both lists are cleared first because onCreateDialog can run again on the same fragment;
        // otherwise the fields would gain a second set of 24 or 60 entries.
        mins.clear();
        for (int i = 0; i < 24; i++) {
            // Single digits get a leading zero, so 7 becomes "07" while 15 stays "15", and every
            // entry is two characters.
            if (i < 10) {
                hours.add("0" + i);
            } else {
                hours.add(i + "");
            }

        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                mins.add("0" + i);
            } else {
                mins.add(i + "");
            }

        }
        WheelViewStringAdapter mAdapterDate = new WheelViewStringAdapter(getActivity(), list);
        WheelViewStringAdapter mAdapterHour = new WheelViewStringAdapter(getActivity(), hours);
        WheelViewStringAdapter mAdapterMin = new WheelViewStringAdapter(getActivity(), mins);
        mWheelViewDate.setViewAdapter(mAdapterDate);
        mWheelViewHour.setViewAdapter(mAdapterHour);
        mWheelViewMin.setViewAdapter(mAdapterMin);

    }

    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {
        // Each change rebuilds the whole preview from all three wheels, so the text matches the
        // wheels whichever one moved.
        Calendar calendar = Calendar.getInstance();
        // The displayed day is today plus (date index) days, e.g. index 0 is today and index 2
        // is two days out; the text of the list entry itself is not used.
        calendar.add(Calendar.DATE, mWheelViewDate.getCurrentItem());
        if (wheel == mWheelViewDate) {
            mTvDate.setText(DateUtil.getDateformat("yyyy-MM-dd", calendar.getTime()) + " " + hours.get(mWheelViewHour.getCurrentItem()) + ":" + mins.get(mWheelViewMin.getCurrentItem()));
        } else if (wheel == mWheelViewHour) {
            mTvDate.setText(DateUtil.getDateformat("yyyy-MM-dd", calendar.getTime()) + " " + hours.get(newValue) + ":" + mins.get(mWheelViewMin.getCurrentItem()));
        } else if (wheel == mWheelViewMin) {
            mTvDate.setText(DateUtil.getDateformat("yyyy-MM-dd", calendar.getTime()) + " " + hours.get(mWheelViewHour.getCurrentItem()) + ":" + mins.get(newValue));
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_cancel:
                mDialog.dismiss();
                break;
            case R.id.tv_ok:
                if (mOnclick != null) {
                    // The callback gets the preview text in yyyy-MM-dd HH:mm form. Only onChanged
                    // fills it, so pressing OK before any wheel moves passes whatever text the
                    // layout holds.
                    mOnclick.onClick(mTvDate.getText().toString());
                }
                mDialog.dismiss();
                break;

        }
    }

    /**
     * Held only in a field; if it is never set, OK just dismisses.
     */
    public void setOnclick(DialogOnClick<String> onclick) {
        this.mOnclick = onclick;
    }
}
