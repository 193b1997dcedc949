/*
 * Fills the Realm scan queue, starts ScannedBadgeService through Robolectric and polls until the
 * queue shrinks or the service stops itself. One test follows sixty rows through batches and the
 * settings pending count. The other runs the service again and again against an empty queue, a
 * refused row, HTTP errors and a stopped server, counting the rows left queued each time.
 */
package com.solvodex;

import android.app.Service;
import android.view.View;
import android.widget.TextView;

import com.solvodex.NetworkManager.RetrofitApiManager;
import com.solvodex.NetworkManager.RetrofitApiServices;
import com.solvodex.realm.RealmController;
import com.solvodex.realm.entity.ScanResultQueue;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.realm.Realm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The upload service's batches of 50, its stops, and the settings screen's pending count. */
public class UploadServiceTest extends AppTest {

    private static final String[] PASSES = {"PIE-V-0001", "PIE-V-0002", "PIE-V-0003", "0004517823", "0004517824"};

    /**
     * Adds count rows in one transaction; row unknownAt gets a pass id outside PASSES, and -1
     * gives every row a listed pass, since i never equals -1.
     */
    private void queue(int count, int unknownAt) {
        Realm realm = RealmController.with(app).getRealm();
        realm.beginTransaction();
        for (int i = 0; i < count; i++) {
            ScanResultQueue row = realm.createObject(ScanResultQueue.class);
            row.setId(RealmController.getInstance().getNextKey());
            // Rows cycle through the five passes by index, so row 7 gets PIE-V-0003.
            row.setUid(i == unknownAt ? "NO-SUCH-PASS" : PASSES[i % PASSES.length]);
            row.setAge("25-34");
            row.setComments("note " + i);
            row.setPhone("9850011223");
            row.setCountry_code(91);
            // Only the last seconds digit varies, as i % 10, so row 23 is stamped 10:00:03.
            row.setCreatedAt("2024-01-05 10:00:0" + i % 10);
        }
        realm.commitTransaction();
    }

    private static long queued() {
        return RealmController.getInstance().offlinedataSize();
    }

    @Test
    public void sendsBatchesOfFiftyDeletingEachAcceptedOneAndSettingsCountFollows() throws Exception {
        signIn();
        // Of sixty rows, the first fifty are all accepted and deleted; the last ten, which hold
        // unknown row 55, all stay, so the count drops from 60 to 10.
        queue(60, 55);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.rank).performClick();
        shadowOf(getMainLooper()).idle();
        TextView count = activity.findViewById(R.id.syncCount);
        assertEquals("60", count.getText().toString());
        Robolectric.buildService(ScannedBadgeService.class).create();
        await(() -> queued() == 10 && count.getText().toString().equals("10"));
        for (ScanResultQueue row : RealmController.getInstance().getAllQueueDatas()) {
            // Only keys from the second batch may remain, since every row of the first fifty was
            // accepted.
            assertTrue(row.getId() >= 50);
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settings_SynctoServer).getVisibility());
        // The fifty accepted rows cycle through five passes and leave five entries in the
        // exhibitor's collection.
        assertEquals(5, RetrofitApiManager.getClient().create(RetrofitApiServices.class)
                .getAllCollection("k", EVENT_ID, USER_ID).execute().body().getData().size());
    }

    /** Starts the service and waits until it stops itself. */
    private static void runsAndStops() throws InterruptedException {
        Service service = Robolectric.buildService(ScannedBadgeService.class).create().get();
        await(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void stopsWhenQueueIsEmptyOrCallIsRefusedOrFails() throws Exception {
        signIn();
        RealmController.with(app); // as the screens that start the service have done
        runsAndStops();
        queue(3, -1);
        runsAndStops();
        assertEquals(0, queued());
        // A single unknown row is refused and stays, and it is still queued after the run answered
        // by HTTP errors.
        queue(1, 0);
        runsAndStops();
        assertEquals(1, queued());
        answerHttpErrors();
        runsAndStops();
        assertEquals(1, queued());
        // With the server stopped the call fails, so the two new rows join the one left over,
        // making 3.
        server.stop();
        queue(2, -1);
        runsAndStops();
        assertEquals(3, queued());
    }
}
