/*
 * Uses the same cells as PlatformPageAdapter but sets lineSize to 6 after the super constructor
 * runs, so a landscape grid has 6 columns instead of 4.
 */
package com.norbetor.cn.sharesdk.onekeyshare.themes.classic.land;

import com.norbetor.cn.sharesdk.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

/**
 * 横屏平台页的格子：每行 6 个
 */
public class PlatformPageAdapterLand extends PlatformPageAdapter {

    public PlatformPageAdapterLand(PlatformPageLand page, ArrayList<Object> cells) {
        super(page, cells);
        lineSize = 6;
    }
}
