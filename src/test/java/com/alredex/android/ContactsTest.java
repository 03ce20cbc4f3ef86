/*
 * Drives HomeActivity's contacts tab through adding, inspecting and deleting contacts and setting
 * a passkey, checking both the screen and the Room database. Each test seeds contacts and kept
 * messages straight into the database before Home opens, then works the UI from the contacts tab.
 * Typing goes through the field's Editable one key at a time so that the number formatting can be
 * observed as it builds. The base class gives each test a fresh server, database and network
 * state, so no test depends on another.
 */
package com.alredex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alredex.android.activites.HomeActivity;
import com.alredex.android.encription.CryptoHelper;
import com.alredex.android.fragments.BarcodeFragment;
import com.alredex.android.fragments.ContactsFragment;
import com.alredex.android.fragments.DetailsFragment;
import com.alredex.android.roomdata.NoteDatabase;
import com.alredex.android.roomdata.model.MessageModel;
import com.alredex.android.utils.DeleteAlert;
import com.alredex.android.utils.DeleteAlert1;
import com.alredex.android.utils.DeletePopup;
import com.alredex.android.utils.Savepasskey;
import com.alredex.android.utils.ShowMsgwithdata;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Add a contact, contact details, delete a contact, set a passkey. */
public class ContactsTest extends AppTestCase {
    /**
     * Each number is five groups of four digits joined by ':', the form the add screen's
     * formatting produces; ASHA is exactly what typing its twenty digits yields in the first test.
     */
    private static final String ASHA = "1234:5678:9012:3456:7890";
    private static final String RAVI = "2345:6789:0123:4567:8901";

    /**
     * Home opens on the messages list, so every contacts test switches tabs through the bottom
     * navigation first.
     */
    private HomeActivity contactsTab() {
        HomeActivity home = openHome();
        ((BottomNavigationViewEx) home.findViewById(R.id.bottomnavi)).setSelectedItemId(R.id.menu_contacts);
        return home;
    }

    /**
     * The number field is looked up only after BarcodeFragment is visible; searching for it before
     * the wait could return null.
     */
    private EditText addScreen(HomeActivity home) {
        home.findViewById(R.id.button_addc).performClick();
        waitFor("the add screen", () -> shown(home.getSupportFragmentManager(), BarcodeFragment.class) != null);
        return home.findViewById(R.id.contact_number);
    }

    /**
     * Inserting one character at a time at the cursor, instead of setting the whole text, lets the
     * field's text watchers react to each keystroke as they would to a keyboard.
     */
    private static void type(EditText field, String keys) {
        for (char key : keys.toCharArray()) {
            field.getText().insert(field.getSelectionStart(), String.valueOf(key));
        }
    }

    /**
     * Seeds a message already read and marked kept, with its text encrypted as the app stores it,
     * so the details screen can list it under saved messages without any fetch. ntimst orders the
     * list: in the details test, 102 with the larger value is shown at position 0.
     */
    private void storeKept(int nfid, String unn, int ntimst, String text) throws Exception {
        MessageModel message = new MessageModel();
        message.setNfid(nfid);
        message.setUnn(unn);
        message.setNtimst(ntimst);
        message.setIssec("n");
        message.setIsack("n");
        message.setNftext_enc(CryptoHelper.encrypt(text));
        message.setMessageTag("read");
        message.setMsgRead(true);
        message.setIskeep(true);
        NoteDatabase.getInstance(app).getMessageDao().insertMessages(message);
    }

