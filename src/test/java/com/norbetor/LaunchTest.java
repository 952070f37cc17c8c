/*
 * Launches the app through AppRunner and checks the launcher screen's tab bar: the activity type,
 * three tabs, the first tab's label, home checked at start, and that a newly checked tab is still
 * checked after pending work has run.
 */
package com.norbetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norbetor.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensMain2ActivityWithItsTabBar() {
        Activity activity = AppRunner.launch();
        assertTrue(activity instanceof Main2Activity);
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.rg_main_tab);
        assertEquals(3, tabs.getChildCount());
        assertEquals("首页", ((RadioButton) tabs.getChildAt(0)).getText().toString());
        assertEquals(R.id.rb_main_home, tabs.getCheckedRadioButtonId());
        // check() only changes the group's state. idle() then runs the listeners it fires and any
        // posted work before the checked id is read back.
        tabs.check(R.id.rb_main_mine);
        AppRunner.idle();
        assertEquals(R.id.rb_main_mine, tabs.getCheckedRadioButtonId());
    }
}
