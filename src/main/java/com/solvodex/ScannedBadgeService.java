/*
 * Uploads queued scan records from the local Realm store to the server in batches of at most
 * BUNDLE_SIZE, running as a foreground service with an ongoing notification. onCreate builds the
 * notification, calls startForeground and makes the first upload call. Each successful batch is
 * deleted from the queue and the next batch is sent from the response callback, so the chain ends
 * only when the queue is empty or a request fails, and then the service stops itself. The event
 * and user ids sent with each batch come from shared preferences, and a broadcast after each batch
 * or failure lets the settings screen refresh its pending count.
 */
package com.solvodex;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.solvodex.Constants.AppConstants;
import com.solvodex.Constants.PrefManager;
import com.solvodex.NetworkManager.RetrofitApiManager;
import com.solvodex.NetworkManager.RetrofitApiServices;
import com.solvodex.NetworkManager.postScanQR.GetScanMultiQR;
import com.solvodex.realm.RealmController;
import com.solvodex.realm.entity.ScanResultQueue;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

public class ScannedBadgeService extends Service {


    /**
     * Action string of the broadcast sent by updateSettingsFragmentUI; a receiver must register
     * for this exact action to hear about progress.
     */
    public static final String BROADCAST_RECEIVER_SETTINGS_FRAGMENT_UI_UPDATE = "settings_fragment_ui_update";
    /**
     * Notification id passed to startForeground; Android requires it to be non-zero.
     */
    private static final int ID_SERVICE = 101;

    private PrefManager prefManager;
    /**
     * Upper limit on records per request, e.g. 120 queued records go up as three requests of 50,
     * 50 and 20.
     */
    public static final int BUNDLE_SIZE = 50; // bulk items at a time

