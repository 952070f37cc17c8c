/*
 * Collects share content and shows a picker of ShareSDK platforms. Title, text and url go straight
 * into one ShareParams, while titleUrl, comment, site and siteUrl wait in fields and are copied
 * into it only when show runs, so every setter must be called before show. show then filters the
 * platform list and passes the platforms, their labels and the params to OnekeyShareThemeImpl,
 * which opens the page.
 */
package com.norbetor.cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 一键分享：收集分享内容，show 时列出未隐藏的平台，选中后由该平台分享
 */
public class OnekeyShare {

    /**
     * Maps six platform names to Chinese display labels; a platform missing from the map is shown
     * under its own name.
     */
    private static final HashMap<String, String> LABELS = new HashMap<>();

    static {
        LABELS.put("Wechat", "微信好友");
        LABELS.put("WechatMoments", "微信朋友圈");
        LABELS.put("WechatFavorite", "微信收藏");
        LABELS.put("QQ", "QQ");
        LABELS.put("QZone", "QQ空间");
        LABELS.put("SinaWeibo", "新浪微博");
    }

    /**
     * show compares these by exact, case-sensitive name, so adding a name twice has the same
     * effect as adding it once.
     */
    private final List<String> mHiddenPlatforms = new ArrayList<>();
    private final Platform.ShareParams mParams = new Platform.ShareParams();
    private boolean mDisableSSO;
    private String mTitleUrl;
    private String mComment;
    private String mSite;
    private String mSiteUrl;

    /** 授权时不使用客户端 SSO */
    public void disableSSOWhenAuthorize() {
        mDisableSSO = true;
    }

    public void addHiddenPlatform(String platform) {
        mHiddenPlatforms.add(platform);
    }

    public void setTitle(String title) {
        mParams.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        mTitleUrl = titleUrl;
    }

    public void setText(String text) {
        mParams.setText(text);
    }

    public void setUrl(String url) {
        mParams.setUrl(url);
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public void setSite(String site) {
        mSite = site;
    }

    public void setSiteUrl(String siteUrl) {
        mSiteUrl = siteUrl;
    }

    /** 打开平台页（OnekeyShareThemeImpl），点选的平台分享 */
    public void show(Context context) {
        final List<Platform> platforms = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (Platform platform : ShareSDK.getPlatformList()) {
            if (!mHiddenPlatforms.contains(platform.getName())) {
                // Every listed platform gets the same SSO setting, which is true only after
                // disableSSOWhenAuthorize has been called; hidden platforms are left untouched.
                platform.SSOSetting(mDisableSSO);
                platforms.add(platform);
                labels.add(LABELS.containsKey(platform.getName()) ? LABELS.get(platform.getName()) : platform.getName());
            }
        }
        mParams.setTitleUrl(mTitleUrl);
        mParams.setComment(mComment);
        mParams.setSite(mSite);
        mParams.setSiteUrl(mSiteUrl);
        new OnekeyShareThemeImpl(platforms, labels, mParams).show(context);
    }
}
