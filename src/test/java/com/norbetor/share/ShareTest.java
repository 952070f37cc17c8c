/*
 * Drives the library's share dialog, the OnekeyShare page and the WeChat, QQ and Weibo logins from
 * a plain Robolectric activity. Each step follows the intent the previous screen started into a
 * newly built activity, then clicks its buttons by their visible text. setUp starts StubServer,
 * builds the caller and hands it to ShareUtil.init, and every test starts from that caller. Logins
 * report through one shared listener into oauthUser and oauthFailed. The answers arrive later, so
 * tests poll those fields, toasts or finishing flags with waitFor rather than reading them at
 * once.
 */
package com.norbetor.share;

import static com.norbetor.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.norbetor.AppRunner;
import com.norbetor.R;
import com.norbetor.cn.sharesdk.onekeyshare.OnekeyShare;
import com.norbetor.dialog.ShareDialog;
import com.norbetor.server.StubServer;
import com.norbetor.wxapi.WXEntryActivity;
import com.sina.weibo.sdk.auth.sso.SsoActivity;
import com.telrofen.cmnObject.thridLogin.OnOauthDoneListener;
import com.telrofen.cmnObject.util.ShareUtil;
import com.tencent.mm.sdk.openapi.WXAppActivity;
import com.tencent.tauth.AuthActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;

