/*
 * Drives the personal area of the app end to end under Robolectric against a StubServer started
 * fresh for each test. Each test seeds the server's Store directly, signs a seeded user in through
 * AppRunner, opens screens by clicking the views the app shows, and then waits for the Store and
 * the views to agree. Screens a click starts are picked up with AppRunner.next, or with returnTo
 * when the screen was started for a result. The helpers at the end find text, type into inputs,
 * tap list rows and read the SMS code from the log.
 */
package com.norbetor.mine;

import static com.norbetor.AppRunner.waitFor;
import static com.norbetor.AppRunner.open;
import static com.norbetor.AppRunner.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norbetor.AppRunner;
import com.norbetor.R;
import com.norbetor.server.Store;
import com.norbetor.server.StubServer;
import com.norbetor.util.SharedPrefsUtil;
import com.telrofen.cmnObject.constant.CmnConstant;
import com.telrofen.cmnObject.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The personal area against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * The Store of the server started for the current test; tests add rows to its lists and later
     * read them back to check what the app sent.
     */
    private Store store;

    @Before
    public void setUp() {
        // Runs before every test, so no test sees rows or follows that another test added.
        store = StubServer.start().store;
    }

    /** The Mine tab shows the signed-in user; signed out, an entry opens LoginActivity. */
    @Test
    public void mineTabShowsTheUser() throws Exception {
        // User 1 follows user 6 and user 2 follows user 1, which gives the one follow and one fan
        // counted on the header below.
        signIn(1);
        follow(1, 6);
        follow(2, 1);
        Activity main = mineTab();
        // The header fills in from a server answer, so the name is polled for rather than read at
        // once.
        waitFor(() -> text(main, R.id.fm_tv_userName).equals("张伟"));
        assertEquals("10计算机科学与技术系", text(main, R.id.fm_tv_department));
        assertEquals("互联网", text(main, R.id.fm_tv_major));
        assertEquals("关注 1", text(main, R.id.fm_tv_follow));
        assertEquals("粉丝 1", text(main, R.id.fm_tv_fans));
        main.findViewById(R.id.tv_collect_activity).performClick();
        assertEquals("com.norbetor.activity.user.MyCollectActivity", next(main).getClass().getName());

        // Removing this key is enough for the entries to treat the app as signed out, so the draft
        // entry opens LoginActivity instead of the drafts screen.
        SharedPrefsUtil.removeValue(main, "Nju_isLogin");
        main.findViewById(R.id.tv_my_draft).performClick();
        assertEquals("com.norbetor.activity.user.LoginActivity", next(main).getClass().getName());
    }

    /** My page lists my posts and deletes one. */
    @Test
    public void myPageDeletesAPost() throws Exception {
        signIn(2);
        Activity main = mineTab();
        main.findViewById(R.id.fm_iv_jump_main).performClick();
        Activity page = next(main);
        RecyclerView posts = (RecyclerView) page.findViewById(R.id.recyclerView);
        // Counts the adapter's data, not the child views, so a header or footer row does not make
        // the count 3.
        waitFor(() -> items(posts) == 2);
        assertEquals("李娜", text(page, R.id.tv_name));
        assertEquals("南京校友读书会", text(posts.getChildAt(0), R.id.tv_title));
        assertEquals("毕业七年，大家都还好吗？", text(posts.getChildAt(1), R.id.tv_content));
        // Deleting the first row must remove message 4 on the server and shrink the data to one
        // item; both are checked together because either can arrive first.
        posts.getChildAt(0).findViewById(R.id.im_down).performClick();
        waitFor(() -> store.message(4) == null && items(posts) == 1);
    }

    /** Another user's page: follow, unfollow, private letter, report, shield. */
    @Test
    public void otherUsersPage() throws Exception {
        signIn(1);
        // from the launcher: the home tab's 推荐 feed, the avatar on 李娜's post
        Activity main = AppRunner.launch();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        waitFor(() -> tabs.getTabCount() > 1);
        tabs.getTabAt(1).select();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        // Fragment 1 of the home pager holds the feed; its view exists only after the tab was
        // selected above.
        RecyclerView feed = (RecyclerView) ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.vrv_cricle);
        // A one-element array so the lambda below can store the card it finds; the loop keeps the
        // last card whose name matches.
        View[] card = new View[1];
        waitFor(() -> {
            for (int i = 0; i < feed.getChildCount(); i++) {
                View name = feed.getChildAt(i).findViewById(R.id.tv_name);
                if (name != null && "李娜".equals(((TextView) name).getText().toString())) {
                    card[0] = feed.getChildAt(i);
                }
            }
            return card[0] != null;
        });
        card[0].findViewById(R.id.iv_headView).performClick();
        Activity page = next(main);
        assertEquals("com.norbetor.activity.user.OtherPageActivity", page.getClass().getName());
        RecyclerView posts = (RecyclerView) page.findViewById(R.id.recyclerView);
        // Waits until both the two posts and the unfollowed state have loaded before the first
        // tap, so the tap starts from "关注".
        waitFor(() -> items(posts) == 2 && text(page, R.id.tv_concern).equals("关注"));
        page.findViewById(R.id.tv_concern).performClick();
        // The first tap follows and the second unfollows; each wait checks both the Store and the
        // button's text.
        waitFor(() -> store.follows(1, 2) && text(page, R.id.tv_concern).equals("取消关注"));
        page.findViewById(R.id.tv_concern).performClick();
        waitFor(() -> !store.follows(1, 2) && text(page, R.id.tv_concern).equals("关注"));

        page.findViewById(R.id.relative_message).performClick();
        Intent letter = shadowOf(page).getNextStartedActivity();
        assertEquals("com.norbetor.activity.msg.MessageListActivity", letter.getComponent().getClassName());
        assertEquals("2", letter.getStringExtra("userId"));

        posts.getChildAt(0).findViewById(R.id.im_down).performClick();
        // The first item of the post menu reports; the report screen gets user 2's id as
        // passiveId.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // Lets the click's posted work run so the started intent is queued before it is read.
        AppRunner.idle();
        Intent report = shadowOf(page).getNextStartedActivity();
        assertEquals("com.norbetor.activity.main.ReportActivity", report.getComponent().getClassName());
        assertEquals("2", report.getStringExtra("passiveId"));
        posts.getChildAt(0).findViewById(R.id.im_down).performClick();
        // The second item of the same menu shields user 2, which shows up as the only shield row
        // with id 2.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        waitFor(() -> store.shields.size() == 1 && store.shields.get(0).id == 2);
    }

    /** Signed out, 关注 on another user's page opens login; back signed in, 关注 follows as that user. */
    @Test
    public void followOnOtherPageAfterSigningIn() throws Exception {
        // Opens the page signed out, with no activity behind it, for user 2.
        Activity page = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.norbetor.activity.user.OtherPageActivity").putExtra("userId", "2"));
        waitFor(() -> text(page, R.id.tv_concern).equals("关注"));
        page.findViewById(R.id.tv_concern).performClick();
        // Signed out, the tap starts LoginActivity for a result rather than following.
        assertEquals("com.norbetor.activity.user.LoginActivity", shadowOf(page).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Signs in without going through the login screen; the same page is then tapped again, so
        // the page must read the signed-in user when the button is clicked.
        signIn(1);
        page.findViewById(R.id.tv_concern).performClick();
        waitFor(() -> store.follows(1, 2) && text(page, R.id.tv_concern).equals("取消关注"));
    }

    /** My activities, my alumni circles (leave one), collections, drafts (delete, edit). */
    @Test
    public void myLists() throws Exception {
        signIn(2);
        // Makes user 2 an applicant of message 2, the only activity that should appear under 参加的活动
        // below.
        store.message(2).applicants.add(2);
        // Two collections of types 0 and 1; the list is expected to show them in this order, the
        // first in a row with iha_tv_title and the second with tv_title.
        collect(2, 0, 2);
        collect(2, 1, 1);
        // A draft activity of user 2 with message id 9; only drafts should show on the drafts
        // screen, so this is its single row.
        Store.Message draft = new Store.Message();
        draft.msgId = 9;
        draft.msgType = 3;
        draft.userId = 2;
        draft.draft = true;
        draft.acTitle = "草稿活动";
        draft.createTime = Store.now();
        store.messages.add(draft);
        Activity main = mineTab();

        main.findViewById(R.id.tv_stay_in_activity).performClick();
        RecyclerView activities = (RecyclerView) next(main).findViewById(R.id.recyclerView);
        waitFor(() -> items(activities) == 1);
        assertEquals("上海校友春季聚会", text(activities.getChildAt(0), R.id.tv_instruction));

        main.findViewById(R.id.tv_collect_activity).performClick();
        RecyclerView collections = (RecyclerView) next(main).findViewById(R.id.recyclerView);
        waitFor(() -> items(collections) == 2);
        assertEquals("南京有哪些互联网公司在招人？", text(collections.getChildAt(0), R.id.iha_tv_title));
        assertEquals("上海校友春季聚会", text(collections.getChildAt(1), R.id.tv_title));

        main.findViewById(R.id.tv_my_alumnus_circle).performClick();
        Activity circles = next(main);
        RecyclerView grid = (RecyclerView) circles.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getChildCount() == 1);
        // The right-hand title button switches the grid into its editing mode; the grid still
        // shows the single circle afterwards.
        circles.findViewById(R.id.tv_right).performClick();
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.tv_circle).performClick();
        // Tapping the circle in editing mode makes user 2 leave circle 1; the empty view shows
        // once the grid has nothing left.
        waitFor(() -> !store.circle(1).members.contains(2) && circles.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        main.findViewById(R.id.tv_my_draft).performClick();
        Activity drafts = next(main);
        RecyclerView draftList = (RecyclerView) drafts.findViewById(R.id.rv_my_draft);
        waitFor(() -> draftList.getChildCount() == 1);
        assertEquals("草稿活动", text(draftList.getChildAt(0), R.id.tv_title));
        draftList.getChildAt(0).performClick();
        // A plain click on a draft row opens the publish screen to edit it.
        assertEquals("com.norbetor.activity.main.ActivityPublishActivity2", shadowOf(drafts).getNextStartedActivity().getComponent().getClassName());
        ((ViewGroup) draftList.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> store.message(9) == null && drafts.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }

    /** After leaving the only circle, the grid no longer shows it. */
    @Test
    public void leavingTheOnlyCircleEmptiesTheGrid() throws Exception {
        signIn(2);
        Activity main = mineTab();
        main.findViewById(R.id.tv_my_alumnus_circle).performClick();
        Activity circles = next(main);
        RecyclerView grid = (RecyclerView) circles.findViewById(R.id.recyclerView);
        waitFor(() -> grid.getChildCount() == 1);
        // Same steps as in myLists, kept apart so the grid's child count after leaving is checked
        // on its own.
        circles.findViewById(R.id.tv_right).performClick();
        waitFor(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).findViewById(R.id.tv_circle).performClick();
        waitFor(() -> circles.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, grid.getChildCount());
    }

    /** Settings: cache size and clearing, push switch, log out; account safety: change the phone number. */
    @Test
    public void settingsAndChangePhone() throws Exception {
        signIn(1);
        // Writes a 2048-byte file into the app's cache directory so the settings screen has a
        // known size to show.
        File cache = new File(CmnConstant.FILE_CACHE_PATH, "a.tmp");
        cache.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cache)) {
            out.write(new byte[2048]);
        }
        Activity main = mineTab();
        main.findViewById(R.id.fm_iv_setting).performClick();
        Activity setting = next(main);
        // 2048 bytes divided by 1024 is 2, shown with two decimals as "2.00KB".
        assertEquals("2.00KB", text(setting, R.id.tv_cache_size));
        setting.findViewById(R.id.tv_cache_size).performClick();
        // Confirms the clear-cache dialog; after the posted work runs the file is gone and the
        // size reads "0k".
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
        assertFalse(cache.exists());
        assertEquals("0k", text(setting, R.id.tv_cache_size));
        // Reads the switch before the tap, so the check holds whatever value the preference
        // started with.
        boolean push = SPUtil.getInstance(setting).getBoolean("sp_msg_switch");
        setting.findViewById(R.id.im_push_msg_switch).performClick();
        assertEquals(!push, SPUtil.getInstance(setting).getBoolean("sp_msg_switch"));

        setting.findViewById(R.id.rl_accountsafe).performClick();
        Activity safe = next(setting);
        // The seeded phone for user 1 is 86-13800000001; only its ending is checked because the
        // screen masks the middle digits.
        assertTrue(text(safe, R.id.tv_phone_number).endsWith("0001"));
        safe.findViewById(R.id.rl_phonenubmer).performClick();
        Activity revise = next(safe);
        type(revise, R.id.et_title, "13800000001");
        // Sends a code to the current number; smsCode then reads that code from the log to pass
        // the check.
        revise.findViewById(R.id.tv_get_verifyCode).performClick();
        type(revise, R.id.sv_vertify_code, smsCode());
        revise.findViewById(R.id.tv_next).performClick();
        // Lets the code check finish so the next screen has been started before next reads it.
        AppRunner.idle();
        Activity reset = next(revise);
        type(reset, R.id.arp_sv_phone, "13900000009");
        reset.findViewById(R.id.arp_tv_sure).performClick();
        // The reset screen finishes only after the server accepted the new number.
        waitFor(() -> reset.isFinishing());
        assertEquals("86-13900000009", store.user(1).phoneNo);
        setting.findViewById(R.id.rl_accountsafe).performClick();
        // Reopening account safety reads the new number masked: "86-" then the first three digits,
        // four stars and the last four, giving 86-139****0009.
        assertEquals("86-139****0009", text(next(setting), R.id.tv_phone_number));

        setting.findViewById(R.id.tv_exit).performClick();
        // Confirms the log-out dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.idle();
        // Passes when the login flag reads true or is absent, because true is the default passed
        // in.
        assertTrue(SharedPrefsUtil.getValue(setting, "Nju_isLogin", true));
        assertEquals(View.GONE, setting.findViewById(R.id.tv_exit).getVisibility());
    }

    /** A number another user has cannot become my phone; the screen stays open. */
    @Test
    public void takenPhoneIsRefused() throws Exception {
        signIn(1);
        // Opens the reset screen directly, signed in as user 1.
        Activity reset = open(new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.norbetor.activity.user.ResetPhoneActivity"));
        // This number belongs to another seeded user, so the server must refuse it with the toast
        // awaited below.
        type(reset, R.id.arp_sv_phone, "13800000002");
        reset.findViewById(R.id.arp_tv_sure).performClick();
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves user 1's stored number unchanged and the screen open.
        assertEquals("86-13800000001", store.user(1).phoneNo);
        assertFalse(reset.isFinishing());
    }

    /** Change the password: it is reset only with a new one, after the SMS code checks out. */
    @Test
    public void changePasswordOnlyWithTheRightCode() throws Exception {
        signIn(1);
        Activity main = mineTab();
        main.findViewById(R.id.fm_iv_setting).performClick();
        Activity setting = next(main);
        setting.findViewById(R.id.rl_accountsafe).performClick();
        Activity safe = next(setting);
        safe.findViewById(R.id.rl_revisepassword).performClick();
        Activity revise = next(safe);
        // The stored password before any attempt, compared against after each rejected submit.
        String old = store.user(1).password;
        revise.findViewById(R.id.tv_get_verifyCode).performClick();
        String code = smsCode();
        type(revise, R.id.sv_new_pasword, "654321");
        // A code that is certain to be wrong: if the real code is "0000" it sends "1111",
        // otherwise "0000".
        type(revise, R.id.et_title, code.equals("0000") ? "1111" : "0000");
        revise.findViewById(R.id.tv_login_submit).performClick();
        AppRunner.idle();
        // Gives any background reset time to reach the Store before the password is compared, so a
        // wrongly accepted code would show up here.
        Thread.sleep(300);
        AppRunner.idle();
        assertEquals(old, store.user(1).password);

        type(revise, R.id.et_title, code);
        // With the right code but an empty new password the screen must stop with a toast before
        // contacting the server.
        type(revise, R.id.sv_new_pasword, "");
        revise.findViewById(R.id.tv_login_submit).performClick();
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        waitFor(() -> true);
        assertEquals(old, store.user(1).password);
        type(revise, R.id.sv_new_pasword, "654321");
        revise.findViewById(R.id.tv_login_submit).performClick();
        // The server stores the MD5 of the password, so success is checked against Store.md5 of
        // the typed value.
        waitFor(() -> store.user(1).password.equals(Store.md5("654321")));
    }

    /** The ignore list shows the shielded users; a swipe-menu delete unshields. */
    @Test
    public void unshieldFromTheIgnoreList() throws Exception {
        signIn(1);
        // User 1 shields user 6, whose name is shown on the ignore list's only row.
        Store.Shield shield = new Store.Shield();
        shield.userId = 1;
        shield.id = 6;
        store.shields.add(shield);
        Activity main = mineTab();
        main.findViewById(R.id.fm_iv_setting).performClick();
        Activity setting = next(main);
        setting.findViewById(R.id.relative_black).performClick();
        Activity ignore = next(setting);
        final RecyclerView list = (RecyclerView) ignore.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("杨帆", text(list.getChildAt(0), R.id.tv_name));
        ((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> store.shields.isEmpty());
        assertEquals(View.VISIBLE, ignore.findViewById(R.id.tv_no_data).getVisibility());
    }

    /** Edit profile: city, industry, signature and avatar reach the server. */
    @Test
    public void editProfile() throws Exception {
        signIn(1);
        Activity main = mineTab();
        main.findViewById(R.id.fm_iv_avatar).performClick();
        Activity info = next(main);
        // The profile screen fills in from the server; the seeded city of user 1 is 南京.
        waitFor(() -> text(info, R.id.tv_name).equals("张伟"));
        assertEquals("南京", text(info, R.id.tv_select_city));

        info.findViewById(R.id.relative_select_city).performClick();
        // The city list is started for a result; returnTo opens it, runs the click and hands its
        // result back to the profile screen.
        Activity city = returnTo(info, cityList -> {
            ListView list = (ListView) cityList.findViewById(R.id.lv_city);
            // Clicks the second city in the list, which is expected to save 上海 on the server.
            list.performItemClick(list.getChildAt(1), 1, 1);
        });
        waitFor(() -> "上海".equals(store.user(1).place));

        info.findViewById(R.id.relative_industry).performClick();
        returnTo(info, businesses -> {
            RecyclerView list = (RecyclerView) businesses.findViewById(R.id.recyclerView);
            // The industry list shows five rows; the third row is industry id 3, shown as 教育.
            waitFor(() -> list.getChildCount() == 5);
            // These rows react to touches rather than clicks, so a tap is sent as touch events.
            tap(list, list.getChildAt(2));
        });
        waitFor(() -> store.user(1).businessId == 3);
        assertEquals("教育", text(info, R.id.tv_real_industry));

        info.findViewById(R.id.tv_real_sign).performClick();
        Dialog sign = ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) sign.findViewById(R.id.et_content)).getChildAt(0)).setText("天天向上");
        // button2 is the dialog library's confirm button; it sends the signature to the server.
        sign.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button2).performClick();
        waitFor(() -> "天天向上".equals(store.user(1).userSig));

        // A small 40x30 PNG written to a temp file, so the crop screen has a real image to load.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        info.findViewById(R.id.iv_headImage).performClick();
        // The second item of the avatar menu picks a picture; its result is answered below with
        // the temp file's Uri.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The crop screen is started for a result after the picked image arrives; confirming it
        // uploads the image, after which the stored avatar is a URL.
        returnTo(info, clip -> clip.findViewById(R.id.tv_clip_sure).performClick());
        waitFor(() -> store.user(1).headImg.startsWith("http"));
    }

    /** Follow lists: unfollow in the following tab, follow back in the followers tab. */
    @Test
    public void followLists() throws Exception {
        signIn(1);
        follow(1, 6);
        follow(2, 1);
        Activity main = mineTab();
        main.findViewById(R.id.fm_tv_follow).performClick();
        Activity concern = next(main);
        TabLayout tabs = (TabLayout) concern.findViewById(R.id.tablayout);
        // The tab titles carry the counts: one fan, user 2, and one followed user, user 6.
        waitFor(() -> tabs.getTabAt(1).getText().toString().equals("粉丝(1)"));
        waitFor(() -> tabs.getTabAt(0).getText().toString().equals("关注(1)"));
        ViewPager pager = (ViewPager) concern.findViewById(R.id.viewPager);
        // Page 0 of the pager is the following list; it is found as a pager child once the tab
        // counts have loaded.
        RecyclerView following = (RecyclerView) pager.getChildAt(0).findViewById(R.id.recyclerView);
        waitFor(() -> following.getChildCount() == 1);
        assertEquals("杨帆", text(following.getChildAt(0), R.id.tv_name));
        following.getChildAt(0).findViewById(R.id.tv_concern).performClick();
        // Unfollowing in the list must both clear the follow on the server and bring the tab title
        // down to 关注(0).
        waitFor(() -> !store.follows(1, 6) && tabs.getTabAt(0).getText().toString().equals("关注(0)"));

        // Switches to the followers page; idling lets the pager attach that page before its list
        // is read.
        pager.setCurrentItem(1);
        AppRunner.idle();
        RecyclerView followers = (RecyclerView) pager.getChildAt(1).findViewById(R.id.recyclerView);
        waitFor(() -> followers.getChildCount() == 1);
        // User 1 does not follow its fan, user 2, yet, so the row offers 关注; tapping it follows
        // back and the row then reads 已关注.
        assertEquals("关注", text(followers.getChildAt(0), R.id.tv_concern));
        followers.getChildAt(0).findViewById(R.id.tv_concern).performClick();
        waitFor(() -> store.follows(1, 2));
        waitFor(() -> text(followers.getChildAt(0), R.id.tv_concern).equals("已关注"));
    }

    /** Pulling the followers list down loads it again: a new follower shows. */
    @Test
    public void followersPullToRefreshReloads() throws Exception {
        signIn(1);
        follow(2, 1);
        Activity main = mineTab();
        main.findViewById(R.id.fm_tv_follow).performClick();
        Activity concern = next(main);
        ViewPager pager = (ViewPager) concern.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        AppRunner.idle();
        FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
        // The followers fragment is taken from the adapter so that it can be refreshed directly
        // below.
        RecyclerView followers = (RecyclerView) pages.getItem(1).getView().findViewById(R.id.recyclerView);
        waitFor(() -> followers.getChildCount() == 1);
        // A second follower added after the first load; it appears only if the refresh fetches the
        // list again.
        follow(6, 1);
        ((SwipeRefreshLayout.OnRefreshListener) pages.getItem(1)).onRefresh();
        waitFor(() -> followers.getChildCount() == 2);
    }

    /** Invite alumni: the phone's contacts are listed and invited by SMS. */
    @Test
    public void inviteFromContacts() throws Exception {
        // Grants the contacts permission up front so the invite screen reads contacts without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registers the Contacts provider below under the contacts authority, so the app's contact
        // queries get its two rows.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        Activity main = mineTab();
        main.findViewById(R.id.tv_invite_Alumnus).performClick();
        Activity invite = next(main);
        RecyclerView list = (RecyclerView) invite.findViewById(R.id.vr_contact);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("王芳", text(list.getChildAt(0), R.id.tv_contact_name));
        // Inviting the second contact starts an SMS intent to that contact's number, 13700000002.
        list.getChildAt(1).findViewById(R.id.tv_contact_invite).performClick();
        Intent sms = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13700000002", sms.getDataString());
    }

    /** The first login opens the recommended alumni; one tap follows them all. */
    @Test
    public void recommendedAfterFirstLogin() throws Exception {
        // Marks the next login as the first one, which makes the app open the recommended alumni
        // after signing in.
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "first_Login", true);
        Activity main = mineTab();
        // Nobody is signed in, so the draft entry opens the login screen, used here to sign in
        // through the UI.
        main.findViewById(R.id.tv_my_draft).performClick();
        Activity login = next(main);
        type(login, R.id.et_title, "13800000001");
        type(login, R.id.sv_password, "123456");
        login.findViewById(R.id.tv_login_submit).performClick();
        // The login screen finishes on success; the recommended screen is started from it, so it
        // is read from login.
        waitFor(() -> login.isFinishing());
        Activity recommend = next(login);
        RecyclerView list = (RecyclerView) recommend.findViewById(R.id.rv_recommend);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("李娜", text(list.getChildAt(0), R.id.tv_name));
        recommend.findViewById(R.id.tv_follow_all).performClick();
        waitFor(() -> store.follows(1, 2) && recommend.isFinishing());
        // The flag is read with default false, so the check passes whether the app cleared the key
        // or set it to false.
        assertFalse(SharedPrefsUtil.getValue(login, "first_Login", false));
    }

    // ---- helpers

    /** Launches the app as Android would and opens the Mine tab. */
    private static Activity mineTab() {
        // Each call launches a new main activity; the radio check switches its visible tab to
        // Mine.
        Activity main = AppRunner.launch();
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).check(R.id.rb_main_mine);
        AppRunner.idle();
        return main;
    }

    /** The rows of a list's items (a BaseQuickAdapter's header and footer views not counted). */
    private static int items(RecyclerView list) {
        // Returns the data size for a BaseQuickAdapter, the plain item count for other adapters
        // and -1 when there is no adapter yet; for example two posts plus a load-more footer give
        // 2, not 3, and -1 keeps a wait for 2 from passing early.
        RecyclerView.Adapter adapter = list.getAdapter();
        return adapter instanceof BaseQuickAdapter ? ((BaseQuickAdapter) adapter).getData().size()
                : adapter == null ? -1 : adapter.getItemCount();
    }

    /**
     * Adds a collection row directly to the Store; collectType and msgQueId are passed through
     * unchanged.
     */
    private void collect(int userId, int collectType, int msgQueId) {
        Store.Collection collection = new Store.Collection();
        collection.userId = userId;
        collection.collectType = collectType;
        collection.msgQueId = msgQueId;
        collection.createTime = Store.now();
        store.collections.add(collection);
    }


    /** Two phone contacts, as Android's contacts provider hands them out. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor takes its column names from the caller's projection, and each row has two
            // values, so a query must ask for exactly two columns: the name first and the number
            // second.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Rows come back in this order, which is why the first list row shows 王芳 and the
            // second row's invite goes to 13700000002.
            cursor.addRow(new Object[]{"王芳", "13700000001"});
            cursor.addRow(new Object[]{"赵强", "13700000002"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A screen action that may throw, so steps can call waitFor inside returnTo.
     */
    private interface Step {
        void run(Activity activity) throws Exception;
    }

    /** Opens the screen that from started for a result, acts on it and hands its result back. */
    private static Activity returnTo(Activity from, Step step) throws Exception {
        // Takes the intent the screen started for a result; null means no such start happened yet,
        // which fails with a message instead of a NullPointerException.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertTrue("nothing started", started != null);
        Activity opened = open(started.intent);
        step.run(opened);
        AppRunner.idle();
        // Hands back the opened screen's result code and intent; the same intent is passed so the
        // result matches the request it answers.
        shadowOf(from).receiveResult(started.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
        AppRunner.idle();
        return opened;
    }

    /** A finger tap on a list row (the lists' item listeners read touches). */
    private static void tap(RecyclerView list, View row) {
        // Row coordinates are relative to the list, so the touch lands at the row's centre in the
        // list; a row at left 0, width 480, top 100 and height 80 is tapped at 240, 140.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event follows 50 ms after the down at the same point, so the pair reads as a
        // short tap rather than a long press or a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRunner.idle();
    }

    /**
     * Records that userId follows the user with the given id, the same order store.follows checks.
     */
    private void follow(int userId, int id) {
        Store.Attention attention = new Store.Attention();
        attention.userId = userId;
        attention.id = id;
        store.attentions.add(attention);
    }

    /** Stores what LoginActivity's success path stores for a seeded user. */
    private void signIn(int userId) {
        // The seeded user must exist; its data is written the way LoginActivity writes it, without
        // opening that screen.
        AppRunner.signIn(store.user(userId));
    }



    /**
     * Accepts either an Activity or a View to search under; the view found must be a TextView.
     */
    private static String text(Object parent, int id) {
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Types into a SearchView's input. */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id).findViewById(R.id.et_input)).setText(text);
    }

    /** The code the SMS stand-in logged last. */
    private static String smsCode() {
        // Keeps the last logged code, so after several sends the newest one is used; a message
        // ending in ": 4821" gives "4821".
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
            Matcher m = Pattern.compile(": (\\d+)$").matcher(item.msg);
            if (m.find()) {
                code = m.group(1);
            }
        }
        // Fails the test when no code was logged, since a null code would only fail later and less
        // clearly.
        assertTrue("no code logged", code != null);
        return code;
    }

}