    /**
     * Four digits become "1234:", because a ':' follows each full group. Twenty digits give 24
     * characters, four separators and no trailing one. Typing "1a" after that leaves the text
     * unchanged. On save, the server's answer names the contact "asha".
     */
    @Test
    public void typedNumberIsFormattedLookedUpAndStored() {
        HomeActivity home = contactsTab();
        EditText number = addScreen(home);
        type(number, "1234");
        assertEquals("1234:", number.getText().toString());
        // Five deletions are needed: one removes the ':' and four remove the digits, which leaves
        // the field empty.
        for (int key = 0; key < 5; key++) { // backspace
            number.getText().delete(number.length() - 1, number.length());
        }
        assertEquals("", number.getText().toString());
        type(number, "12345678901234567890");
        assertEquals(ASHA, number.getText().toString());
        type(number, "1a");
        assertEquals(ASHA, number.getText().toString());

        home.findViewById(R.id.save).performClick();
        // The row is stored only after the server answers, so the test polls the database instead
        // of asserting straight after the click.
        waitFor("the contact stored", () -> NoteDatabase.getInstance(app).getContactDao().isContactexist(ASHA) != null);
        waitFor("the toast", () -> "Contact Saved add another contact".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("asha", NoteDatabase.getInstance(app).getContactDao().isContactexist(ASHA).getContact());
        waitFor("the contacts tab again", () -> shown(home.getSupportFragmentManager(), ContactsFragment.class) != null);
    }

    /**
     * A number the server doesn't know keeps the add screen open and shows the server's message,
     * with the number in its formatted form. Offline, the same save shows a snackbar and stores
     * nothing.
     */
    @Test
    public void unknownNumberShowsTheServersMessageAndOfflineTheSnackbar() {
        HomeActivity home = contactsTab();
        EditText number = addScreen(home);
        type(number, "99999999999999999999");
        home.findViewById(R.id.save).performClick();
        waitFor("the server's message", () -> "No client has the number 9999:9999:9999:9999:9999".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(shown(home.getSupportFragmentManager(), BarcodeFragment.class));

        setOnline(false);
        home.findViewById(R.id.save).performClick();
        // snackbar_text is the message view inside the support library's Snackbar layout, so it is
        // found in Home's hierarchy only once a snackbar is shown.
        waitFor("the snackbar", () -> home.findViewById(R.id.snackbar_text) != null);
        assertEquals("No internet connection!", ((TextView) home.findViewById(R.id.snackbar_text)).getText().toString());
        assertTrue(NoteDatabase.getInstance(app).getContactDao().getContacts().isEmpty());
    }

    /**
     * Opening the add screen requests the camera. Feeding back the request code the app itself
     * used, together with a denial, routes the answer to its permission handler, which returns to
     * the contacts tab with a toast.
     */
    @Test
    public void deniedCameraGoesBack() {
        HomeActivity home = contactsTab();
        addScreen(home);
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor("the contacts tab again", () -> shown(home.getSupportFragmentManager(), ContactsFragment.class) != null);
        assertEquals("Camera permission denied!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * With two contacts, the details strip has two entries. The selected contact at position 0
     * gets the filled rectangle and the other gets the transparent one. Drawables are compared by
     * constant state because each getDrawable call returns a new object.
     */
    @Test
    public void detailsShowTheStripAndSavedMessagesAndDeleteOne() throws Exception {
        storeContact(ASHA, "asha");
        storeContact(RAVI, "ravi");
        storeKept(101, ASHA, 1700000000, "Water supply stops at noon today");
        storeKept(102, ASHA, 1700003600, "Please confirm you got the schedule");
        HomeActivity home = contactsTab();
        tap(home.findViewById(R.id.contacts_list), 0);
        waitFor("the details", () -> shown(home.getSupportFragmentManager(), DetailsFragment.class) != null);
        // The title shows the name capitalised, though the row stores "asha".
        assertEquals("Asha", home.title.getText().toString());

        RecyclerView strip = home.findViewById(R.id.contact_list);
        layOut(strip);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(home.getDrawable(R.drawable.rectangulae_shape).getConstantState(),
                strip.findViewHolderForAdapterPosition(0).itemView.getBackground().getConstantState());
        assertEquals(home.getDrawable(R.drawable.rectangular_trns).getConstantState(),
                strip.findViewHolderForAdapterPosition(1).itemView.getBackground().getConstantState());

        RecyclerView saved = home.findViewById(R.id.savedList);
        layOut(saved);
        assertEquals(2, saved.getAdapter().getItemCount());
        assertEquals("Please confirm you got the schedule", ((TextView) saved.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.linearmain).getVisibility());

        // Position 1 is message 101, the older one. Deleting it takes two confirmations, first the
        // popup and then the alert, and both use a button with the id enterpasskey.
        tap(saved, 1);
        dialog(DeletePopup.class).findViewById(R.id.enterpasskey).performClick();
        dialog(DeleteAlert.class).findViewById(R.id.enterpasskey).performClick();
        // settle gives the deletion's background work time to finish before both the database row
        // and the adapter count are checked.
        settle();
        assertNull(NoteDatabase.getInstance(app).getMessageDao().isMessageExist(101));
        assertEquals(1, saved.getAdapter().getItemCount());

        // Tapping Ravi rebuilds the details pane, so a new savedList replaces the old reference.
        // Ravi has no kept messages, so the empty message shows.
        tap(strip, 1);
        waitFor("ravi's pane", () -> "Ravi".equals(home.title.getText().toString()) && home.findViewById(R.id.savedList) != saved);
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_msg).getVisibility());
    }

    /**
     * Asha has no kept messages in the database, but Home fetches two casts for her on opening.
     * Waiting for both rows ensures her latest message exists before details opens. Keeping it
     * from the dialog swaps the empty message for a one-row list at once, without reopening the
     * screen.
     */
    @Test
    public void keepingTheLatestMessageOfAContactWithNoneSavedShowsItInTheList() {
        storeContact(ASHA, "asha");
        HomeActivity home = contactsTab();
        waitFor("asha's casts stored", () -> NoteDatabase.getInstance(app).getMessageDao().getAllMessages().size() == 2);
        tap(home.findViewById(R.id.contacts_list), 0);
        waitFor("the details", () -> shown(home.getSupportFragmentManager(), DetailsFragment.class) != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_msg).getVisibility());

        home.findViewById(R.id.linearmain).performClick();
        dialog(ShowMsgwithdata.class).findViewById(R.id.keep).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.savedList).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.empty_msg).getVisibility());
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.savedList)).getAdapter().getItemCount());
    }

    /**
     * Deleting Asha from the toolbar removes her row and all her messages by the time the click
     * returns, and then selects the remaining contact. Deleting that last contact leaves details
     * for the contacts tab and an empty table.
     */
    @Test
    public void deleteContactsFromDetailsUntilNoneIsLeft() throws Exception {
        storeContact(ASHA, "asha");
        storeContact(RAVI, "ravi");
        storeKept(101, ASHA, 1700000000, "Water supply stops at noon today");
        HomeActivity home = contactsTab();
        tap(home.findViewById(R.id.contacts_list), 0);
        waitFor("the details", () -> shown(home.getSupportFragmentManager(), DetailsFragment.class) != null);

        home.toolbar.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        dialog(DeleteAlert1.class).findViewById(R.id.enterpasskey).performClick();
        assertNull(NoteDatabase.getInstance(app).getContactDao().isContactexist(ASHA));
        assertTrue(NoteDatabase.getInstance(app).getMessageDao().getAllMessages().stream().noneMatch(message -> ASHA.equals(message.getUnn())));
        waitFor("ravi selected", () -> "Ravi".equals(home.title.getText().toString()));

        home.toolbar.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        dialog(DeleteAlert1.class).findViewById(R.id.enterpasskey).performClick();
        waitFor("the contacts tab again", () -> shown(home.getSupportFragmentManager(), ContactsFragment.class) != null);
        assertTrue(NoteDatabase.getInstance(app).getContactDao().getContacts().isEmpty());
    }

    /**
     * Saving an empty passkey keeps the dialog open and shows a toast. A typed passkey closes the
     * dialog and is written to the contact's row.
     */
    @Test
    public void passkeyFromDetailsIsStoredAndAnEmptyOneRefused() {
        storeContact(ASHA, "asha");
        HomeActivity home = contactsTab();
        tap(home.findViewById(R.id.contacts_list), 0);
        waitFor("the details", () -> shown(home.getSupportFragmentManager(), DetailsFragment.class) != null);

        home.toolbar.getMenu().performIdentifierAction(R.id.menu_passkey, 0);
        Dialog passkey = dialog(Savepasskey.class);
        passkey.findViewById(R.id.savebutton).performClick();
        assertEquals("Enter passkey", ShadowToast.getTextOfLatestToast());
        assertTrue(passkey.isShowing());
        ((EditText) passkey.findViewById(R.id.addpasskey)).setText("asha-key");
        passkey.findViewById(R.id.savebutton).performClick();
        assertFalse(passkey.isShowing());
        assertEquals("asha-key", NoteDatabase.getInstance(app).getContactDao().isContactexist(ASHA).getPassKey());
    }
}