/** The library's share and third-party login from a caller activity, against the SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Rebuilt in every setUp and passed to ShareUtil.init; the share and login calls start their
     * screens from it, so shadowOf(caller) is where the test reads the started intents.
     */
    private Activity caller;
    private JSONObject oauthUser;
    private boolean oauthFailed;
    /**
     * The one listener handed to loginWx, getQQInfo and sinaLogin. A success overwrites oauthUser
     * and a failure only sets oauthFailed, so a null oauthUser after a flow shows that no success
     * arrived.
     */
    private final OnOauthDoneListener listener = new OnOauthDoneListener() {
        @Override
        public void onOauthSuccess(JSONObject object) {
            oauthUser = object;
        }

        @Override
        public void onOauthFailure(JSONObject object) {
            oauthFailed = true;
        }
    };

    @Before
    public void setUp() {
        StubServer.start();
        // setup() takes the activity through create, start and resume, so it has a window and can
        // start other activities before any share call is made.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        ShareUtil.init(caller);
    }

    /** Job: ShareDialog shares a page to WeChat, Moments, QQ, QZone and Weibo; each result comes back. */
    @Test
    public void shareDialogSharesToEachPlatform() throws Exception {
        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        // Putting a package named com.sina.weibo into the shadow package manager lets the Weibo
        // entry post straight to it; cancelsAndNoWeiboApp leaves it out and sees nothing started.
        shadowOf(caller.getPackageManager()).installPackage(weibo);
        ShareDialog dialog = ShareDialog.getInstance();
        dialog.updateContext(caller);
        dialog.updateData("读书会", "每月一次", "http://example.org/ac/2", "", "");

        // The chooser titles expected for grid positions 0 to 3. Positions 0 and 1 both go through
        // WXAppActivity and share a title, so position 1 is told apart by the page text checked
        // inside the loop.
        String[] chooserTitles = {"微信", "微信", "QQ", "QQ空间"};
        for (int position = 0; position < 4; position++) {
            tap(dialog, position);
            // Positions 0 and 1 open WXAppActivity and positions 2 and 3 open AuthActivity. For
            // example, position 3 follows an AuthActivity and then expects the title "QQ空间".
            Activity page = follow(caller, position < 2 ? WXAppActivity.class : AuthActivity.class);
            if (position == 1) {
                assertTrue(texts(page).contains("分享到朋友圈"));
            }
            click(page, "发送");
            if (position < 2) {
                // For WeChat, follow takes WXEntryActivity off the page's started list first,
                // which leaves the chooser intent for the next read.
                follow(page, WXEntryActivity.class);  // WeChat answers there (started last)
            }
            // The chooser's EXTRA_TITLE names the target, and its wrapped EXTRA_INTENT carries
            // title, description and url joined by newlines; the empty image arguments add
            // nothing.
            Intent chooser = shadowOf(page).getNextStartedActivity();
            assertEquals(chooserTitles[position], chooser.getStringExtra(Intent.EXTRA_TITLE));
            assertEquals("读书会\n每月一次\nhttp://example.org/ac/2",
                    chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
            // idle() runs the queued callbacks so the result toast exists. reset() then clears it,
            // so the next pass cannot be satisfied by the previous toast.
            AppRunner.idle();
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        // Weibo opens no platform page: the post intent comes straight from the caller and carries
        // the title and url with no separator and no description.
        tap(dialog, 4);
        Intent post = shadowOf(caller).getNextStartedActivity();
        assertEquals("com.sina.weibo", post.getPackage());
        assertEquals("读书会http://example.org/ac/2", post.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Job: WeChat login; the code from WXEntryActivity buys the user's info. */
    @Test
    public void wechatLogin() throws Exception {
        // WeChat login goes through the platform page, then WXEntryActivity, which is started from
        // that page. Both are awaited with waitFor because the page starts the entry later, and
        // the user info only arrives after the entry hands over its code.
        ShareUtil.loginWx(listener);
        Activity page = follow(caller, WXAppActivity.class);
        click(page, "确认登录");
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Activity entry = follow(page, WXEntryActivity.class);
        waitFor(() -> oauthUser != null);
        assertEquals("微信张伟", oauthUser.getString("nickname"));
        assertEquals("男", oauthUser.getString("sex"));
        assertEquals("oWx3k9TqLm2", oauthUser.getString("openid"));
        assertTrue(entry.isFinishing());
    }

    /** Job: QQ login; the caller hands the result's key_response to getQQInfo; the session then holds. */
    @Test
    public void qqLogin() throws Exception {
        // QQ login starts AuthActivity for a result with request code 11101. The caller is a plain
        // Activity and does not route results, so the test builds the page from the request intent
        // itself and passes the result's key_response to getQQInfo by hand.
        ShareUtil.loginQQ(caller);
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        Activity page = Robolectric.buildActivity(AuthActivity.class, request.intent).setup().get();
        click(page, "授权并登录");
        waitFor(page::isFinishing);
        assertEquals(11101, request.requestCode);
        ShareUtil.getQQInfo(shadowOf(page).getResultIntent().getStringExtra("key_response"), listener);
        waitFor(() -> oauthUser != null);
        assertEquals("QQ李娜", oauthUser.getString("nickName"));
        assertEquals("女", oauthUser.getString("gender"));
        // A second loginQQ after getQQInfo starts nothing, which shows the session from the first
        // login is kept.
        ShareUtil.loginQQ(caller);
        assertNull(shadowOf(caller).getNextStartedActivityForResult());
    }

    /** Job: Weibo login; the caller hands its onActivityResult to ShareUtil. */
    @Test
    public void weiboLogin() throws Exception {
        // Weibo login uses the same request/result pattern as QQ, but the request code, result
        // code and result intent go back through ShareUtil.onActivityResult.
        ShareUtil.sinaLogin(caller, listener);
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        Activity page = Robolectric.buildActivity(SsoActivity.class, request.intent).setup().get();
        click(page, "确认授权");
        waitFor(page::isFinishing);
        ShareUtil.onActivityResult(request.requestCode, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        waitFor(() -> oauthUser != null);
        assertEquals("微博杨帆", oauthUser.getString("nickName"));
        assertEquals("男", oauthUser.getString("gender"));
        assertEquals("5810234417", oauthUser.getString("openId"));
    }

    /** Cancelled logins and shares answer as cancelled; without the Weibo app nothing is posted. */
    @Test
    public void cancelsAndNoWeiboApp() throws Exception {
        // No com.sina.weibo package is installed in this test, so shareSina starts no activity at
        // all.
        ShareUtil.shareSina(caller, "读书会", "http://example.org/ac/2", "");
        assertNull(shadowOf(caller).getNextStartedActivity());

        ShareUtil.sinaLogin(caller, listener);
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        Activity page = Robolectric.buildActivity(SsoActivity.class, request.intent).setup().get();
        // A cancel on the Weibo page, routed through onActivityResult, reaches only
        // onOauthFailure.
        click(page, "取消");
        ShareUtil.onActivityResult(request.requestCode, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(oauthFailed);

        // A cancel on the QQ share page produces the cancel toast once queued work runs.
        ShareUtil.shareQQ(caller, "读书会", "每月一次", "http://example.org/ac/2", "");
        click(follow(caller, AuthActivity.class), "取消");
        AppRunner.idle();
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());

        // A cancelled WeChat login still starts WXEntryActivity, which finishes itself without any
        // success reaching the listener.
        ShareUtil.loginWx(listener);
        Activity wx = follow(caller, WXAppActivity.class);
        click(wx, "取消");
        Activity entry = follow(wx, WXEntryActivity.class);
        assertTrue(entry.isFinishing());
        assertNull(oauthUser);
    }

    /** Job: OnekeyShare's page lists the platforms not hidden; a tap shares on that platform. */
    @Test
    public void onekeySharePage() {
        // initSDK must run before show. Hiding QZone leaves 5 grid items, and the tapped item 1
        // sends a chooser titled with the platform name "WechatMoments" rather than its label. The
        // chooser is started from the application, so the application shadow is read, and the
        // dialog is no longer showing after the tap.
        ShareSDK.initSDK(caller);
        OnekeyShare oks = new OnekeyShare();
        oks.addHiddenPlatform(QZone.NAME);
        oks.setTitle("读书会");
        oks.setUrl("http://example.org/ac/2");
        oks.show(caller);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享到", shadowOf(dialog).getTitle().toString());
        GridView grid = (GridView) shadowOf(dialog).getView();
        assertEquals(5, grid.getCount());
        assertEquals("微信朋友圈", ((TextView) grid.getAdapter().getView(1, null, grid)).getText().toString());
        grid.performItemClick(null, 1, 1);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("WechatMoments", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertTrue(!dialog.isShowing());
    }

    /** In landscape the page is PlatformPageLand: six to a row, and it keeps the screen in landscape. */
    @Test
    @Config(qualifiers = "land")
    public void onekeySharePageInLandscape() {
        // Under the "land" qualifier the grid has 6 columns, and the caller's requested
        // orientation is set to landscape.
        ShareSDK.initSDK(caller);
        new OnekeyShare().show(caller);
        AppRunner.idle();
        GridView grid = (GridView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals(6, grid.getNumColumns());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, caller.getRequestedOrientation());
    }

    // ---- helpers

    private void tap(ShareDialog dialog, int position) {
        // Every tap calls show() and looks the grid up in the latest dialog, so each pass of the
        // loop works on the window now showing.
        dialog.show();
        GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.popup_share_gridview);
        grid.performItemClick(null, position, position);
    }

    /** The next activity `from` started, which must be of `type`, brought up. */
    private static Activity follow(Activity from, Class<? extends Activity> type) {
        // Fails on an NPE if nothing was started, and on the assert if the next activity is
        // another class. The activity is built with that intent, so its extras reach the new
        // activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches any view whose text contains the string, ignoring case. The
     * equals check keeps exact labels only, and every exact match is clicked; each found view is
     * cast to TextView.
     */
    private static void click(Activity page, String text) {
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (((TextView) view).getText().toString().equals(text)) {
                view.performClick();
            }
        }
    }

    /**
     * Returns the text of the first view containing "分享", or "" when none is found, so a
     * contains() check fails as an assertion instead of throwing.
     */
    private static String texts(Activity page) {
        ArrayList<View> found = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(found, "分享", View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? "" : ((TextView) found.get(0)).getText().toString();
    }

}
