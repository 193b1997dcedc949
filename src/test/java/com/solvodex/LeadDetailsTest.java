/*
 * Checks editing a lead's age, notes and phone from its details dialog. The first test registers a
 * scan on the server, waits for both the list and the badge download, and resets the badge's
 * verified flag. It then submits an edit and checks three results: the queued scan, the badge
 * found under the same pass id, and the open dialog. The second test uses a lead stored only
 * locally, with no country code or notes, while every call fails. It checks that the hidden fields
 * appear with the values entered and country code 91.
 */
package com.solvodex;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvodex.NetworkManager.RetrofitApiManager;
import com.solvodex.NetworkManager.RetrofitApiServices;
import com.solvodex.realm.RealmController;
import com.solvodex.realm.entity.AllBadgeDatas;
import com.solvodex.realm.entity.ScanResultQueue;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Editing a lead's age, notes and phone from its details, kept under its pass id. */
public class LeadDetailsTest extends AppTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps the first lead of the list and returns its details dialog. */
    private static Dialog details(MainActivity a) {
        // Row 0 is built and bound directly, then its clickable area is tapped to open the
        // details.
        RecyclerView list = a.findViewById(R.id.recyclerview_list_both);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.layoutClick).performClick();
        shadowOf(getMainLooper()).idle();
        // The details are a support DialogFragment tagged "f"; the lookup runs after idling, so
        // its transaction is already committed.
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("f")).getDialog();
    }

    /** Taps edit in the details, enters the values in the age dialog and submits them. */
    private static void edit(MainActivity a, Dialog details, String age, String comment, String phone) {
        details.findViewById(R.id.userEdit).performClick();
        shadowOf(getMainLooper()).idle();
        // The edit dialog is a platform DialogFragment, also tagged "f", so it is looked up in the
        // platform fragment manager rather than the support one.
        Dialog ask = ((android.app.DialogFragment) a.getFragmentManager().findFragmentByTag("f")).getDialog();
        ((TextView) ask.findViewById(R.id.age)).setText(age);
        ((TextView) ask.findViewById(R.id.comments)).setText(comment);
        ((TextView) ask.findViewById(R.id.askAgePhone)).setText(phone);
        // The checks that follow run without idling, so they rely on the submit storing its values
        // at once.
        ask.findViewById(R.id.ageSubmitBtn).performClick();
    }

    @Test
    public void editQueuesScanAndUpdatesBadgeUnderLeadsPassId() throws Exception {
        signIn();
        Map<String, String> lead = new HashMap<>();
        lead.put("event_id", EVENT_ID);
        lead.put("user_id", USER_ID);
        lead.put("type", "qrcode");
        lead.put("data[0][pass_id]", "PIE-V-0002");
        RetrofitApiManager.getClient().create(RetrofitApiServices.class).updateUidstoServer(lead).execute();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview_list_both);
        // Both conditions must hold, one lead listed and three badges downloaded, so that the
        // badge for PIE-V-0002 exists before it is changed.
        await(() -> list.getAdapter().getItemCount() == 1 && RealmController.getInstance().getBadgeSize() == 3);
        // The flag is changed inside a transaction because Realm allows writes only within one.
        Realm realm = RealmController.getInstance().getRealm();
        realm.beginTransaction();
        RealmController.getInstance().getBadgebyQrCode("PIE-V-0002").setVerified("0"); // as before the lead's upload
        realm.commitTransaction();
        Dialog details = details(a);
        edit(a, details, "42", "Wants 40 valves", "9000000009");
        ScanResultQueue queued = RealmController.getInstance().getAllQueueDatas().get(0);
        // Expected values in field order: uid, age, comments, phone and the int country code 91,
        // even though no country code was typed.
        assertEquals(Arrays.asList("PIE-V-0002", "42", "Wants 40 valves", "9000000009", 91),
                Arrays.asList(queued.getUid(), queued.getAge(), queued.getComments(), queued.getPhone(), queued.getCountry_code()));
        // Only the layout of the timestamp is checked, because its value depends on the clock.
        assertTrue(queued.getCreatedAt().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        AllBadgeDatas badge = RealmController.getInstance().getBadgebyQrCode("PIE-V-0002");
        // Badge fields in the same order, plus verified, which the edit sets back to "1".
        assertEquals(Arrays.asList("42", "Wants 40 valves", "9000000009", "1"),
                Arrays.asList(badge.getAge(), badge.getComment(), badge.getPhoneNumber(), badge.getVerified()));
        // The open details dialog is updated in place, without being reopened.
        assertEquals(Arrays.asList("42", "Wants 40 valves", "9000000009"),
                Arrays.asList(text(details, R.id.dialogAge), text(details, R.id.dialogComment), text(details, R.id.dialogPhone)));
    }

    @Test
    public void editOfLeadWithoutCountryCodeOrNotesShowsTheEnteredValues() throws Exception {
        signIn();
        // A lead with no age, notes or country code set.
        storeLocalLead("PIE-V-0003", "Imran Shaikh", "2024-01-03 10:00:00", "0");
        answerHttpErrors(); // the local lead stays listed
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog details = details(a);
        // Age starts hidden because the stored lead has none.
        assertEquals(View.GONE, details.findViewById(R.id.dialogAge).getVisibility());
        edit(a, details, "35", "Call back", "9000000003");
        // The lead has no country code, yet the queued scan still gets 91.
        assertEquals(91, RealmController.getInstance().getAllQueueDatas().get(0).getCountry_code());
        // After the edit all four fields are visible, including the country code.
        for (int id : new int[]{R.id.dialogAge, R.id.dialogComment, R.id.dialogPhone, R.id.dialogCC}) {
            assertEquals(View.VISIBLE, details.findViewById(id).getVisibility());
        }
        assertEquals(Arrays.asList("35", "Call back", "9000000003", "91"), Arrays.asList(text(details, R.id.dialogAge),
                text(details, R.id.dialogComment), text(details, R.id.dialogPhone), text(details, R.id.dialogCC)));
    }
}
