/*
 * Stand-in for eightbitlab BlurView's RenderScriptBlur (not served): a plain stand-in; the
 * stand-in BlurView does not blur, so this holds nothing.
 */
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur {

    public RenderScriptBlur(Context context, boolean canModifyBitmap) {
    }
}
