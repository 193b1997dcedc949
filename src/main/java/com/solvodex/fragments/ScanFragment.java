/*
 * Scans visitor badges either with the camera as QR codes or from text typed into an entry field
 * in RFID mode, chosen by the stored RFID_SWITCH flag, and looks each code up in the local Realm
 * badge table. On a match it shows AskAgeDialog with the badge's details; when the dialog calls
 * onAgeNotesSubmited back, the fragment writes a scan queue row, updates the badge, adds a
 * collection row and, for the first pending scan, starts the upload service and requests badge
 * updates and new pass ids from the server. The realm instance, prefManager, SCAN_COUNT and the
 * handler with its reset runnable are shared by these steps. init must run from onCreateView
 * before any lifecycle or callback method, because they all use the fields it sets.
 */
package com.solvodex.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvodex.Constants.AppConstants;
import com.solvodex.Constants.PrefManager;
import com.solvodex.Interface.OnAgeNotesSubmitedListener;
import com.solvodex.NetworkManager.RetrofitApiManager;
import com.solvodex.NetworkManager.RetrofitApiServices;
import com.solvodex.NetworkManager.getCheckPoints.GetCheckPointDatas;
import com.solvodex.NetworkManager.getOfflinePassid.GetAllOfflinePassId;
import com.solvodex.NetworkManager.getUpdatedData.GetUpdateBadge;
import com.solvodex.NetworkManager.offlineDatas.GetOfflineCodesDatas;
import com.solvodex.NetworkManager.postScanQR.GetScanQRDatas;
import com.solvodex.NetworkUtils;
import com.solvodex.R;
import com.solvodex.ScannedBadgeService;
import com.solvodex.realm.RealmController;
import com.solvodex.realm.entity.AllBadgeDatas;
import com.solvodex.realm.entity.ScanResultQueue;
import com.solvodex.realm.entity.getAllCollectionDB.GetAllCollectionDB;
import com.solvodex.utils.GetEncryptionDecryption;
import com.solvodex.utils.InternetConnectivity;
import com.solvodex.utils.PermissionManager;
import com.google.zxing.Result;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import timber.log.Timber;

/*
 * class which scans badge and holds interface for the same;
 * */

public class ScanFragment extends Fragment implements ZXingScannerView.ResultHandler, InternetConnectivity.NetworkStateChangedListener, OnAgeNotesSubmitedListener, View.OnClickListener{

    ArrayAdapter<String> spinnerAdapter;
    String[] spinnerItems;
    LinearLayout flashbtn, camRotateBtn;

    Realm realm;
    FrameLayout qrScannerLayout, nfcLayout;
    LinearLayout nfcTickLayout, nfcWrongLayout;

    View bar;
    Animation animation;
    /**
     * Pending-scan counter written by checkUidwithDatabase and saveUidtodatabase; init starts it
     * at 0 for each new view.
     */
    int SCAN_COUNT;

    private ZXingScannerView mScannerView;

    MediaPlayer mpSuccess,mpError;
    TextView invalidNfcTV;
    EditText nfcET;

    PrefManager prefManager;
    GetScanQRDatas getScanQRResultData;
    PermissionManager permissionManager;
    ProgressDialog progressDialog;
    InternetConnectivity internetConnectivity;
    ArrayList<GetCheckPointDatas> checkpointList;
    ArrayList<GetOfflineCodesDatas> offLineCodesList;
    GetEncryptionDecryption getEncryptionDecryption;

    private final int interval = 2000; // 2 seconds
    /**
     * The no-argument constructor binds to the Looper of the thread that creates the fragment, so
     * the delayed runnable runs on that thread.
     */
    private Handler handler = new Handler();

    /**
     * Builds the view state in a fixed order: prefManager and realm must exist before the mode
     * branch at the end, because startQrScanner and the later callbacks read them.
     */
    private void init(View v){
        getEncryptionDecryption = new GetEncryptionDecryption();

        mScannerView = v.findViewById(R.id.scannerView);

        bar = v.findViewById(R.id.bar);
        // Loaded once here; in QR mode onResume restarts it and onPause clears it, so the scan bar
        // only moves while the camera runs.
        animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.scananimation);
        bar.startAnimation(animation);

        invalidNfcTV = v.findViewById(R.id.invalidNfc_text);
        nfcET = v.findViewById(R.id.nfcEditText);
        prefManager = new PrefManager(getContext());

        // Each scan result calls start() on one of these; a player that has finished playing
        // starts again from the beginning, so one instance serves every scan until onDestroyView
        // releases it.
        mpSuccess = MediaPlayer.create(getContext(), R.raw.tickok);
        mpError = MediaPlayer.create(getContext(), R.raw.tickcancel);

