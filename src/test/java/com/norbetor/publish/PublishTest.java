/*
 * Drives the app's publish screens end to end under Robolectric and checks what the StubServer
 * store recorded and what the home feed then shows. Each test seeds a signed-in user, launches the
 * main screen and walks the publish panel and its sub-screens by clicking views. A click only
 * records the started intent on the activity's shadow, so the helpers assert its target class,
 * create the screen with AppRunner.open, act on it and pass its result code and intent back with
 * receiveResult by hand. Server replies arrive asynchronously, so waitFor polls until views or
 * store state settle. last() relies on each new publish being appended to store.messages.
 */
package com.norbetor.publish;

import static com.norbetor.AppRunner.waitFor;
import static com.norbetor.AppRunner.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.norbetor.AppRunner;
import com.norbetor.R;
import com.norbetor.activity.main.ActivityPublishActivity;
import com.norbetor.activity.main.ActivityPublishActivity2;
import com.norbetor.activity.main.ActivityPublishActivity3;
import com.norbetor.activity.main.PermissionSettingActivity;
import com.norbetor.activity.main.PhotoPublishActivity;
import com.norbetor.activity.main.TopicPublishActivity;
import com.norbetor.server.Store;
import com.norbetor.server.StubServer;
import com.telrofen.cmnObject.ui.wheelview.MyWheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Publishing: topics, photo posts, activities and drafts, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    /**
     * Holds the store of the server started in setUp; tests read published messages from it and
     * helpers look up seeded users in it.
     */
    private Store store;

    @Before
    public void setUp() {
        // Keeps only the store from the started server; tests never talk to the server object
        // again.
        store = StubServer.start().store;
    }

    /** A topic from the home publish panel comes back first in the feed and opens in its detail. */
    @Test
    public void publishATopic() throws Exception {
        // The session is seeded before launch, so the main screen starts already signed in as user
        // 1.
        signIn(1);
        Activity main = AppRunner.launch();
        Activity topic = panel(main, R.id.tv_main_publishtype_topic, TopicPublishActivity.class);
        ((EditText) topic.findViewById(R.id.et_topic_content)).setText("今天返校");
        choosePermission(topic, "全部校友");
        topic.findViewById(R.id.iv_share).performClick();
        waitFor(topic::isFinishing);
        // A topic is recorded with msgType 1; in the tests below a photo post records 2 and an
        // activity 3.
        assertEquals(1, last().msgType);
        View card = firstCard(main, R.id.tv_content, "今天返校");
        card.findViewById(R.id.cardView).performClick();
        // The card click only records the intent on the main activity's shadow; open() is what
        // actually creates the detail screen.
        final Activity detail = open(shadowOf(main).getNextStartedActivity());
        // The detail loads its content after a server reply, so the text is polled rather than
        // read once.
        waitFor(() -> "今天返校".equals(text(detail, R.id.tv_content)));
    }

    /** A photo post (picked, compressed, uploaded) comes back in the feed with its photo. */
    @Test
    public void publishAPhotoPost() throws Exception {
        signIn(1);
        Activity main = AppRunner.launch();
        Activity photo = panel(main, R.id.tv_main_publishtype_photo, PhotoPublishActivity.class);
        ((EditText) photo.findViewById(R.id.et_topic_content)).setText("校园的秋天");
        // Feeds one generated PNG through the picker result; the images.size assertion below shows
        // it was uploaded.
        pickPhotos(photo, 1);
        choosePermission(photo, "本地圈可见");
        photo.findViewById(R.id.iv_share).performClick();
        waitFor(photo::isFinishing);
        Store.Message m = last();
        assertEquals("校园的秋天", m.msgContent);
        assertEquals(2, m.msgType);
        assertEquals(1, m.images.size());
        // No city is typed on this screen, so this checks that a city is attached to the post
        // without user input.
        assertEquals("南京", m.city);
        View card = firstCard(main, R.id.tv_content, "校园的秋天");
        // The card's photo grid has one child per uploaded image, here exactly one.
        assertEquals(1, ((ViewGroup) card.findViewById(R.id.npl_item_moment_photos)).getChildCount());
    }

    /** An activity with every field set through its screens comes back in the feed and its detail. */
    @Test
    public void publishAnActivity() throws Exception {
        signIn(1);
        Activity main = AppRunner.launch();
        Activity form = panel(main, R.id.tv_main_publishtype_activity, ActivityPublishActivity.class);
        ((EditText) form.findViewById(R.id.et_title)).setText("返校日");
        ((EditText) form.findViewById(R.id.et_topic_content)).setText("一起回学校看看");
        // two photos picked, the first removed again: only one is uploaded
        pickPhotos(form, 2);
        // Child 0 of the photo layout is the first picked photo's cell; its child 1 is the view
        // whose click removes that photo, leaving one photo plus the add cell.
        ViewGroup photos = (ViewGroup) form.findViewById(R.id.photoLayout);
        ((ViewGroup) photos.getChildAt(0)).getChildAt(1).performClick();
        form.findViewById(R.id.rl_publish_activity_type).performClick();
        final RecyclerView types = (RecyclerView) form.findViewById(R.id.vr_type);
        // Type rows are laid out only after the list loads, so at least two must exist before row
        // 1 can be tapped.
        waitFor(() -> types.getChildCount() >= 2);
        assertEquals(3, types.getAdapter().getItemCount());
        // Row index 1 is the second type; it is shown as 讲座 and recorded as acTypeId 2 below. A
        // real touch is sent because performClick would not reach the list's item touch listeners.
        tap(types, types.getChildAt(1));
        assertEquals("讲座", text(form, R.id.tv_publish_activity_type));
        // Choosing a type hides the type list again.
        assertEquals(View.GONE, types.getVisibility());
        // Wheel indices map directly to values: day index 2, hour 14 and minute 30 become day(2) +
        // " 14:30:00", as asserted further down.
        pickTime(form, R.id.rl_publish_activity_startTime, 2, 14, 30);
        pickTime(form, R.id.rl_publish_activity_endTime, 3, 17, 0);
        choosePermission(form, "全部校友");
        // Each fill opens its own input screen for a result and hands the typed value back to the
        // form.
        fill(form, R.id.rl_publish_activity_count, R.id.et_count, "20");
        fill(form, R.id.rl_publish_activity_Cost, R.id.et_cost, "50");
        fill(form, R.id.rl_publish_activity_address, R.id.sv_address, "鼓楼校区");
        fill(form, R.id.linear_care, R.id.et_content, "带上校友卡");
        form.findViewById(R.id.iv_share).performClick();
        waitFor(form::isFinishing);
        Store.Message m = last();
        assertEquals(3, m.msgType);
        assertEquals("返校日", m.acTitle);
        assertEquals("一起回学校看看", m.acInstruction);
        assertEquals(2, m.acTypeId);
        assertEquals(day(2) + " 14:30:00", m.startTime);
        assertEquals(day(3) + " 17:00:00", m.endTime);
        assertEquals("20", m.acPeopleCount);
        assertEquals("50", m.acCost);
        assertEquals("鼓楼校区", m.acPlace);
        assertEquals("带上校友卡", m.prompt);
        assertEquals(1, m.images.size());
        // iv_share publishes with draft false, whereas iv_save in the next test stores a message
        // with draft true.
        assertFalse(m.draft);
        firstCard(main, R.id.tv_title, "返校日").findViewById(R.id.cardView).performClick();
        final Activity detail = open(shadowOf(main).getNextStartedActivity());
        // The detail screen wraps the title in 【】 brackets, so the exact bracketed text is
        // expected.
        waitFor(() -> "【返校日】".equals(text(detail, R.id.tv_ac_title)));
    }

    /** Jobs 3 and 4: an activity saved as a draft, opened from My drafts, completed and published. */
    @Test
    public void saveADraftThenEditAndPublishIt() throws Exception {
        // Only the title, one photo, the type and the cost are set; the remaining fields are
        // completed later from the draft editor.
        signIn(1);
        Activity main = AppRunner.launch();
        Activity form = panel(main, R.id.tv_main_publishtype_activity, ActivityPublishActivity.class);
        ((EditText) form.findViewById(R.id.et_title)).setText("草稿活动");
        pickPhotos(form, 1);
        form.findViewById(R.id.rl_publish_activity_type).performClick();
        final RecyclerView types = (RecyclerView) form.findViewById(R.id.vr_type);
        waitFor(() -> types.getChildCount() >= 2);
        tap(types, types.getChildAt(1));
        fill(form, R.id.rl_publish_activity_Cost, R.id.et_cost, "50");
        // iv_save stores the form as a draft and finishes the form without publishing it.
        form.findViewById(R.id.iv_save).performClick();
        waitFor(form::isFinishing);
        // m keeps a reference to the stored draft object. The assertions after publishing read
        // this same object, so they pass only if publishing the draft updates that message in
        // place.
        final Store.Message m = last();
        assertTrue(m.draft);
        assertEquals(2, m.acTypeId);
        // The message count is taken now so the test can later prove that publishing the draft
        // adds no new message.
        int count = store.messages.size();

        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).check(R.id.rb_main_mine);
        // Lets the tab switch's fragment work run before the drafts row is looked up.
        AppRunner.idle();
        main.findViewById(R.id.tv_my_draft).performClick();
        // The drafts screen is started for a result, so the ForResult queue is read here, not
        // getNextStartedActivity.
        final Activity drafts = open(shadowOf(main).getNextStartedActivityForResult().intent);
        final RecyclerView list = (RecyclerView) drafts.findViewById(R.id.rv_my_draft);
        // Exactly one row is expected: the draft just saved by this test.
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(drafts).getNextStartedActivityForResult().intent;
        // An existing draft opens ActivityPublishActivity2, not the form used for new activities.
        assertEquals(ActivityPublishActivity2.class.getName(), intent.getComponent().getClassName());
        final Activity editor = open(intent);
        assertEquals("草稿活动", text(editor, R.id.et_title));
        // No permission was chosen before saving, yet the editor shows 本地圈可见.
        assertEquals("本地圈可见", text(editor, R.id.tv_permission_setting));
        // the draft's photo is downloaded again (BitmapUtil) and shown
        final BGASortableNinePhotoLayout photos = (BGASortableNinePhotoLayout) editor.findViewById(R.id.photoLayout);
        // The photo is fetched again asynchronously, so its cell count is polled until it reaches
        // 1.
        waitFor(() -> photos.getItemCount() == 1);
        // the draft's type and cost are shown and kept when no other type is picked
        assertEquals("讲座", text(editor, R.id.tv_publish_activity_type));
        assertEquals("50", text(editor, R.id.tv_publish_activity_Cost));
        ((EditText) editor.findViewById(R.id.et_topic_content)).setText("补上简介");
        pickTime(editor, R.id.rl_publish_activity_startTime, 1, 9, 0);
        pickTime(editor, R.id.rl_publish_activity_endTime, 1, 11, 0);
        fill(editor, R.id.rl_publish_activity_address, R.id.sv_address, "仙林校区");
        editor.findViewById(R.id.iv_share).performClick();
        waitFor(editor::isFinishing);
        // Unchanged count: the draft message was turned into a published one rather than a second
        // message being added.
        assertEquals(count, store.messages.size());
        assertFalse(m.draft);
        assertEquals("补上简介", m.acInstruction);
        assertEquals("仙林校区", m.acPlace);
        assertEquals(2, m.acTypeId);
        assertEquals("50", m.acCost);
        assertEquals(1, m.images.size());
        assertEquals("南京", m.city);
        ((RadioGroup) main.findViewById(R.id.rg_main_tab)).check(R.id.rb_main_home);
        firstCard(main, R.id.tv_title, "草稿活动");
    }

    /** The author of an activity edits its introduction from the activity's detail menu. */
    @Test
    public void editAnActivitysIntroduction() throws Exception {
        // Signs in as user 2; the edit entry opened from this user's detail menu ends up changing
        // stored message 4.
        signIn(2);
        Activity main = AppRunner.launch();
        firstCard(main, R.id.tv_title, "南京校友读书会").findViewById(R.id.cardView).performClick();
        final Activity detail = open(shadowOf(main).getNextStartedActivity());
        waitFor(() -> "【南京校友读书会】".equals(text(detail, R.id.tv_ac_title)));
        detail.findViewById(R.id.iv_notice).performClick();
        // The detail menu is a PopupWindow; the application shadow exposes the latest one, and its
        // edit item is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_edit).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ActivityPublishActivity3.class.getName(), intent.getComponent().getClassName());
        final Activity edit = open(intent);
        // The edit screen fills its fields after loading, so the title is polled before the other
        // fields are read.
        waitFor(() -> "南京校友读书会".equals(text(edit, R.id.et_title)));
        assertEquals("每月一次，欢迎带书来交流", text(edit, R.id.et_topic_content));
        assertEquals("讲座", text(edit, R.id.tv_publish_activity_type));
        ((EditText) edit.findViewById(R.id.et_topic_content)).setText("改为每两周一次");
        edit.findViewById(R.id.iv_share).performClick();
        waitFor(edit::isFinishing);
        // Message 4 is the seeded activity whose card was opened above.
        assertEquals("改为每两周一次", store.message(4).acInstruction);
    }

    /** A refused publish is reported as a failure: the server's message shows and the form stays open. */
    @Test
    public void aRefusedTopicStaysOpen() throws Exception {
        signIn(1);
        int count = store.messages.size();
        Activity topic = open(new Intent(RuntimeEnvironment.getApplication(), TopicPublishActivity.class));
        // No permission is chosen yet, so the share is refused with a toast right away and no
        // waiting is needed.
        topic.findViewById(R.id.iv_share).performClick();
        assertEquals("请选择权限", ShadowToast.getTextOfLatestToast());
        ((EditText) topic.findViewById(R.id.et_topic_content)).setText("   ");
        choosePermission(topic, "全部校友");
        topic.findViewById(R.id.iv_share).performClick();
        waitFor(() -> "发布内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(topic.isFinishing());
        // Nothing was stored: the message count is the same as before both attempts.
        assertEquals(count, store.messages.size());
    }

    /** The choices are all alumni, the local circle and the circles the user belongs to; a circle post goes to that circle. */
    @Test
    public void permissionChoicesAndACirclePost() throws Exception {
        // Signs in user 6, whose permission list includes a circle row.
        signIn(6);
        Activity topic = open(new Intent(RuntimeEnvironment.getApplication(), TopicPublishActivity.class));
        ((EditText) topic.findViewById(R.id.et_topic_content)).setText("金融圈聚餐");
        // choosePermission returns the row titles in display order, so this pins that order: all
        // alumni, then local circle, then the user's circles.
        assertEquals(Arrays.asList("全部校友", "本地圈可见", "金融校友会"), choosePermission(topic, "金融校友会"));
        topic.findViewById(R.id.iv_share).performClick();
        waitFor(topic::isFinishing);
        Store.Message m = last();
        // Choosing the circle row records that circle's id, 2, and its name as the permission.
        assertEquals(2, m.circleId);
        assertEquals("金融校友会", m.permission);
    }

    // ---- helpers

    /** Opens the home publish panel and the given kind; returns the publishing screen it starts. */
    private static Activity panel(Activity main, int kind, Class<? extends Activity> expected) throws Exception {
        // The publish icon opens the panel; the kind id is then clicked inside it.
        main.findViewById(R.id.im_main_publish).performClick();
        main.findViewById(kind).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Checks the target class before opening, so a wrong route fails here and not later on a
        // missing view.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return open(intent);
    }

    /** Waits until the home 推荐 tab's first card shows the text (the tabs are rebuilt after a publish). */
    private static View firstCard(final Activity main, final int id, final String text) throws Exception {
        // A one-element array lets the lambda hand out the found card, since a lambda can only
        // capture effectively final locals.
        final View[] card = new View[1];
        waitFor(() -> {
            ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).select();
            AppRunner.idle();
            ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
            Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
            // The page's view is null until it has been created; a null list or layout manager
            // makes this poll return false and try again.
            RecyclerView list = page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.vrv_cricle);
            // Adapter position 0 is the top card, the one a fresh publish is expected to occupy.
            card[0] = list == null || list.getLayoutManager() == null ? null : list.getLayoutManager().findViewByPosition(0);
            return card[0] != null && text.equals(((TextView) card[0].findViewById(id)).getText().toString());
        });
        return card[0];
    }

    /** Stores what LoginActivity's success path stores for a seeded user. */
    private void signIn(int userId) {
        // store.user looks up a seeded user by id; AppRunner.signIn stores its session.
        AppRunner.signIn(store.user(userId));
    }

    private Store.Message last() {
        // Returns the most recently appended message, e.g. index 4 when the store holds 5. An
        // empty store throws IndexOutOfBoundsException.
        return store.messages.get(store.messages.size() - 1);
    }

    /** Opens PermissionSettingActivity from the form's row, taps the named choice and hands its result back. */
    private static List<String> choosePermission(Activity form, String name) throws Exception {
        form.findViewById(R.id.rl_permission_setting).performClick();
        // The permission screen is started for a result, so it must be taken from the ForResult
        // queue.
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(PermissionSettingActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = open(intent);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.vr_permission);
        // Rows appear only after the list loads; at least two must be laid out before reading
        // titles.
        waitFor(() -> list.getChildCount() >= 2);
        List<String> names = new ArrayList<>();
        View chosen = null;
        // Reads only the rows currently attached as children. name must match one of them,
        // otherwise chosen stays null and tap gets a null row.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            names.add(((TextView) row.findViewById(R.id.tv_title)).getText().toString());
            chosen = name.equals(names.get(i)) ? row : chosen;
        }
        tap(list, chosen);
        // Tapping a choice finishes the screen; its result is then delivered by hand on the next
        // line.
        assertTrue(screen.isFinishing());
        shadowOf(form).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // The form's permission row shows the chosen name once the result is handled.
        assertEquals(name, ((TextView) form.findViewById(R.id.tv_permission_setting)).getText().toString());
        return names;
    }

    /** Picks count new image files through the photo picker that the form's add cell starts. */
    private static void pickPhotos(Activity form, int count) throws Exception {
        // The permission is granted before the add cell is clicked; the picker intent is then
        // expected directly, with no permission prompt in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewGroup photos = (ViewGroup) form.findViewById(R.id.photoLayout);
        // The add cell is the layout's last child, after any photos already picked.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each photo is a real 8x8 PNG in a temp file, so later decoding and compressing have
            // a valid image to work on.
            File file = File.createTempFile("pub", ".png");
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(file.getPath());
        }
        // The paths go back under the "EXTRA_SELECTED_IMAGES" extra with RESULT_OK, as if chosen
        // in the picker.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", picked));
    }

    /** Opens the time picker of a row, turns its wheels to day index, hour and minute, and confirms. */
    private static void pickTime(Activity form, int row, int day, int hour, int minute) {
        form.findViewById(row).performClick();
        AppRunner.idle();
        // The time picker is a DialogFragment added under the tag "dialog"; it exists only after
        // the idle above.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) form).getSupportFragmentManager().findFragmentByTag("dialog");
        View view = dialog.getDialog().getWindow().getDecorView();
        ((MyWheelView) view.findViewById(R.id.wheelView_hour)).setCurrentItem(hour);
        ((MyWheelView) view.findViewById(R.id.wheelView_min)).setCurrentItem(minute);
        ((MyWheelView) view.findViewById(R.id.wheelView_date)).setCurrentItem(day);
        // Confirming writes the chosen time into the form's row; idle lets that update run.
        view.findViewById(R.id.tv_ok).performClick();
        AppRunner.idle();
    }

    /** Opens the screen a row starts for a result, types the value, confirms and hands the result back. */
    private static void fill(Activity form, int row, int input, String value) throws Exception {
        // The row starts its input screen for a result; the same intent is later passed to
        // receiveResult.
        form.findViewById(row).performClick();
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity screen = open(intent);
        ((EditText) screen.findViewById(input)).setText(value);
        // The input screen's confirm button shares the id iv_share with the publish forms.
        screen.findViewById(R.id.iv_share).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(form).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Date after today in the default time zone as yyyy-MM-dd. Calendar.add rolls months over,
     * e.g. after=2 on Jan 30 gives Feb 1. Expected times are built from it, so the test assumes
     * the date does not change between picking and asserting.
     */
    private static String day(int after) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, after);
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A finger tap on a list row (the list's item touch listeners see it). */
    private static void tap(RecyclerView list, View row) {
        // Centre of the row in the list's coordinates, since getLeft and getTop are relative to
        // the list.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Down and up share down time t, with the up 10 ms later, which reads as a short tap.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the work the tap posted, e.g. hiding the type list, before the caller asserts.
        AppRunner.idle();
    }


}
