package com.alredex.android;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.alredex.android.activites.HomeActivity;
import com.alredex.android.fragments.AlredexFragment;
import com.alredex.android.network.AppController;
import com.alredex.android.roomdata.NoteDatabase;
import com.alredex.android.roomdata.model.ContactModel;
import com.alredex.android.utils.MyProgressDialog;
import com.alredex.android.utils.Shared;
import com.alredex.stub.AlredexServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the server stand-in, started afresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected AlredexServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        server = new AlredexServer("stubs/alredex-data.json");
        System.setProperty(AppController.SERVER_PROPERTY, server.url());
        app = RuntimeEnvironment.getApplication();
        setOnline(true);
    }

    /** Wi-Fi and mobile networks, named as on a device, both connected or both not. */
    protected void setOnline(boolean online) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            NetworkInfo info = ShadowNetworkInfo.newInstance(online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(connectivity).setNetworkInfo(type, info);
        }
    }

    @After
    public void stopServer() throws InterruptedException {
        // The app's AsyncTasks run one after another: once this one has run, none of them still uses the database.
        CountDownLatch tasksDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(tasksDone::countDown);
        assertTrue("the app's background tasks end", tasksDone.await(15, TimeUnit.SECONDS));
        server.stop();
        MyProgressDialog.dismiss();
        NoteDatabase database = NoteDatabase.getInstance(app);
        database.close();
        database.cleanUp();
        AlredexFragment.fetchOnNextView = true;
        // A new process on a device: no receiver of an earlier test's screens is left.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    /** Stores a contact as the app does after fetching it. */
    protected ContactModel storeContact(String unn, String name) {
        ContactModel contact = new ContactModel(null, unn);
        contact.setContact(name);
        contact.setProimg("//localhost/avatars/" + name + ".png");
        NoteDatabase.getInstance(app).getContactDao().insertContact(contact);
        return contact;
    }

    /** A registered device opening Home, with the controller that can close it again. */
    protected ActivityController<HomeActivity> homeController() {
        new Shared().saveFcmId(app, "device-token");
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** A registered device opening Home. */
    protected HomeActivity openHome() {
        return homeController().get();
    }

    /** The fragment of this type that is shown now, or null. */
    protected static <T extends Fragment> T shown(FragmentManager fragments, Class<T> type) {
        for (Fragment fragment : fragments.getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /** Runs the main looper, as the device would, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The dialog shown last, which must be of this type and still up. */
    protected static <T extends Dialog> T dialog(Class<T> type) {
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue("a " + type.getSimpleName() + " is shown", type.isInstance(latest) && latest.isShowing());
        return type.cast(latest);
    }

    /** Waits until the progress dialog that a request put up is gone. */
    protected static void waitForAnswers() {
        waitFor("the server's answers", () -> ShadowDialog.getShownDialogs().stream()
                .noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()));
    }

    /** Lets background work and answers settle for a moment. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor("a moment", () -> System.currentTimeMillis() > end);
    }

    /** Lays the list out on a phone-sized screen, so that its rows exist. */
    protected static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** A finger's tap on the row at this adapter position. */
    protected static void tap(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a moment after any other tap
        layOut(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