        SCAN_COUNT = 0;

        nfcTickLayout = v.findViewById(R.id.nfcCorrectLayout);
        nfcWrongLayout = v.findViewById(R.id.nfcWrongLayout);
        nfcLayout = v.findViewById(R.id.scanNfcLayout);
        qrScannerLayout = v.findViewById(R.id.scanQrLayout);

        camRotateBtn = v.findViewById(R.id.rotateCam);
        flashbtn = v.findViewById(R.id.flashBtn);

        camRotateBtn.setOnClickListener(this);
        flashbtn.setOnClickListener(this);

        offLineCodesList = new ArrayList<>();

        checkpointList = new ArrayList<>();
        // The empty list is replaced by the activity's spinnerData extra, which is null when the
        // intent has no such extra.
        checkpointList = (ArrayList<GetCheckPointDatas>) getActivity().getIntent().getSerializableExtra("spinnerData");

        permissionManager = new PermissionManager(getContext().getApplicationContext(), getActivity());
        // The permission array is a field initializer, so it is already set when onCreateView
        // calls init.
        permissionManager.checkPermission(permission);

        progressDialog = new ProgressDialog(getContext());
        getScanQRResultData = new GetScanQRDatas();
        internetConnectivity = new InternetConnectivity(getContext(), this);
        // The receiver registered here calls onNetworkCHanged on this fragment whenever
        // connectivity changes, until onDestroyView unregisters it.
        internetConnectivity.registerInternetReceiver();

        realm = RealmController.with(getActivity()).getRealm();

