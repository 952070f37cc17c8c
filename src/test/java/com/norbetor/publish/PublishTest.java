package com.norbetor.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norbetor.AppRunner;
import com.norbetor.R;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.norbetor.activity.main.ActivityPublishActivity;
import com.norbetor.activity.main.ActivityPublishActivity2;
import com.norbetor.activity.main.ActivityPublishActivity3;
import com.norbetor.bean.main.MyDraftBean;
import com.norbetor.netWork.NetWork;
import com.norbetor.activity.main.PermissionSettingActivity;
import com.norbetor.activity.main.PhotoPublishActivity;
import com.norbetor.activity.main.TopicPublishActivity;
import com.norbetor.server.Store;
import com.norbetor.server.StubServer;
import com.norbetor.util.SharedPrefsUtil;
import com.telrofen.cmnObject.ui.wheelview.MyWheelView;
import com.telrofen.cmnObject.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

/** Publishing (issue 5): topics, photo posts, activities and drafts, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    private Store store;

    @Before
    public void setUp() {
        store = StubServer.start().store;
    }

    @Test
    public void publishATopic() throws Exception {
        signIn(1);
        Activity topic = open(new Intent(RuntimeEnvironment.getApplication(), TopicPublishActivity.class));
        ((EditText) topic.findViewById(R.id.et_topic_content)).setText("今天返校");
        choosePermission(topic, "全部校友");
        topic.findViewById(R.id.iv_share).performClick();
        waitFor(topic::isFinishing);
        Store.Message m = last();
        assertEquals("今天返校", m.msgContent);
        assertEquals(1, m.msgType);
    }

    @Test
    public void publishAPhotoPost() throws Exception {
        signIn(1);
        Activity photo = open(new Intent(RuntimeEnvironment.getApplication(), PhotoPublishActivity.class));
        ((EditText) photo.findViewById(R.id.et_topic_content)).setText("校园的秋天");
        pickPhotos(photo, 1);
        choosePermission(photo, "本地圈可见");
        photo.findViewById(R.id.iv_share).performClick();
        waitFor(photo::isFinishing);
        Store.Message m = last();
        assertEquals("校园的秋天", m.msgContent);
        assertEquals(2, m.msgType);
        assertEquals(1, m.images.size());
        assertEquals("南京", m.city);
    }

    @Test
    public void publishAnActivity() throws Exception {
        signIn(1);
        Activity form = open(new Intent(RuntimeEnvironment.getApplication(), ActivityPublishActivity.class));
        ((EditText) form.findViewById(R.id.et_title)).setText("返校日");
        ((EditText) form.findViewById(R.id.et_topic_content)).setText("一起回学校看看");
        // two photos picked, the first removed again: only one is uploaded
        pickPhotos(form, 2);
        ViewGroup photos = (ViewGroup) form.findViewById(R.id.photoLayout);
        ((ViewGroup) photos.getChildAt(0)).getChildAt(1).performClick();
        form.findViewById(R.id.rl_publish_activity_type).performClick();
        final RecyclerView types = (RecyclerView) form.findViewById(R.id.vr_type);
        waitFor(() -> types.getChildCount() >= 2);
        assertEquals(3, types.getAdapter().getItemCount());
        tap(types, types.getChildAt(1));
        assertEquals("讲座", text(form, R.id.tv_publish_activity_type));
        assertEquals(View.GONE, types.getVisibility());
        pickTime(form, R.id.rl_publish_activity_startTime, 2, 14, 30);
        pickTime(form, R.id.rl_publish_activity_endTime, 3, 17, 0);
        choosePermission(form, "全部校友");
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
        assertEquals(day(2) + " 14:30", m.startTime);
        assertEquals(day(3) + " 17:00", m.endTime);
        assertEquals("20", m.acPeopleCount);
        assertEquals("50", m.acCost);
        assertEquals("鼓楼校区", m.acPlace);
        assertEquals("带上校友卡", m.prompt);
        assertEquals(1, m.images.size());
        assertFalse(m.draft);
    }

    @Test
    public void saveADraftThenEditAndPublishIt() throws Exception {
        signIn(1);
        Activity form = open(new Intent(RuntimeEnvironment.getApplication(), ActivityPublishActivity.class));
        ((EditText) form.findViewById(R.id.et_title)).setText("草稿活动");
        pickPhotos(form, 1);
        form.findViewById(R.id.iv_save).performClick();
        waitFor(form::isFinishing);
        final Store.Message m = last();
        assertTrue(m.draft);
        int count = store.messages.size();

        MyDraftBean.DataBean.ResultsBean draft = NetWork.getApi().getDraftList("1", 1, 15).toBlocking().first().getData().getResults().get(0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("my_draft", draft);
        final Activity editor = open(new Intent(RuntimeEnvironment.getApplication(), ActivityPublishActivity2.class).putExtras(bundle));
        assertEquals("草稿活动", text(editor, R.id.et_title));
        assertEquals("本地圈可见", text(editor, R.id.tv_permission_setting));
        // the draft's photo is downloaded again (BitmapUtil) and shown
        final BGASortableNinePhotoLayout photos = (BGASortableNinePhotoLayout) editor.findViewById(R.id.photoLayout);
        waitFor(() -> photos.getItemCount() == 1);
        ((EditText) editor.findViewById(R.id.et_topic_content)).setText("补上简介");
        editor.findViewById(R.id.rl_publish_activity_type).performClick();
        final RecyclerView types = (RecyclerView) editor.findViewById(R.id.vr_type);
        waitFor(() -> types.getChildCount() >= 1);
        tap(types, types.getChildAt(0));
        pickTime(editor, R.id.rl_publish_activity_startTime, 1, 9, 0);
        pickTime(editor, R.id.rl_publish_activity_endTime, 1, 11, 0);
        fill(editor, R.id.rl_publish_activity_address, R.id.sv_address, "仙林校区");
        editor.findViewById(R.id.iv_share).performClick();
        waitFor(editor::isFinishing);
        assertEquals(count, store.messages.size());
        assertFalse(m.draft);
        assertEquals("补上简介", m.acInstruction);
        assertEquals("仙林校区", m.acPlace);
        assertEquals(1, m.images.size());
        assertEquals("南京", m.city);
    }

    @Test
    public void editAnActivitysIntroduction() throws Exception {
        signIn(2);
        final Activity edit = open(new Intent(RuntimeEnvironment.getApplication(), ActivityPublishActivity3.class)
                .putExtra("msgId", "4").putExtra("acId", "2"));
        waitFor(() -> "南京校友读书会".equals(text(edit, R.id.et_title)));
        assertEquals("每月一次，欢迎带书来交流", text(edit, R.id.et_topic_content));
        assertEquals("讲座", text(edit, R.id.tv_publish_activity_type));
        ((EditText) edit.findViewById(R.id.et_topic_content)).setText("改为每两周一次");
        edit.findViewById(R.id.iv_share).performClick();
        waitFor(edit::isFinishing);
        assertEquals("改为每两周一次", store.message(4).acInstruction);
    }

    // ---- helpers

    /** Stores what LoginActivity's success path stores for a seeded user. */
    private static void signIn(int userId) {
        String json = "{\"userId\":\"" + userId + "\",\"userName\":\"u" + userId + "\",\"phoneNo\":\"86-1380000000" + userId + "\"}";
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).putString("sp_user_info", json);
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "Nju_isLogin", false);
    }

    private Store.Message last() {
        return store.messages.get(store.messages.size() - 1);
    }

    /** Opens PermissionSettingActivity from the form's row, taps the named choice and hands its result back. */
    private static void choosePermission(Activity form, String name) throws Exception {
        form.findViewById(R.id.rl_permission_setting).performClick();
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(PermissionSettingActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = open(intent);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.vr_permission);
        waitFor(() -> list.getChildCount() >= 2);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                tap(list, row);
            }
        }
        assertTrue(screen.isFinishing());
        shadowOf(form).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(name, ((TextView) form.findViewById(R.id.tv_permission_setting)).getText().toString());
    }

    /** Picks count new image files through the photo picker that the form's add cell starts. */
    private static void pickPhotos(Activity form, int count) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ViewGroup photos = (ViewGroup) form.findViewById(R.id.photoLayout);
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File file = File.createTempFile("pub", ".png");
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(file.getPath());
        }
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_IMAGES", picked));
    }

    /** Opens the time picker of a row, turns its wheels to day index, hour and minute, and confirms. */
    private static void pickTime(Activity form, int row, int day, int hour, int minute) {
        form.findViewById(row).performClick();
        AppRunner.idle();
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) form).getSupportFragmentManager().findFragmentByTag("dialog");
        View view = dialog.getDialog().getWindow().getDecorView();
        ((MyWheelView) view.findViewById(R.id.wheelView_hour)).setCurrentItem(hour);
        ((MyWheelView) view.findViewById(R.id.wheelView_min)).setCurrentItem(minute);
        ((MyWheelView) view.findViewById(R.id.wheelView_date)).setCurrentItem(day);
        view.findViewById(R.id.tv_ok).performClick();
        AppRunner.idle();
    }

    /** Opens the screen a row starts for a result, types the value, confirms and hands the result back. */
    private static void fill(Activity form, int row, int input, String value) throws Exception {
        form.findViewById(row).performClick();
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity screen = open(intent);
        ((EditText) screen.findViewById(input)).setText(value);
        screen.findViewById(R.id.iv_share).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(form).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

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
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        AppRunner.idle();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppRunner.idle();
        return activity;
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            AppRunner.idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
