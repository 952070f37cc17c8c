/*
 * Drives the Q&A tab and the screens it opens under Robolectric, checking both what the screens
 * show and what lands in the server's Store. setUp starts the server before each test and keeps
 * its handle. Tests seed the Store or sign in a seeded user, then act through clicks, synthetic
 * touches, editor actions and hand-made activity results, waiting with waitFor for rows that
 * arrive asynchronously. Robolectric only records activity starts, so each started intent is taken
 * from the shadow's queue and built into an activity by hand. Results go back through
 * receiveResult.
 */
package com.norbetor.answer;

import static com.norbetor.AppRunner.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norbetor.AppRunner;
import com.norbetor.R;
import com.norbetor.activity.answer.AlmaMateVisitActivity;
import com.norbetor.activity.answer.NewsActivity;
import com.norbetor.activity.answer.NewserviceActivity;
import com.norbetor.activity.answer.QuestionActivity;
import com.norbetor.activity.answer.QuestionDetailActivity;
import com.norbetor.activity.user.LoginActivity;
import com.norbetor.fragment.answer.QuestionAnswerFragment;
import com.norbetor.server.StubServer;
import com.norbetor.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

/** A tall screen, so that every row of the short lists here is laid out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class QuestionAnswerTest {

    /**
     * Set by setUp before every test. Its store is seeded by the tests and read back to check what
     * the screens sent.
     */
    private StubServer mServer;

    @Before
    public void setUp() {
        mServer = StubServer.start();
    }

    /** Opens the launcher and switches to the Q&A tab. */
    private Activity openQaTab() {
        // The tab is switched by checking its radio button directly. idle() runs the work that the
        // check posts before the caller reads any views.
        Activity main = AppRunner.launch();
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).check(R.id.rb_main_answer);
        AppRunner.idle();
        return main;
    }

    /** A finger tap on a list row (the list's item touch listeners see it). */
    static void tap(RecyclerView list, View row) {
        // getLeft and getTop are relative to the list, so the tap lands at the row's centre in the
        // list's own coordinates. For example, a row at top 300 with height 100 gets y = 350.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A DOWN and then an UP 10 ms later at the same point reaches the list's item touch
        // listeners as a single tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        AppRunner.idle();
    }

    private static String loadedUrl(Activity page) {
        // This reads the URL that the page's WebView was last asked to load, from its shadow, not
        // anything rendered.
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** The question list below the header and the five service articles, once it has come. */
    private static RecyclerView questions(Activity main) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        // The outer list must hold exactly 7 items and 7 laid-out children: one header, five
        // service articles and the row that nests the question list. Child 6 is that last row. Two
        // levels down, its first grandchild is the inner RecyclerView, so any change to that row's
        // nesting breaks these casts.
        waitFor(() -> list.getAdapter().getItemCount() == 1 + 5 + 1 && list.getChildCount() == 7);
        return (RecyclerView) ((ViewGroup) ((ViewGroup) list.getChildAt(6)).getChildAt(0)).getChildAt(0);
    }

    @Test
    public void qaTabServicesHeaderAndPagedQuestions() {
        // Fifteen extra questions with ids 100 to 114, all by user 3, are added on top of the
        // seeded one, giving 16 in all.
        for (int i = 0; i < 15; i++) {
            Store.Question more = new Store.Question();
            more.queId = 100 + i;
            more.userId = 3;
            more.queTitle = "问题" + i;
            mServer.store.questions.add(more);
        }
        Activity main = openQaTab();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        RecyclerView questions = questions(main);
        // two pages of 15 and 1, then an empty third page ends the list with its footer
        waitFor(() -> questions.getAdapter().getItemCount() == 16 + 1);
        // The last question added is row 0 and the seeded question is row 15, the last data row
        // before the footer.
        assertEquals("问题14", text(questions.getChildAt(0), R.id.iha_tv_title));
        assertEquals("南京有哪些互联网公司在招人？", text(questions.getChildAt(15), R.id.iha_tv_title));

        // Row 2 of the outer list is the second service article. Its intent carries the article
        // URL in the service_news extra, and NewsActivity must load that URL unchanged.
        tap(list, list.getChildAt(2));
        Intent news = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
        String url = news.getStringExtra("service_news");
        assertTrue(url.contains("idx=3"));
        assertEquals(url, loadedUrl(Robolectric.buildActivity(NewsActivity.class, news).setup().get()));

        // Each header entry is clicked, and getNextStartedActivity takes its intent off the queue,
        // so the next check sees only the following start.
        main.findViewById(R.id.linear_go).performClick();
        Intent go = shadowOf(main).getNextStartedActivity();
        assertEquals(AlmaMateVisitActivity.class.getName(), go.getComponent().getClassName());
        assertEquals("file:///android_asset/almamate_visit.html",
                loadedUrl(Robolectric.buildActivity(AlmaMateVisitActivity.class, go).setup().get()));

        main.findViewById(R.id.linear_service).performClick();
        Intent service = shadowOf(main).getNextStartedActivity();
        assertEquals("file:///android_asset/new_service.html",
                loadedUrl(Robolectric.buildActivity(NewserviceActivity.class, service).setup().get()));

        // The learning entry starts no screen of the app. It sends an ACTION_VIEW intent whose
        // data is the fragment's file_path constant.
        main.findViewById(R.id.linear_learning).performClick();
        Intent learning = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, learning.getAction());
        assertEquals(QuestionAnswerFragment.file_path, learning.getDataString());
    }

    @Test
    public void askAQuestionWithTypeAnonymitySwitchAndPhoto() throws Exception {
        // User 1 is signed in, so the asked question and its author row belong to that user.
        signIn(1);
        Activity main = openQaTab();
        main.findViewById(R.id.tv_right).performClick();
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(QuestionActivity.class.getName(), ask.getComponent().getClassName());
        QuestionActivity q = Robolectric.buildActivity(QuestionActivity.class, ask).setup().get();
        final RecyclerView types = (RecyclerView) q.findViewById(R.id.aq_vrv_type);
        // The type list fills asynchronously. Its three types must be in the adapter before the
        // picker is opened.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 3);

        // Opening the picker lays out the three rows. Tapping row 1 picks the second type, which
        // then shows in the type field, and the list is hidden again.
        q.findViewById(R.id.aq_ll_type).performClick();
        waitFor(() -> types.getChildCount() == 3);
        tap(types, types.getChildAt(1));
        assertEquals("生活", ((TextView) q.findViewById(R.id.aq_tv_type)).getText().toString());
        assertEquals(View.GONE, types.getVisibility());

        ((EditText) q.findViewById(R.id.aq_et_title)).setText("校友聚会去哪里？");
        ((EditText) q.findViewById(R.id.aq_et_content)).setText("求推荐南京的场地");
        // the anonymity switch is left off, as it shows at first
        byte[] photo = {1, 2, 3, 4, 5};
        // The photo's five bytes are checked again at the end, after the server has stored and
        // served them.
        addPhoto(q, photo);

        // Sending finishes the form with result code 23.
        q.findViewById(R.id.iv_share).performClick();
        waitFor(q::isFinishing);
        assertEquals(23, shadowOf(q).getResultCode());
        // The last entry in the store's question list is the one just posted.
        Store.Question asked = mServer.store.questions.get(mServer.store.questions.size() - 1);
        RecyclerView questions = questions(main);
        // The result is delivered only after the question list has loaded, so the reload it
        // triggers is what brings the new question to row 0.
        shadowOf(main).receiveResult(ask, 23, null);
        waitFor(() -> "校友聚会去哪里？".equals(text(questions.getChildAt(0), R.id.iha_tv_title)));
        assertEquals("生活", text(questions.getChildAt(0), R.id.iha_tv_tag));
        assertEquals("张伟", text(questions.getChildAt(0), R.id.iha_tv_author));
        tap(questions, questions.getChildAt(0));
        // Tapping the new row starts the detail screen with the stored question id as a string
        // extra.
        assertEquals("" + asked.queId, shadowOf(main).getNextStartedActivity().getStringExtra("questionId"));
        assertEquals("校友聚会去哪里？", asked.queTitle);
        assertEquals("求推荐南京的场地", asked.queContent);
        assertEquals(1, asked.userId);
        // The second type row is stored as type id 22. With the anonymity switch left off, anony
        // is stored as the string "1".
        assertEquals(22, asked.queTypeId);
        assertEquals("1", asked.anony);
        // queImg is a URL the server serves. One read into a 16-byte buffer must return exactly
        // five bytes, and those five must equal the photo.
        try (InputStream in = new URL(asked.queImg).openStream()) {
            byte[] served = new byte[16];
            assertEquals(photo.length, in.read(served));
            assertArrayEquals(photo, java.util.Arrays.copyOf(served, photo.length));
        }
    }

    @Test
    public void questionDetailAnswerReplyLikeCollectFollow() {
        signIn(1);
        Store store = mServer.store;
        Activity main = openQaTab();
        RecyclerView questions = questions(main);
        // Row 0 is the seeded question, and its author field shows the anonymity label instead of
        // a name.
        assertEquals("匿名", text(questions.getChildAt(0), R.id.iha_tv_author));
        tap(questions, questions.getChildAt(0));
        // The cast fails if the tap started anything other than the detail screen.
        QuestionDetailActivity d = (QuestionDetailActivity) AppRunner.next(main);
        RecyclerView list = (RecyclerView) d.findViewById(R.id.recyclerView);
        // The follow button's text appearing is taken as the sign that the question header has
        // loaded.
        waitFor(() -> "+关注".equals(text(list.getChildAt(0), R.id.tv_concern)));
        assertEquals("南京有哪些互联网公司在招人？", text(list.getChildAt(0), R.id.tv_title));
        assertEquals("李娜", text(list.getChildAt(0), R.id.tv_name));

        // send() asserts that the answer box is visible, so the send button is clicked first to
        // show it.
        d.findViewById(R.id.btn_send).performClick();
        send(d, "试试软件园");
        waitFor(() -> list.getChildCount() == 2);
        // The first stored answer goes from user 1 to user 2.
        Store.Answer first = store.answers.get(0);
        assertEquals(1, first.answerUserId);
        assertEquals(2, first.passifUserId);
        assertEquals("试试软件园", text(list.getChildAt(1), R.id.tv_magic_content));
        // The header's comment count updates separately from the answer rows, so it is waited for
        // on its own.
        waitFor(() -> "1".equals(text(list.getChildAt(0), R.id.tv_CommentNum)));

        // Clicking an answer row turns the box into a reply to that answer's author, which shows
        // in the hint.
        list.getChildAt(1).performClick();
        assertEquals("回复张伟:", ((EditText) d.findViewById(R.id.et_comment)).getHint().toString());
        send(d, "谢谢");
        waitFor(() -> list.getChildCount() == 3);
        // The reply is stored as the second answer, linked to the first through passifAnswerId,
        // and it shows as a third row.
        assertEquals(first.answerId, store.answers.get(1).passifAnswerId);
        assertEquals("@张伟:", text(list.getChildAt(2), R.id.tv_comment));

        // Like toggles. The first click adds user 1 to the answer's praises and shows 1; the
        // second removes it and shows 0.
        list.getChildAt(1).findViewById(R.id.linear_like).performClick();
        waitFor(() -> "1".equals(text(list.getChildAt(1), R.id.tv_like_count)));
        assertTrue(first.praises.contains(1));
        list.getChildAt(1).findViewById(R.id.linear_like).performClick();
        waitFor(() -> "0".equals(text(list.getChildAt(1), R.id.tv_like_count)));

        // Collecting stores exactly one collection, with collectType 1 and question id 1.
        d.findViewById(R.id.iv_save).performClick();
        waitFor(() -> store.collections.size() == 1);
        assertEquals(1, store.collections.get(0).collectType);
        assertEquals(1, store.collections.get(0).msgQueId);

        // Follow toggles as well. Store.follows(1, 2) must match the label after each click.
        list.getChildAt(0).findViewById(R.id.tv_concern).performClick();
        waitFor(() -> "取消关注".equals(text(list.getChildAt(0), R.id.tv_concern)));
        assertTrue(store.follows(1, 2));
        list.getChildAt(0).findViewById(R.id.tv_concern).performClick();
        waitFor(() -> "+关注".equals(text(list.getChildAt(0), R.id.tv_concern)));
        assertFalse(store.follows(1, 2));
    }

    @Test
    public void questionFormChecksTitleContentPhotoTypeInThatOrder() {
        signIn(1);
        // The form is built with no intent extras. Each share click, with one more field filled
        // each time, must raise the next toast, so validation stops at the first missing field in
        // the order title, content, photo, type.
        QuestionActivity q = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        String[] toasts = {"请输入标题", "请输入内容", "请添加一张图片", "请选择类型"};
        int before = mServer.store.questions.size();
        for (int i = 0; i < toasts.length; i++) {
            q.findViewById(R.id.iv_share).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            // After toast i is seen, the field it names is filled. The type is never picked, so
            // the fourth click still fails.
            if (i == 0) {
                ((EditText) q.findViewById(R.id.aq_et_title)).setText("标题");
            } else if (i == 1) {
                ((EditText) q.findViewById(R.id.aq_et_content)).setText("内容");
            } else if (i == 2) {
                addPhoto(q, new byte[]{9});
            }
        }
        // idle() first lets any posted request run, so an unchanged question count shows that
        // nothing reached the server.
        AppRunner.idle();
        assertEquals(before, mServer.store.questions.size());
    }

    @Test
    public void guestsAreSentToLoginAndAFollowTheServerAlreadyHasShowsAsFollowed() {
        // Not signed in, so asking a question starts the login screen instead of the form.
        Activity main = openQaTab();
        main.findViewById(R.id.tv_right).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A guest who presses send on a detail screen is sent to login, and the detail screen
        // finishes.
        QuestionDetailActivity guest = openDetail("1", "2");
        guest.findViewById(R.id.btn_send).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guest.isFinishing());

        signIn(1);
        QuestionDetailActivity d = openDetail("1", "2");
        RecyclerView list = (RecyclerView) d.findViewById(R.id.recyclerView);
        waitFor(() -> "+关注".equals(text(list.getChildAt(0), R.id.tv_concern)));
        // An attention from user 1 to user 2 is added on the server after the screen has shown the
        // not-followed label, so the screen is out of date when follow is clicked.
        Store.Attention elsewhere = new Store.Attention();
        elsewhere.userId = 1;
        elsewhere.id = 2;
        mServer.store.attentions.add(elsewhere);
        list.getChildAt(0).findViewById(R.id.tv_concern).performClick();
        waitFor(() -> "取消关注".equals(text(list.getChildAt(0), R.id.tv_concern)));
        // The click ends with the followed label and still only one attention, so an existing
        // follow is not stored twice.
        assertEquals(1, mServer.store.attentions.size());
    }

    // ---- helpers

    /** Stores what LoginActivity's success path stores for a seeded user. */
    private void signIn(int userId) {
        AppRunner.signIn(mServer.store.user(userId));
    }

    /** Opens a question as My collections and the message screens do. */
    private static QuestionDetailActivity openDetail(String questionId, String userId) {
        // Both ids are passed as strings.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class)
                .putExtra("questionId", questionId).putExtra("userId", userId);
        return Robolectric.buildActivity(QuestionDetailActivity.class, intent).setup().get();
    }

    /** Types into the answer box and presses the keyboard's send key. */
    private static void send(Activity d, String content) {
        // The box must already be visible. setText followed by IME_ACTION_SEND goes through the
        // box's editor-action listener, as the keyboard's send key would.
        EditText box = (EditText) d.findViewById(R.id.et_comment);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.setText(content);
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    /** Picks one photo through the photo picker the form starts. */
    private static void addPhoto(Activity q, byte[] content) {
        try {
            // The photo is a real temp file holding the given bytes, so the form can read and
            // upload it from its path.
            File file = File.createTempFile("qa_photo", ".png");
            Files.write(file.toPath(), content);
            // The storage permission is granted before the click, so the form finds it already
            // held.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ViewGroup photos = (ViewGroup) q.findViewById(R.id.photoLayout);
            // The last child of the photo row is the add slot that starts the picker.
            photos.getChildAt(photos.getChildCount() - 1).performClick();
            Intent picker = shadowOf(q).getNextStartedActivity();
            ArrayList<String> picked = new ArrayList<>();
            picked.add(file.getPath());
            // The picker's answer is built by hand: RESULT_OK, with the file path in the
            // EXTRA_SELECTED_IMAGES list.
            shadowOf(q).receiveResult(picker, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", picked));
        } catch (java.io.IOException e) {
            // The I/O failure is wrapped unchecked, so callers need not declare it.
            throw new IllegalStateException(e);
        }
    }

    private static String text(View parent, int id) {
        // A missing parent or view gives null rather than throwing, which lets waitFor conditions
        // be checked before rows are laid out.
        View view = parent == null ? null : parent.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

}
