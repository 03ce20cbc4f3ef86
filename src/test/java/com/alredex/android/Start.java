/*
 * Asserts nothing; its result is the console listing of the second screen's visible texts, hints
 * and dropdown entries. activityClass turns each intent's component name into the class that
 * Robolectric builds. print walks the decor view tree depth first.
 */
package com.alredex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start (README): does the host's part. With the server stand-in started and the app pointed at
 * it (AppTestCase), launches the manifest's launcher activity, lets its 2 seconds pass, starts the activity it asked
 * for and prints the visible texts of that screen.
 */
public class Start extends AppTestCase {

    @Test
    public void start() throws Exception {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        Activity launcher = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
        // Advancing the main looper's clock runs messages posted with delays of up to two seconds,
        // including the launcher's request to start the next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        waitForAnswers();
        System.out.println("\n=== " + screen.getClass().getSimpleName() + " ===");
        print(screen.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // getComponent is null for an implicit intent, so both intents used here must name an
        // explicit component.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree, because the
        // return comes before the children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text is preferred over a hint, and a hint is printed in brackets. A field hinted
            // Name with no text prints [Name], and a view with neither prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                System.out.println(view.getClass().getSimpleName() + ": " + shown);
            }
            // Dropdown entries are listed only when an adapter is set, whatever the field
            // currently shows.
            if (view instanceof AutoCompleteTextView && ((AutoCompleteTextView) view).getAdapter() != null) {
                ListAdapter entries = ((AutoCompleteTextView) view).getAdapter();
                for (int i = 0; i < entries.getCount(); i++) {
                    System.out.println("  list entry: " + entries.getItem(i));
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