    /**
     * Returns null, so clients can only start this service, not bind to it.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The upload begins in onCreate, so starting an already running service only logs here and
     * does not begin a second upload chain; START_NOT_STICKY keeps the system from recreating the
     * service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Timber.e("onStartCommand()");
        super.onStartCommand(intent, flags, startId);
        return START_NOT_STICKY;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Timber.e("onCreate()");

        // Read by uploadScannedBadgeId for the event id, user id and RFID switch, so these must be
        // stored before the first upload.
        prefManager = PrefManager.getInstant(this);

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Tapping the notification opens MainActivity in a new task that replaces any existing
        // one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Below Android O the channel id is ignored by NotificationCompat, so the empty string is
        // only used there.
        String id = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            id = createNotificationChannel(manager);
        }

        Notification notification = new NotificationCompat.Builder(this, id).setOngoing(true)
                .setSmallIcon(R.drawable.ic_camera_front_black_24dp)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentTitle("Exhibitor Scanner")
                .setContentText("Uploading Badges...")
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setContentIntent(pendingIntent)
                .build();

        // Keeps the notification on screen for as long as the service runs; stopSelf later removes
        // both.
        startForeground(ID_SERVICE, notification);

        // The request is asynchronous, so onCreate returns as soon as the first batch is enqueued,
        // or right after stopSelf if nothing is queued.
        uploadScannedBadgeId();
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private String createNotificationChannel(NotificationManager notificationManager) {
        String channelId = "my_service_channelid";
        String channelName = "Scanned Badges Upload";
        // The importance given here is replaced on the next line before registration, so the
        // channel is created with IMPORTANCE_NONE.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
        channel.setImportance(NotificationManager.IMPORTANCE_NONE);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        notificationManager.createNotificationChannel(channel);
        return channelId;
    }

    @Override
    public void onDestroy() {
        Timber.e("onDestroy service stopped");
    }

    /*Bulk upload service scanned Ids*/
    private void uploadScannedBadgeId() {
        // Sends the first min(queue size, BUNDLE_SIZE) records. On status "1" it deletes exactly
        // those ids and calls itself again. Any other status or failure stops the service and
        // leaves the remaining records queued for the next start.
        Timber.e("uploadScannedBadgeId()");
        RealmResults<ScanResultQueue> scanResultQueueRealmResults = RealmController.getInstance().getAllQueueDatas(); // fetch realm data from data base
        // An empty queue skips the request and goes straight to stopSelf below.
        if (scanResultQueueRealmResults.size() > 0) {
            final Map<String, String> scanData = new HashMap<>();
            scanData.put("skey", "YOUR_SKEY_HERE"); // static key
            // Both values fall back to an empty string when the preference is unset; ORG_ID is the
            // user id stored by SelectEventActivity.
            scanData.put("event_id", prefManager.getString(AppConstants.EVENT_ID, ""));
            scanData.put("user_id", prefManager.getString(AppConstants.ORG_ID, ""));

            // The switch preference is stored as the string "true", not a boolean; any other
            // value, or none, sends "qrcode".
            if (prefManager.getString(AppConstants.RFID_SWITCH, "false").equals("true")) {
                scanData.put("type", "rfid");
            } else {
                scanData.put("type", "qrcode");
            }

            // Collects the ids of the records placed in this request, so that only these rows are
            // deleted on success even if new scans are queued meanwhile.
            final ArrayList<Integer> list = new ArrayList<Integer>();

            // Both branches build the same fields, with indices running 0 to count-1, e.g. 12
            // queued records give keys data[0][pass_id] through data[11][local_time].
            if (scanResultQueueRealmResults.size() >= BUNDLE_SIZE) {

                for (int i = 0; i < BUNDLE_SIZE; i++) {
                    list.add(scanResultQueueRealmResults.get(i).getId());
                    scanData.put("data[" + i + "][pass_id]", scanResultQueueRealmResults.get(i).getUid());
                    scanData.put("data[" + i + "][age]", scanResultQueueRealmResults.get(i).getAge());
                    scanData.put("data[" + i + "][comment]", scanResultQueueRealmResults.get(i).getComments());
                    scanData.put("data[" + i + "][phone]", scanResultQueueRealmResults.get(i).getPhone());
                    // Prepending "" turns the country code into the String the map requires.
                    scanData.put("data[" + i + "][country_code]", "" + scanResultQueueRealmResults.get(i).getCountry_code());
                    scanData.put("data[" + i + "][local_time]", scanResultQueueRealmResults.get(i).getCreatedAt());
                }
            } else {
                for (int i = 0; i < scanResultQueueRealmResults.size(); i++) {
                    list.add(scanResultQueueRealmResults.get(i).getId());
                    scanData.put("data[" + i + "][pass_id]", scanResultQueueRealmResults.get(i).getUid());
                    scanData.put("data[" + i + "][age]", scanResultQueueRealmResults.get(i).getAge());
                    scanData.put("data[" + i + "][comment]", scanResultQueueRealmResults.get(i).getComments());
                    scanData.put("data[" + i + "][phone]", scanResultQueueRealmResults.get(i).getPhone());
                    scanData.put("data[" + i + "][country_code]", "" + scanResultQueueRealmResults.get(i).getCountry_code());
                    scanData.put("data[" + i + "][local_time]", scanResultQueueRealmResults.get(i).getCreatedAt());
                }
            }

            RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
            // Calls updateUidstoServer with all batch fields sent together in one map.
            Call<GetScanMultiQR> call = apiService.updateUidstoServer(scanData);
            call.enqueue(new Callback<GetScanMultiQR>() {
                @Override
                public void onResponse(Call<GetScanMultiQR> call, Response<GetScanMultiQR> response) {
                    // An error HTTP status comes without a body and is handled as a failed call.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    // A response whose status is anything other than "1" deletes nothing and stops
                    // the service, as a failed call does.
                    if (response.body().getStatus().equals("1")) {

                        Timber.e("onSuccess message %s remaining %d", response.body().getMessage(), RealmController.getInstance().offlinedataSize());
                        // This instance comes from getDefaultInstance and is closed after the delete.
                        final Realm realm = Realm.getDefaultInstance();
                        // The delete runs inside one transaction. The query ORs an equality test
                        // per uploaded id, e.g. ids 4, 7 and 9 give id==4 OR id==7 OR id==9. The
                        // list is never empty here because this branch runs only when the queue
                        // had records.
                        realm.executeTransaction(transactionRealm -> {
                            // delete the uploaded batch from the queue
                            RealmQuery<ScanResultQueue> scanResultQueueRealmQuery = realm.where(ScanResultQueue.class);
                            int index = 0;

                            for (int id : list) {
                                // or() is inserted only between conditions, never before the first
                                // one.
                                if (index != 0) {
                                    scanResultQueueRealmQuery = scanResultQueueRealmQuery.or();
                                }
                                scanResultQueueRealmQuery = scanResultQueueRealmQuery.equalTo("id", id);
                                index++;
                            }
                            final RealmResults<ScanResultQueue> filteredResult = scanResultQueueRealmQuery.findAll();
                            // clear() deletes every matched object from the Realm, not just from
                            // the result list.
                            filteredResult.clear();
                        });
                        realm.close();
                        // Logged again after the delete so the count reflects the removed batch.
                        Timber.e("onSuccess message %s remaining %d", response.body().getMessage(), RealmController.getInstance().offlinedataSize());

                        updateSettingsFragmentUI(); // refresh the pending count in settings fragment

                        // The chain ends when RealmController reports no offline data left;
                        // otherwise each success triggers the next request.
                        if (RealmController.getInstance().offlinedataSize() == 0) {
                            stopSelf(); // clear all uploading task and stop service
                        } else {
                            uploadScannedBadgeId(); // upload the next batch
                        }
                    } else {
                        // Nothing was deleted, so the same records are sent again the next time
                        // the service starts.
                        stopSelf();
                    }
                }

                @Override
                public void onFailure(Call<GetScanMultiQR> call, Throwable t) {
                    // The queue is left untouched, so the count logged here includes the batch
                    // that failed.
                    Timber.e(t, "onFailure remaining %d", RealmController.getInstance().offlinedataSize());
                    updateSettingsFragmentUI(); // refresh the pending count in settings fragment
                    stopSelf();
                }
            });
        } else {
            stopSelf(); // nothing queued to upload
        }

    }


    /*Send Broadcast to settings fragment to update data size*/
    private void updateSettingsFragmentUI() {
        Timber.e("sendMessage update settings fragment count");
        Intent intent = new Intent(BROADCAST_RECEIVER_SETTINGS_FRAGMENT_UI_UPDATE);
        sendBroadcast(intent);
    }
}
