/*
 * Callback that receives a Platform and the ShareParams object prepared for it.
 */
package com.norbetor.cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
