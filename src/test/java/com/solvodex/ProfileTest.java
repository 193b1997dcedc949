/*
 * Checks sign-out from the profile screen. openProfile signs in, waits for the home screen's first
 * sync, opens settings and taps log-out, leaving the resulting dialog as the latest one. If a
 * ScanResultQueue row exists, sign-out is refused and the session stays "true". Otherwise,
 * confirming sets the session to "false", empties LAST_ID, the badges, the leads and the favourite
 * queue, starts EnterPhoneNumber and finishes the activity.
 */
package com.solvodex;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.solvodex.Constants.AppConstants;
import com.solvodex.realm.RealmController;
import com.solvodex.realm.entity.FavoriteDB;
import com.solvodex.realm.entity.ScanResultQueue;
import com.solvodex.realm.entity.getAllCollectionDB.GetAllCollectionDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-out from the profile, refused while scans wait, else clearing session, stores and cursor. */
public class ProfileTest extends AppTest {

    /** Opens home, waits for its badge download (cursor "4") and leads answer, then shows the profile. */
    private MainActivity openProfile() throws Exception {
        signIn();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> prefs.getString(AppConstants.LAST_ID, "").equals("4") && prefs.getString("scan_status", "").equals("0"));
        activity.findViewById(R.id.setting).performClick();
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.profileLogOutBtn).performClick();
        return activity;
    }

    /**
     * Idling after the positive button lets the click's posted work finish before the assertions
     * read preferences and Realm.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void signOutRefusedWhileScansWaitToUpload() throws Exception {
        // The queued scan is written before the profile opens, so the log-out check already sees a
        // waiting upload.
        Realm realm = RealmController.with(app).getRealm();
        realm.beginTransaction();
        realm.createObject(ScanResultQueue.class).setUid("PIE-V-0001");
        realm.commitTransaction();
        MainActivity activity = openProfile();
        assertEquals("Please sync all the data from settings before logout", latestDialogMessage());
        confirm();
        assertEquals("true", prefs.getString(AppConstants.SESSION, ""));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signOutClearsSessionStoresAndCursorAndOpensPhoneEntry() throws Exception {
        Realm realm = RealmController.with(app).getRealm();
        MainActivity activity = openProfile();
        // These rows are added after the home sync and before confirming. A zero count afterwards
        // therefore shows the sign-out cleared them, not that the stores were empty.
        realm.beginTransaction();
        realm.createObject(GetAllCollectionDB.class).setPassId("PIE-V-0001");
        realm.createObject(FavoriteDB.class).setPassId("PIE-V-0001");
        realm.commitTransaction();
        assertEquals("Are you sure you want to signout of this app", latestDialogMessage());
        confirm();
        assertEquals("false", prefs.getString(AppConstants.SESSION, ""));
        assertEquals("", prefs.getString(AppConstants.LAST_ID, "x"));
        RealmController store = RealmController.getInstance();
        // All three sizes are counts, so a sum of 0 means each store is empty.
        assertEquals(0, store.getBadgeSize() + store.collectionSize() + store.getFavQueueSize());
        assertEquals(EnterPhoneNumber.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
