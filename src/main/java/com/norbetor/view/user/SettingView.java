/*
 * Two callbacks with no arguments, one for clearing the cache and one for logging out.
 */
package com.norbetor.view.user;

/**
 * 设置界面View
 */

public interface SettingView {
    void clearCache();
    void exitLogin();
}
