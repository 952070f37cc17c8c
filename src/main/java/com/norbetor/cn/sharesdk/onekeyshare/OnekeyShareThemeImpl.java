/*
 * Holds the listed platforms, their labels and the shared ShareParams from OnekeyShare. show opens
 * PlatformPageLand in landscape and PlatformPage otherwise, and share sends the params through the
 * platform the user picked.
 */
package com.norbetor.cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.res.Configuration;

import com.norbetor.cn.sharesdk.onekeyshare.themes.classic.PlatformPage;
import com.norbetor.cn.sharesdk.onekeyshare.themes.classic.land.PlatformPageLand;

import java.util.List;

import cn.sharesdk.framework.Platform;

/**
 * 一键分享的界面：持有列出的平台、名称与分享内容，show 时打开平台页（横屏时用横屏页），
 * 选中的平台分享
 */
public class OnekeyShareThemeImpl {

    private final List<Platform> mPlatforms;
    private final List<String> mLabels;
    private final Platform.ShareParams mParams;

    public OnekeyShareThemeImpl(List<Platform> platforms, List<String> labels, Platform.ShareParams params) {
        mPlatforms = platforms;
        mLabels = labels;
        mParams = params;
    }

    public void show(Context context) {
        PlatformPage page;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            page = new PlatformPageLand(this);
        } else {
            page = new PlatformPage(this);
        }
        page.show(context);
    }

    public List<Platform> getPlatforms() {
        return mPlatforms;
    }

    /**
     * Relies on OnekeyShare.show filling mPlatforms and mLabels in step: the platform's index in
     * one list picks the label at the same index in the other, so the platform must come from
     * getPlatforms.
     */
    public String getLabel(Platform platform) {
        return mLabels.get(mPlatforms.indexOf(platform));
    }

    public void share(Platform platform) {
        platform.share(mParams);
    }
}
