/*
 * Drives MainActivity, the home screen, against the local server, usually after signIn() has
 * stored a session. The tests cover five cases. Badges are downloaded from a stored cursor, and
 * each bottom tab shows its own fragment. Offline, a no-connection image appears, and queued
 * favourites are sent once the network returns. Failed calls keep the cursor and the queue. After
 * recreation, only the current activity instance reacts to connectivity. Finally, exit needs two
 * back presses close together.
 */
package com.solvodex;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.solvodex.Constants.AppConstants;
import com.solvodex.NetworkManager.RetrofitApiManager;
import com.solvodex.NetworkManager.RetrofitApiServices;
import com.solvodex.NetworkManager.getCollection.GetAllCollectionData;
import com.solvodex.fragments.CollectionFragment;
import com.solvodex.fragments.FavoriteFragment;
import com.solvodex.fragments.ProfileFragment;
import com.solvodex.fragments.ScanFragment;
import com.solvodex.fragments.SettingsFragment;
import com.solvodex.realm.RealmController;
import com.solvodex.realm.entity.AllBadgeDatas;
import com.solvodex.realm.entity.FavoriteDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home screen (badge download from the cursor, tabs, no-connection image, queued favourites, back twice). */
public class HomeTest extends AppTest {

    /**
     * The session is stored before setup() so that onCreate already sees a signed-in user.
     */
    private MainActivity open() {
        signIn();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idles first so the fragment transaction started by a tab click is committed before the
     * lookup.
     */
    private static Fragment shown(MainActivity activity) {
        shadowOf(getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    @Test
    public void downloadsBadgesAfterCursorAndTabsSwitchScreens() throws Exception {
        // Starting from cursor 1, the download returns two badges from the default data, and the
        // cursor then reads 4.
        prefs.setString(AppConstants.LAST_ID, "1");
        MainActivity activity = open();
        // A change in the cursor shows that the download answer has been processed.
        await(() -> !prefs.getString(AppConstants.LAST_ID, "").equals("1"));
        List<String> uids = new ArrayList<>();
        for (AllBadgeDatas badge : RealmController.with(app).getAllBadges()) {
            uids.add(badge.getUid() + " " + badge.getName());
        }
        assertEquals("[PIE-V-0002 Arjun Rao, PIE-V-0003 Imran Shaikh]", uids.toString());
        assertEquals("4", prefs.getString(AppConstants.LAST_ID, ""));
        assertTrue(shown(activity) instanceof CollectionFragment);
        // Parallel arrays: clicking tabs[i] must show screens[i]. The last tab returns to the
        // collection screen shown at start.
        int[] tabs = {R.id.apps, R.id.games, R.id.rank, R.id.setting, R.id.home};
        Class<?>[] screens = {FavoriteFragment.class, ScanFragment.class, SettingsFragment.class,
                ProfileFragment.class, CollectionFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            assertEquals(screens[i], shown(activity).getClass());
        }
    }

    @Test
    public void noConnectionImageAndQueuedFavouritesSentWhenOnlineAgain() throws Exception {
        RetrofitApiServices api = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Map<String, String> scan = new HashMap<>();
        scan.put("event_id", EVENT_ID);
        scan.put("user_id", USER_ID);
        scan.put("type", "qrcode");
        scan.put("data[0][pass_id]", "PIE-V-0001");
        // Registers PIE-V-0001 as a scanned lead on the server; this test registers no scan for
        // PIE-V-0002.
        assertEquals("1", api.updateUidstoServer(scan).execute().body().getStatus());
        Realm realm = RealmController.with(app).getRealm();
        realm.beginTransaction();
        // A queued favourite for PIE-V-0002, a pass this test has not registered with the server.
        FavoriteDB favourite = realm.createObject(FavoriteDB.class);
        favourite.setPassId("PIE-V-0002");
        favourite.setIsFav("1");
        realm.commitTransaction();
        // The network is off before the activity starts, so it opens in the offline state.
        setOnline(false);
        MainActivity activity = open();
        shadowOf(getMainLooper()).idle();
        View noWifi = activity.findViewById(R.id.nowifiImage_ll);
        assertEquals(View.VISIBLE, noWifi.getVisibility());
        // Going online hides the image and sends the queue.
        setOnline(true);
        awaitAnswers();
        assertEquals(View.GONE, noWifi.getVisibility());
        // The favourite for the unregistered pass is still queued, so a change that fails to apply
        // is kept.
        assertEquals(1, RealmController.with(app).getFavQueueSize());
        realm.beginTransaction();
        // Pointing the queued entry at the registered pass lets the next send succeed.
        favourite.setPassId("PIE-V-0001");
        realm.commitTransaction();
        // Turning the network off and on again fires onLost and then onAvailable, which sends the
        // queue once more.
        setOnline(false);
        setOnline(true);
        await(() -> RealmController.with(app).getFavQueueSize() == 0);
        GetAllCollectionData lead = api.getAllCollection("k", EVENT_ID, USER_ID).execute().body().getData().get(0);
        // The server's copy of PIE-V-0001 is now marked important "1".
        assertEquals("1", lead.getImportant());
    }

    @Test
    public void httpErrorsKeepTheCursorAndQueuedFavourites() throws Exception {
        prefs.setString(AppConstants.LAST_ID, "1");
        Realm realm = RealmController.with(app).getRealm();
        realm.beginTransaction();
        // Only the pass id is set on this entry; the flag stays unset.
        realm.createObject(FavoriteDB.class).setPassId("PIE-V-0001");
        realm.commitTransaction();
        answerHttpErrors();
        open();
        awaitAnswers();
        // With every call answered 404, the cursor stays at 1, no badges are stored and the queued
        // favourite remains.
        assertEquals("1", prefs.getString(AppConstants.LAST_ID, ""));
        assertEquals(0, RealmController.with(app).getBadgeSize());
        assertEquals(1, RealmController.with(app).getFavQueueSize());
    }

    @Test
    public void recreatedHomeScreenAloneFollowsConnectivity() {
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity old = controller.get();
        // recreate() replaces the activity. The old instance is kept so the test can check that it
        // no longer reacts.
        controller.recreate();
        setOnline(false);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.nowifiImage_ll).getVisibility());
        // The replaced instance still shows GONE, so only the current activity follows the network
        // change.
        assertEquals(View.GONE, old.findViewById(R.id.nowifiImage_ll).getVisibility());
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity activity = open();
        // The first press only shows the warning and leaves the activity open.
        activity.onBackPressed();
        assertEquals("Press Again to Exit", ((TextView) activity.findViewById(R.id.warning_dialog_text)).getText().toString());
        assertFalse(activity.isFinishing());
        // 2100 ms is longer than the exit window, so the next press counts as a first press again.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // A second press right after the previous one finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
