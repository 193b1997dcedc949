package com.solvodex;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Context;
import android.widget.TextView;

import com.solvodex.Constants.AppConstants;
import com.solvodex.Constants.PrefManager;
import com.solvodex.NetworkManager.RetrofitApiManager;
import com.solvodex.realm.RealmController;
import com.solvodex.realm.entity.AllBadgeDatas;
import com.solvodex.realm.entity.CategoryDb;
import com.solvodex.realm.entity.FavoriteDB;
import com.solvodex.realm.entity.ScanResultQueue;
import com.solvodex.realm.entity.SelectedGateData;
import com.solvodex.realm.entity.getAllCollectionDB.GetAllCollectionDB;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.function.BooleanSupplier;

import eventserver.EventServer;
import io.realm.Realm;
import okhttp3.OkHttpClient;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the tests: a fresh event backend stand-in on loopback for each test, the
 * app's Realm store emptied (it lives as long as the JVM), and sounds that Robolectric can play.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Exhibitor 501 exhibits at event 101 under record R-1001 in the default data. */
    protected static final String USER_ID = "501";
    /**
     * Event the tests sign in to; leads and favourites are sent under it.
     */
    protected static final String EVENT_ID = "101";

    protected EventServer server;
    protected Application app;
    protected PrefManager prefs;

    @Before
    public void startBackend() throws Exception {
        // A new server per test, on a free port, so uploads from one test are never seen by the
        // next.
        server = new EventServer(null).start(0);
        // Reset each test, because the last one may have pointed it at a stopped server or at
        // "missing/".
        System.setProperty(RetrofitApiManager.BASE_URL_PROPERTY, server.url());
        app = RuntimeEnvironment.getApplication();
        prefs = new PrefManager(app);
        // Granted up front so screens that check these go on without a permission dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS);
        // Every media source plays for 200 ms and prepares with no delay, so playing a sound never
        // fails for unknown media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        // Emptied in one transaction; tests assert exact counts such as getFavQueueSize() == 1 and
        // would miscount leftovers.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        for (Class<? extends io.realm.RealmObject> model : new Class[]{AllBadgeDatas.class, CategoryDb.class,
                FavoriteDB.class, ScanResultQueue.class, SelectedGateData.class, GetAllCollectionDB.class}) {
            realm.clear(model);
        }
        realm.commitTransaction();
    }

    @After
    public void stopBackend() {
        // Stopped each test so the next one's fresh server starts empty.
        server.stop();
    }

    /** Stores the session that choosing event 101 leaves, as SelectEventActivity does. */
    protected void signIn() {
        // The session flag is the string "true", not a boolean.
        prefs.setString(AppConstants.SESSION, "true");
        prefs.setString(AppConstants.RECORD_ID, "R-1001");
        prefs.setString(AppConstants.EVENT_ID, EVENT_ID);
        prefs.setString(AppConstants.EVENT_NAME, "Pune Industrial Expo");
        prefs.setString(AppConstants.ORG_ID, USER_ID);
        prefs.setString(AppConstants.ORG_NAME, "Anita Kulkarni");
        prefs.setString(AppConstants.ORG_COMPANY, "Kulkarni Valves");
    }

    /** Idles the main looper, where the backend's answers arrive, until the condition holds. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 10 s; a 20 ms pause between tries lets the backend threads answer.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before checking so answers posted since the last try have run.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails only once the deadline has passed, with this message.
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Stores a lead in the app's own store only, as a scan made on this device leaves it. */
    protected static void storeLocalLead(String passId, String name, String createAt, String important) {
        // Only the four fields below are set; age, comment and country code stay null, like a lead
        // with nothing entered.
        Realm realm = RealmController.with(RuntimeEnvironment.getApplication()).getRealm();
        realm.beginTransaction();
        GetAllCollectionDB lead = realm.createObject(GetAllCollectionDB.class);
        lead.setPassId(passId);
        lead.setName(name);
        lead.setCreateAt(createAt);
        lead.setImportant(important);
        realm.commitTransaction();
    }

    /** From now on each call of the app gets an HTTP error status (404) and no body. */
    protected void answerHttpErrors() {
        System.setProperty(RetrofitApiManager.BASE_URL_PROPERTY, server.url() + "missing/");
    }

    /** Waits until the app's calls have all been answered, then runs their callbacks. */
    protected static void awaitAnswers() throws InterruptedException {
        // The dispatcher counts the app's asynchronous calls; zero means all have been answered.
        OkHttpClient http = (OkHttpClient) RetrofitApiManager.getClient().callFactory();
        await(() -> http.dispatcher().runningCallsCount() == 0);
        // One more idle runs callbacks posted after the count reached zero.
        shadowOf(getMainLooper()).idle();
    }

    /** The message of the dialog shown last (support or platform AlertDialog). */
    protected static String latestDialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /** Switches the device's network off or on and tells the registered network callbacks. */
    protected void setOnline(boolean online) {
        ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Null active network means offline; a connected Wi-Fi network means online.
        connectivity.setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // Called by hand so the app's listeners react; they receive null as the Network.
        for (ConnectivityManager.NetworkCallback callback : connectivity.getNetworkCallbacks()) {
            if (online) {
                callback.onAvailable(null);
            } else {
                callback.onLost(null);
            }
        }
    }
}