        // Only the exact string "true" selects RFID mode; a missing key falls back to "false", so
        // QR scanning is the default.
        if (prefManager.getString(AppConstants.RFID_SWITCH, "false").equals("true")) {
            // nfc view visible
            nfcLayout.setVisibility(View.VISIBLE);
            qrScannerLayout.setVisibility(View.GONE);
            enableNfc();
        } else {
            // nfc view gone
            nfcLayout.setVisibility(View.GONE);
            qrScannerLayout.setVisibility(View.VISIBLE);
            startQrScanner();

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_scan, container, false);
        init(v);
        return v;
    }

    /**
     * Stopping first lets this serve as a restart, used by init, onResume, the reset runnable and
     * the camera flip, without opening the camera twice; setting the result handler again makes
     * the view deliver the next code to handleResult.
     */
    public void startQrScanner() {
        mScannerView.stopCamera();
        mScannerView.setResultHandler(this);
        // The camera id comes from CAMERA_FACE, which onClick switches between -1, the default,
        // and 1.
        mScannerView.startCamera(prefManager.getInt(AppConstants.CAMERA_FACE, -1));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // init registers the receiver and creates the sounds for each new view, so they go with it.
        internetConnectivity.unRegisterReciever();
        mpSuccess.release();
        mpError.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        // In RFID mode no camera is running, so only the QR mode stops it here.
        if (prefManager.getString(AppConstants.RFID_SWITCH, "false").equals("false")) {
            mScannerView.stopCamera();
            bar.clearAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView, so in QR mode the scanner started by init is stopped and
        // started again by startQrScanner.
        if (prefManager.getString(AppConstants.RFID_SWITCH, "false").equals("false")) {
            Log.d("98765", "yesssssss");
            if (mScannerView != null) {
                Log.d("98765", "yesssssss inside");
                startQrScanner();
            }

            bar.startAnimation(animation);
        }
    }

    /**
     * Posted two seconds after a result to put the input view back: the RFID field layout, or the
     * QR layout with a restarted scanner, while both result layouts are hidden.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (prefManager.getString(AppConstants.RFID_SWITCH, "false").equals("true")) {
                //nfc code
                nfcLayout.setVisibility(View.VISIBLE);
            } else {
                startQrScanner();
                qrScannerLayout.setVisibility(View.VISIBLE);
            }
            nfcTickLayout.setVisibility(View.GONE);
            nfcWrongLayout.setVisibility(View.GONE);
        }
    };

    // nfc code
    private void enableNfc() {

        nfcET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence nfcCode, int start, int before, int count) {
                // Fires at the first change where the trimmed text has 10 or more characters; for
                // example, input typed one character at a time as "0012345678" triggers the lookup
                // on the tenth character. Both lookup outcomes clear the field with setText(null),
                // and that change has length 0, so it does not trigger another lookup.
                if (nfcCode.toString().trim().length() >= 10) {
                    Log.d("scanner456", "value: "+nfcCode.toString().trim());
                    checkUidwithDatabase("" + nfcCode.toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Shared by handleResult and the RFID watcher: finds the badge by uid with getBadgebyQrCode
     * and either shows the invalid-badge view or opens AskAgeDialog prefilled from the stored
     * badge.
     */
    private void checkUidwithDatabase(String uid) {
        // Counted per lookup of a known badge; saveUidtodatabase only triggers a sync when this is
        // exactly 1 and then resets it to 0.
        SCAN_COUNT++;
        AllBadgeDatas allBadgeDatas=RealmController.with(getActivity()).getBadgebyQrCode(uid);
        if(allBadgeDatas==null)  //means not found
        {
            SCAN_COUNT--; // an invalid badge is not counted, so the next valid scan still syncs
            nfcET.setText(null);
            mpError.start();
            nfcLayout.setVisibility(View.GONE);
            nfcTickLayout.setVisibility(View.GONE);
            qrScannerLayout.setVisibility(View.GONE);
            invalidNfcTV.setText("Invalid Badge");
            nfcWrongLayout.setVisibility(View.VISIBLE);

            // Removing the pending reset first means quick repeated invalid scans restart the
            // two-second delay instead of queuing several resets.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, interval);
        }
        else if (allBadgeDatas!=null)
        {
            nfcET.setText(null);
            Log.d("passidscanfrag","sending to dialog:"+uid);
            Log.d("passidscanfrag","sending company:"+allBadgeDatas.getCompany());
            Log.d("passidscanfrag","sending design:"+allBadgeDatas.getDesig());
            Log.d("passidscanfrag","sending email:"+allBadgeDatas.getEmail());

            // The dialog gets this fragment as its listener and reports back through
            // onAgeNotesSubmited. The string values are built with "" + so a null field arrives as
            // the text "null"; country_code is passed as an int.
            AskAgeDialog frag =  new AskAgeDialog(ScanFragment.this);
            Bundle b = new Bundle();
            b.putString("uid",uid);
            b.putInt("country_code",allBadgeDatas.getCountryCode());
            b.putString("user_name",""+allBadgeDatas.getName());
            b.putString("phone",""+allBadgeDatas.getPhoneNumber());
            b.putString("verified",""+allBadgeDatas.getVerified());
            b.putString("age",""+allBadgeDatas.getAge());
            b.putString("comment",""+allBadgeDatas.getComment());
            b.putString("name",""+allBadgeDatas.getName());
            b.putString("email",""+allBadgeDatas.getEmail());
            b.putString("company",""+allBadgeDatas.getCompany());
            b.putString("desig",""+allBadgeDatas.getDesig());
            frag.setArguments(b);

            // The dialog is not cancelable, and this branch schedules no reset itself; the tick
            // layout stays until onAgeNotesSubmited posts the runnable.
            frag.setCancelable(false);
            frag.show(getActivity().getFragmentManager(),"f");

            invalidNfcTV.setText("File Transferred...");
            qrScannerLayout.setVisibility(View.GONE);
            mpSuccess.start();
            nfcLayout.setVisibility(View.GONE);
            nfcTickLayout.setVisibility(View.VISIBLE);
            nfcWrongLayout.setVisibility(View.GONE);
        }
    }
    /**
     * Runs two separate transactions: first a new ScanResultQueue row with the next key holds the
     * scan for upload, then the matching badge is marked verified "1" with the new phone, country
     * code, age and comment. A badge that is no longer found only skips the second transaction.
     */
    private void saveUidtodatabase(String uid, String age, String comment, String phoneNumber, int countryCode, String createdAt) {
        realm.beginTransaction();
        ScanResultQueue scanResultQueue = realm.createObject(ScanResultQueue.class);
        scanResultQueue.setId(RealmController.with(getActivity()).getNextKey());
        scanResultQueue.setUid("" + uid);
        scanResultQueue.setPhone("" + phoneNumber);
        scanResultQueue.setCountry_code(countryCode);
        scanResultQueue.setAge("" + age);
        scanResultQueue.setComments("" + comment);
        scanResultQueue.setCreatedAt(createdAt);
        realm.copyToRealmOrUpdate(scanResultQueue);
        realm.commitTransaction();

        AllBadgeDatas allBadgeDatas=RealmController.with(getActivity()).getBadgebyQrCode(uid);
        if (allBadgeDatas!=null)
        {
            realm.beginTransaction();
            allBadgeDatas.setVerified("1");
            allBadgeDatas.setPhoneNumber(""+phoneNumber);
            allBadgeDatas.setCountryCode(countryCode);
            allBadgeDatas.setAge(""+age);
            allBadgeDatas.setComment(""+comment);
            realm.copyToRealmOrUpdate(allBadgeDatas);
            realm.commitTransaction();
        }

        // SCAN_COUNT goes up on every lookup of a known badge. If a second one happens before a
        // save, the count is 2 or more, so no sync runs and the count is not reset until the next
        // sync.
        if (SCAN_COUNT == 1) {
            // The service is started first to upload queued scans; the two requests after it run
            // asynchronously and do not wait for it.
            sentToServer();
            getUpdatedBadge();
            getOfflineBadges();
            SCAN_COUNT = 0;
        }
    }



    /**
     * With a connection the upload service is started, as a foreground service on Android 8.0 and
     * later, where apps in the background may not start plain services; without a connection the
     * service is stopped instead.
     */
    private void sentToServer() {
        Intent intent = new Intent(getActivity(), ScannedBadgeService.class);
        if (NetworkUtils.getConnectivityStatus(getActivity())) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                Timber.e("sentToServer() start foreground service");
                getActivity().startForegroundService(intent);
            } else {
                Timber.e("sentToServer() start service");
                getActivity().startService(intent);
            }
        } else {
            Timber.e("sentToServer() stop service no internet");
            getActivity().stopService(intent);
        }
    }

    /**
     * Asks for badges updated after LAST_UPDATED_ID, which is "0" when nothing is stored yet, and
     * copies each returned phone and country code onto the local badge with the same pass id,
     * marking it verified.
     */
    private void getUpdatedBadge(){
        Map<String, String> scanDatas = new HashMap<>();
        scanDatas.put("skey", "YOUR_API_SKEY");
        scanDatas.put("event_id", prefManager.getString(AppConstants.EVENT_ID, ""));
        scanDatas.put("user_id",prefManager.getString(AppConstants.ORG_ID,""));
        scanDatas.put("last_id",prefManager.getString(AppConstants.LAST_UPDATED_ID,"0"));
        if (prefManager.getString(AppConstants.RFID_SWITCH, "false").equals("true")) {
            scanDatas.put("type", "rfid");
        } else {
            scanDatas.put("type", "qrcode");
        }

        //Call Retrofit
        Retrofit retrofit = RetrofitApiManager.getClient();
        RetrofitApiServices apiService = retrofit.create(RetrofitApiServices.class);
        Call<GetUpdateBadge> call = apiService.updatedBadgeIds(scanDatas);
        call.enqueue(new Callback<GetUpdateBadge>() {
            @Override
            public void onResponse(Call<GetUpdateBadge> call, Response<GetUpdateBadge> response) {
                // body() is null for error responses, which leave the stored id unchanged, as any
                // status other than "1" does.
                if (response.body() != null && response.body().getStatus().equals("1")){

                    // Each returned record gets its own transaction; ids with no local badge are
                    // skipped.
                    for (int i=0; i<response.body().getData().size() ; i++){
                        AllBadgeDatas allBadgeDatas=RealmController.with(getActivity()).getBadgebyQrCode(response.body().getData().get(i).getPassId());
                        if (allBadgeDatas!=null)
                        {
                            realm.beginTransaction();
                            allBadgeDatas.setVerified("1");
                            allBadgeDatas.setPhoneNumber(response.body().getData().get(i).getPhone());
                            allBadgeDatas.setCountryCode(response.body().getData().get(i).getCountryCode());
                            realm.copyToRealmOrUpdate(allBadgeDatas);
                            realm.commitTransaction();
                        }
                    }

                    // Storing the returned id means the next request only asks for newer updates;
                    // a failed call keeps the old id, so those updates are requested again.
                    prefManager.setString(AppConstants.LAST_UPDATED_ID,response.body().getLastId());
                }
            }

            @Override
            public void onFailure(Call<GetUpdateBadge> call, Throwable t) {

            }
        });
    }

    /**
     * Downloads pass ids added after LAST_ID and inserts one AllBadgeDatas row per id, setting
     * only its id and uid, so later scans of those codes pass the lookup in checkUidwithDatabase.
     */
    public void getOfflineBadges() {
        Map<String, String> scanDatas = new HashMap<>();
        scanDatas.put("skey", "YOUR_API_SKEY");
        scanDatas.put("event_id", prefManager.getString(AppConstants.EVENT_ID, ""));
        if (prefManager.getString(AppConstants.RFID_SWITCH, "false").equals("true")) {
            scanDatas.put("type", "rfid");
            Log.d("87654 type", "value: rfid");
        } else {
            scanDatas.put("type", "qrscan");
            Log.d("87654 type", "value: qrscan");
        }
        scanDatas.put("last_id", prefManager.getString(AppConstants.LAST_ID, ""));
        Log.d("87654 event_id", "value: " +prefManager.getString(AppConstants.EVENT_ID, ""));
        Log.d("87654 last_id", "value: "+prefManager.getString(AppConstants.LAST_ID, ""));

        //Call Retrofit
        Retrofit retrofit = RetrofitApiManager.getClient();
        RetrofitApiServices apiService = retrofit.create(RetrofitApiServices.class);
        Call<GetAllOfflinePassId> call = apiService.downloadOfflinePassIds(scanDatas);
        call.enqueue(new Callback<GetAllOfflinePassId>() {
            @Override
            public void onResponse(Call<GetAllOfflinePassId> call, Response<GetAllOfflinePassId> response) {
                // Dismissed on success and on failure, so the progress dialog is never left on
                // screen after the request ends.
                progressDialog.dismiss();
                if (response.body() != null && response.body().getStatus().equals("1")) {
                    // An empty list skips the transaction, but LAST_ID is still updated below.
                    if (response.body().getData().size() > 0) {
                        realm.beginTransaction();
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            AllBadgeDatas obj=realm.createObject(AllBadgeDatas.class);
                            obj.setId(RealmController.with(getActivity()).getNextBadgeKey());
                            obj.setUid(response.body().getData().get(i).getPassId());
                            realm.copyToRealm(obj);
                        }
                        realm.commitTransaction();
                    }
                    prefManager.setString(AppConstants.LAST_ID, "" + response.body().getLastId());
                }
            }

            @Override
            public void onFailure(Call<GetAllOfflinePassId> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Camera codes go through getDecryptedCode before the lookup, while RFID field text is looked
     * up as typed.
     */
    @Override
    public void handleResult(Result result) {
        String scannedCode=getEncryptionDecryption.getDecryptedCode(result.getText());
        checkUidwithDatabase(scannedCode);
    }

    @Override
    public void onNetworkCHanged(Boolean isAvailable) {
        Log.d("internetxxx",""+isAvailable);
        if (isAvailable) {
            // if size of the table is > 0
            if (RealmController.with(getActivity()).offlinedataSize() > 0) {
                getOfflineBadges();
            }
        }
    }


    public int MANUAL_SCANNING_ID = 342;


    // return age notes
    @Override
    public void onAgeNotesSubmited(String uid, String age, String notes,String country_code,String phone,String name, String desig, String company,String email, String important,String createAt) {
        saveUidtodatabase(uid, age, notes,phone,Integer.parseInt(country_code),createAt);
        // This is where the success view gets its two-second reset, because checkUidwithDatabase
        // does not schedule one for a valid badge.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, interval);

        realm.beginTransaction();
        Log.d("passidscanfrag","receieving from dialog:"+uid);
        Log.d("passidscanfrag","desig:"+desig);
        Log.d("passidscanfrag","company:"+company);
        // The collection row stores the uid as both pass id and scan id, along with the current
        // EVENT_ID from prefs.
        GetAllCollectionDB obj=realm.createObject(GetAllCollectionDB.class);
        obj.setId(RealmController.with(getActivity()).getNextCollectionKey());
        obj.setCountryCode(""+country_code);
        obj.setPhone(""+phone);
        obj.setAge(""+age);
        obj.setComment(""+notes);
        obj.setCompany(""+company);
        obj.setCreateAt(""+createAt);
        obj.setDesignation(""+desig);
        obj.setPassId(""+uid);
        obj.setName(""+name);
        obj.setScanId(""+uid);
        obj.setEventId(prefManager.getString(AppConstants.EVENT_ID, ""));
        obj.setEmail(""+email);
        obj.setImportant(""+important);
        realm.copyToRealm(obj);
        realm.commitTransaction();
    }

    /**
     * manage camera for mobile
     **/
    @Override
    public void onClick(View v) {
        if (v == flashbtn) {
            if (mScannerView.getFlash()) {
                mScannerView.setFlash(false);
            } else {
                mScannerView.setFlash(true);
            }
        } else if (v == camRotateBtn) {
            if (prefManager.getInt(AppConstants.CAMERA_FACE, -1) == -1) {
                prefManager.setInt(AppConstants.CAMERA_FACE, 1);
            } else {
                prefManager.setInt(AppConstants.CAMERA_FACE, -1);
            }
            startQrScanner();
        }
    }

    String TYPE_ENTRY = "1";

    String TYPE_EXIT = "0";

    /**
     * Passed to PermissionManager.checkPermission in init to request camera access.
     */
    String[] permission = new String[]{Manifest.permission.CAMERA};

}
