/*
 * Opens HomeActivity with contacts already stored and follows its startup fetches, tab switching,
 * empty-state text, contact limit and settings pages. On opening, Home refreshes stored contacts'
 * names from the server and fetches their casts into the messages tab. Both answers arrive
 * asynchronously, so the tests poll the database or list counts, or wait for the progress dialog
 * to close. Two tests swap or stop shared state, the static facts array and the server, and set it
 * back or rely on the base class resetting it.
 */
package com.alredex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alredex.android.activites.HomeActivity;
import com.alredex.android.constants.Constants;
import com.alredex.android.fragments.AlredexFragment;
import com.alredex.android.fragments.BarcodeFragment;
import com.alredex.android.fragments.ContactsFragment;
import com.alredex.android.fragments.HelpAndAbout;
import com.alredex.android.fragments.SettingsFragment;
import com.alredex.android.roomdata.NoteDatabase;
import com.alredex.android.roomdata.model.MessageModel;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Home with its tabs, the messages tab, the contacts tab, the settings pages. */
public class HomeTest extends AppTestCase {

    /**
     * The cast is unchecked: an id that is missing or not a TextView ends the test with an
     * exception instead of a failed assertion.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * server.rename changes the name the server returns, so the stored "asha" turning into "asha
     * devi" shows that Home refreshed the contact on opening. Each tab switch must show its
     * fragment and hide the previous one.
     */
    @Test
    public void homeRefreshesStoredContactsAndSwitchesTabs() throws Exception {
        storeContact("1234:5678:9012:3456:7890", "asha");
        server.rename("1234:5678:9012:3456:7890", "asha devi");
        HomeActivity home = openHome();
        waitFor("the renamed contact", () -> "asha devi".equals(NoteDatabase.getInstance(app).getContactDao().getContacts().get(0).getContact()));

        BottomNavigationViewEx tabs = home.findViewById(R.id.bottomnavi);
        tabs.setSelectedItemId(R.id.menu_settings);
        assertNotNull(shown(home.getSupportFragmentManager(), SettingsFragment.class));
        assertNull(shown(home.getSupportFragmentManager(), AlredexFragment.class));
        tabs.setSelectedItemId(R.id.menu_contacts);
        assertNotNull(shown(home.getSupportFragmentManager(), ContactsFragment.class));
        assertNull(shown(home.getSupportFragmentManager(), SettingsFragment.class));
    }

