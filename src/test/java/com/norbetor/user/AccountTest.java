/*
 * Runs the account flows through the app's real activities under Robolectric: login, registration
 * with an SMS code and the alumni identity check, password reset, the country picker, and the
 * refusal paths. setUp starts StubServer and keeps its store, whose users list and user(id) show
 * what the server recorded. Most flows start at openLogin, which launches the app and follows the
 * Mine tab's avatar. From there, next follows each started intent, type fills SearchView fields,
 * and smsCode reads the code from the latest SMSSDK log line. pickStudent and tickClassmates drive
 * the identity screen's dialog lists and classmate grid. Server answers come later, so tests wait
 * on toasts, finishing or started activities.
 */
package com.norbetor.user;

import static com.norbetor.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norbetor.AppRunner;
import com.norbetor.R;
import com.norbetor.activity.user.CountryActivity;
import com.norbetor.activity.user.ForgetPasswordActivity;
import com.norbetor.activity.user.LoginActivity;
import com.norbetor.activity.user.RegisterActivity;
import com.norbetor.activity.user.ResetPasswordActivity;
import com.norbetor.activity.user.SchoolfellowIdentificationActivity;
import com.norbetor.activity.user.UserRegisterProtocolActivity;
import com.norbetor.adapter.mine.CerFriendsAdapter;
import com.norbetor.bean.user.CheckStudentBean;
import com.norbetor.server.Store;
import com.norbetor.server.StubServer;
import com.norbetor.util.DialogUtil;
import com.norbetor.util.SharedPrefsUtil;
import com.telrofen.cmnObject.ui.NoScrollGridView;
import com.telrofen.cmnObject.ui.searchView.SearchView;
import com.telrofen.cmnObject.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The account jobs: log in, register, reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Reassigned from StubServer.start() in each setUp; the tests read users and user(id) from it
     * to check what the server recorded.
     */
    private Store store;

    @Before
    public void setUp() {
        store = StubServer.start().store;
    }

    /** Log in with phone and password. */
    @Test
    public void logIn() throws Exception {
        Activity login = openLogin();
        submitLogin(login, "13800000002", "123456");
        waitFor(login::isFinishing);
        // A successful login finishes with result code 1 and writes sp_user_info containing userId
        // "2". Reading Nju_isLogin with a default of true and getting false proves the flag was
        // written as false.
        assertEquals(1, shadowOf(login).getResultCode());
        assertTrue(SPUtil.getInstance(login).getString("sp_user_info").contains("\"userId\":\"2\""));
        assertFalse(SharedPrefsUtil.getValue(login, "Nju_isLogin", true));
    }

    /** Register with an SMS code and the alumni identity check, then log in. */
    @Test
    public void registerThenLogIn() throws Exception {
        Activity login = openLogin();
        login.findViewById(R.id.tv_login_new_user).performClick();
        Activity register = next(login, RegisterActivity.class);
        // The number is typed without a country code; the stored phoneNo "86-13900000009" shows
        // that register adds the 86 prefix.
        type(register, R.id.et_title, "13900000009");
        register.findViewById(R.id.tv_get_verifyCode).performClick();
        // smsCode reads the newest SMSSDK log line, so it must run after the get-code click that
        // produced it.
        type(register, R.id.sv_verify_code, smsCode());
        type(register, R.id.sv_password, "abc123");
        register.findViewById(R.id.ar_tv_loginSubmit).performClick();
        // Submission answers later, so the test waits until register has started the identity
        // screen.
        waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);

        Activity identity = next(register, SchoolfellowIdentificationActivity.class);
        // The first roster row for this name and sex, the second business, then three classmates
        // and no others. The assertions on the store's last user tie rosterId 4 and businessId 2
        // to these picks.
        pickStudent(identity, "刘洋", R.id.acs_rb_boy);
        tickClassmates(identity, 3, 0);
        identity.findViewById(R.id.acs_btn_sure).performClick();
        waitFor(identity::isFinishing);
        assertTrue(register.isFinishing());
        Store.User user = store.users.get(store.users.size() - 1);
        assertEquals("86-13900000009", user.phoneNo);
        assertEquals(4, user.rosterId);
        assertEquals(2, user.businessId);

        // The original login screen is reused after register finishes. Its first login as this new
        // user starts RecommendActivity rather than only returning a result.
        submitLogin(login, "13900000009", "abc123");
        waitFor(login::isFinishing);
        assertEquals("com.norbetor.activity.user.RecommendActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Reset a forgotten password, then log in with the new one. */
    @Test
    public void resetForgottenPasswordThenLogIn() throws Exception {
        Activity login = openLogin();
        login.findViewById(R.id.tv_login_forget_password).performClick();
        Activity forget = next(login, ForgetPasswordActivity.class);
        type(forget, R.id.et_title, "13800000006");
        forget.findViewById(R.id.tv_get_verifyCode).performClick();
        type(forget, R.id.sv_vertify_code, smsCode());
        forget.findViewById(R.id.tv_next).performClick();
        // idle() lets the code check run before next reads the started ResetPasswordActivity.
        AppRunner.idle();

        Activity reset = next(forget, ResetPasswordActivity.class);
        type(reset, R.id.arp_sv_psd, "newpass");
        reset.findViewById(R.id.arp_tv_sure).performClick();
        waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null);
        // The store keeps the new password as Store.md5 of the text typed; store.user(6) is the
        // account checked for this number.
        assertEquals(Store.md5("newpass"), store.user(6).password);

        Activity again = next(reset, LoginActivity.class);
        submitLogin(again, "13800000006", "newpass");
        waitFor(again::isFinishing);
        assertEquals(1, shadowOf(again).getResultCode());
    }

    /** A wrong password is refused and nothing is stored; an empty one is not sent. */
    @Test
    public void wrongCredentialsAreRefused() throws Exception {
        Activity login = openLogin();
        String stored = SPUtil.getInstance(login).getString("sp_user_info");
        // An empty password is refused on the spot with a toast, so no wait is needed. The wrong
        // password needs waitFor for the server's toast, and sp_user_info and Nju_isLogin must
        // stay as they were read before.
        submitLogin(login, "13800000001", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        submitLogin(login, "13800000001", "654321");
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertEquals(stored, SPUtil.getInstance(login).getString("sp_user_info"));
        assertTrue(SharedPrefsUtil.getValue(login, "Nju_isLogin", true));
    }

    /** The country picked (searched by pinyin) gives the dialing code; the protocol opens from register. */
    @Test
    public void countryPickerAndProtocol() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.but).performClick();
        Activity country = next(register, CountryActivity.class);
        ((EditText) country.findViewById(R.id.country_et_search)).setText("xiang");
        ListView list = (ListView) country.findViewById(R.id.country_lv_list);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertTrue(country.isFinishing());
        shadowOf(register).receiveResult(new Intent(register, CountryActivity.class),
                shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        type(register, R.id.et_title, "61234567");
        assertEquals("852-61234567", ((RegisterActivity) register).getPhone());

        register.findViewById(R.id.tv_protocol).performClick();
        Activity protocol = next(register, UserRegisterProtocolActivity.class);
        assertEquals("用户注册协议", ((TextView) protocol.findViewById(R.id.tv_title)).getText().toString());
    }

    /** A taken number cannot register again, and a wrong SMS code stops before the server. */
    @Test
    public void takenPhoneAndWrongCodeCannotRegister() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_title, "13800000001");
        register.findViewById(R.id.tv_get_verifyCode).performClick();
        String code = smsCode();
        // Picks a code sure to differ from the real one: "1111" when the real code is "0000",
        // otherwise "0000".
        type(register, R.id.sv_verify_code, code.equals("0000") ? "1111" : "0000");
        type(register, R.id.sv_password, "abc123");
        register.findViewById(R.id.ar_tv_loginSubmit).performClick();
        AppRunner.idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // A fresh code is fetched and typed correctly, so this time the refusal comes from the
        // server because the number is already in the store, and nothing is started.
        register.findViewById(R.id.tv_get_verifyCode).performClick();
        type(register, R.id.sv_verify_code, smsCode());
        register.findViewById(R.id.ar_tv_loginSubmit).performClick();
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    /** A wrong SMS code closes the loading dialog, so the register screen is usable again. */
    @Test
    public void wrongCodeClosesTheLoadingDialog() throws Exception {
        Activity login = openLogin();
        login.findViewById(R.id.tv_login_new_user).performClick();
        Activity register = next(login, RegisterActivity.class);
        type(register, R.id.et_title, "13900000009");
        register.findViewById(R.id.tv_get_verifyCode).performClick();
        String code = smsCode();
        type(register, R.id.sv_verify_code, code.equals("0000") ? "1111" : "0000");
        type(register, R.id.sv_password, "abc123");
        register.findViewById(R.id.ar_tv_loginSubmit).performClick();
        AppRunner.idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // No fragment under DialogUtil.TAG left in the support fragment manager means the loading
        // dialog was dismissed after the bad code.
        assertNull(((FragmentActivity) register).getSupportFragmentManager().findFragmentByTag(DialogUtil.TAG));
    }

    /** An empty password stops registration on the register screen, before the SMS check. */
    @Test
    public void emptyPasswordCannotRegister() throws Exception {
        Activity login = openLogin();
        login.findViewById(R.id.tv_login_new_user).performClick();
        Activity register = next(login, RegisterActivity.class);
        type(register, R.id.et_title, "13900000009");
        register.findViewById(R.id.tv_get_verifyCode).performClick();
        type(register, R.id.sv_verify_code, smsCode());
        // Waiting for the code-sent toast makes sure the code step is done. No password was typed,
        // so the submit is stopped by the empty-password toast and starts nothing.
        waitFor(() -> "验证码已发送,请注意查看!".equals(ShadowToast.getTextOfLatestToast()));
        register.findViewById(R.id.ar_tv_loginSubmit).performClick();
        AppRunner.idle();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    /** The identity check: a registered classmate can't be picked; two ticks, or a non-classmate, register no one. */
    @Test
    public void identityCheckNeedsThreeRealClassmates() throws Exception {
        // Built directly with the two extras a prefixed phone number and a password, skipping the
        // register screen.
        Activity identity = Robolectric.buildActivity(SchoolfellowIdentificationActivity.class, new Intent()
                .putExtra("Intent_User_Params1", "86-13900000008").putExtra("Intent_User_Params2", "abc123")).setup().get();
        ((EditText) identity.findViewById(R.id.acs_et_name)).setText("李娜");
        identity.findViewById(R.id.acs_rb_girl).performClick();
        ListView rows = waitForList();
        // Row 0 is disabled, so this classmate cannot be picked. Dismissing the dialog matters
        // because waitForList takes any showing latest dialog, and the old list would otherwise
        // answer the next wait.
        assertFalse(rows.getAdapter().isEnabled(0));
        ShadowDialog.getLatestDialog().dismiss();

        pickStudent(identity, "马超", R.id.acs_rb_boy);
        // Two classmates alone trigger the three-classmate toast. Adding one non-classmate gets
        // the wrong-pick toast, and the store still holds 3 users.
        tickClassmates(identity, 2, 0);
        identity.findViewById(R.id.acs_btn_sure).performClick();
        assertEquals("请选择三位同班同学", ShadowToast.getTextOfLatestToast());
        tickClassmates(identity, 2, 1);
        identity.findViewById(R.id.acs_btn_sure).performClick();
        assertEquals("所选校友有误，请刷新后重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals(3, store.users.size());
    }

    // ---- helpers

    /** The login screen as the launcher reaches it: the Mine tab's avatar when signed out. */
    private static Activity openLogin() {
        // Launches the app, selects the Mine tab and idles so the tab's views exist, then taps the
        // avatar, which opens LoginActivity while signed out.
        Activity main = AppRunner.launch();
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).check(R.id.rb_main_mine);
        AppRunner.idle();
        main.findViewById(R.id.fm_iv_avatar).performClick();
        return next(main, LoginActivity.class);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built with the intent that was started, and idle() afterwards lets work
        // it posted during setup run before the caller uses it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        AppRunner.idle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((SearchView) activity.findViewById(id)).setText(text);
    }

    private static void submitLogin(Activity login, String phone, String password) {
        type(login, R.id.et_title, phone);
        type(login, R.id.sv_password, password);
        login.findViewById(R.id.tv_login_submit).performClick();
    }

    /** The code the SMS stand-in just made, read from the log. */
    private static String smsCode() {
        // Throws if no SMSSDK line was logged. The code is whatever follows the last space of the
        // newest message.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        String msg = logs.get(logs.size() - 1).msg;
        return msg.substring(msg.lastIndexOf(' ') + 1);
    }

    /** Searches the roster for the name and sex, picks the first row, then the second business. */
    private static void pickStudent(Activity identity, String name, int sex) throws Exception {
        ((EditText) identity.findViewById(R.id.acs_et_name)).setText(name);
        // The sex radio click starts the roster search for the name just set; the list dialog then
        // appears and row 0 is tapped.
        identity.findViewById(sex).performClick();
        ListView rows = waitForList();
        rows.performItemClick(null, 0, 0);
        // The classmate area turns visible once the pick is taken, and only then is the business
        // list opened and its index 1 tapped; the shown profession must then read "金融".
        waitFor(() -> identity.findViewById(R.id.acs_ll_names).getVisibility() == View.VISIBLE);
        identity.findViewById(R.id.acs_ll_profession).performClick();
        ListView businesses = waitForList();
        businesses.performItemClick(null, 1, 1);
        AppRunner.idle();
        assertEquals("金融", ((TextView) identity.findViewById(R.id.acs_tv_profession)).getText().toString());
    }

    /** Ticks the given numbers of classmates (sn "1") and others (sn "0") in the grid, clearing the rest. */
    private static void tickClassmates(Activity identity, int mates, int others) throws Exception {
        NoScrollGridView grid = (NoScrollGridView) identity.findViewById(R.id.acs_gv_names);
        CerFriendsAdapter adapter = (CerFriendsAdapter) grid.getAdapter();
        // Waits until the grid has a child view for each adapter item, so getChildAt(i) exists for
        // every i below.
        waitFor(() -> grid.getChildCount() == adapter.getCount());
        for (int i = 0; i < adapter.getCount(); i++) {
            CheckStudentBean bean = adapter.getArrayList().get(i);
            boolean mate = "1".equals(bean.getSn());
            // Counts down per kind, for example with mates 2, others 1 and sn values
            // "1","0","1","1": the first three rows are ticked and the last "1" is cleared, with
            // mates ending at -1.
            boolean tick = mate ? mates-- > 0 : others-- > 0;
            if (bean.isChecked() != tick) {
                // performClick toggles the row, so it is clicked only when its checked state
                // differs from the wanted one.
                grid.getChildAt(i).performClick();
            }
        }
        // Fails when the grid held fewer rows of a kind than were asked for.
        assertTrue(mates <= 0 && others <= 0);
    }

    private static ListView waitForList() throws Exception {
        // Waits until the latest dialog is showing and holds dlc_lv_list, so a closed dialog or
        // one of another kind is not returned.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dlc_lv_list) != null;
        });
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dlc_lv_list);
    }

}
