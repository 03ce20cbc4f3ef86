/*
 * Checks the splash screen's timed hand-off by advancing the main looper in two steps, so the test
 * proves that nothing starts before two seconds and that something does at two. Which activity
 * opens depends only on whether an FCM id was saved through Shared, and in both cases the splash
 * finishes.
 */
package com.alredex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alredex.android.activites.HomeActivity;
import com.alredex.android.activites.MainActivity;
import com.alredex.android.activites.SplashActiivty;
import com.alredex.android.utils.Shared;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The splash waits 2 s, then opens Home with a stored FCM id, else registration. */
public class LaunchTest extends AppTestCase {

    /**
     * After 1900 ms no activity has started; 100 ms more reach the 2000 ms mark. peek leaves the
     * started intent queued, so the tests can still take it with getNextStartedActivity.
     */
    private SplashActiivty launchAfterTwoSeconds() {
        SplashActiivty splash = Robolectric.setupActivity(SplashActiivty.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return splash;
    }

    @Test
    public void withoutFcmIdOpensRegistrationAndFinishes() {
        SplashActiivty splash = launchAfterTwoSeconds();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withFcmIdOpensHomeAndFinishes() {
        new Shared().saveFcmId(app, "device-token");
        SplashActiivty splash = launchAfterTwoSeconds();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
