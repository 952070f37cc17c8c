/*
 * Tests the message entries of the Mine tab under Robolectric against a StubServer started fresh
 * for each test. Each test seeds the server's Store with circle notices, comments, answers or
 * letters, signs a seeded user in, opens an entry through entry(), and then waits until the rows
 * shown and the Store agree. Rows are counted with waitRows, which reads the adapter's data so
 * that a load-more footer does not count. Some lists react only to touch events, so their rows are
 * tapped with tap rather than clicked.
 */
package com.norbetor.msg;

import static com.norbetor.AppRunner.waitFor;
import static com.norbetor.AppRunner.open;
import static com.norbetor.AppRunner.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norbetor.AppRunner;
import com.norbetor.R;
import com.norbetor.server.Store;
import com.norbetor.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** Messages from the Mine tab against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MsgTest {

    /**
     * The Store of the server started for the current test, seeded and read back by the tests.
     */
    private Store store;

    @Before
    public void setUp() {
        store = StubServer.start().store;
    }

    /** The owner reads a join request and agrees; the applicant becomes a member. */
    @Test
    public void agreeToAJoinRequest() throws Exception {
        // A join request from user 6 to circle 1; the list shows it as not yet viewed.
        Store.CircleNotice notice = notice(6);
        signIn(1);
        Activity list = entry(R.id.tv_msg_notice);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        waitRows(rows, 1);
        assertEquals("杨帆", text(rows.getChildAt(0), R.id.tv_name));
        assertEquals("未查看", text(rows.getChildAt(0), R.id.tv_status));
        rows.getChildAt(0).findViewById(R.id.cardView).performClick();
        Activity detail = next(list);
        waitFor(() -> text(detail, R.id.adn_tv_content).equals("我也是计算机系的"));
        // Opening the detail has moved the notice to status 1 by the time its content shows.
        assertEquals(1, notice.noticeStatus);
        detail.findViewById(R.id.adn_btn_agree).performClick();
        // Agreeing sets status 2 and adds user 6 to circle 1's members.
        waitFor(() -> notice.noticeStatus == 2 && store.circle(1).members.contains(6));

        Activity circle = open(new Intent().setClassName(list, "com.norbetor.activity.circle.CircleDetailActivity")
                .putExtra("userId", "1").putExtra("circleId", "1"));
        // The circle detail then counts three members, including the new one.
        waitFor(() -> text(circle, R.id.tv_number).equals("3"));
    }

    /** Refuse and blacklist: the list and a reopened detail show the outcome; nobody joins. */
    @Test
    public void refuseAndBlacklist() throws Exception {
        // Two requests: one from user 6 and one from user 2, who is first removed from circle 1 so
        // that the request is open.
        Store.CircleNotice refused = notice(6);
        Store.CircleNotice blocked = notice(2);
        // Integer.valueOf makes this remove the member 2 itself; a plain int would remove the
        // element at index 2.
        store.circle(1).members.remove(Integer.valueOf(2));
        signIn(1);
        Activity list = entry(R.id.tv_msg_notice);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        waitRows(rows, 2);
        // Row 1 holds the request from user 6 and row 0 the one from user 2, as the names on the
        // detail screens confirm.
        rows.getChildAt(1).findViewById(R.id.cardView).performClick();
        Activity detail = next(list);
        waitFor(() -> text(detail, R.id.adn_tv_name).equals("杨帆"));
        detail.findViewById(R.id.adn_btn_refuse).performClick();
        // Refusing sets status 3; blacklisting sets status 4 and puts user 2 on the circle's
        // blacklist.
        waitFor(() -> refused.noticeStatus == 3);
        rows.getChildAt(0).findViewById(R.id.cardView).performClick();
        Activity second = next(list);
        waitFor(() -> text(second, R.id.adn_tv_name).equals("李娜"));
        second.findViewById(R.id.adn_tv_blacklist).performClick();
        waitFor(() -> blocked.noticeStatus == 4 && store.circle(1).blacklist.contains(2));
        // Neither request added a member, so only user 1 is left in the circle.
        assertEquals("[1]", store.circle(1).members.toString());

        rows.getChildAt(1).findViewById(R.id.cardView).performClick();
        Activity again = next(list);
        // A reopened, refused request shows only its outcome text and hides the agree button.
        waitFor(() -> again.findViewById(R.id.adn_btn_hasOpera).getVisibility() == View.VISIBLE);
        assertEquals("已拒绝", text(again, R.id.adn_btn_hasOpera));
        assertEquals(View.GONE, again.findViewById(R.id.adn_btn_agree).getVisibility());
        // A fresh launch shows the statuses as saved on the server rather than as held by the
        // first list.
        Activity reloaded = entry(R.id.tv_msg_notice);
        RecyclerView now = (RecyclerView) reloaded.findViewById(R.id.recyclerView);
        waitRows(now, 2);
        assertEquals("已加入黑名单", text(now.getChildAt(0), R.id.tv_status));
        assertEquals("已拒绝", text(now.getChildAt(1), R.id.tv_status));
    }

    /** Replies to my posts; a reply opens the detail screen of its own post. */
    @Test
    public void repliesToMyPosts() throws Exception {
        // Three comments on user 2's posts 4 and 1, one of them by user 1; passifUserId is taken
        // from each post's owner.
        comment(6, 4, 0, "读书会几点开始？");
        comment(6, 1, 0, "都挺好的");
        comment(1, 1, 0, "一切顺利");
        signIn(2);
        Activity list = entry(R.id.tv_comment_mine);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        waitRows(rows, 3);
        // The last added comment comes first and the first added one last.
        assertEquals("一切顺利", text(rows.getChildAt(0), R.id.tv_content));
        assertEquals("读书会几点开始？", text(rows.getChildAt(2), R.id.tv_content));
        // A reply on post 1 opens the topic screen for message 1; the reply on post 4 opens the
        // activity screen with acId "2".
        tap(rows, rows.getChildAt(1));
        Intent topic = shadowOf(list).getNextStartedActivity();
        assertEquals("com.norbetor.activity.main.PublishTopicActivity", topic.getComponent().getClassName());
        assertEquals("1", topic.getStringExtra("msgId"));
        Activity detail = open(topic);
        waitFor(() -> text(detail, R.id.tv_content).equals("毕业七年，大家都还好吗？"));
        tap(rows, rows.getChildAt(2));
        Intent activity = shadowOf(list).getNextStartedActivity();
        assertEquals("com.norbetor.activity.main.PublishActivity", activity.getComponent().getClassName());
        assertEquals("2", activity.getStringExtra("acId"));
    }

    /** Answers to my questions open the question. */
    @Test
    public void answersToMyQuestions() throws Exception {
        // User 6 answers question 1, which user 2 asked.
        answer(6, 2, "试试软件园");
        signIn(2);
        Activity list = entry(R.id.tv_answer_mine);
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        waitRows(rows, 1);
        assertEquals("杨帆", text(rows.getChildAt(0), R.id.tv_name));
        assertEquals("试试软件园", text(rows.getChildAt(0), R.id.tv_content));
        // Opening the answer shows the question's title in the first row of the question screen.
        rows.getChildAt(0).findViewById(R.id.cardView).performClick();
        Activity question = next(list);
        RecyclerView answers = (RecyclerView) question.findViewById(R.id.recyclerView);
        waitFor(() -> answers.getChildCount() > 0 && text(answers.getChildAt(0), R.id.tv_title).equals("南京有哪些互联网公司在招人？"));
    }

    /** My answers and my replies open their question / post and are deleted by swipe menu. */
    @Test
    public void myAnswersAndReplies() throws Exception {
        answer(6, 2, "试试软件园");
        comment(6, 1, 0, "都挺好的");
        signIn(6);
        Activity answers = entry(R.id.tv_my_answer);
        RecyclerView rows = (RecyclerView) answers.findViewById(R.id.recyclerView);
        waitRows(rows, 1);
        assertEquals("试试软件园", text(rows.getChildAt(0), R.id.tv_content));
        // A plain click opens the question, passing its id and the asker's id.
        rows.getChildAt(0).performClick();
        Intent question = shadowOf(answers).getNextStartedActivity();
        assertEquals("1", question.getStringExtra("questionId"));
        assertEquals("2", question.getStringExtra("userId"));
        ((ViewGroup) rows.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> store.answers.isEmpty());
        assertEquals(View.VISIBLE, answers.findViewById(R.id.tv_no_data).getVisibility());

        Activity replies = entry(R.id.tv_my_reply);
        RecyclerView replyRows = (RecyclerView) replies.findViewById(R.id.recyclerView);
        waitRows(replyRows, 1);
        assertEquals("都挺好的", text(replyRows.getChildAt(0), R.id.tv_content));
        replyRows.getChildAt(0).performClick();
        Intent post = shadowOf(replies).getNextStartedActivity();
        assertEquals("com.norbetor.activity.main.PublishTopicActivity", post.getComponent().getClassName());
        assertEquals("1", post.getStringExtra("msgId"));
        ((ViewGroup) replyRows.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> store.comments.isEmpty());
        assertEquals(View.VISIBLE, replies.findViewById(R.id.tv_no_data).getVisibility());
    }

    /** Contacts with unread counts, the chat, a letter sent; the other side sees it. */
    @Test
    public void contactsAndPrivateChat() throws Exception {
        // User 1 wrote to user 6 once and got two unread letters from user 2.
        letter(1, 6, "周末聚聚？");
        letter(2, 1, "你好");
        letter(2, 1, "在吗");
        signIn(1);
        Activity contacts = entry(R.id.tv_contacts);
        RecyclerView rows = (RecyclerView) contacts.findViewById(R.id.recyclerView);
        waitRows(rows, 2);
        assertEquals("李娜", text(rows.getChildAt(0), R.id.tv_name));
        // The contact with unread letters shows their count; the contact without any hides the
        // count.
        assertEquals("2", text(rows.getChildAt(0), R.id.tv_count));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.tv_count).getVisibility());
        tap(rows, rows.getChildAt(0));
        Activity chat = next(contacts);
        RecyclerView letters = (RecyclerView) chat.findViewById(R.id.recyclerView);
        waitRows(letters, 2);
        assertEquals("你好", text(letters.getChildAt(0), R.id.tv_other_send));
        // Index 2 is the letter "在吗"; opening the chat marks letters from that contact as seen.
        assertTrue(store.letters.get(2).seen);

        chat.findViewById(R.id.tv_send).performClick();
        // An empty message is stopped with a toast before anything is sent.
        assertEquals("请输入回复内容", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.et_msg)).setText("好久不见");
        chat.findViewById(R.id.tv_send).performClick();
        waitRows(letters, 3);
        assertEquals("好久不见", text(letters.getChildAt(2), R.id.tv_mine_send));

        // Signing in as user 2 checks the other side: one unread letter, the one just sent.
        signIn(2);
        Activity theirs = entry(R.id.tv_contacts);
        RecyclerView theirRows = (RecyclerView) theirs.findViewById(R.id.recyclerView);
        waitRows(theirRows, 1);
        assertEquals("张伟", text(theirRows.getChildAt(0), R.id.tv_name));
        assertEquals("1", text(theirRows.getChildAt(0), R.id.tv_count));
    }

    /** Signed out, the message entries open the login screen. */
    @Test
    public void signedOutEntriesGoToLogin() throws Exception {
        Activity main = mineTab();
        // Nobody is signed in, so each of these six entries starts LoginActivity.
        for (int id : new int[]{R.id.tv_msg_notice, R.id.tv_comment_mine, R.id.tv_answer_mine,
                R.id.tv_my_answer, R.id.tv_my_reply, R.id.tv_contacts}) {
            main.findViewById(id).performClick();
            // Reading the next started activity removes it from the queue, so each loop pass
            // checks its own click.
            assertEquals("com.norbetor.activity.user.LoginActivity",
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // ---- helpers

    /** Launches the app, opens the Mine tab, taps the menu entry and opens what it started. */
    private static Activity entry(int id) throws Exception {
        // Each call launches a new main activity, so lists load again from the server.
        Activity main = mineTab();
        main.findViewById(id).performClick();
        return next(main);
    }

    /**
     * Checking the Mine radio button switches the main screen to that tab; idling lets the switch
     * finish.
     */
    private static Activity mineTab() {
        Activity main = AppRunner.launch();
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).check(R.id.rb_main_mine);
        AppRunner.idle();
        return main;
    }

    /**
     * A join request for circle 1 with a new id and fixed content; the test keeps the returned
     * object to check its status later.
     */
    private Store.CircleNotice notice(int userId) {
        Store.CircleNotice notice = new Store.CircleNotice();
        notice.circleNoticeId = store.nextId();
        notice.circleId = 1;
        notice.userId = userId;
        notice.noticeContent = "我也是计算机系的";
        notice.createTime = Store.now();
        store.notices.add(notice);
        return notice;
    }

    /**
     * The post must exist in the Store, since its owner becomes the reply's recipient.
     */
    private void comment(int userId, int msgId, int passifCoId, String content) {
        Store.Comment c = new Store.Comment();
        c.coId = store.nextId();
        c.coMsgId = msgId;
        c.coUserId = userId;
        c.coContent = content;
        c.passifCoId = passifCoId;
        c.passifUserId = store.message(msgId).userId;
        c.createTime = Store.now();
        store.comments.add(c);
    }

    /** An answer to question 1 (asked by user 2). */
    private void answer(int userId, int passifUserId, String content) {
        Store.Answer a = new Store.Answer();
        a.answerId = store.nextId();
        a.questionId = 1;
        a.answerUserId = userId;
        a.answerContent = content;
        a.passifUserId = passifUserId;
        a.createTime = Store.now();
        store.answers.add(a);
    }

    /**
     * A letter from one user to another with a new id; it starts unseen.
     */
    private void letter(int from, int to, String content) {
        Store.Letter letter = new Store.Letter();
        letter.letterId = store.nextId();
        letter.userId = from;
        letter.passifUserId = to;
        letter.letterContent = content;
        letter.createTime = Store.now();
        store.letters.add(letter);
    }

    /** Stores what LoginActivity's success path stores for a seeded user. */
    private void signIn(int userId) {
        // The seeded user must exist; its data is written the way LoginActivity writes it, without
        // opening that screen.
        AppRunner.signIn(store.user(userId));
    }

    /** A finger tap on a list row (these lists' item listeners read touches). */
    private static void tap(RecyclerView list, View row) {
        // Aims at the row's centre in list coordinates; a row at left 0, width 480, top 200 and
        // height 100 is tapped at 240, 250.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event 50 ms after the down at the same point reads as a tap, not a long press or
        // a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRunner.idle();
    }



    /**
     * Accepts either an Activity or a View to search under; the view found must be a TextView.
     */
    private static String text(Object parent, int id) {
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Waits for the list to show n items (a load-more footer may follow them). */
    private static void waitRows(RecyclerView list, int n) throws Exception {
        // Needs an adapter, at least n child views and exactly n data items; for example two
        // letters plus a load-more footer give three children and two items, and pass for n equal
        // to 2.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() >= n && (list.getAdapter() instanceof BaseQuickAdapter
                ? ((BaseQuickAdapter<?>) list.getAdapter()).getData().size() : list.getAdapter().getItemCount()) == n);
    }

}
