/*
 * Stand-in for ShareSDK's Platform (see ShareSDK): share() sends the title, text and link through
 * Android's ACTION_SEND chooser, the plain-Android way to hand content to another app.
 */
package cn.sharesdk.framework;

import android.content.Intent;
import android.text.TextUtils;

public class Platform {

    private final String mName;
    private boolean mSSODisabled;

    Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /** This stand-in never authorizes through a client app; the flag is kept as asked. */
    public void SSOSetting(boolean disable) {
        mSSODisabled = disable;
    }

    public void share(ShareParams params) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{params.getTitle(), params.getText(), params.getUrl()}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, params.getTitle());
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, mName);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ShareSDK.sContext.startActivity(chooser);
    }

    public static class ShareParams {
        private String mTitle;
        private String mText;
        private String mUrl;
        private String mTitleUrl;
        private String mComment;
        private String mSite;
        private String mSiteUrl;

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getText() {
            return mText;
        }

        public void setText(String text) {
            mText = text;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        /**
         * The title URL, comment, site and site URL are only stored; share() never sends them,
         * whereas ShareSDK passes them on to platforms such as QZone.
         */
        public void setTitleUrl(String titleUrl) {
            mTitleUrl = titleUrl;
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
    }
}