    /**
     * The three contacts hold four casts in total on the server. All four are stored with the tag
     * "unread" and listed newest first, so oliver is at the top and asha at the bottom. The badge
     * counts all four.
     */
    @Test
    public void messagesTabFetchesCastsStoresThemUnreadNewestFirst() {
        storeContact("1234:5678:9012:3456:7890", "asha");
        storeContact("2345:6789:0123:4567:8901", "ravi");
        storeContact("3456:7890:1234:5678:9012", "oliver");
        HomeActivity home = openHome();
        RecyclerView list = home.findViewById(R.id.notification_list);
        waitFor("four casts listed", () -> list.getAdapter().getItemCount() == 4);
        List<MessageModel> stored = NoteDatabase.getInstance(app).getMessageDao().getUnReadMessages("unread");
        assertEquals(4, stored.size());
        layOut(list);
        assertEquals("oliver", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.name));
        assertEquals("asha", text(list.findViewHolderForAdapterPosition(3).itemView, R.id.name));
        assertEquals("4", home.counttext.getText().toString());
        assertEquals(View.VISIBLE, home.linearLayout.getVisibility());
    }

    /**
     * The static facts array is swapped for a one-entry array so the shown fact is known; it is
     * displayed upper-cased. The finally block restores the original because later tests share it.
     */
    @Test
    public void emptyMessagesTabShowsAFactFromTheWholeListUntilHomeCloses() {
        String[] facts = Constants.empty_msg;
        Constants.empty_msg = new String[]{"honey never spoils"};
        try {
            storeContact("4567:8901:2345:6789:0123", "maya");
            ActivityController<HomeActivity> controller = homeController();
            HomeActivity home = controller.get();
            waitFor("the fact", () -> "HONEY NEVER SPOILS".equals(text(home.getWindow().getDecorView(), R.id.empty_msg)));
            assertEquals(View.VISIBLE, home.findViewById(R.id.empty_items).getVisibility());

            TextView fact = home.findViewById(R.id.empty_msg);
            // After Home is destroyed, the array changes and 31 seconds of looper time pass. The
            // detached view keeps the old text, so nothing goes on replacing the fact once Home is
            // closed.
            controller.pause().stop().destroy();
            Constants.empty_msg = new String[]{"octopuses have three hearts"};
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
            assertEquals("HONEY NEVER SPOILS", fact.getText().toString());
        } finally {
            Constants.empty_msg = facts;
        }
    }

    /**
     * With the server stopped, the second Home's contact refresh fails. The test passes only if
     * the progress dialog it put up is dismissed within waitForAnswers' 15-second limit.
     */
    @Test
    public void failedContactRefreshClosesItsWait() {
        storeContact("1234:5678:9012:3456:7890", "asha");
        openHome();
        waitForAnswers();
        server.stop();
        openHome(); // a second Home: with the first still open, its messages tab fetches nothing
        waitForAnswers();
    }

    @Test
    public void castsSentWhileOfflineAreFetchedOnceOnline() {
        storeContact("1234:5678:9012:3456:7890", "asha");
        setOnline(false);
        ActivityController<HomeActivity> offline = homeController();
        waitForAnswers();
        // The offline Home is destroyed before the next one opens; otherwise, as in the previous
        // test, the new Home's messages tab would fetch nothing.
        offline.pause().stop().destroy();

        setOnline(true);
        RecyclerView list = openHome().findViewById(R.id.notification_list);
        waitFor("the two casts", () -> list.getAdapter().getItemCount() == 2);
    }

    /**
     * Two stored contacts leave 20 − 2 = 18 more, and the text's leading space is part of the
     * expected string. Below the limit, add opens BarcodeFragment.
     */
    @Test
    public void contactsTabCountsTowardsTheLimitOfTwenty() {
        storeContact("1234:5678:9012:3456:7890", "asha");
        storeContact("2345:6789:0123:4567:8901", "ravi");
        HomeActivity home = openHome();
        ((BottomNavigationViewEx) home.findViewById(R.id.bottomnavi)).setSelectedItemId(R.id.menu_contacts);
        ContactsFragment contacts = shown(home.getSupportFragmentManager(), ContactsFragment.class);
        assertEquals(" You can add 18 more contacts to your list.", text(contacts.getView(), R.id.count_max));
        assertEquals(2, ((RecyclerView) contacts.getView().findViewById(R.id.contacts_list)).getAdapter().getItemCount());
        contacts.getView().findViewById(R.id.button_addc).performClick();
        waitFor("the add screen", () -> shown(home.getSupportFragmentManager(), BarcodeFragment.class) != null);
    }

    /**
     * String.format with %04d over 0 to 19 yields 9000:0000:0000:0000:0000 to …:0019, twenty
     * distinct numbers. At the limit, add only shows a toast; settle allows time for any fragment
     * switch before asserting none happened.
     */
    @Test
    public void twentyContactsReachTheLimit() {
        for (int i = 0; i < 20; i++) {
            storeContact(String.format("9000:0000:0000:0000:%04d", i), "contact" + i);
        }
        HomeActivity home = openHome();
        ((BottomNavigationViewEx) home.findViewById(R.id.bottomnavi)).setSelectedItemId(R.id.menu_contacts);
        ContactsFragment contacts = shown(home.getSupportFragmentManager(), ContactsFragment.class);
        assertEquals("Oops! you reached the maxmimum limit of contact list. you can not add any more contacts.", text(contacts.getView(), R.id.count_max));
        contacts.getView().findViewById(R.id.button_addc).performClick();
        settle();
        assertNull(shown(home.getSupportFragmentManager(), BarcodeFragment.class));
        assertEquals(" Sorry, your contact list is exceeded 20.Please delete the existing contact to add another follower.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Each settings row is found by its id name at runtime. Every page must show its title and
     * opening text, and back must return to settings without finishing Home.
     */
    @Test
    public void settingsPagesOpenAndBackReturnsToSettings() {
        HomeActivity home = openHome();
        ((BottomNavigationViewEx) home.findViewById(R.id.bottomnavi)).setSelectedItemId(R.id.menu_settings);
        waitForAnswers();
        String[][] pages = {{"help_layout", "Help", "Add a contact by scanning"}, {"aboutus_layout", "About US", "Alredex brings"}, {"privacypolacy_layout", "Privacy Policy", "Messages are stored"}};
        for (String[] page : pages) {
            home.findViewById(home.getResources().getIdentifier(page[0], "id", home.getPackageName())).performClick();
            waitFor(page[1], () -> shown(home.getSupportFragmentManager(), HelpAndAbout.class) != null);
            assertEquals(page[1], home.title.getText().toString());
            assertEquals(true, text(home.getWindow().getDecorView(), R.id.help_about).startsWith(page[2]));
            home.onBackPressed();
            waitFor("settings again", () -> shown(home.getSupportFragmentManager(), SettingsFragment.class) != null);
            assertFalse(home.isFinishing());
        }
    }
}
