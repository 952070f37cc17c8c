/*
 * Reuses the NewsActivity web page with the service title and a page bundled in the app assets.
 */
package com.norbetor.activity.answer;

import com.norbetor.R;

/**
 * 校友服务：本地页面
 */
public class NewserviceActivity extends NewsActivity {

    @Override
    protected String getPageTitle() {
        return getString(R.string.qa_service);
    }

    @Override
    protected String getPageUrl() {
        return "file:///android_asset/new_service.html";
    }
}
