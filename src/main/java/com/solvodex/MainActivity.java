/*
 * Hosts the main screen after sign-in: a bottom bar swaps five fragment instances into one frame,
 * a banner shows short messages, and connectivity changes toggle a no-internet view. On creation
 * it downloads pass records for the saved event and stores them in Realm, sending the LAST_ID
 * preference and saving the returned last id after each successful batch. When connectivity
 * returns it sends the locally queued favourite changes and clears the queue on success. The
 * connectivity checker must be initialised before its singleton is fetched, and the listener added
 * in onCreate is removed in onDestroy.
 */
package com.solvodex;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvodex.Constants.AppConstants;
import com.solvodex.Constants.PrefManager;
import com.solvodex.NetworkManager.GetBasics;
import com.solvodex.NetworkManager.RetrofitApiManager;
import com.solvodex.NetworkManager.RetrofitApiServices;
import com.solvodex.NetworkManager.getOfflinePassid.GetAllOfflinePassId;
import com.solvodex.NetworkManager.getOfflinePassid.GetAllOfflinePassIdData;
import com.solvodex.customfonts.MyTextView_Roboto_Bold;
import com.solvodex.fragments.CollectionFragment;
import com.solvodex.fragments.FavoriteFragment;
import com.solvodex.fragments.ProfileFragment;
import com.solvodex.fragments.ScanFragment;
import com.solvodex.fragments.SettingsFragment;
import com.solvodex.realm.RealmController;
import com.solvodex.realm.entity.AllBadgeDatas;
import com.solvodex.realm.entity.FavoriteDB;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;
import com.treebo.internetavailabilitychecker.InternetAvailabilityChecker;
import com.treebo.internetavailabilitychecker.InternetConnectivityListener;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, InternetConnectivityListener {

    /**
     * Set by the first back press and reset by a task posted 2000 ms later; a second press while
     * it is true exits.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Mirrors the most recent connectivity callback; false until the first callback arrives.
     */
    public boolean INTERNET_CONNECTIVITY;
    FrameLayout frameLayout;
    ImageView nowifiImage;
    LinearLayout nowifiImageLinearLayout;
    LinearLayout warningLayoutClose, warningDialog;
    TextView warningDialogText;
    PrefManager prefManager;
    InternetAvailabilityChecker mInternetAvailabilityChecker;
    Realm realm;
    /**
     * Each tab reuses one fragment instance created with the activity, so fields they hold survive
     * switching tabs.
     */
    CollectionFragment collectionFragment = new CollectionFragment();
    FavoriteFragment favoriteFragment = new FavoriteFragment();
    ScanFragment scanFragment = new ScanFragment();
    SettingsFragment settingsFragment = new SettingsFragment();
    ProfileFragment profileFragment = new ProfileFragment();
    MyTextView_Roboto_Bold titlebar;
    Animation animation;
    /**
     * Only showWarningDialog posts to it; onBackPressed uses its own separate Handler, so clearing
     * this one never cancels the back-press reset.
     */
    private Handler handler;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_container);
        // init must run before getInstance below, which returns the singleton built here.
        InternetAvailabilityChecker.init(this);
        realm = RealmController.with(this).getRealm();
        prefManager = new PrefManager(this);
        warningDialog = findViewById(R.id.warning_dialog);
        warningDialogText = findViewById(R.id.warning_dialog_text);
        warningLayoutClose = findViewById(R.id.warning_dialog_close);
        warningLayoutClose.setOnClickListener(this);
        titlebar = findViewById(R.id.homeTitleTv);
        titlebar.setText("" + prefManager.getString(AppConstants.EVENT_NAME, ""));
        // Started before the views below are looked up; its callback arrives later on the main
        // thread and touches only Realm and preferences.
        getOfflineBadges();

        //initialising nointernet layout
        nowifiImage = findViewById(R.id.nowifiImage);
        nowifiImageLinearLayout = findViewById(R.id.nowifiImage_ll);
        mInternetAvailabilityChecker = InternetAvailabilityChecker.getInstance();
        mInternetAvailabilityChecker.addInternetConnectivityListener(this);
        frameLayout = findViewById(R.id.framelayout);
        BottomBar bottomBar = findViewById(R.id.bottombar);
        for (int i = 0; i < bottomBar.getTabCount(); i++) {
            bottomBar.getTabAtPosition(i).setGravity(Gravity.CENTER_VERTICAL);
        }
        // Tab 2 is selected before the listener is set; setting the listener reports it at once,
        // so the leads screen shows from the start.
        bottomBar.selectTabAtPosition(2);
        bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelected(@IdRes int tabId) {
                switch (tabId) {
                    case R.id.apps:
                        replace_fragment(favoriteFragment);
                        break;
                    case R.id.games:
                        replace_fragment(scanFragment);
                        break;
                    case R.id.home:
                        replace_fragment(collectionFragment);
                        break;
                    case R.id.rank:
                        replace_fragment(settingsFragment);
                        break;
                    case R.id.setting:
                        replace_fragment(profileFragment);
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The checker is a singleton; a destroyed activity must not stay among its listeners.
        mInternetAvailabilityChecker.removeInternetConnectivityChangeListener(this);
    }

    @Override
    public void onBackPressed() {
        // Trace: a press at 0 ms shows a green "Press Again to Exit" banner; a press at 1500 ms
        // finds the flag true and exits; a press at 2500 ms finds it reset and starts over.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        } else {
            doubleBackToExitPressedOnce = true;
            showWarningDialog("Press Again to Exit", true);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }


    /**
     * Replaces whatever is in the frame with fade animations; commit schedules the transaction
     * rather than running it at once, and nothing is added to the back stack, so back never
     * returns to a previous tab.
     */
    public void replace_fragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.replace(R.id.framelayout, fragment);
        transaction.commit();
    }

    @Override
    public void onInternetConnectivityChanged(boolean isConnected) {
        if (isConnected) {
            nowifiImageLinearLayout.setVisibility(View.GONE);
            nowifiImage.setVisibility(View.GONE);
            INTERNET_CONNECTIVITY = true;
            if (RealmController.with(this).getFavQueueSize() > 0) {
                updateFav();
            }
        } else {
            INTERNET_CONNECTIVITY = false;
            nowifiImageLinearLayout.setVisibility(View.VISIBLE);
            nowifiImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the form for the pass download: type is rfid when the RFID_SWITCH preference is
     * "true" and qrscan otherwise, and last_id sends the cursor saved by the previous successful
     * call, an empty string on first run.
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
        Log.d("87654 event_id", "value: " + prefManager.getString(AppConstants.EVENT_ID, ""));
        Log.d("87654 last_id", "value: " + prefManager.getString(AppConstants.LAST_ID, ""));
        RetrofitApiServices apiService =
                RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Call<GetAllOfflinePassId> call = apiService.downloadOfflinePassIds(scanDatas);
        call.enqueue(new Callback<GetAllOfflinePassId>() {
            @Override
            public void onResponse(Call<GetAllOfflinePassId> call, Response<GetAllOfflinePassId> response) {
                // An error HTTP status comes without a body and stores nothing.
                if (response.body() != null && response.body().getStatus().equals("1")) {
                    if (response.body().getData().size() > 0) {
                        // All records of a batch are written in one Realm transaction, so they
                        // become visible together at commit.
                        realm.beginTransaction();
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            AllBadgeDatas obj = realm.createObject(AllBadgeDatas.class);
                            Log.d("qrcode98765", "name       :" + response.body().getData().get(i).getName());
                            Log.d("qrcode98765", "passid       :" + response.body().getData().get(i).getPassId());
                            Log.d("qrcode98765", "countrycode  :" + response.body().getData().get(i).getCountryCode());
                            Log.d("qrcode98765", "phone        :" + response.body().getData().get(i).getPhone());
                            Log.d("qrcode98765", "verified     :" + response.body().getData().get(i).getVerified());
                            Log.d("qrcode98765", "----------------------------------------------");
                            // Each object takes its id from getNextBadgeKey; age and comment start
                            // empty because the response supplies neither.
                            obj.setId(RealmController.with(MainActivity.this).getNextBadgeKey());
                            obj.setUid(response.body().getData().get(i).getPassId());
                            obj.setCountryCode(response.body().getData().get(i).getCountryCode());
                            obj.setPhoneNumber(response.body().getData().get(i).getPhone());
                            obj.setVerified(response.body().getData().get(i).getVerified());
                            obj.setName(response.body().getData().get(i).getName());
                            obj.setAge("");
                            obj.setComment("");
                            realm.copyToRealm(obj);
                        }
                        realm.commitTransaction();
                    }
                    // The cursor advances on every status "1" response, even one with no data; on
                    // failure or another status it stays, so the next launch asks from the same
                    // point.
                    prefManager.setString(AppConstants.LAST_ID, "" + response.body().getLastId());
                }
            }

            @Override
            public void onFailure(Call<GetAllOfflinePassId> call, Throwable t) {
            }
        });
    }

    /**
     * Sends every queued favourite in one request by flattening the queue into indexed form keys:
     * with two queued rows the map holds data[0][pass_id], data[0][is_fav], data[1][pass_id] and
     * data[1][is_fav] beside skey, event_id and user_id.
     */
    private void updateFav() {
        Map<String, String> scanDatas = new HashMap<>();
        scanDatas.put("skey", "YOUR_API_SKEY");
        scanDatas.put("event_id", prefManager.getString(AppConstants.EVENT_ID, ""));
        scanDatas.put("user_id", prefManager.getString(AppConstants.ORG_ID, ""));
        // Queue size and rows are re-read from RealmController on each pass, so the loop relies on
        // the queue not changing while it runs.
        for (int i = 0; i < RealmController.with(this).getFavQueueSize(); i++) {
            FavoriteDB obj = RealmController.with(this).getAllFavData().get(i);
            scanDatas.put("data[" + i + "][pass_id]", obj.getPassId());
            scanDatas.put("data[" + i + "][is_fav]", obj.getIsFav());
        }
        RetrofitApiServices apiService =
                RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Call<GetBasics> call = apiService.makeFavNew(scanDatas);
        call.enqueue(new Callback<GetBasics>() {
            @Override
            public void onResponse(Call<GetBasics> call, Response<GetBasics> response) {
                if (response.body() != null && response.body().getStatus().equals("1")) {
                    // The local queue is cleared only when the server returns status "1"; on
                    // failure or an error HTTP status it stays for the next reconnect.
                    RealmController.with(MainActivity.this).clearAllFav();
                }
            }

            @Override
            public void onFailure(Call<GetBasics> call, Throwable t) {

            }
        });

    }

    /**
     * Green (#349f56) for positive messages and orange-red (#FF3D00) otherwise; the banner fades
     * in over 500 ms and hides 5000 ms after the latest call.
     */
    public void showWarningDialog(String message, boolean isPositive) {
        warningDialogText.setText(message);
        if (isPositive) {
            warningDialog.setBackgroundColor(Color.parseColor("#349f56"));
        } else {
            warningDialog.setBackgroundColor(Color.parseColor("#FF3D00"));
        }
        warningDialog.setVisibility(View.VISIBLE);
        animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        animation.setDuration(500);
        warningDialog.setAnimation(animation);
        warningDialog.animate();
        animation.start();
        // reuse the handler so a pending hide from an earlier call gets cancelled
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(showDialogRunnable, 5000);
    }

    /**
     * Hides with INVISIBLE, so the banner keeps its layout space.
     */
    private Runnable showDialogRunnable = new Runnable() {
        public void run() {
            warningDialog.setVisibility(View.INVISIBLE);
        }
    };

    @Override
    public void onClick(View v) {
        // Closing hides the banner at once; the pending timed hide still runs later with no
        // further visible effect.
        if(v==warningLayoutClose){
            warningDialog.setVisibility(View.INVISIBLE);
        }
    }
}
