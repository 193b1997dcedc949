/*
 * Checks the favourites tab against the local server. The first test seeds two scanned favourite
 * leads through the app's own API, opens the tab and unmarks the row at position 0. It then checks
 * that the list shrinks, that the change is queued as pass id PIE-V-0002 with flag 0, and that the
 * server ends with important "0". The second test makes every call fail, and checks that the
 * spinner hides and the unmark stays queued.
 */
package com.solvodex;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.solvodex.NetworkManager.RetrofitApiManager;
import com.solvodex.NetworkManager.RetrofitApiServices;
import com.solvodex.realm.RealmController;
import com.solvodex.realm.entity.FavoriteDB;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Unmarking a favourite drops the lead from the favourites list and queues the change. */
public class FavoritesTest extends AppTest {

    @Test
    public void unmarkingDropsLeadAndQueuesChange() throws Exception {
        signIn();
        RetrofitApiServices api = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Map<String, String> leads = new HashMap<>();
        leads.put("event_id", EVENT_ID);
        leads.put("user_id", USER_ID);
        leads.put("type", "qrcode");
        for (int i = 0; i < 2; i++) {
            // Form keys follow data[index][field], one index per lead. Index 0 gives PIE-V-0001 at
            // day 1 and index 1 gives PIE-V-0002 at day 2, both with is_fav 1.
            leads.put("data[" + i + "][pass_id]", "PIE-V-000" + (i + 1));
            leads.put("data[" + i + "][local_time]", "2024-01-0" + (i + 1) + " 10:00:00");
            leads.put("data[" + i + "][is_fav]", "1");
        }
        // The same map first registers both scans and then marks both as favourites. Each call
        // must answer status "1" before the screen opens.
        assertEquals("1", api.updateUidstoServer(leads).execute().body().getStatus());
        assertEquals("1", api.makeFavNew(leads).execute().body().getStatus());
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This tab opens FavoriteFragment, as the tab walk in HomeTest shows.
        a.findViewById(R.id.apps).performClick();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = a.findViewById(R.id.recyclerview_list_both);
        // The list fills only after the server answers, so the test waits until both leads are
        // shown.
        await(() -> list.getAdapter().getItemCount() == 2);
        // Row 0 is built and bound directly to reach its views without relying on layout.
        // Unmarking it queues PIE-V-0002, so the later lead is listed first.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("Arjun Rao", ((TextView) row.itemView.findViewById(R.id.collection_name)).getText().toString());
        row.itemView.findViewById(R.id.fav_btn_Layout).performClick();
        // The row is gone at once, before any server answer.
        assertEquals(1, list.getAdapter().getItemCount());
        FavoriteDB queued = RealmController.getInstance().getAllFavData().get(0);
        // Pass id and flag are joined so that one assertion checks both.
        assertEquals("PIE-V-0002:0", queued.getPassId() + ":" + queued.getIsFav());
        // The queue drains once the upload succeeds; the second test shows that a failed upload
        // leaves the entry queued.
        await(() -> RealmController.getInstance().getFavQueueSize() == 0);
        // In the server's order, index 1 is PIE-V-0002, the second lead sent.
        assertEquals("0", api.getAllCollection("k", EVENT_ID, USER_ID).execute().body().getData().get(1).getImportant());
    }

    @Test
    public void httpErrorsStopProgressAndKeepTheChangeQueued() throws Exception {
        signIn();
        // This lead is stored only locally, so the list has a row to tap even though every server
        // call fails.
        storeLocalLead("PIE-V-0001", "Meera Joshi", "2024-01-01 10:00:00", "1");
        answerHttpErrors();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.apps).performClick();
        // Waits for the failed calls and their callbacks, so the spinner check sees the result of
        // the error path.
        awaitAnswers();
        assertEquals(View.GONE, a.findViewById(R.id.smallprogress).getVisibility());
        RecyclerView list = a.findViewById(R.id.recyclerview_list_both);
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.fav_btn_Layout).performClick();
        awaitAnswers();
        // The failure must not drop the change; the entry stays queued for a later send.
        assertEquals(1, RealmController.getInstance().getFavQueueSize());
    }
}
