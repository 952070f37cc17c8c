/*
 * Stand-in for SwipeBackLayout's SwipeBackActivity (not served): a plain AppCompatActivity, so
 * screens close with Back instead of a swipe from the edge.
 */
package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
}
