/*
 * Drives the circle screens under Robolectric and checks both what they show and what ends up in
 * the server's Store. The tests cover picking and leaving circles, joining with codes, applying,
 * reporting, shielding, creating, face-to-face circles, managing and member picking, plus server
 * rules called directly. Screens are reached by clicks or synthetic taps, and the recorded intent
 * is then built into a real activity with next or open; results go back by hand through
 * receiveResult. Most tests sign in a seeded user and seed follows or posts first, and waitFor
 * covers each asynchronous load.
 */
package com.norbetor.circle;

import static com.norbetor.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norbetor.AppRunner;
import com.norbetor.R;
import com.norbetor.adapter.circle.AddPerson2Adapter;
import com.norbetor.adapter.circle.AddPersonAdapter;
import com.norbetor.netWork.NetWork;
import com.norbetor.server.Store;
import com.norbetor.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The circle screens, from the home tab's circle switch, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    /**
     * This is the package prefix of the circle activities, used to open them by class name and to
     * check started components.
     */
    private static final String PKG = "com.norbetor.activity.circle.";
    /**
     * Replaced from StubServer.start() before each test. Tests seed it and read back what the
     * screens sent.
     */
    private Store store;

    @Before
    public void setUp() {
        // Without these clears, members picked in one test would still be in the static lists when
        // the next test's screens start in the same JVM.
        store = StubServer.start().store;
        // the screens keep the picked members in static lists that only their onDestroy clears
        AddPersonAdapter.mList.clear();
        AddPerson2Adapter.mList.clear();
        AddPerson2Adapter.mIds.clear();
    }

    /** My circles list; picking one returns its position; edit mode exits a circle. */
    @Test
    public void myCirclesPickAndExit() throws Exception {
        // User 2 is signed in. The pager's adapter must hold more than four pages before the
        // circle switch is used.
        signIn(2);
        Activity main = AppRunner.launch();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_main);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 4);
        main.findViewById(R.id.im_cricle_manager_swich).performClick();
        // peek leaves the request on the queue for next() to consume. The request is kept so the
        // circles screen's result can be routed back to main.
        Intent request = shadowOf(main).peekNextStartedActivity();
        Activity circles = next(main);
        View mine = mine(circles);
        waitFor(() -> find(mine, "计算机系2010级") != null);
        // Picking a circle finishes the list screen. Its result code and intent are forwarded to
        // main by hand, since Robolectric does not deliver them.
        find(mine, "计算机系2010级").performClick();
        assertTrue(circles.isFinishing());
        shadowOf(main).receiveResult(request, shadowOf(circles).getResultCode(), shadowOf(circles).getResultIntent());
        // the home tab shows the picked circle's page, after its four city pages
        waitFor(() -> pager.getCurrentItem() == 4);

        // On a second visit, tv_myCricle_finish toggles edit mode and its text changes. In edit
        // mode, tapping the same circle exits it, and it then disappears from the grid.
        circles = openMyCircles();
        View mine2 = mine(circles);
        waitFor(() -> find(mine2, "计算机系2010级") != null);
        TextView edit = (TextView) circles.findViewById(R.id.tv_myCricle_finish);
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        waitFor(() -> find(mine2, "计算机系2010级") != null);
        find(mine2, "计算机系2010级").performClick();
        waitFor(() -> find(mine2, "计算机系2010级") == null);
        // Leaving removes user 2 from circle 1's members and shows the exit toast.
        assertFalse(store.circle(1).members.contains(2));
        assertEquals("退圈成功", ShadowToast.getTextOfLatestToast());
    }

    /** A restricted circle: wrong code, right code, quit, apply, report, activity list. */
    @Test
    public void circleDetailJoinQuitApplyReport() throws Exception {
        signIn(2);
        // A msgType 3 post by user 6 in circle 2, with a place set, is what the activity list must
        // show at the end, found by both its title and its place.
        post(2, 6, 3, "金融沙龙");
        store.messages.get(store.messages.size() - 1).acPlace = "鼓楼校区";
        // User 2 is not a member of this circle, so the button first shows the join label.
        Activity detail = openFromOtherCircles("金融校友会");
        TextView join = (TextView) detail.findViewById(R.id.tv_right);
        waitFor(() -> "加入".equals(join.getText().toString()));
        assertEquals("金融校友会", text(detail, R.id.tv_title));

        // Join opens a dialog with a four-digit box. A wrong code clears the box and shows a
        // toast; the right code joins with no further click.
        join.performClick();
        EditText code = codeBox(ShadowDialog.getLatestDialog());
        code.setText("1111");
        waitFor(() -> "您输入的四位邀请码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", code.getText().toString());
        code.setText("2468");
        waitFor(() -> "已加入".equals(join.getText().toString()));
        assertTrue(store.circle(2).members.contains(2));

        // A second tap on join now asks to quit. Confirming with the positive button removes user
        // 2 again.
        join.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "加入".equals(join.getText().toString()));
        assertFalse(store.circle(2).members.contains(2));

        // A third tap, while not a member, offers to apply. tv_join sends an application, which
        // the server stores as one notice from user 2.
        join.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_join).performClick();
        waitFor(() -> store.notices.size() == 1);
        assertEquals(2, store.notices.get(0).userId);

        // Report starts the report screen with the circle id as passiveId and report type 1, both
        // as strings.
        detail.findViewById(R.id.iv_inform).performClick();
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.norbetor.activity.main.ReportActivity", report.getComponent().getClassName());
        assertEquals("2", report.getStringExtra("passiveId"));
        assertEquals("1", report.getStringExtra("reportType"));

        // The circle's activity list shows the seeded post, matched by title and again by place.
        detail.findViewById(R.id.iv_list).performClick();
        Activity list = next(detail);
        waitFor(() -> find(list.findViewById(R.id.recyclerView), "金融沙龙") != null);
        assertNotNull(find(list.findViewById(R.id.recyclerView), "鼓楼校区"));
    }

    /** Shield the author of a post in a circle from the post's menu. */
    @Test
    public void shieldAPostsAuthor() throws Exception {
        signIn(2);
        // The post is by user 6 in circle 1, so the shield targets user 6.
        post(1, 6, 1, "欢迎加入");
        Activity detail = openFromOtherCircles("计算机系2010级");
        RecyclerView posts = (RecyclerView) detail.findViewById(R.id.recyclerView);
        waitFor(() -> find(posts, "欢迎加入") != null);
        // The row's menu is a platform AlertDialog. Item 1 is clicked, and the server stores a
        // shield of user 6 by user 2.
        posts.getChildAt(0).findViewById(R.id.im_down).performClick();
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 1, 1);
        waitFor(() -> store.shields.size() == 1);
        assertEquals(2, store.shields.get(0).userId);
        assertEquals(6, store.shields.get(0).id);
    }

    /** A shield from the activity list reloads page 1, so the next load-more asks for page 2. */
    @Test
    public void activityListShieldRestartsPaging() throws Exception {
        signIn(1);
        // Twenty posts by user 2 and one by user 6, all msgType 3 in circle 1, make 21 in all, so
        // page 1 holds 15 and page 2 holds 6.
        for (int i = 0; i < 20; i++) {
            post(1, 2, 3, "沙龙" + i);
        }
        post(1, 6, 3, "讲座");
        Activity list = open("com.norbetor.activity.user.ActivityListActivity", new Intent().putExtra("userId", "1").putExtra("circleId", "1"));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recyclerView);
        // data() counts the adapter's data, not laid-out rows: 15 after page 1, and 21 once
        // scrolling to row 14 loads page 2.
        waitFor(() -> rows.getAdapter() != null && data(rows) == 15);
        rows.scrollToPosition(14);
        waitFor(() -> data(rows) == 21);
        // Back at the top, user 6's post is row 0, and item 1 of its menu shields user 6.
        rows.scrollToPosition(0);
        waitFor(() -> find(rows, "讲座") != null);
        rows.getChildAt(0).findViewById(R.id.im_down).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // The shield reloads page 1 with 15 rows. The next load-more must ask for page 2 and bring
        // the other 5, for 20 in all, not repeat or skip a page.
        waitFor(() -> store.shields.size() == 1 && data(rows) == 15);
        rows.scrollToPosition(14);
        waitFor(() -> data(rows) == 20);
    }

    private static int data(RecyclerView rows) {
        // The cast to the adapter's base class gives access to its data list. It fails if the list
        // uses another adapter.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?>) rows.getAdapter()).getData().size();
    }

    /** Create a circle with a type and a member; it opens and shows in my circles. */
    @Test
    public void createACircle() throws Exception {
        signIn(2);
        // User 2 follows user 6, so the add-member screen has someone to list.
        follow(2, 6);
        Activity circles = openMyCircles();
        View mine = mine(circles);
        waitFor(() -> find(mine, "+ 创建圈子") != null);
        // The create entry in my circles leads through the type screen's create option to the
        // create form.
        find(mine, "+ 创建圈子").performClick();
        Activity type = next(circles);
        type.findViewById(R.id.linear_create_circle).performClick();
        Activity create = next(type);

        create.findViewById(R.id.tv_select).performClick();
        // Each sub-screen's intent is peeked, so its result can still be routed back to the form
        // after next() has consumed it.
        Intent selectIntent = shadowOf(create).peekNextStartedActivity();
        Activity select = next(create);
        RecyclerView types = (RecyclerView) select.findViewById(R.id.recyclerView);
        waitFor(() -> find(types, "兴趣圈") != null);
        // Tapping the type row sets the result that the form reads, and the form then shows the
        // type's name.
        tap(types, find(types, "兴趣圈"));
        shadowOf(create).receiveResult(selectIntent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("兴趣圈", text(create, R.id.tv_select));

        create.findViewById(R.id.tv_add_person).performClick();
        Intent addIntent = shadowOf(create).peekNextStartedActivity();
        Activity add = next(create);
        RecyclerView people = (RecyclerView) add.findViewById(R.id.recyclerView);
        waitFor(() -> people.getChildCount() >= 1);
        // The first person is checked and confirmed. The result passed back carries no data, yet
        // the form's count shows one picked member.
        people.getChildAt(0).findViewById(R.id.rb_checked).performClick();
        add.findViewById(R.id.tv_right).performClick();
        shadowOf(create).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        assertEquals("全部成员(1)", text(create, R.id.tv_all_person));

        ((EditText) create.findViewById(R.id.et_circle_name)).setText("南京羽毛球");
        ((EditText) create.findViewById(R.id.et_introduce)).setText("周末一起打球");
        // Publishing saves a new circle with the typed name, type id 12 and members 2 and 6 in
        // that order, then starts its detail screen.
        create.findViewById(R.id.iv_share).performClick();
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        Store.Circle made = store.circles.get(store.circles.size() - 1);
        assertEquals("南京羽毛球", made.circleName);
        assertEquals(12, made.circleTypeId);
        assertEquals(Arrays.asList(2, 6), made.members);
        Activity detail = next(create);
        waitFor(() -> "南京羽毛球".equals(text(detail, R.id.tv_title)));

        // Reopened, my circles lists the new circle.
        Activity again = openMyCircles();
        View mine2 = mine(again);
        waitFor(() -> find(mine2, "南京羽毛球") != null);
    }

    /** Face to face: the first one creates the circle, the next one nearby reaches it. */
    @Test
    public void faceToFace() throws Exception {
        signIn(2);
        // The location is set before the screen opens, and openFaceToFace waits for the screen to
        // receive it.
        at(32.06, 118.78);
        Activity face = openFaceToFace();
        // A code that no nearby circle uses starts the create form, prefilled with the code and
        // with the limited option checked.
        codeBox(face).setText("1357");
        waitFor(() -> shadowOf(face).peekNextStartedActivity() != null);
        Activity create = next(face);
        assertEquals("1357", text(create, R.id.et_input_verifycode));
        assertTrue(((RadioButton) create.findViewById(R.id.rb_limit)).isChecked());
        ((EditText) create.findViewById(R.id.et_introduce)).setText("今天的聚会");
        create.findViewById(R.id.iv_share).performClick();
        waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        Store.Circle made = store.circles.get(store.circles.size() - 1);
        assertEquals("1357", made.circleCode);
        // The detail screen started after publishing gets the new circle's id as a string.
        assertEquals(made.circleId + "", shadowOf(create).getNextStartedActivity().getStringExtra("circleId"));

        // User 6, 0.001 degrees away in each axis, enters the same code and reaches the existing
        // circle's detail screen instead of creating a new one.
        signIn(6);
        at(32.061, 118.781);
        Activity face2 = openFaceToFace();
        codeBox(face2).setText("1357");
        waitFor(() -> shadowOf(face2).peekNextStartedActivity() != null);
        Intent reached = shadowOf(face2).getNextStartedActivity();
        assertEquals(PKG + "CircleDetailActivity", reached.getComponent().getClassName());
        assertEquals(made.circleId + "", reached.getStringExtra("circleId"));

        // User 1, at a far location, gets the create form for the same code.
        signIn(1);
        at(31.23, 121.47);
        Activity far = openFaceToFace();
        codeBox(far).setText("1357");
        waitFor(() -> shadowOf(far).peekNextStartedActivity() != null);
        assertEquals(PKG + "CreateCircle2Activity", shadowOf(far).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The owner's manage form edits the same circle (a member added, one removed, a new
     * introduction); members: remove one.
     */
    @Test
    public void manageACircle() throws Exception {
        signIn(1);
        // User 1 manages circle 1 and follows only user 6, so the add screen lists exactly one
        // person.
        follow(1, 6);
        // The circle count is saved to show that managing edits circle 1 in place rather than
        // adding a circle.
        int circles = store.circles.size();
        Activity detail = openFromOtherCircles("计算机系2010级");
        View manage = detail.findViewById(R.id.iv_manage);
        // For the owner, the manage button shows and the join button is gone.
        waitFor(() -> manage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_right).getVisibility());
        manage.performClick();
        Activity form = next(detail);
        waitFor(() -> "计算机系2010级".equals(text(form, R.id.et_circle_name)));
        assertEquals("全部成员(2)", text(form, R.id.tv_all_person));

        form.findViewById(R.id.tv_add_person).performClick();
        Intent addIntent = shadowOf(form).peekNextStartedActivity();
        Activity add = next(form);
        RecyclerView people = (RecyclerView) add.findViewById(R.id.recyclerView);
        waitFor(() -> people.getChildCount() == 1);
        people.getChildAt(0).findViewById(R.id.rb_checked).performClick();
        add.findViewById(R.id.tv_right).performClick();
        shadowOf(form).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        form.findViewById(R.id.tv_all_person).performClick();
        Intent deleteIntent = shadowOf(form).peekNextStartedActivity();
        Activity delete = next(form);
        RecyclerView picked = (RecyclerView) delete.findViewById(R.id.recyclerView);
        // Adding user 6 gives three picked rows in the delete screen. The second child of row 1
        // removes that person, so the count goes back to two.
        waitFor(() -> picked.getChildCount() == 3);
        ((ViewGroup) picked.getChildAt(1)).getChildAt(1).performClick();
        delete.findViewById(R.id.ll_back).performClick();
        shadowOf(form).receiveResult(deleteIntent, shadowOf(delete).getResultCode(), null);
        assertEquals("全部成员(2)", text(form, R.id.tv_all_person));
        ((EditText) form.findViewById(R.id.et_introduce)).setText("计算机系校友的新家");
        // Saving keeps the circle count, sets the new introduction and leaves members 1 and 6: the
        // added person stays and the removed one is gone.
        form.findViewById(R.id.iv_share).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals("1", shadowOf(form).getNextStartedActivity().getStringExtra("circleId"));
        assertEquals(circles, store.circles.size());
        assertEquals("计算机系校友的新家", store.circle(1).circleIntroduction);
        assertEquals(Arrays.asList(1, 6), store.circle(1).members);

        // The members screen removes people directly on the server. Dropping row 1 leaves circle 1
        // with one member and the list with one row.
        detail.findViewById(R.id.relativeLayout_more_person).performClick();
        Activity members = next(detail);
        RecyclerView list = (RecyclerView) members.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("杨帆", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
        ((ViewGroup) list.getChildAt(1)).getChildAt(1).performClick();
        waitFor(() -> store.circle(1).members.size() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Members: DeletePersonActivity drops one of the people picked in AddPersonActivity. */
    @Test
    public void dropAPickedMember() throws Exception {
        signIn(2);
        // Two follows give the add screen two people. Both are checked, and row 1's name is kept
        // to check at the end.
        follow(2, 1);
        follow(2, 6);
        Activity add = open(PKG + "AddPersonActivity", new Intent());
        RecyclerView list = (RecyclerView) add.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() >= 2);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.rb_checked)).performClick();
        ((CheckBox) list.getChildAt(1).findViewById(R.id.rb_checked)).performClick();
        String kept = ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString();
        // DeletePersonActivity is opened with no extras yet lists both picks, so the two screens
        // share them. Removing row 0 leaves row 1's person.
        Activity delete = open(PKG + "DeletePersonActivity", new Intent());
        RecyclerView picked = (RecyclerView) delete.findViewById(R.id.recyclerView);
        waitFor(() -> picked.getChildCount() == 2);
        ((ViewGroup) picked.getChildAt(0)).getChildAt(1).performClick();
        AppRunner.idle();
        assertEquals(1, picked.getAdapter().getItemCount());
        assertEquals(kept, ((TextView) picked.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        add.finish();
    }

    /** Members: a person checked, unchecked and checked again in AddPersonActivity stays picked. */
    @Test
    public void recheckAPickedMember() throws Exception {
        signIn(2);
        follow(2, 6);
        Activity add = open(PKG + "AddPersonActivity", new Intent());
        RecyclerView list = (RecyclerView) add.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() >= 1);
        // After three clicks the box is checked, and the delete screen then holds exactly one
        // entry, so re-checking neither lost the pick nor added it twice.
        CheckBox box = (CheckBox) list.getChildAt(0).findViewById(R.id.rb_checked);
        box.performClick();
        box.performClick();
        box.performClick();
        assertTrue(box.isChecked());
        Activity delete = open(PKG + "DeletePersonActivity", new Intent());
        assertEquals(1, ((RecyclerView) delete.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        add.finish();
    }

    /** The server's rules the jobs rest on: blacklist, the owner stays, codes, who may be removed. */
    @Test
    public void circleRules() throws Exception {
        // These calls reach the server directly through join() and the NetWork API, without
        // screens. toBlocking().first() waits for each RxJava response.
        store.circle(1).blacklist.add(6);
        // The checks: user 6, blacklisted in circle 1, is refused; user 2, already a member, is
        // told so; and circle 2 without a code answers with the wrong-code message.
        assertEquals("您已被圈主拉黑", join(6, 1));
        assertEquals("您已在圈中", join(2, 1));
        assertEquals("您输入的四位邀请码不正确", join(2, 2));
        // The detail for circle 2 returns an empty circle code.
        assertEquals("", NetWork.getApi().getCirlceDetailUserInfo("2", "2").toBlocking().first().getData().getCircle().getCircleCode());
        assertEquals("1", NetWork.getApi().exitCircle("1", "1").toBlocking().first().getCode());
        assertEquals("1", NetWork.getApi().UpdateCircleMember("1", 1, "2").toBlocking().first().getCode());
        // ApplyCircleNotice with arguments 2, 1 answers 1. With 1, 2 it answers 0, then 1 when
        // sent again.
        assertEquals("1", NetWork.getApi().ApplyCircleNotice("2", "1", "想加入").toBlocking().first().getCode());
        assertEquals("0", NetWork.getApi().ApplyCircleNotice("1", "2", "想加入").toBlocking().first().getCode());
        assertEquals("1", NetWork.getApi().ApplyCircleNotice("1", "2", "想加入").toBlocking().first().getCode());
        // User 6's detail for circle 1 reports getIsOrNotJBlack as 0.
        assertEquals("0", NetWork.getApi().getCirlceDetailUserInfo("6", "1").toBlocking().first().getData().getCircle().getIsOrNotJBlack());
    }

    /** A guest who taps join on a circle is sent to log in. */
    @Test
    public void guestJoinGoesToLogin() throws Exception {
        // Not signed in. The join label appears once the detail has loaded, and a tap starts the
        // login screen.
        Activity detail = open(PKG + "CircleDetailActivity",
                new Intent().putExtra("userId", "1").putExtra("circleId", "1"));
        TextView join = (TextView) detail.findViewById(R.id.tv_right);
        waitFor(() -> "加入".equals(join.getText().toString()));
        join.performClick();
        assertEquals("com.norbetor.activity.user.LoginActivity",
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** A guest opens a circle with another user's topic: the posts show, no login screen opens. */
    @Test
    public void guestReadsACirclesPosts() throws Exception {
        // The post by user 6 in circle 1 shows to a guest, and nothing is started while it loads.
        post(1, 6, 1, "欢迎加入");
        Activity detail = open(PKG + "CircleDetailActivity",
                new Intent().putExtra("userId", "1").putExtra("circleId", "1"));
        RecyclerView posts = (RecyclerView) detail.findViewById(R.id.recyclerView);
        waitFor(() -> find(posts, "欢迎加入") != null);
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    /** A long paste into the face-to-face form's introduction is cut to 20 characters. */
    @Test
    public void pasteALongIntroduction() throws Exception {
        signIn(2);
        // The form is opened directly with the extras that the face-to-face flow passes to it.
        Activity create = open(PKG + "CreateCircle2Activity", new Intent().putExtra("circleName", "聚会")
                .putExtra("circleCode", "1357").putExtra("circleTypeId", "12").putExtra("circleTypeName", "兴趣圈"));
        EditText intro = (EditText) create.findViewById(R.id.et_introduce);
        // Ten characters are typed, then forty are pasted at the cursor. The field keeps only the
        // first 20 in all, which is ten of the pasted ones, and the cursor ends at 20.
        intro.getText().insert(0, "一二三四五六七八九十");
        intro.getText().insert(intro.getSelectionStart(), "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十");
        assertEquals("一二三四五六七八九十一二三四五六七八九十", intro.getText().toString());
        assertEquals(20, intro.getSelectionStart());
    }

    // ---- helpers

    /** The home tab's circle switch opens MyCircleActivity. */
    private Activity openMyCircles() throws Exception {
        // Each call launches the main screen anew and opens the circles screen that the switch
        // starts.
        Activity main = AppRunner.launch();
        main.findViewById(R.id.im_cricle_manager_swich).performClick();
        return next(main);
    }

    /** My circles: the grid in the header that the other circles' list shows once loaded. */
    private static View mine(Activity circles) throws Exception {
        // The grid sits in a header that exists only after the other circles' list has loaded, so
        // findViewById returns null until then.
        waitFor(() -> circles.findViewById(R.id.my_cicle_rec) != null);
        return circles.findViewById(R.id.my_cicle_rec);
    }

    private Activity openFromOtherCircles(String name) throws Exception {
        Activity circles = openMyCircles();
        RecyclerView others = (RecyclerView) circles.findViewById(R.id.other_circle);
        // Child 0 is the header, so the search starts at 1. Any row holding the name is tapped,
        // and next() opens the screen that was started.
        waitFor(() -> others.getChildCount() > 1);
        for (int i = 1; i < others.getChildCount(); i++) {
            if (find(others.getChildAt(i), name) != null) {
                tap(others, others.getChildAt(i));
            }
        }
        return next(circles);
    }

    private Activity openFaceToFace() throws Exception {
        Activity circles = openMyCircles();
        View mine = mine(circles);
        waitFor(() -> find(mine, "+ 创建圈子") != null);
        find(mine, "+ 创建圈子").performClick();
        Activity type = next(circles);
        // The type screen's face-to-face option opens the code screen.
        type.findViewById(R.id.linear_face_circle).performClick();
        Activity face = next(type);
        // the location stand-in answers on the main thread a moment later
        java.lang.reflect.Field latitude = face.getClass().getDeclaredField("la");
        // The private field la is read by reflection. Waiting for it to become non-zero ensures
        // the screen has the simulated location before a code is typed.
        latitude.setAccessible(true);
        waitFor(() -> latitude.getDouble(face) != 0);
        return face;
    }

    /** Stores what LoginActivity's success path stores for a seeded user. */
    private void signIn(int userId) {
        AppRunner.signIn(store.user(userId));
    }

    private static void at(double latitude, double longitude) {
        Context app = RuntimeEnvironment.getApplication();
        // The fine location permission is granted before the fix is simulated. The fix is stamped
        // with the current time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to the LocationManager's registered listeners.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    private void follow(int userId, int id) {
        // This seeds a follow of id by userId directly in the store.
        Store.Attention attention = new Store.Attention();
        attention.userId = userId;
        attention.id = id;
        store.attentions.add(attention);
    }

    private void post(int circleId, int userId, int msgType, String text) {
        // The post is seeded directly in the store, with an id from store.nextId() and the current
        // time. The text is used as both content and title, so either can be matched.
        Store.Message m = new Store.Message();
        m.msgId = store.nextId();
        m.msgType = msgType;
        m.userId = userId;
        m.circleId = circleId;
        m.msgContent = text;
        m.acTitle = text;
        m.createTime = Store.now();
        store.messages.add(m);
    }

    /** joinCircle.do is posted through HttpManager; its message. */
    private static String join(int userId, int circleId) throws Exception {
        // userId and circleId go in the query string. The whole body is read as one token with the
        // \A delimiter, and its msg field is returned; a body that is not JSON or has no msg
        // throws.
        java.net.URL url = new java.net.URL(com.norbetor.constant.NetApi.JOINCIRCLE + "?userId=" + userId + "&circleId=" + circleId);
        try (java.util.Scanner in = new java.util.Scanner(url.openStream(), "UTF-8")) {
            return new org.json.JSONObject(in.useDelimiter("\\A").next()).getString("msg");
        }
    }

    /** The 4-digit box of a PayPwdEditText inside the given dialog or screen. */
    private static EditText codeBox(Object holder) {
        // holder must be a Dialog or an Activity, or the cast fails. The code box's first child is
        // the EditText that takes the digits.
        View box = holder instanceof Dialog ? ((Dialog) holder).findViewById(R.id.et_pay)
                : ((Activity) holder).findViewById(R.id.et_pay);
        return (EditText) ((ViewGroup) box).getChildAt(0);
    }

    private static String text(Activity activity, int id) {
        // This throws if the view is missing or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The visible TextView under root that shows exactly this text. */
    private static TextView find(View root, String text) {
        // The search is depth-first in child order and returns the first exact match. A
        // non-visible view hides its whole subtree, and a null root gives null.
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger tap on the row of list that holds view (rows answer through touch listeners). */
    private static void tap(RecyclerView list, View view) {
        // The tap point is the view's centre on screen, moved into the list's coordinates. For
        // example, a view at screen y 300 with height 100, in a list at screen y 100, gets y =
        // 250.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        int[] origin = new int[2];
        list.getLocationOnScreen(origin);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and UP share one timestamp, and each event is recycled after it is dispatched.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            event.offsetLocation(-origin[0], -origin[1]);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        AppRunner.idle();
    }

    @SuppressWarnings("unchecked")
    private static Activity open(String className, Intent intent) throws Exception {
        // The intent is pointed at the class by name, so the activity built from it has an
        // explicit component. setup() takes it through to resumed, and idle() lets posted work
        // run.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
        intent.setClassName(RuntimeEnvironment.getApplication(), className);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppRunner.idle();
        return activity;
    }

    /** Opens the screen that the given one started last. */
    private static Activity next(Activity from) throws Exception {
        // A started intent is taken off the shadow's queue, so a later call does not see it again.
        // The assert fails when nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return open(intent.getComponent().getClassName(), intent);
    }

}
