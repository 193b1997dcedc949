/*
 * Drives the home screen's leads list under Robolectric. The first test seeds six Realm leads and
 * uploads five scans to the test server. The list shows the local rows newest first, then switches
 * to the server's five once the activity is visible. Favourite, details and export taps raise the
 * payment dialog until the server marks the user paid. The tests share the signed-in preferences
 * and server. Order matters: payment state is read from scan_status, and the test leaves and
 * reselects the home tab before waiting for it to read "1".
 */
package com.solvodex;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvodex.Constants.AppConstants;
import com.solvodex.NetworkManager.RetrofitApiManager;
import com.solvodex.NetworkManager.RetrofitApiServices;
import com.solvodex.realm.RealmController;
import com.solvodex.realm.entity.FavoriteDB;
import com.solvodex.realm.entity.getAllCollectionDB.GetAllCollectionDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Leads (local list, then the server's), favourite toggle, details, payment gate and export. */
public class LeadsTest extends AppTest {

    /**
     * Sent to the server as scanned QR pass ids. The server's list later comes back with five
     * rows, matching the count awaited after launch.visible().
     */
    private static final String[] PASSES = {"PIE-V-0001", "PIE-V-0002", "PIE-V-0003", "0004517823", "0004517824"};

    /**
     * The adapter is looked up on each call, so a call made after the server answer sees whatever
     * adapter the list holds at that moment.
     */
    private static RecyclerView.Adapter list(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recyclerview_list_both)).getAdapter();
    }

    /** The view with the id in row pos, bound by the list's own adapter. */
    private static View row(Activity a, int pos, int id) {
        // A fresh holder is created and bound instead of reading a laid-out child, so rows can be
        // read before the activity is visible or laid out. View type 0 is passed for every
        // position.
        RecyclerView.ViewHolder holder = list(a).createViewHolder(a.findViewById(R.id.recyclerview_list_both), 0);
        list(a).bindViewHolder(holder, pos);
        return holder.itemView.findViewById(id);
    }

    private static String name(Activity a, int pos) {
        return ((TextView) row(a, pos, R.id.collection_name)).getText().toString();
    }

    /**
     * Resetting first drops earlier dialogs, so the message read back comes from the dialog this
     * click raised.
     */
    private static void assertGated(View view) {
        ShadowDialog.reset();
        view.performClick();
        assertEquals("Please complete the payment to view the details.", latestDialogMessage());
    }

    @Test
    public void localThenServerLeadsFavouriteDetailsPaymentGateAndExport() throws Exception {
        signIn();
        RetrofitApiServices api = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // Form fields take the shape data[i][pass_id], running from data[0][pass_id]=PIE-V-0001 to
        // data[4][pass_id]=0004517824. The test expects status "1" for the upload.
        Map<String, String> scans = new HashMap<>();
        scans.put("event_id", EVENT_ID);
        scans.put("user_id", USER_ID);
        scans.put("type", "qrcode");
        for (int i = 0; i < PASSES.length; i++) {
            scans.put("data[" + i + "][pass_id]", PASSES[i]);
        }
        assertEquals("1", api.updateUidstoServer(scans).execute().body().getStatus());
        Realm realm = RealmController.with(app).getRealm();
        realm.beginTransaction();
        // Six leads get ids 0 to 5, all with important "0", and createAt dates 2023-12-01 to
        // 2023-12-06. "Local 5", the latest, is therefore expected in row 0.
        for (int i = 0; i < 6; i++) {
            GetAllCollectionDB lead = realm.createObject(GetAllCollectionDB.class);
            lead.setId(i);
            lead.setPassId("L" + i);
            lead.setName("Local " + i);
            lead.setImportant("0");
            lead.setCreateAt("2023-12-0" + (i + 1) + " 10:00:00");
        }
        realm.commitTransaction();
        ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class);
        MainActivity a = launch.create().start().postCreate(null).resume().get(); // the looper is not idled yet
        assertEquals(6, list(a).getItemCount());
        assertEquals("Local 5", name(a, 0));
        // While unpaid, the favourite button, the row body and the export control of a local row
        // all answer with the payment dialog.
        assertGated(row(a, 5, R.id.fav_btn_Layout));
        assertGated(row(a, 5, R.id.layoutClick));
        assertGated(a.findViewById(R.id.send_mail_ll));
        // Making the activity visible lets the pending work run. The wait holds until the list has
        // the server's five leads and scan_status is "0", with "Meera Joshi" in row 0.
        launch.visible();
        await(() -> list(a).getItemCount() == 5 && "0".equals(prefs.getString("scan_status", "")));
        assertEquals("Meera Joshi", name(a, 0));
        assertGated(a.findViewById(R.id.send_mail_ll));

        // The favourite tap first queues a FavoriteDB entry of PIE-V-0001 with isFav 1. Once that
        // queue drains to zero, the server reports the lead as important "1".
        row(a, 0, R.id.fav_btn_Layout).performClick();
        FavoriteDB queued = RealmController.getInstance().getAllFavData().get(0);
        assertEquals("PIE-V-0001:1", queued.getPassId() + ":" + queued.getIsFav());
        await(() -> RealmController.getInstance().getFavQueueSize() == 0);
        assertEquals("1", api.getAllCollection("k", EVENT_ID, USER_ID).execute().body().getData().get(0).getImportant());

        // With the server leads shown, the row body opens the details dialog tagged "f" even
        // before payment. Idling lets it show.
        row(a, 0, R.id.layoutClick).performClick();
        shadowOf(getMainLooper()).idle();
        DialogFragment details = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("f");
        assertEquals("Meera Joshi", ((TextView) details.getDialog().findViewById(R.id.dialogFullName)).getText().toString());
        details.dismiss();

        // After markPaid, switching to the apps tab and back to home is what the test relies on
        // for scan_status to become "1".
        server.markPaid(USER_ID);
        a.findViewById(R.id.apps).performClick();
        shadowOf(getMainLooper()).idle();
        a.findViewById(R.id.home).performClick();
        await(() -> "1".equals(prefs.getString("scan_status", "")));
        // Deleting any earlier file makes the line count read this export's output only.
        Path csv = Paths.get("target", "mail", USER_ID + "-" + EVENT_ID + ".csv");
        Files.deleteIfExists(csv);
        // The export confirmation's positive button starts the export. The banner text "Scan List
        // Exported !" marks that it is done.
        a.findViewById(R.id.send_mail_ll).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView banner = a.findViewById(R.id.warning_dialog_text);
        await(() -> banner.getText().toString().equals("Scan List Exported !"));
        assertEquals(6, Files.readAllLines(csv).size());
    }

    @Test
    public void sendMailBackOnResumeAndRefusedExportToldAfterLeavingTheTab() throws Exception {
        // The user is paid from the start, so scan_status reaches "1" after setup. A pause and
        // resume must then leave the send-mail control visible.
        signIn();
        server.markPaid(USER_ID);
        ActivityController<MainActivity> launch = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = launch.get();
        await(() -> "1".equals(prefs.getString("scan_status", "")));
        launch.pause().resume();
        View sendMail = a.findViewById(R.id.send_mail_ll);
        assertEquals(View.VISIBLE, sendMail.getVisibility());
        // With RECORD_ID set to "R-9999", the export is expected to be refused. The "Something
        // went wrong" banner is awaited only after the apps tab is opened.
        prefs.setString(AppConstants.RECORD_ID, "R-9999");
        sendMail.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        a.findViewById(R.id.apps).performClick();
        TextView banner = a.findViewById(R.id.warning_dialog_text);
        await(() -> banner.getText().toString().equals("Something went wrong"));
    }
}
