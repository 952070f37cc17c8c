/*
 * Keeps a de-duplicated list of address strings as a JSON array under the "address_history" key in
 * SPUtil storage. Each method reads and parses the whole stored list. The two writers then modify
 * that list and write the full list back under the same key.
 */
package com.norbetor.model.main.imp;

import android.content.Context;

import com.norbetor.model.main.IHistoryAddressModel;
import com.telrofen.cmnObject.util.GsonUtil;
import com.telrofen.cmnObject.util.LogUtil;
import com.telrofen.cmnObject.util.SPUtil;

import java.util.List;

public class HistoryAddressMdelImp implements IHistoryAddressModel {
    @Override
    public void loadHistoryAddress(Context context, onAddressFinishedListener listener) {
        String addressStr = SPUtil.getInstance(context).getString("address_history");
        LogUtil.logI(addressStr + "addressStr");
        List<String> list;
        list = GsonUtil.paraeFromStringToList(addressStr, String.class);
        listener.loadSuccess(list);
    }

    @Override
    public void setHistoryAddress(Context context, String content, onAddressFinishedListener listener) {
        SPUtil spUtil = SPUtil.getInstance(context);
        String addressStr = spUtil.getString("address_history");
        List<String> list;
        list = GsonUtil.paraeFromStringToList(addressStr, String.class);
        // Adding an address that is already present leaves the list unchanged, so stored entries
        // stay unique. New addresses are appended at the end.
        if (!list.contains(content))
            list.add(content);
        spUtil.putString("address_history", GsonUtil.parseFromBeanToString(list));
    }

    public void delAddress(Context context, String content){
        SPUtil spUtil = SPUtil.getInstance(context);
        String addressStr = spUtil.getString("address_history");
        List<String> list;
        list = GsonUtil.paraeFromStringToList(addressStr, String.class);
        // remove drops the first equal entry. An address that is not present just rewrites the
        // same list.
        list.remove(content);
        spUtil.putString("address_history", GsonUtil.parseFromBeanToString(list));
    }
}
