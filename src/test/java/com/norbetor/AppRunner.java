package com.norbetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.norbetor.server.Store;
import com.norbetor.server.StubServer;
import com.norbetor.util.SharedPrefsUtil;
import com.telrofen.cmnObject.util.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Starts the app as Android would: the activity that the manifest names for the launcher intent. */
public class AppRunner {

    /** A state the test waits for. */
    public interface Condition {
        boolean met() throws Exception;
    }

    public static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        return open(intent);
    }

    /** Starts the activity the intent names, as Android would, and runs the main looper. */
    @SuppressWarnings("unchecked")
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the screen that the given one started last. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("nothing started");
        }
        return open(intent);
    }

    /** Signs a user of the stand-in server in as LoginActivity's success path does. */
    public static void signIn(Store.User user) {
        String json = "{\"userId\":\"" + user.userId + "\",\"userName\":\"" + user.userName
                + "\",\"phoneNo\":\"" + user.phoneNo + "\"}";
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).putString("sp_user_info", json);
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "Nju_isLogin", false);
    }

    /** Runs what the main looper holds. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper (its clock moving on, so due frames and timers run) until the
     * condition holds, then until the stand-in server has been quiet for a while, so that the
     * replies to all requests under way have arrived.
     */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.met()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out");
                }
                step();
            }
            int quiet = 0;
            int seen = -1;
            while (quiet < 4 && System.currentTimeMillis() < end + 3000) {
                step();
                int served = StubServer.served.get();
                quiet = served == seen && StubServer.busy.get() == 0 ? quiet + 1 : 0;
                seen = served;
            }
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(20);
    }
}
