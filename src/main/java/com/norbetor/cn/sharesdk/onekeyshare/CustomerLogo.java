/*
 * Public fields that pair a bitmap and a label with a click listener.
 */
package com.norbetor.cn.sharesdk.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
    public Bitmap logo;
    public String label;
    public View.OnClickListener listener;
}
