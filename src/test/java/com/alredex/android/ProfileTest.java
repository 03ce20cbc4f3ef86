/*
 * Tests the settings screen's change-name page and the contact screen. changeNameScreen seeds the
 * saved name and country, opens home, switches the bottom navigation to settings and opens the
 * change-name page. The tests check what that page shows and how it refuses an empty name or a
 * missing country. They also check that saving stores both values, brings in the chosen country's
 * contacts and returns to settings. The last test checks that a passkey set in the Savepasskey
 * dialog shows in the contact's passkey pane.
 */
package com.alredex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alredex.android.activites.HomeActivity;
import com.alredex.android.activites.MainActivity;
import com.alredex.android.fragments.ChangeNameFragment;
import com.alredex.android.fragments.ContactEditFragment;
import com.alredex.android.fragments.EditContactFragment;
import com.alredex.android.fragments.SettingsFragment;
import com.alredex.android.roomdata.NoteDatabase;
import com.alredex.android.roomdata.model.ContactModel;
import com.alredex.android.utils.Savepasskey;
import com.alredex.android.utils.Shared;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Change name and country, the contact screen. */
public class ProfileTest extends AppTestCase {

    /**
     * The values are saved in Shared before home opens, so the page reads them when it is built. A
     * null country leaves none saved, as the third test needs.
     */
    private HomeActivity changeNameScreen(String savedCountry) {
        new Shared().saveDevicename(app, "Asha");
        new Shared().saveCountry(app, savedCountry);
        HomeActivity home = openHome();
        ((BottomNavigationViewEx) home.findViewById(R.id.bottomnavi)).setSelectedItemId(R.id.menu_settings);
        waitForAnswers();
        home.findViewById(R.id.changename_layout).performClick();
        waitFor("the change-name screen", () -> shown(home.getSupportFragmentManager(), ChangeNameFragment.class) != null);
        waitForAnswers();
        return home;
    }

    @Test
    public void savedNameAndCountryAreShownAndSavingFetchesThatCountrysContacts() {
        HomeActivity home = changeNameScreen("GB");
        EditText name = home.findViewById(R.id.addpasskey);
        assertEquals("Asha", name.getText().toString());
        assertEquals("United Kingdom", ((TextView) home.findViewById(R.id.spinner1)).getText().toString());

        name.setText("Asha Rao");
        home.findViewById(R.id.savebutton).performClick();
        waitFor("the saved toast", () -> "Name and Contry is Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Asha Rao", new Shared().getdevicename(app));
        assertEquals("GB", new Shared().getContry(app));
        assertEquals("oliver", NoteDatabase.getInstance(app).getContactDao().isContactexist("3456:7890:1234:5678:9012").getContact());
        waitFor("settings again", () -> shown(home.getSupportFragmentManager(), SettingsFragment.class) != null);
    }

    @Test
    public void changeNameRefusesAnEmptyName() {
        HomeActivity home = changeNameScreen("GB");
        ((EditText) home.findViewById(R.id.addpasskey)).setText("");
        home.findViewById(R.id.savebutton).performClick();
        assertEquals("Enter Name", ShadowToast.getTextOfLatestToast());
        assertEquals("Asha", new Shared().getdevicename(app));
    }

    @Test
    public void changeNameNeedsACountryAndSavesOnceForAllItsContacts() {
        HomeActivity home = changeNameScreen(null);
        home.findViewById(R.id.savebutton).performClick();
        assertEquals("Choose Country Name", ShadowToast.getTextOfLatestToast());
        assertNull(new Shared().getContry(app));

        RegistrationTest.pick(home.findViewById(R.id.spinner1), "India");
        // The toast count is taken before the click, so the final check proves exactly one save
        // toast rather than one per contact.
        int toasts = ShadowToast.shownToastCount();
        home.findViewById(R.id.savebutton).performClick();
        waitFor("India's two contacts", () -> NoteDatabase.getInstance(app).getContactDao().getContacts().size() == 2);
        waitFor("settings again", () -> shown(home.getSupportFragmentManager(), SettingsFragment.class) != null);
        // settle lets any late toast appear before the count is compared.
        settle();
        assertEquals("Name and Contry is Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void contactScreenShowsTheContactAndSetsItsPasskey() {
        ContactModel asha = storeContact("1234:5678:9012:3456:7890", "asha");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ContactEditFragment screen = new ContactEditFragment();
        Bundle arguments = new Bundle();
        // The two fragments take their contact under keys that differ in case: contactdata here
        // and contactData below.
        arguments.putParcelable("contactdata", asha);
        screen.setArguments(arguments);
        main.addFragment(screen, true);
        waitFor("the contact screen", () -> screen.isVisible());
        assertEquals("asha", ((TextView) screen.getView().findViewById(R.id.name)).getText().toString());
        assertEquals("1234:5678:9012:3456:7890", ((TextView) screen.getView().findViewById(R.id.number)).getText().toString());

        Dialog passkey = dialog(Savepasskey.class);
        ((EditText) passkey.findViewById(R.id.addpasskey)).setText("asha-key");
        passkey.findViewById(R.id.savebutton).performClick();
        assertEquals("asha-key", NoteDatabase.getInstance(app).getContactDao().isContactexist("1234:5678:9012:3456:7890").getPassKey());

        EditContactFragment pane = new EditContactFragment();
        Bundle paneArguments = new Bundle();
        // The pane gets the row read back from the store, not the earlier object, so it carries
        // the passkey just saved.
        paneArguments.putParcelable("contactData", NoteDatabase.getInstance(app).getContactDao().isContactexist("1234:5678:9012:3456:7890"));
        pane.setArguments(paneArguments);
        screen.addChiledFragment(pane);
        waitFor("the passkey pane", () -> pane.isVisible());
        assertEquals("asha-key", ((TextView) pane.getView().findViewById(R.id.passkey)).getText().toString());
        assertNotNull(pane.getView().findViewById(R.id.image));
    }
}
