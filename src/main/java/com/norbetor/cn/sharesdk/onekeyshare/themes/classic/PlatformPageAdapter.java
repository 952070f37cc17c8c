/*
 * Adapts the platform list to grid cells, each a TextView with the platform's icon above its
 * label; getLineSize gives the grid its column count.
 */
package com.norbetor.cn.sharesdk.onekeyshare.themes.classic;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import cn.sharesdk.framework.Platform;

/**
 * 平台宫格的格子：平台图标（ssdk_oks_skyblue_logo_平台名_checked，有则显示）与名称，每行 lineSize 个
 */
public class PlatformPageAdapter extends BaseAdapter {

    protected final PlatformPage page;
    protected final ArrayList<Object> cells;
    protected int lineSize = 4;

    public PlatformPageAdapter(PlatformPage page, ArrayList<Object> cells) {
        this.page = page;
        this.cells = cells;
    }

    public int getLineSize() {
        return lineSize;
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Reuses a recycled TextView when the grid passes one, instead of building a new view.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Platform platform = (Platform) cells.get(position);
        // The resource name uses the lowercased platform name, so "SinaWeibo" gives
        // ssdk_oks_skyblue_logo_sinaweibo_checked. getIdentifier returns 0 when no such drawable
        // exists, and 0 leaves the cell without an icon.
        int icon = context.getResources().getIdentifier("ssdk_oks_skyblue_logo_" + platform.getName().toLowerCase() + "_checked",
                "drawable", context.getPackageName());
        cell.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        cell.setGravity(Gravity.CENTER);
        // These padding values are raw pixels, not dp.
        cell.setPadding(0, 24, 0, 24);
        cell.setText(page.getImpl().getLabel(platform));
        return cell;
    }
}
