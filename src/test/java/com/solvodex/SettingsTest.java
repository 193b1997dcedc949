/*
 * Drives the settings screen of MainActivity under Robolectric and checks it against the server
 * and the Realm store. Each test first calls openSettings, so it starts signed in with three QR
 * badges downloaded and the LAST_ID preference, read as the download cursor, at "4". Tests click
 * views, then idle the main looper or poll with await until the cursor or a count has the expected
 * value, and compare the badge count text with RealmController's figures.
 */
package com.solvodex;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.solvodex.Constants.AppConstants;
import com.solvodex.realm.RealmController;
import com.solvodex.realm.entity.ScanResultQueue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings' download from the cursor, delete all, RFID switch and sync. */
public class SettingsTest extends AppTest {

    private MainActivity activity;

    /** Opens home, lets its own badge download finish (the 3 QR badges, cursor "4"), then settings. */
    private void openSettings() throws Exception {
        signIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Settings opens only after the cursor reads "4", so every test starts from the finished
        // download of the three badges shown as "3".
        await(() -> lastId().equals("4"));
        activity.findViewById(R.id.rank).performClick();
        // Runs the main-thread work queued by the click, so the settings views are in place before
        // the tests look them up.
        shadowOf(getMainLooper()).idle();
    }

    private String lastId() {
        return prefs.getString(AppConstants.LAST_ID, "");
    }

    private String badgeCount() {
        return ((TextView) activity.findViewById(R.id.settings_badge_count)).getText().toString();
    }

    @Test
    public void deletesAllAfterConfirmingThenDownloadsFromCursor() throws Exception {
        openSettings();
        assertEquals("3", badgeCount());
        activity.findViewById(R.id.settings_deleteBadges).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Nothing is deleted until the confirmation's positive button is clicked; the idle then
        // lets the count text update to "0".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("0", badgeCount());
        assertEquals(0, RealmController.getInstance().getBadgeSize());
        assertEquals("", lastId());
        // Rewinding the cursor to "2" makes the next download fetch only what follows it: one
        // badge, PIE-V-0003, so the count goes from 0 to 1 and the cursor returns to "4".
        prefs.setString(AppConstants.LAST_ID, "2");
        activity.findViewById(R.id.settings_downloadBadge).performClick();
        await(() -> lastId().equals("4"));
        assertEquals("1", badgeCount());
        assertNotNull(RealmController.getInstance().getBadgebyQrCode("PIE-V-0003"));
    }

    @Test
    public void downloadHttpErrorClosesProgressAndKeepsCursor() throws Exception {
        openSettings();
        answerHttpErrors();
        activity.findViewById(R.id.settings_downloadBadge).performClick();
        awaitAnswers();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("4", lastId());
        assertEquals("3", badgeCount());
    }

    @Test
    public void rfidSwitchClearsBadgesAndDownloadsTheOtherType() throws Exception {
        openSettings();
        Switch rfid = activity.findViewById(R.id.rfidSwitch);
        // Clicking the row, not the Switch itself, toggles RFID mode: turned on, the QR badges are
        // dropped and two RFID badges arrive with the cursor at "5"; turned off, the three QR
        // badges return with the cursor at "4".
        activity.findViewById(R.id.settings_switchtoRfid).performClick();
        assertTrue(rfid.isChecked());
        assertEquals("true", prefs.getString(AppConstants.RFID_SWITCH, ""));
        await(() -> lastId().equals("5"));
        assertEquals("2", badgeCount());
        assertNotNull(RealmController.getInstance().getBadgebyQrCode("0004517823"));
        assertNull(RealmController.getInstance().getBadgebyQrCode("PIE-V-0001"));
        activity.findViewById(R.id.settings_switchtoRfid).performClick();
        assertFalse(rfid.isChecked());
        await(() -> lastId().equals("4"));
        assertEquals("3", badgeCount());
    }

    @Test
    public void syncStartsUploadServiceOrWarnsOffline() throws Exception {
        // One queued scan is written before settings opens, so the sync row shows with a pending
        // count of "1".
        Realm realm = RealmController.with(app).getRealm();
        realm.beginTransaction();
        realm.createObject(ScanResultQueue.class).setUid("PIE-V-0001");
        realm.commitTransaction();
        openSettings();
        View sync = activity.findViewById(R.id.settings_SynctoServer);
        assertEquals(View.VISIBLE, sync.getVisibility());
        assertEquals("1", ((TextView) activity.findViewById(R.id.syncCount)).getText().toString());
        setOnline(false);
        sync.performClick();
        assertEquals("Check Internet", ((TextView) activity.findViewById(R.id.warning_dialog_text)).getText().toString());
        // getNextStartedService consumes what it returns, so null means the offline click started
        // nothing, and the later check sees only the online click's service.
        assertNull(shadowOf(app).getNextStartedService());
        setOnline(true);
        sync.performClick();
        assertEquals(ScannedBadgeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
