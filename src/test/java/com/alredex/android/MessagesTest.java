/*
 * Tests the home screen's message list against the Room message store and the server. Pushes come
 * in through the Firebase service while home is in front, after home was left and opened again,
 * and just before it is destroyed. Other tests open, acknowledge, keep and delete a message, and
 * open secure messages that need the contact's passkey. Each test stores a contact, opens home and
 * waits for that contact's messages to be listed. It then drives taps and dialogs and checks both
 * the list adapter and the MessageDao rows.
 */
package com.alredex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alredex.android.activites.HomeActivity;
import com.alredex.android.adapters.MessageAdapter;
import com.alredex.android.fcm.MyFirebaseMessagingService;
import com.alredex.android.fragments.HelpAndAbout;
import com.alredex.android.fragments.SettingsFragment;
import com.alredex.android.roomdata.NoteDatabase;
import com.alredex.android.roomdata.dao.MessageDao;
import com.alredex.android.roomdata.model.MessageModel;
import com.alredex.android.utils.DeleteAlert;
import com.alredex.android.utils.PasskeyDailog;
import com.alredex.android.utils.ShowMsgwithdata;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.CountDownLatch;

/** A push message, opening a message, a secure message. */
public class MessagesTest extends AppTestCase {
    /**
     * Contact numbers used as unn keys by storeContact, the push data and the DAO queries. With
     * Asha stored, home lists two messages (101 and 102). With Ravi stored, it lists one (103).
     */
    private static final String ASHA = "1234:5678:9012:3456:7890";
    private static final String RAVI = "2345:6789:0123:4567:8901";

    /**
     * The DAO is looked up again on every call, so each wait and assertion queries the store as it
     * is at that moment.
     */
    private MessageDao messages() {
        return NoteDatabase.getInstance(app).getMessageDao();
    }

    /**
     * Returns the list only once its adapter holds exactly count items. Later taps by position and
     * view-holder lookups then see the loaded rows.
     */
    private RecyclerView messagesList(HomeActivity home, int count) {
        RecyclerView list = home.findViewById(R.id.notification_list);
        waitFor(count + " messages listed", () -> list.getAdapter().getItemCount() == count);
        return list;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Firebase handing a data message from Asha to the app while it is in front. */
    private static void pushFromAsha() {
        // Builds a data-only RemoteMessage and hands it straight to onMessageReceived on a service
        // Robolectric created. nfid 201 is the id that later checks look up with isMessageExist.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("sender@gcm")
                .addData("notificationmessage", "Gate closes at six").addData("issec", "n").addData("isack", "n")
                .addData("nfid", "201").addData("ntimst", "1800000000").addData("unn", ASHA).addData("pkey", "")
                .build());
    }

    /**
     * Confirms the DeleteAlert through its enterpasskey button, then settles before the caller
     * checks the store and the list.
     */
    private void confirmDelete() {
        dialog(DeleteAlert.class).findViewById(R.id.enterpasskey).performClick();
        settle();
    }

    /**
     * A push while home is shown goes to the top of the list and into the store tagged unread.
     * Pushing the same nfid again adds neither a row nor a list entry, so both stay at three.
     */
    @Test
    public void pushMessageInFrontIsListedFirstAndStoredOnce() {
        storeContact(ASHA, "asha");
        HomeActivity home = openHome();
        RecyclerView list = messagesList(home, 2);
        pushFromAsha();
        waitFor("the pushed message listed", () -> list.getAdapter().getItemCount() == 3);
        waitFor("the pushed message stored", () -> messages().isMessageExist(201) != null);
        // findViewHolderForAdapterPosition returns null for rows the RecyclerView has not laid
        // out, so layout must run first.
        layOut(list);
        assertEquals("asha", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
        assertEquals("unread", messages().isMessageExist(201).getMessageTag());

        pushFromAsha();
        // Nothing is awaited for the repeated push, so settle lets any pending insert or list
        // update run before the counts are compared.
        settle();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, messages().getAllMessages().size());
    }

    /**
     * Leaving home through the help page and Back, then destroying it, must not stop a later home
     * from taking pushes into its own list.
     */
    @Test
    public void pushAfterHomeWasLeftAndOpenedAgainIsListed() {
        storeContact(ASHA, "asha");
        ActivityController<HomeActivity> first = homeController();
        HomeActivity left = first.get();
        messagesList(left, 2);
        // The help page replaces the tabs and Back brings them again, with a new messages view.
        ((BottomNavigationViewEx) left.findViewById(R.id.bottomnavi)).setSelectedItemId(R.id.menu_settings);
        waitForAnswers();
        left.findViewById(R.id.help_layout).performClick();
        waitFor("the help page", () -> shown(left.getSupportFragmentManager(), HelpAndAbout.class) != null);
        left.onBackPressed();
        waitFor("settings again", () -> shown(left.getSupportFragmentManager(), SettingsFragment.class) != null);
        // The first home is fully destroyed before the second opens, so only the new activity's
        // list can show the push.
        first.pause().stop().destroy();

        RecyclerView list = messagesList(openHome(), 2);
        pushFromAsha();
        waitFor("the pushed message listed", () -> list.getAdapter().getItemCount() == 3);
    }

