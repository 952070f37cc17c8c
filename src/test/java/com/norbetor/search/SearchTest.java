/*
 * Exercises the global search screen opened from the home tab's search icon, against the
 * StubServer store. setUp adds two roster entries and links one to a new registered user 7, so a
 * query for 张 matches a user the searcher follows, one they do not follow and an unregistered
 * roster entry. Each test signs in or stays signed out, opens search through openSearch, types a
 * query, waits for the asynchronous result lists, and checks rows, section visibility and which
 * screen or dialog a click starts. follow and circle write records into the store before the
 * screen loads them; follow changes are checked both in the store and on the row's button label.
 */
package com.norbetor.search;

import static com.norbetor.AppRunner.waitFor;
import static com.norbetor.AppRunner.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norbetor.AppRunner;
import com.norbetor.R;
import com.norbetor.server.Store;
import com.norbetor.server.StubServer;
import com.norbetor.util.IndexLetters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** Global search from the home tab's search icon, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Set afresh in setUp before every test; helpers add roster entries, circles and follows to
     * it.
     */
    private Store store;

    @Before
    public void setUp() {
        store = StubServer.start().store;
        // 张伟 (user 1) is seeded; add a registered 张敏 and a roster 张华 who has not registered
        Store.RosterStudent zm = roster(20, "张敏");
        // Roster entry 21 has no linked user, so it appears as an unregistered row with an invite
        // button.
        roster(21, "张华");
        Store.User user = new Store.User();
        user.userId = 7;
        user.userName = "张敏";
        user.rosterId = zm.id;
        user.phoneNo = "86-13800000007";
        store.users.add(user);
    }

    /** Typing searches for the signed-in user; two of each kind are shown. */
    @Test
    public void typingSearchesSchoolmatesCirclesAndActivities() throws Exception {
        // User 2 follows user 1, so user 1's row shows the unfollow label.
        follow(2, 1);
        Activity search = openSearch(2);
        type(search, "张");
        // Three entries match 张 but the summary shows only two rows; the more link below leads to
        // the third.
        waitFor(() -> children(search, R.id.headRecyclerView) == 2);
        RecyclerView mates = (RecyclerView) search.findViewById(R.id.headRecyclerView);
        assertEquals("张伟", text(mates.getChildAt(0), R.id.tv_name));
        assertEquals("取消关注", text(mates.getChildAt(0), R.id.tv_concern));
        assertEquals("+关注", text(mates.getChildAt(1), R.id.tv_concern));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_more_schoolMate).getVisibility());
        // tv_status belongs to the circle section; no circle matches 张.
        assertEquals("暂无搜索结果", text(search, R.id.tv_status));
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_activity).getVisibility());

        // A new query replaces all sections: no schoolmates match, and activities now show two
        // rows.
        type(search, "校友");
        waitFor(() -> children(search, R.id.activityRecyclerView) == 2);
        assertEquals(0, mates.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_no_schoolMate).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.relative_more_circle).getVisibility());
    }

    /** The "more" rows open the full lists, and those open a circle (not a blacklisted one) or an activity. */
    @Test
    public void moreResultsOpenCirclesAndActivities() throws Exception {
        // Adds circle 30 as a second circle matching 校友, next to the seeded circle 2.
        circle(30, "南京校友会");
        // User 2 is blacklisted from circle 2, so opening it from the list must start nothing.
        store.circle(2).blacklist.add(2);
        Activity search = openSearch(2);
        type(search, "校友");
        waitFor(() -> children(search, R.id.activityRecyclerView) == 2);

        ((View) search.findViewById(R.id.tv_status).getParent()).performClick();
        Activity circles = next(search);
        RecyclerView circleList = (RecyclerView) circles.findViewById(R.id.recyclerView);
        assertEquals(2, circleList.getAdapter().getItemCount());
        assertEquals("金融校友会", text(circleList.getChildAt(0), R.id.tv_circle));
        View closed = circleList.getChildAt(0).findViewById(R.id.linear);
        // A real touch on the row's inner view is sent; for the blacklisted circle it starts no
        // activity.
        touch(closed, closed.getHeight() / 2f);
        assertNull(shadowOf(circles).getNextStartedActivity());
        circleList.getChildAt(1).performClick();
        Activity detail = next(circles);
        waitFor(() -> "南京校友会".equals(text(detail, R.id.tv_title)));

        search.findViewById(R.id.tv_more_activity).performClick();
        Activity more = next(search);
        RecyclerView acts = (RecyclerView) more.findViewById(R.id.activtyRecyclerView);
        // Row 1 of the full activity list is the seeded 南京校友读书会.
        assertEquals("南京校友读书会", text(acts.getChildAt(1), R.id.tv_title));
        acts.getChildAt(1).performClick();
        Activity publish = next(more);
        waitFor(() -> "【南京校友读书会】".equals(text(publish, R.id.tv_ac_title)));
    }

    /** The A-Z panel lists all circles by pinyin; a letter jumps to its first circle. */
    @Test
    public void browseCirclesByLetter() throws Exception {
        String[] names = {"阿里校友圈", "北京校友会", "成都校友会", "大连校友会", "南京校友会", "上海校友会", "天津校友会", "西安校友会", "郑州校友会"};
        for (int i = 0; i < names.length; i++) {
            // Gives the nine circles ids 40 to 48 in array order.
            circle(40 + i, names[i]);
        }
        Activity search = openSearch(2);
        final ListView list = (ListView) search.findViewById(R.id.browserecyclerView);
        waitFor(() -> list.getAdapter() != null);
        // LETTERS is a fixed list of ten index letters; the bar below is split into cells in this
        // order.
        assertEquals(Arrays.asList("A", "B", "C", "D", "J", "N", "S", "T", "X", "Z"), Arrays.asList(IndexLetters.LETTERS));

        search.findViewById(R.id.relative_more_circle).performClick();
        AppRunner.idle();
        View bar = search.findViewById(R.id.quickIndexBar);
        // Each letter gets an equal share of the bar's height; y = 5.5 cells is the middle of cell
        // index 5, the letter N.
        float cell = bar.getHeight() / (float) IndexLetters.LETTERS.length;
        touch(bar, cell * 5.5f);
        waitFor(() -> list.getFirstVisiblePosition() == 6);
        // rows: 阿里 北京 成都 大连 计算机系 金融 南京…; N is the 6th letter but the 7th row
        assertEquals("南京校友会", text(list.getChildAt(0), R.id.tv_lv_item_name));
        assertEquals("N", text(list.getChildAt(0), R.id.tv_lv_item_tag));

        list.performItemClick(list.getChildAt(0), 6, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals("com.norbetor.activity.circle.CircleDetailActivity", detail.getComponent().getClassName());
        // 南京校友会 is names[4], so its id is 40 + 4 = 44, passed to the detail screen as a string
        // extra.
        assertEquals("44", detail.getStringExtra("circleId"));
    }

    /** Follow, unfollow and invite from the results (here the "more schoolmates" list). */
    @Test
    public void followUnfollowAndInvite() throws Exception {
        follow(2, 1);
        Activity search = openSearch(2);
        type(search, "张");
        waitFor(() -> children(search, R.id.headRecyclerView) == 2);
        final RecyclerView mates = (RecyclerView) search.findViewById(R.id.headRecyclerView);
        // Row 1 is user 7, not yet followed; the click follows and the test waits for both the
        // store and the label to change.
        mates.getChildAt(1).findViewById(R.id.tv_concern).performClick();
        waitFor(() -> store.follows(2, 7) && "取消关注".equals(text(mates.getChildAt(1), R.id.tv_concern)));

        search.findViewById(R.id.tv_more_schoolMate).performClick();
        Activity more = next(search);
        final RecyclerView all = (RecyclerView) more.findViewById(R.id.recyclerView);
        // The full list shows all three matches: the two registered users and roster entry 21.
        assertEquals(3, all.getChildCount());
        // Row 0 is user 1, followed in the first line of this test, so this click unfollows.
        all.getChildAt(0).findViewById(R.id.tv_concern).performClick();
        waitFor(() -> !store.follows(2, 1) && "+关注".equals(text(all.getChildAt(0), R.id.tv_concern)));

        // Row 2 is the unregistered roster entry, whose button invites instead of following.
        assertEquals("邀请", text(all.getChildAt(2), R.id.tv_concern));
        all.getChildAt(2).findViewById(R.id.tv_concern).performClick();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(share.isShowing());
        assertEquals("分享到", shadowOf(share).getTitle().toString());
        ((AdapterView<?>) shadowOf(share).getView()).performItemClick(null, 0, 0);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("[链接] 李娜邀请你加入校友通", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** An invite row shown where a schoolmate's row was does not open that schoolmate's page. */
    @Test
    public void inviteRowAvatarOpensNoPage() throws Exception {
        Activity search = openSearch(2);
        type(search, "张");
        waitFor(() -> children(search, R.id.headRecyclerView) == 2);
        RecyclerView mates = (RecyclerView) search.findViewById(R.id.headRecyclerView);
        // Narrowing the query reuses the same RecyclerView, so the row that showed a registered
        // user now shows roster entry 21.
        type(search, "张华");
        waitFor(() -> children(search, R.id.headRecyclerView) == 1 && "张华".equals(text(mates.getChildAt(0), R.id.tv_name)));
        assertEquals("邀请", text(mates.getChildAt(0), R.id.tv_concern));
        // The avatar of an invite row starts no activity.
        mates.getChildAt(0).findViewById(R.id.iv_headImage).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    /** Clearing the box hides the results; signed out, a browse row asks to log in. */
    @Test
    public void emptyQueryAndSignedOutBrowse() throws Exception {
        // Id 0 skips sign-in, so the search runs signed out.
        Activity search = openSearch(0);
        type(search, "校友");
        waitFor(() -> search.findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE);
        // Clearing the box hides the results at once; no waiting is needed before the assertions.
        type(search, "");
        assertEquals(View.GONE, search.findViewById(R.id.recyclerView).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.relative_more_circle).getVisibility());

        final ListView list = (ListView) search.findViewById(R.id.browserecyclerView);
        waitFor(() -> list.getAdapter() != null);
        search.findViewById(R.id.relative_more_circle).performClick();
        AppRunner.idle();
        // Signed out, clicking the first browse row starts LoginActivity instead of a circle
        // detail.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("com.norbetor.activity.user.LoginActivity",
                shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers

    /** Signs userId in (0: nobody), starts the launcher and taps the home tab's search icon. */
    private Activity openSearch(int userId) throws Exception {
        // 0 means nobody is signed in.
        if (userId != 0) {
            AppRunner.signIn(store.user(userId));
        }
        Activity main = AppRunner.launch();
        main.findViewById(R.id.im_main_search).performClick();
        // The search screen is whatever the icon click started, opened through AppRunner.next.
        return next(main);
    }


    /** The children a list shows, -1 while it is not laid out. */
    private static int children(Activity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        // Returns -1 when the view does not exist yet, so waitFor keeps polling instead of failing
        // on null.
        return list == null ? -1 : list.getChildCount();
    }

    private static void type(Activity search, String text) {
        ((EditText) search.findViewById(R.id.et_search)).setText(text);
        // Runs the work posted by the text change, such as starting or clearing a search.
        AppRunner.idle();
    }

    private static void touch(View view, float y) {
        long t = SystemClock.uptimeMillis();
        // Touches at the horizontal centre of the view and at the given height in its own
        // coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, view.getWidth() / 2f, y, 0));
        AppRunner.idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Store.RosterStudent roster(int id, String name) {
        Store.RosterStudent student = new Store.RosterStudent();
        student.id = id;
        student.name = name;
        // The remaining fields are fixed; only the id and name vary between entries.
        student.rookieYear = "2011";
        student.department = "文学院";
        student.profession = "汉语言文学";
        store.roster.add(student);
        return student;
    }

    private void circle(int circleId, String name) {
        Store.Circle circle = new Store.Circle();
        circle.circleId = circleId;
        circle.circleName = name;
        // Each added circle is owned by user 1, has type 11 and lists user 1 as its only member.
        circle.userId = 1;
        circle.circleTypeId = 11;
        circle.createTime = Store.now();
        circle.members.add(1);
        store.circles.add(circle);
    }

    private void follow(int userId, int id) {
        Store.Attention attention = new Store.Attention();
        attention.userId = userId;
        attention.id = id;
        // Records that userId follows the user with this id, which the store's follows check
        // reads.
        store.attentions.add(attention);
    }

}
