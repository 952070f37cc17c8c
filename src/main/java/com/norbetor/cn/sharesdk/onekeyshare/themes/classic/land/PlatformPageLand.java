/*
 * Landscape variant of PlatformPage that requests landscape orientation and supplies a landscape
 * adapter for the cells.
 */
package com.norbetor.cn.sharesdk.onekeyshare.themes.classic.land;

import com.norbetor.cn.sharesdk.onekeyshare.OnekeyShareThemeImpl;
import com.norbetor.cn.sharesdk.onekeyshare.themes.classic.PlatformPage;
import com.norbetor.cn.sharesdk.onekeyshare.themes.classic.PlatformPageAdapter;

import java.util.ArrayList;

public class PlatformPageLand extends PlatformPage {

    public PlatformPageLand(OnekeyShareThemeImpl impl) {
        super(impl);
    }

    @Override
    public void onCreate() {
        // Requested before the base onCreate runs, so the base setup happens after the orientation
        // request.
        requestLandscapeOrientation();
        super.onCreate();
    }

    @Override
    protected PlatformPageAdapter newAdapter(ArrayList<Object> cells) {
        // The base page calls this to build its adapter, so the landscape cell layout is used.
        return new PlatformPageAdapterLand(this, cells);
    }

}
