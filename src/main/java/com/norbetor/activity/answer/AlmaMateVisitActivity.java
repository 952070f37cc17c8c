/*
 * Reuses the NewsActivity web page with its own title and a page bundled in the app assets instead
 * of an intent extra.
 */
package com.norbetor.activity.answer;

import com.norbetor.R;

/**
 * 母校行：本地页面
 */
public class AlmaMateVisitActivity extends NewsActivity {

    @Override
    protected String getPageTitle() {
        return getString(R.string.qa_go);
    }

    @Override
    protected String getPageUrl() {
        return "file:///android_asset/almamate_visit.html";
    }
}