    /**
     * A push whose store write is still queued when home is destroyed must still be written once
     * the queue frees.
     */
    @Test
    public void pushJustBeforeHomeIsLeftIsStillStored() throws Exception {
        storeContact(ASHA, "asha");
        ActivityController<HomeActivity> home = homeController();
        messagesList(home.get(), 2);
        // The latch holds AsyncTask's serial executor on one task, so nothing queued behind it can
        // run until countDown.
        CountDownLatch busy = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // The finally releases the executor even if the push or the teardown throws.
        // SERIAL_EXECUTOR is process-wide, so a blocked queue would stall later work.
        try {
            pushFromAsha();
            shadowOf(Looper.getMainLooper()).idle(); // the insert waits behind the busy task
            home.pause().stop().destroy();
        } finally {
            busy.countDown();
        }
        waitFor("the pushed message stored", () -> messages().isMessageExist(201) != null);
        settle();
    }

    /**
     * Opening 102 marks it read and greys its name. Acknowledging hides the ack button and sets
     * the server's isack for 102 to n. Keeping closes the dialog, leaves one row listed and stores
     * 102 as kept, with 101 the only unread message. Deleting 101 through the alert empties both
     * the store and the list.
     */
    @Test
    public void openReadAckKeepAndDelete() throws Exception {
        storeContact(ASHA, "asha");
        HomeActivity home = openHome();
        RecyclerView list = messagesList(home, 2);
        tap(list, 0); // 102, the newest, owes an acknowledgement
        ShowMsgwithdata shown = dialog(ShowMsgwithdata.class);
        assertEquals("Please confirm you got the schedule", text(shown, R.id.message));
        assertEquals("Asha", text(shown, R.id.name));
        assertEquals("read", messages().isMessageExist(102).getMessageTag());
        layOut(list);
        assertEquals(Color.GRAY, ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getCurrentTextColor());

        shown.findViewById(R.id.ack).performClick();
        // The ack button turning GONE marks the end of the acknowledgement round trip, and only
        // then is the server's record read.
        waitFor("the acknowledgement", () -> shown.findViewById(R.id.ack).getVisibility() == View.GONE);
        assertEquals("n", server.isack(102));

        shown.findViewById(R.id.keep).performClick();
        waitFor("the kept message stored", () -> messages().isMessageExist(102).isIskeep());
        assertFalse(shown.isShowing());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(102, messages().getListOfMessages(ASHA, true).get(0).getNfid());
        assertEquals(101, messages().getAllUnreadMes().get(0).getNfid());
        assertEquals(1, messages().getAllUnreadMes().size());

        tap(list, 0); // 101
        dialog(ShowMsgwithdata.class).findViewById(R.id.deleteContact).performClick();
        confirmDelete();
        assertNull(messages().isMessageExist(101));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * The first passkey is wrong and the second right. Whatever is typed is saved on the contact
     * each time, so the check inside the loop holds for both. Only after the right key does a tap
     * open the message itself instead of the passkey dialog again.
     */
    @Test
    public void secureMessageOpensOnlyWithTheContactsPasskey() {
        storeContact(RAVI, "ravi");
        HomeActivity home = openHome();
        RecyclerView list = messagesList(home, 1);
        for (String passkey : new String[]{"guess", "ravi-secret"}) {
            tap(list, 0);
            PasskeyDailog asked = dialog(PasskeyDailog.class);
            ((EditText) asked.findViewById(R.id.addpasskey)).setText(passkey);
            asked.findViewById(R.id.enterpasskey).performClick();
            assertEquals(passkey, NoteDatabase.getInstance(app).getContactDao().isContactexist(RAVI).getPassKey());
        }
        tap(list, 0);
        assertEquals("Your account code is 4411", text(dialog(ShowMsgwithdata.class), R.id.message));
    }

    /**
     * Deleting from the passkey dialog, with no key entered, removes message 103 and also closes
     * that dialog.
     */
    @Test
    public void secureMessageCanBeDeletedFromThePasskeyDialog() {
        storeContact(RAVI, "ravi");
        HomeActivity home = openHome();
        RecyclerView list = messagesList(home, 1);
        tap(list, 0);
        PasskeyDailog asked = dialog(PasskeyDailog.class);
        asked.findViewById(R.id.deleteContact).performClick();
        confirmDelete();
        assertFalse(asked.isShowing());
        assertNull(messages().isMessageExist(103));
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
