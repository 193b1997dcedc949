/*
 * Checks RealmController and two helpers inside the Robolectric app. Each next-key method returns
 * one more than the highest stored id, and the queue key is 0 when empty. Badge lookup matches
 * whole uids only. The lead list sorts by createAt newest first, and the favourite list keeps only
 * important "1" in the same order. Badge codes round-trip through GetEncryptionDecryption. The
 * AskAgeDialog notes counter reaches zero and turns red at 100 characters.
 */
package com.solvodex;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.solvodex.NetworkManager.getCollection.GetAllCollectionData;
import com.solvodex.fragments.AskAgeDialog;
import com.solvodex.realm.RealmController;
import com.solvodex.realm.entity.AllBadgeDatas;
import com.solvodex.realm.entity.FavoriteDB;
import com.solvodex.realm.entity.ScanResultQueue;
import com.solvodex.realm.entity.getAllCollectionDB.GetAllCollectionDB;
import com.solvodex.utils.GetEncryptionDecryption;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Rules: RealmController keys, badge lookup and lists; badge code decoding; the notes counter. */
public class RulesTest extends AppTest {

    /**
     * Reduces leads to their pass ids so that list order can be compared directly.
     */
    private static List<String> passIds(List<GetAllCollectionData> leads) {
        List<String> ids = new ArrayList<>();
        for (GetAllCollectionData lead : leads) {
            ids.add(lead.getPass_id());
        }
        return ids;
    }

    @Test
    public void realmControllerKeysBadgeLookupAndLeadLists() {
        RealmController store = RealmController.with(app);
        Realm realm = store.getRealm();
        // Checked before any row exists: the empty queue gives 0.
        assertEquals(0, store.getNextKey());
        realm.beginTransaction();
        realm.createObject(ScanResultQueue.class).setId(7);
        realm.createObject(ScanResultQueue.class).setId(3);
        realm.createObject(FavoriteDB.class).setKey(4);
        AllBadgeDatas badge = realm.createObject(AllBadgeDatas.class);
        badge.setId(2);
        badge.setUid("PIE-V-0001");
        // Each entry holds pass id, createAt and important. Leads get ids 0, 5 and 10.
        String[][] leads = {{"A", "2024-01-02 09:00:00", "1"}, {"B", "2024-01-03 09:00:00", "0"}, {"C", "2024-01-01 09:00:00", "1"}};
        for (int i = 0; i < leads.length; i++) {
            GetAllCollectionDB lead = realm.createObject(GetAllCollectionDB.class);
            lead.setId(i * 5);
            lead.setPassId(leads[i][0]);
            lead.setCreateAt(leads[i][1]);
            lead.setImportant(leads[i][2]);
        }
        realm.commitTransaction();
        // Each key is the highest id plus one. The queue ids 7 and 3 give 8, favourite key 4 gives
        // 5, badge id 2 gives 3, and lead ids 0, 5 and 10 give 11.
        assertEquals(Arrays.asList(8, 5, 3, 11), Arrays.asList(store.getNextKey(), store.getNextFavKey(),
                store.getNextBadgeKey(), store.getNextCollectionKey()));
        assertEquals(7, store.getQueueDatabyId("7").getId());
        assertEquals(badge, store.getBadgebyQrCode("PIE-V-0001"));
        assertNull(store.getBadgebyQrCode("PIE-V-0002"));
        // A prefix of a stored uid finds nothing, so the lookup is not a prefix match.
        assertNull(store.getBadgebyQrCode("PIE-V-000"));
        // Sorted by createAt newest first: B (01-03), A (01-02), C (01-01). Filtering to important
        // "1" leaves A and C in that order.
        assertEquals(Arrays.asList("B", "A", "C"), passIds(store.getAllCollectionList()));
        assertEquals(Arrays.asList("A", "C"), passIds(store.getAllFavoriteCollectionList()));
    }

    @Test
    public void badgeCodeDecoding() {
        GetEncryptionDecryption codec = new GetEncryptionDecryption();
        // Input outside the Base64 alphabet gives back the literal "error" rather than throwing.
        assertEquals("error", codec.getDecryptedCode("not*base64"));
        assertEquals("PIE-V-0001", codec.getDecryptedCode(codec.getEncryptedCode("PIE-V-0001")));
    }

    @Test
    public void notesCounterTurnsRedAtHundredCharacters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The listener ignores all eleven values because only the counter is under test.
        AskAgeDialog dialog = new AskAgeDialog((uid, age, notes, countryCode, phone, name, desig, company, email,
                important, createAt) -> { });
        dialog.setArguments(new Bundle());
        dialog.show(activity.getFragmentManager(), "f");
        shadowOf(getMainLooper()).idle();
        TextView notes = dialog.getDialog().findViewById(R.id.comments);
        TextView left = dialog.getDialog().findViewById(R.id.wordLeft);
        // Builds a string of 100 'x' characters. At 100 the counter reads 0 in red (0xffff0000),
        // and at 99 it reads 1 in black (0xff000000).
        String hundred = String.format("%100s", "").replace(' ', 'x');
        notes.setText(hundred);
        assertEquals("0 characters left", left.getText().toString());
        assertEquals(0xffff0000, left.getCurrentTextColor());
        notes.setText(hundred.substring(1));
        assertEquals("1 characters left", left.getText().toString());
        assertEquals(0xff000000, left.getCurrentTextColor());
    }
}
