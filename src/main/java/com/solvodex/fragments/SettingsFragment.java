/*
 * Manages the locally stored badge list: it downloads badges from the server into Realm, deletes
 * them, switches the badge type between RFID and QR scan, and starts a background service that
 * uploads queued offline scans. onCreateView wires the views in initialise, then setInitialDatas
 * fills the badge count, switch state and sync button from Realm and preferences. getOfflineBadges
 * requests the badges that come after the LAST_ID preference, which acts as a cursor, and
 * refreshes the screen once a page is stored. A broadcast receiver registered between onResume and
 * onPause keeps the sync button current while the upload service runs.
 */
package com.solvodex.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.solvodex.Constants.AppConstants;
import com.solvodex.Constants.PrefManager;
import com.solvodex.MainActivity;
import com.solvodex.NetworkManager.RetrofitApiManager;
import com.solvodex.NetworkManager.RetrofitApiServices;
import com.solvodex.NetworkManager.getOfflinePassid.GetAllOfflinePassId;
import com.solvodex.NetworkUtils;
import com.solvodex.R;
import com.solvodex.ScannedBadgeService;
import com.solvodex.customfonts.MyTextView_Roboto_Medium;
import com.solvodex.realm.RealmController;
import com.solvodex.realm.entity.AllBadgeDatas;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class SettingsFragment extends Fragment implements View.OnClickListener {
    LinearLayout downloadBadgeBtn,deleteBadgeBtn,syncBtn,switchtoRfidBtn;
    PrefManager prefManager;
    ProgressDialog progressDialog;
    Realm realm;
    /**
     * Starts empty in initialise and is then set to the selected gate id in setInitialDatas.
     */
    String CHECK_POINT_ID;
    TextView badgeCountTv;
    MyTextView_Roboto_Medium syncCount;
    Switch rfidBtn;
    private View view;

    /**
     * Must run before setInitialDatas or any click, because it creates the prefManager and
     * progressDialog they use. Only the four row layouts get this fragment as click listener;
     * rfidBtn has none, so its checked state is set only from code.
     */
    private void initialise(View v) {
        realm = RealmController.with(getActivity()).getRealm();
        prefManager=new PrefManager(getContext());
        progressDialog=new ProgressDialog(getContext());
        badgeCountTv=v.findViewById(R.id.settings_badge_count);
        CHECK_POINT_ID = "";
        syncCount = v.findViewById(R.id.syncCount);

        downloadBadgeBtn=v.findViewById(R.id.settings_downloadBadge);
        deleteBadgeBtn=v.findViewById(R.id.settings_deleteBadges);
        switchtoRfidBtn=v.findViewById(R.id.settings_switchtoRfid);
        rfidBtn=v.findViewById(R.id.rfidSwitch);
        syncBtn=v.findViewById(R.id.settings_SynctoServer);
        syncBtn.setOnClickListener(this);
        downloadBadgeBtn.setOnClickListener(this);
        deleteBadgeBtn.setOnClickListener(this);
        switchtoRfidBtn.setOnClickListener(this);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_general, container, false);
        // Keeps the soft keyboard hidden while this screen is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initialise(view);
        // Runs after initialise, because it writes into the views found there.
        setInitialDatas();
        return view;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity against the button fields that initialise
        // assigned.
        if(v==downloadBadgeBtn){
            getOfflineBadges();
        }else if(v==deleteBadgeBtn){
            deleteAllBadgeDialog();
        }else  if (v==switchtoRfidBtn){
            // Both branches flip the stored flag, clear every badge and reset LAST_ID to "", so
            // the download that follows fetches the new type from the start and not from the old
            // type's cursor. For example, a stored "true" becomes "false", and the request then
            // sends type "qrscan" with an empty last_id.
            if(prefManager.getString(AppConstants.RFID_SWITCH,"false").equals("true")){
                rfidBtn.setChecked(false);
                prefManager.setString(AppConstants.RFID_SWITCH,"false");
                RealmController.with(getActivity()).clearAllBadge();
                prefManager.setString(AppConstants.LAST_ID,"");
                getOfflineBadges();
            }else {
                rfidBtn.setChecked(true);
                prefManager.setString(AppConstants.RFID_SWITCH,"true");
                RealmController.with(getActivity()).clearAllBadge();
                prefManager.setString(AppConstants.LAST_ID,"");
                getOfflineBadges();
            }
        }else if (v==syncBtn){
            // Without a connection only a warning is shown and no upload service is started.
            if (!NetworkUtils.getConnectivityStatus(v.getContext())){
                //not connected
                Timber.e("not connected");
                ((MainActivity)getActivity()).showWarningDialog("Check Internet", false);
            }else {
                //connected
                Timber.e("connected");
                sentToServer();
            }
        }
    }

    /**
     * Called from onCreateView and after each successful download, so the count and sync button
     * show the current Realm contents.
     */
    private void setInitialDatas() {
        CHECK_POINT_ID = RealmController.with(getActivity()).getSelectedGateId();
        // The count is joined to "" to pass a String, because setText with an int would be read as
        // a resource id.
        badgeCountTv.setText(""+RealmController.with(getActivity()).getBadgeSize());
        if(prefManager.getString(AppConstants.RFID_SWITCH,"false").equals("true")){
            rfidBtn.setChecked(true);
        }else {
            rfidBtn.setChecked(false);
        }
        // The sync row is shown only while unsent offline data exists, with its count in
        // syncCount; the broadcast receiver repeats this same check.
        if(RealmController.with(getActivity()).hasOfflineDatas()){
            syncBtn.setVisibility(View.VISIBLE);
            syncCount.setText(""+RealmController.with(getActivity()).offlinedataSize());
        }else {
            syncBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a non-cancelable progress dialog, builds the form fields and sends the request
     * asynchronously; both callbacks dismiss the dialog, so the screen stays blocked until one of
     * them runs.
     */
    public void getOfflineBadges() {
        progressDialog.setMessage("Downloading..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> scanDatas = new HashMap<>();
        scanDatas.put("skey", "YOUR_API_SKEY");
        scanDatas.put("event_id", prefManager.getString(AppConstants.EVENT_ID,""));
        // Only the exact text "true" selects "rfid"; a missing or any other value sends "qrscan".
        if(prefManager.getString(AppConstants.RFID_SWITCH,"false").equals("true")){
            scanDatas.put("type", "rfid");
            Log.d("87654 type","value: rfid");
        }else {
            scanDatas.put("type", "qrscan");
            Log.d("87654 type","value: qrscan");
        }

        // last_id is the cursor: empty on the first run or after a clear, otherwise the lastId
        // from the previous successful response.
        scanDatas.put("last_id", prefManager.getString(AppConstants.LAST_ID,""));
        Log.d("87654 event_id","value: "+prefManager.getString(AppConstants.EVENT_ID,""));
        Log.d("87654 last_id","value: "+prefManager.getString(AppConstants.LAST_ID,""));
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Call<GetAllOfflinePassId> call = apiService.downloadOfflinePassIds(scanDatas);
        call.enqueue(new Callback<GetAllOfflinePassId>() {
            @Override
            public void onResponse(Call<GetAllOfflinePassId> call, Response<GetAllOfflinePassId> response) {
                // Only a status of "1" stores data and moves the cursor; any other status or an
                // error HTTP status leaves LAST_ID unchanged so the same request can be retried.
                if (response.body() != null && response.body().getStatus().equals("1")) {
                    // All records of one response are written in a single transaction. An empty
                    // list skips the transaction but still moves LAST_ID forward below.
                    if (response.body().getData().size() > 0) {
                        realm.beginTransaction();
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            AllBadgeDatas obj = realm.createObject(AllBadgeDatas.class);
                            Log.d("qrcode98765","name       :"+response.body().getData().get(i).getName());
                            Log.d("qrcode98765","passid       :"+response.body().getData().get(i).getPassId());
                            Log.d("qrcode98765","countrycode  :"+response.body().getData().get(i).getCountryCode());
                            Log.d("qrcode98765","phone        :"+response.body().getData().get(i).getPhone());
                            Log.d("qrcode98765","verified     :"+response.body().getData().get(i).getVerified());
                            Log.d("qrcode98765","company     :"+response.body().getData().get(i).getCompany());
                            Log.d("qrcode98765","email     :"+response.body().getData().get(i).getEmail());
                            Log.d("qrcode98765","desig     :"+response.body().getData().get(i).getDesignation());
                            Log.d("qrcode98765","----------------------------------------------");
                            // Each object gets its own key from getNextBadgeKey, read while the
                            // transaction is open.
                            obj.setId(RealmController.with(getActivity()).getNextBadgeKey());
                            // Joining with "" turns each value into a String, so a null field is
                            // stored as the text "null".
                            obj.setUid(""+response.body().getData().get(i).getPassId());
                            obj.setCountryCode(response.body().getData().get(i).getCountryCode());
                            obj.setPhoneNumber(""+response.body().getData().get(i).getPhone());
                            obj.setVerified(""+response.body().getData().get(i).getVerified());
                            obj.setName(""+response.body().getData().get(i).getName());
                            // Age and comment start empty; they are filled only when an entry is
                            // edited later.
                            obj.setAge("");
                            obj.setComment("");
                            obj.setEmail(""+response.body().getData().get(i).getEmail());
                            obj.setCompany(""+response.body().getData().get(i).getCompany());
                            obj.setDesig(""+response.body().getData().get(i).getDesignation());
                            realm.copyToRealm(obj);
                        }
                        realm.commitTransaction();
                    }
                    // The server's lastId becomes the cursor for the next download, so the next
                    // request continues after this page instead of fetching it again.
                    prefManager.setString(AppConstants.LAST_ID,""+response.body().getLastId());
                    // Refreshes the badge count and sync row with the newly stored data.
                    setInitialDatas();
                }
                // Reached for every response, so the dialog is closed whether or not data was
                // stored.
                progressDialog.dismiss();
            }
            @Override
            public void onFailure(Call<GetAllOfflinePassId> call, Throwable t) {
                // On a network failure LAST_ID is left unchanged, so the next download repeats the
                // same request.
                progressDialog.dismiss();
                Toast.makeText(getContext(), "" + AppConstants.ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks connectivity again before starting the upload service. Android O and later get
     * startForegroundService, earlier versions startService; without a connection the service is
     * stopped instead.
     */
    private void sentToServer() {
        Intent intent=new Intent(getActivity(), ScannedBadgeService.class);
        if (NetworkUtils.getConnectivityStatus(getActivity())){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Timber.e("sentToServer() start foreground service");
                getActivity().startForegroundService(intent);
            } else {
                Timber.e("sentToServer() start service");
                getActivity().startService(intent);
            }
        }else {
            Timber.e("sentToServer() stop service no internet");
            getActivity().stopService(intent);
        }
    }

    /**
     * Asks for confirmation before deleting; on Lollipop and later the dialog uses the app's alert
     * style.
     */
    private void deleteAllBadgeDialog(){
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(getContext());
        }
        builder.setTitle("Delete all Badges")
                .setMessage("Are you sure you want to delete all badges ?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // continue with delete
                        RealmController.with(getActivity()).clearAllBadge();
                        badgeCountTv.setText(""+RealmController.with(getActivity()).getBadgeSize());
                        // Resetting the cursor makes the next download fetch the full list again.
                        prefManager.setString(AppConstants.LAST_ID,"");
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }


    /**
     * Matches only the action that ScannedBadgeService broadcasts for this screen.
     */
    IntentFilter filter = new IntentFilter(ScannedBadgeService.BROADCAST_RECEIVER_SETTINGS_FRAGMENT_UI_UPDATE);
    /**
     * Repeats the sync-row check from setInitialDatas each time the upload service reports.
     */
    private BroadcastReceiver updateUiBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Timber.e("onReceive");
            if(RealmController.with(SettingsFragment.this.getActivity()).hasOfflineDatas()){
                syncBtn.setVisibility(View.VISIBLE);
                syncCount.setText(""+RealmController.with(SettingsFragment.this.getActivity()).offlinedataSize());
            }else {
                syncBtn.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onResume() {
        Timber.e("onResume()");
        super.onResume();
        // Registered here and unregistered in onPause, so updates arrive only while the fragment
        // is in the foreground, and each registration is paired with exactly one unregistration.
        getActivity().registerReceiver(updateUiBroadcastReceiver,filter);
    }
    @Override
    public void onPause() {
        Timber.e("onPause()");
        super.onPause();
        getActivity().unregisterReceiver(updateUiBroadcastReceiver);
    }

}
