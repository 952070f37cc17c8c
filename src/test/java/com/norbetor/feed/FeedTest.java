/*
 * Robolectric tests of the home feed and of the topic, picture and activity detail screens. Each
 * test runs against a server from StubServer.start(), whose Store it seeds before launch and
 * inspects afterwards. A test launches the main activity through AppRunner, may first sign in a
 * seeded user, and picks a home tab with feed(). It then clicks views and uses waitFor to poll
 * until each asynchronous round trip shows up in both the Store and the views. Started screens are
 * captured from the activity shadow and opened with AppRunner.open, and their results are handed
 * back with receiveResult.
 */
package com.norbetor.feed;

import static com.norbetor.AppRunner.waitFor;
import static com.norbetor.AppRunner.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norbetor.AppRunner;
import com.norbetor.R;
import com.norbetor.activity.main.PublishActivity;
import com.norbetor.activity.main.PublishPictureActivity;
import com.norbetor.activity.main.PublishTopicActivity;
import com.norbetor.activity.main.ReportActivity;
import com.norbetor.server.Store;
import com.norbetor.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The home feed and the post details from the launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class FeedTest {

    /**
     * Reassigned before each test from what StubServer.start() returns. Tests add messages and
     * likes here and assert on the likes, comments, reports, shields and collections that the
     * app's requests record.
     */
    private Store store;

    @Before
    public void setUp() {
        store = StubServer.start().store;
    }

    /** The four local tabs; guests read 推荐 (type 2) and 同城 (type 4), the rest ask to log in. */
    @Test
    public void homeTabsForAGuest() throws Exception {
        // No signIn call precedes the launch, so every tab is built for a guest.
        Activity main = AppRunner.launch();
        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        // Four tabs before any circles are added; the refresh test expects a fifth once a user is
        // signed in.
        assertEquals(4, tabs.getTabCount());
        assertEquals("关注", tabs.getTabAt(0).getText().toString());
        assertEquals("同城", tabs.getTabAt(3).getText().toString());
        // Tab 0 shows its login prompt block circle_ll2 to a guest.
        assertEquals(View.VISIBLE, page(main, 0).findViewById(R.id.circle_ll2).getVisibility());

        final RecyclerView all = feed(main, 1);
        // waitFor polls until the asynchronous load has filled the adapter; at least four items
        // means the first page has arrived.
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() >= 4);
        // newest first, one card of each kind: activity 3, picture 2, topic 1
        assertEquals(3, all.getAdapter().getItemViewType(0));
        // View type 2 is the picture card. Index 2 is not checked, and index 3 is the topic card
        // that later tests reach at layout position 3.
        assertEquals(2, all.getAdapter().getItemViewType(1));
        assertEquals(1, all.getAdapter().getItemViewType(3));
        // the last card asks for page 2, which is empty: the "no more" footer follows
        waitFor(() -> all.getAdapter().getItemCount() == 5);

        // Tab index 3 is the city tab, whose list gets a header above the posts.
        final RecyclerView city = feed(main, 3);
        waitFor(() -> city.getAdapter() != null && city.findViewById(R.id.tv_city) != null);
        // the city header, then the three posts from 南京
        assertEquals("南京", ((TextView) city.findViewById(R.id.tv_city)).getText().toString());
        BaseQuickAdapter<?> cityPosts = (BaseQuickAdapter<?>) city.getAdapter();
        // The header is counted apart from getData(), so data size 3 means three posts while
        // layout positions shift down by one.
        assertEquals(1, cityPosts.getHeaderLayoutCount());
        assertEquals(3, cityPosts.getData().size());

        // Selecting the tab and then idling lets the pager create and lay out that page before its
        // view is read.
        tabs.getTabAt(2).select();
        AppRunner.idle();
        assertEquals(View.VISIBLE, page(main, 2).findViewById(R.id.circle_ll2).getVisibility());
        // The login button starts an activity; getNextStartedActivity takes it off the shadow's
        // queue, so the guest test further down sees only its own starts.
        page(main, 2).findViewById(R.id.login).performClick();
        assertEquals("com.norbetor.activity.user.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** After signing in, "action.refresh" rebuilds the tabs with the user's circles; pull to refresh reloads. */
    @Test
    public void refreshBroadcastAddsMyCirclesAndPullReloads() throws Exception {
        Activity main = AppRunner.launch();
        // Signing in after launch leaves the guest tabs in place until the broadcast below makes
        // the app rebuild them.
        signIn(1);
        main.sendBroadcast(new Intent("action.refresh"));
        final TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        // The signed-in user's circle is appended as a fifth tab after the four local ones.
        waitFor(() -> tabs.getTabCount() == 5);
        assertEquals("计算机系2010级", tabs.getTabAt(4).getText().toString());

        final RecyclerView all = feed(main, 1);
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() >= 4);
        // A new topic (msgType 1) is written straight into the Store after the first page has
        // loaded, so only a reload can bring it onto the screen.
        Store.Message post = new Store.Message();
        post.msgId = store.nextId();
        post.msgType = 1;
        post.userId = 6;
        post.msgContent = "新的话题";
        // Store.now() as its creation time makes it the newest post, so a newest-first feed puts
        // it at position 0.
        post.createTime = Store.now();
        store.messages.add(post);
        ((SwipeRefreshLayout.OnRefreshListener) fragment(main, 1)).onRefresh();
        // The fragment's onRefresh, called just above in place of a swipe, reloads the list. The
        // poll reads the view bound at position 0 until the new topic's text appears there.
        waitFor(() -> {
            View first = all.getLayoutManager().findViewByPosition(0);
            TextView text = first == null ? null : (TextView) first.findViewById(R.id.tv_content);
            return text != null && "新的话题".equals(text.getText().toString());
        });
    }

    /** Like a post from its card, shield its author, report the author. */
    @Test
    public void likeShieldAndReportFromTheFeed() throws Exception {
        // Signed in before launch, so the cards are built for user 1 from the start.
        signIn(1);
        Activity main = AppRunner.launch();
        final RecyclerView all = feed(main, 1);
        waitFor(() -> all.getAdapter() != null && all.getChildCount() >= 4);
        // Position 3 is the topic card, message 1; its author is user 2, which the report's
        // passiveId confirms below.
        View topic = all.getLayoutManager().findViewByPosition(3);
        topic.findViewById(R.id.like_ll).performClick();
        // The like acts as a toggle. The first click adds user 1 to message 1's likes, and the
        // card's count follows once the reply arrives.
        waitFor(() -> store.message(1).likes.contains(1));
        waitFor(() -> "1".equals(((TextView) topic.findViewById(R.id.tv_LinkNum)).getText().toString()));
        // A second click takes the like back, emptying the list and resetting the count to 0.
        topic.findViewById(R.id.like_ll).performClick();
        waitFor(() -> store.message(1).likes.isEmpty());
        waitFor(() -> "0".equals(((TextView) topic.findViewById(R.id.tv_LinkNum)).getText().toString()));

        topic.findViewById(R.id.im_down).performClick();
        // im_down opens a list dialog: item 0 reports the author and item 1 shields the author.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(menu).clickOnItem(0);
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("2", report.getStringExtra("passiveId"));
        Activity reportScreen = open(report);
        // Submitting while the reason box is empty sends nothing, so reports stays empty.
        reportScreen.findViewById(R.id.btn_report_submit).performClick();
        assertTrue(store.reports.isEmpty());
        ((EditText) reportScreen.findViewById(R.id.et_report_reason)).setText("广告");
        reportScreen.findViewById(R.id.btn_report_submit).performClick();
        waitFor(() -> store.reports.size() == 1);
        assertEquals("广告", store.reports.get(0).reportReason);
        // The report screen finishes itself after a successful submit.
        waitFor(reportScreen::isFinishing);

        // The card view captured earlier is clicked again to reopen the menu, this time for
        // shielding.
        topic.findViewById(R.id.im_down).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        // One shield is recorded, and the feed then reloads without that author's posts.
        waitFor(() -> store.shields.size() == 1);
        // the reload leaves out the author's two posts
        waitFor(() -> ((BaseQuickAdapter<?>) all.getAdapter()).getData().size() == 2);
    }

    /** Jobs 3 and 4: open a topic, comment, reply, like it and follow its author; back returns the counts. */
    @Test
    public void topicDetailCommentReplyLikeFollow() throws Exception {
        signIn(1);
        Activity main = AppRunner.launch();
        final RecyclerView all = feed(main, 1);
        waitFor(() -> all.getChildCount() >= 4);
        // Tapping a card's cardView opens the detail screen for that post type, here
        // PublishTopicActivity for a topic.
        all.getLayoutManager().findViewByPosition(3).findViewById(R.id.cardView).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishTopicActivity.class.getName(), intent.getComponent().getClassName());
        final Activity topic = open(intent);
        final TextView content = (TextView) topic.findViewById(R.id.tv_content);
        waitFor(() -> "毕业七年，大家都还好吗？".equals(content.getText().toString()));
        // Read once the content has loaded, so the read count already includes this opening of the
        // detail.
        assertEquals(4, store.message(1).readCount);

        // ll_comment opens the comment box that send() fills and submits through the IME send
        // action.
        topic.findViewById(R.id.ll_comment).performClick();
        send(topic, "都好");
        waitFor(() -> store.comments.size() == 1);
        final RecyclerView comments = (RecyclerView) topic.findViewById(R.id.srv_comment);
        waitFor(() -> comments.getChildCount() == 1);
        // Clicking an existing comment makes the next send a reply to it, which the Store links
        // through passifCoId.
        comments.getChildAt(0).performClick();
        send(topic, "你也好");
        waitFor(() -> store.comments.size() == 2);
        assertEquals(store.comments.get(0).coId, store.comments.get(1).passifCoId);
        waitFor(() -> comments.getChildCount() == 2);
        // The reply is listed first, and its text starts with "@" and the replied-to user's name.
        assertEquals("@张伟:", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_comment)).getText().toString());
        final View pager = topic.findViewById(R.id.viewPager);
        // Height of the pager while it shows the comment page, kept for comparison after it
        // switches to praises.
        final int commentPage = pager.getHeight();

        // A like from user 2 goes straight into the Store, so the praise list has two rows once
        // user 1 likes.
        store.message(1).likes.add(2);
        topic.findViewById(R.id.ll_parise).performClick();
        waitFor(() -> store.message(1).likes.contains(1));
        final RecyclerView praises = (RecyclerView) topic.findViewById(R.id.vrv_parise);
        waitFor(() -> praises.getChildCount() == 2);
        // the other like is taken back meanwhile, so taking back this one empties the list
        store.message(1).likes.remove((Integer) 2);
        topic.findViewById(R.id.ll_parise).performClick();
        waitFor(() -> store.message(1).likes.isEmpty());
        waitFor(() -> praises.getAdapter().getItemCount() == 0);
        // Liking once more leaves a single praise row, from user 1.
        topic.findViewById(R.id.ll_parise).performClick();
        waitFor(() -> praises.getChildCount() == 1);
        // the pager takes the height of the shorter praise page it now shows
        waitFor(() -> pager.getHeight() < commentPage);

        final TextView follow = (TextView) topic.findViewById(R.id.tv_concern1);
        // The follow button toggles, and its label switches between 关注 and 取消关注 as
        // store.follows(1, 2) changes.
        follow.performClick();
        waitFor(() -> store.follows(1, 2) && "取消关注".equals(follow.getText().toString()));
        follow.performClick();
        waitFor(() -> !store.follows(1, 2) && "关注".equals(follow.getText().toString()));

        // Back finishes with result code 40 and the final state: two comments, and isNotLike "0"
        // with user 1's like restored by the last praise click.
        topic.findViewById(R.id.ll_back).performClick();
        assertTrue(topic.isFinishing());
        assertEquals(40, shadowOf(topic).getResultCode());
        assertEquals(2, shadowOf(topic).getResultIntent().getIntExtra("comments", 0));
        assertEquals("0", shadowOf(topic).getResultIntent().getStringExtra("isNotLike"));
    }

    /** A picture post opens PublishPictureActivity with its photos and likes. */
    @Test
    public void pictureDetailShowsPhotosAndLikes() throws Exception {
        // User 2's like is added before launch, so the picture detail's 赞 tab reads 赞(1) for a
        // guest.
        store.message(3).likes.add(2);
        Activity main = AppRunner.launch();
        final RecyclerView all = feed(main, 1);
        waitFor(() -> all.getChildCount() >= 4);
        // Position 1 is the picture card, message 3.
        all.getLayoutManager().findViewByPosition(1).findViewById(R.id.cardView).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishPictureActivity.class.getName(), intent.getComponent().getClassName());
        Activity picture = open(intent);
        final TextView content = (TextView) picture.findViewById(R.id.tv_content);
        waitFor(() -> "仙林校区的樱花开了".equals(content.getText().toString()));
        // The post has exactly one photo in its nine-photo layout.
        assertEquals(1, ((cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout)
                picture.findViewById(R.id.npl_item_moment_photos)).getItemCount());
        final TabLayout tabs = (TabLayout) picture.findViewById(R.id.tablayout);
        waitFor(() -> "赞(1)".equals(tabs.getTabAt(1).getText().toString()));
    }

    /** A sent comment on a picture post leaves the box empty, so a second send does not repeat it. */
    @Test
    public void pictureCommentEmptiesTheBox() throws Exception {
        signIn(1);
        Activity main = AppRunner.launch();
        final RecyclerView all = feed(main, 1);
        waitFor(() -> all.getChildCount() >= 4);
        all.getLayoutManager().findViewByPosition(1).findViewById(R.id.cardView).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishPictureActivity.class.getName(), intent.getComponent().getClassName());
        final Activity picture = open(intent);
        waitFor(() -> "仙林校区的樱花开了".equals(((TextView) picture.findViewById(R.id.tv_content)).getText().toString()));
        picture.findViewById(R.id.ll_comment).performClick();
        send(picture, "真美");
        waitFor(() -> store.comments.size() == 1);
        // The box is cleared once the comment has been stored, so a repeated send has nothing to
        // submit.
        assertEquals("", ((EditText) picture.findViewById(R.id.et_comment)).getText().toString());
    }

    /** Jobs 3, 4, 5 and 6: an activity: applicants, collect, join through MyJoinActivity, cancel, share. */
    @Test
    public void activityDetailJoinCancelCollectShare() throws Exception {
        signIn(1);
        Activity main = AppRunner.launch();
        final RecyclerView all = feed(main, 1);
        waitFor(() -> all.getChildCount() >= 4);
        // Position 0 is the activity card, the newest post.
        all.getLayoutManager().findViewByPosition(0).findViewById(R.id.cardView).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), intent.getComponent().getClassName());
        // The acId extra is "2" while the Store keeps applicants on message 4, so the activity id
        // and the message id are different values.
        assertEquals("2", intent.getStringExtra("acId"));
        final Activity detail = open(intent);
        final TextView join = (TextView) detail.findViewById(R.id.tv_join);
        // 我要报名 shows that user 1 has not applied yet; it switches to 取消报名 after joining.
        waitFor(() -> "我要报名".equals(join.getText().toString()));
        assertEquals("【南京校友读书会】", ((TextView) detail.findViewById(R.id.tv_ac_title)).getText().toString());

        // iv_save collects the activity, which adds one row to collections.
        detail.findViewById(R.id.iv_save).performClick();
        waitFor(() -> store.collections.size() == 1);

        detail.findViewById(R.id.ll_join).performClick();
        // ll_join does not join at once; it starts MyJoinActivity for a result.
        Intent joinIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        Activity myJoin = open(joinIntent);
        assertEquals("南京校友读书会", ((TextView) myJoin.findViewById(R.id.tv_ac_title)).getText().toString());
        assertEquals("现场支付", ((TextView) myJoin.findViewById(R.id.tv_pay)).getText().toString());
        myJoin.findViewById(R.id.btn_ok).performClick();
        // btn_ok finishes MyJoinActivity with result code 51. Robolectric does not route it back
        // on its own, so the test passes it to the detail with receiveResult.
        assertEquals(51, shadowOf(myJoin).getResultCode());
        shadowOf(detail).receiveResult(joinIntent, 51, null);
        waitFor(() -> store.message(4).applicants.contains(1) && "取消报名".equals(join.getText().toString()));
        final RecyclerView applicants = (RecyclerView) detail.findViewById(R.id.vrv_parise);
        waitFor(() -> applicants.getChildCount() == 1);

        // With an application already in place, ll_join cancels directly without opening the
        // confirm screen.
        detail.findViewById(R.id.ll_join).performClick();
        waitFor(() -> store.message(4).applicants.isEmpty() && "我要报名".equals(join.getText().toString()));

        detail.findViewById(R.id.iv_share).performClick();
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        // The share dialog's view is a GridView of five platforms, and item 0 fires a system share
        // chooser.
        android.widget.GridView platforms = (android.widget.GridView) shadowOf(share).getView();
        assertEquals(5, platforms.getCount());
        platforms.performItemClick(null, 0, 0);
        // The chooser is read from the application's shadow, not the activity's, because that is
        // where this start is recorded.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The wrapped ACTION_SEND intent carries the activity title in its text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("南京校友读书会"));
    }

    /** The card time reads "yyyy-MM-dd HH:mm:ss" (minutes before seconds). */
    @Test
    public void cardTimeReadsMinutesBeforeSeconds() throws Exception {
        Store.Message post = new Store.Message();
        post.msgId = store.nextId();
        post.msgType = 1;
        post.userId = 2;
        // 10 min 50 s before now is 650,000 ms. The card shows 10分钟前, so the time must parse with
        // minutes in the HH:mm part and the extra 50 seconds dropped.
        post.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 10 * 60 * 1000 - 50 * 1000));
        store.messages.add(post);
        Activity main = AppRunner.launch();
        final RecyclerView all = feed(main, 1);
        waitFor(() -> all.getChildCount() >= 1);
        assertEquals("10分钟前", ((TextView) all.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_start_time)).getText().toString());
    }

    /** A guest who taps like or the menu is sent to log in; nothing reaches the server. */
    @Test
    public void guestActionsOnACardAskToLogIn() throws Exception {
        // A guest again: no signIn before launch.
        Activity main = AppRunner.launch();
        final RecyclerView all = feed(main, 1);
        waitFor(() -> all.getChildCount() >= 4);
        View topic = all.getLayoutManager().findViewByPosition(3);
        topic.findViewById(R.id.like_ll).performClick();
        assertEquals("com.norbetor.activity.user.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        topic.findViewById(R.id.im_down).performClick();
        assertEquals("com.norbetor.activity.user.LoginActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(store.message(1).likes.isEmpty());
        // No menu dialog is showing, and no like was recorded in the Store.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** On 同城, below the city header, a topic's detail returns its counts to its own card. */
    @Test
    public void cityTabDetailResultPatchesItsOwnCard() throws Exception {
        Activity main = AppRunner.launch();
        final RecyclerView city = feed(main, 3);
        // At least four children: the city header plus three posts.
        waitFor(() -> city.getAdapter() != null && city.getChildCount() >= 4);
        // header at 0, then the activity, the picture and the topic (layout position 3)
        city.getLayoutManager().findViewByPosition(3).findViewById(R.id.cardView).performClick();
        // The card starts the detail for a result, so the test answers it directly without opening
        // the detail.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PublishTopicActivity.class.getName(), intent.getComponent().getClassName());
        // Result code 40 with likeCounts 5 and comments 2. The card at position 3 must show these
        // numbers, so the header offset has to be applied when the card to patch is chosen.
        shadowOf(main).receiveResult(intent, 40, new Intent().putExtra("likeCounts", 5)
                .putExtra("comments", 2).putExtra("isNotLike", "1").putExtra("isNotAtten", "1"));
        waitFor(() -> {
            View topic = city.getLayoutManager().findViewByPosition(3);
            return "5".equals(((TextView) topic.findViewById(R.id.tv_LinkNum)).getText().toString())
                    && "2".equals(((TextView) topic.findViewById(R.id.tv_CommentNum)).getText().toString());
        });
    }

    // ---- helpers

    /** Stores what LoginActivity's success path stores for a seeded user. */
    private void signIn(int userId) {
        AppRunner.signIn(store.user(userId));
    }

    /**
     * Looks up the fragment for a tab position through the main pager's FragmentStatePagerAdapter
     * and its getItem.
     */
    private static Fragment fragment(Activity main, int index) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        return ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
    }

    /**
     * A fragment's getView() is null until its view is created, hence feed() selects the tab and
     * idles before calling this.
     */
    private static View page(Activity main, int index) {
        return fragment(main, index).getView();
    }

    /** Selects the home tab and returns its feed list. */
    private static RecyclerView feed(Activity main, int index) throws Exception {
        final TabLayout tabs = (TabLayout) main.findViewById(R.id.tabLayout);
        // Waiting on the tab count covers circle tabs that appear only after a refresh.
        waitFor(() -> tabs.getTabCount() > index);
        tabs.getTabAt(index).select();
        AppRunner.idle();
        // vrv_cricle is the list id looked up in every home tab page.
        return (RecyclerView) page(main, index).findViewById(R.id.vrv_cricle);
    }

    private static void send(Activity detail, String text) {
        EditText box = (EditText) detail.findViewById(R.id.et_comment);
        box.setText(text);
        // onEditorAction with IME_ACTION_SEND triggers the box's editor action listener as the
        // keyboard's send key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }


}
