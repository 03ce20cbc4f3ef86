/*
 * Tests first-run registration on MainActivity and the push token. Register is refused with a
 * toast for a missing name, then for a missing country. Otherwise it saves both to Shared and
 * shows the welcome fragment, which stores the chosen country's contacts. A further click on
 * register starts HomeActivity with its contacts tab selected. The Firebase service must keep a
 * new token as the FCM id.
 */
package com.alredex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import com.alredex.android.activites.HomeActivity;
import com.alredex.android.activites.MainActivity;
import com.alredex.android.fragments.ContactsFragment;
import com.alredex.android.fragments.WelcomeFragment;
import com.alredex.android.fcm.MyFirebaseMessagingService;
import com.alredex.android.roomdata.NoteDatabase;
import com.alredex.android.roomdata.model.ContactModel;
import com.alredex.android.utils.Shared;
import com.alredex.android.view.BetterSpinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Register a name and a country, the welcome screen, the push token. */
public class RegistrationTest extends AppTestCase {

    /** Picks an entry of a BetterSpinner as a finger would: a tap, then the entry. */
    static void pick(BetterSpinner spinner, String entry) {
        // The tap must come first: ListPopupWindow only has a list view while it is showing.
        spinner.performClick();
        // The popup is read from BetterSpinner's mPopup field by reflection. An entry that is not
        // found clicks nothing, and every matching entry is clicked.
        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(spinner, "mPopup")).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(entry)) {
                // The position is passed as both the position and the row id.
                list.performItemClick(list, i, i);
            }
        }
    }

    private MainActivity registrationScreen() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        BetterSpinner spinner = main.findViewById(R.id.spinner1);
        // Returns only once the spinner lists three countries, so pick can find its entry.
        waitFor("the countries", () -> spinner.getAdapter().getCount() == 3);
        return main;
    }

    private Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void registerNeedsNameAndCountryThenSavesBothAndWelcomes() {
        MainActivity main = registrationScreen();
        main.findViewById(R.id.register).performClick();
        assertEquals("Enter Name", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.name)).setText("Asha K");
        main.findViewById(R.id.register).performClick();
        assertEquals("Choose Country Name", ShadowToast.getTextOfLatestToast());

        pick(main.findViewById(R.id.spinner1), "United Kingdom");
        main.findViewById(R.id.register).performClick();
        waitFor("the welcome screen", () -> shown(main) instanceof WelcomeFragment);
        assertEquals("Asha K", new Shared().getdevicename(app));
        assertEquals("GB", new Shared().getContry(app));
    }

    @Test
    public void welcomeStoresTheCountrysContactsAndOpensHomeOnContacts() {
        // The controller is kept, not just the activity, because the test recreates the screen
        // below.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        waitForAnswers();
        ((EditText) screen.get().findViewById(R.id.name)).setText("Asha");
        pick(screen.get().findViewById(R.id.spinner1), "India");
        MainActivity main = screen.recreate().get(); // the screen turns
        waitForAnswers();
        // The picked country must still show after recreation, or register would be refused for a
        // missing country.
        assertEquals("India", ((BetterSpinner) main.findViewById(R.id.spinner1)).getText().toString());
        main.findViewById(R.id.register).performClick();
        waitFor("the welcome screen", () -> shown(main) instanceof WelcomeFragment);
        waitFor("India's two contacts", () -> NoteDatabase.getInstance(app).getContactDao().getContacts().size() == 2);
        List<ContactModel> contacts = NoteDatabase.getInstance(app).getContactDao().getContacts();
        // The contacts come back in this order: the Asha number first and ravi second.
        assertEquals("1234:5678:9012:3456:7890", contacts.get(0).getUnn());
        assertEquals("ravi", contacts.get(1).getContact());

        // Robolectric records a started activity without launching it, so the intent is taken from
        // the shadow and HomeActivity is built from it by hand.
        main.findViewById(R.id.register).performClick();
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        waitFor("the contacts tab", () -> homeActivity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ContactsFragment && f.isVisible()));
        assertEquals(R.id.menu_contacts, ((BottomNavigationViewEx) homeActivity.findViewById(R.id.bottomnavi)).getSelectedItemId());
    }

    @Test
    public void pushTokenIsKeptAsTheFcmId() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("token-from-firebase");
        assertEquals("token-from-firebase", new Shared().getFcmId(app));
    }
}
