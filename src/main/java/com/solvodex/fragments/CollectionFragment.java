/*
 * Shows the user's collected leads as a list: rows cached in Realm are shown first, then a server
 * fetch replaces both the list and the cache. The list is filled in place and the adapter is
 * notified after each change. Taps on a row's favourite button or body are handled here through
 * `onClick`, and so is the send-mail bar, which lives in the activity's layout. A paid flag kept
 * in preferences as "scan_status" limits access to the first five rows and to export. The
 * favourite change is written to Realm at once and also queued, and the whole queue is posted to
 * the server.
 */
package com.solvodex.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.solvodex.Adapter.ScanCollectionAdapter;
import com.solvodex.Constants.AppConstants;
import com.solvodex.Constants.PrefManager;
import com.solvodex.MainActivity;
import com.solvodex.NetworkManager.GetBasics;
import com.solvodex.NetworkManager.RetrofitApiManager;
import com.solvodex.NetworkManager.RetrofitApiServices;
import com.solvodex.NetworkManager.getCollection.GetAllCollection;
import com.solvodex.NetworkManager.getCollection.GetAllCollectionData;
import com.solvodex.NetworkUtils;
import com.solvodex.R;
import com.solvodex.customfonts.MyTextView_Roboto_Black;
import com.solvodex.realm.RealmController;
import com.solvodex.realm.entity.FavoriteDB;
import com.solvodex.realm.entity.getAllCollectionDB.GetAllCollectionDB;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectionFragment extends Fragment implements View.OnClickListener {

    /**
     * Built in `init` over `collectionDataList`; each later content change calls
     * `notifyDataSetChanged` on it.
     */
    private ScanCollectionAdapter mAdapter_list;
    private RecyclerView recyclerView_list;
    /**
     * Filled in place with `clear` and `addAll` and never reassigned after `init`. Its positions
     * are the ones `onClick` reads from view tags.
     */
    private ArrayList<GetAllCollectionData> collectionDataList;
    private View view;
    /**
     * The Realm instance used for every transaction here, for the collection cache and the
     * favourite queue alike.
     */
    Realm realm;
    MyTextView_Roboto_Black titleText;
    ProgressBar smallProgress;
    SwipeRefreshLayout swipeRefreshLayout;
    PrefManager prefManager;
    /**
     * `sendMailLinearLayout` is looked up in the activity, not in this fragment's view, so it can
     * be null when the activity layout lacks it.
     */
    LinearLayout emptyLayout, rvLayout, sendMailLinearLayout;
    ProgressDialog progressDialog;

    public CollectionFragment() {
        // Required empty public constructor
    }

    /**
     * Must run before `getFromDatabase` and `addSwipeReload`, which use the views, list, adapter
     * and `prefManager` set up here.
     */
    private void init(View v) {
        realm = RealmController.with(getActivity()).getRealm();
        recyclerView_list = v.findViewById(R.id.recyclerview_list_both);
        collectionDataList = new ArrayList<>();
        mAdapter_list = new ScanCollectionAdapter(getActivity(), collectionDataList, this);
        smallProgress = v.findViewById(R.id.smallprogress);
        smallProgress.setVisibility(View.GONE);
        // One dialog is reused for every export request in `exportMailAPI`.
        progressDialog = new ProgressDialog(getContext());
        swipeRefreshLayout = v.findViewById(R.id.swipeLayout);
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
        recyclerView_list.setLayoutManager(mLayoutManager1);
        recyclerView_list.setItemAnimator(new DefaultItemAnimator());
        recyclerView_list.setAdapter(mAdapter_list);
        titleText = v.findViewById(R.id.title_text);
        titleText.setText("My Leads");
        prefManager = new PrefManager(getContext());
        emptyLayout = v.findViewById(R.id.fav_emptyLayout);
        rvLayout = v.findViewById(R.id.fav_rv_layout);
        // Found through `getActivity`, because the bar sits outside this fragment's inflated view.
        sendMailLinearLayout = getActivity().findViewById(R.id.send_mail_ll);
        setupSendMailButton();

    }

    private void setupSendMailButton() {
        // The null check lets the fragment work in an activity without the send-mail bar; the same
        // check guards `onPause`.
        if (sendMailLinearLayout != null) {
            sendMailLinearLayout.setVisibility(View.VISIBLE);
            sendMailLinearLayout.setOnClickListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favorite, container, false);
        // Keeps the soft keyboard hidden while this screen is showing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        init(view);
        // This also starts a server fetch, so each view creation shows the cache first and then
        // refreshes from the network.
        getFromDatabase();
        addSwipeReload();
        return view;
    }

    private void addSwipeReload() {
        // Pull-to-refresh only fetches from the server; the spinner is stopped in both callbacks
        // of `getFromServer`.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFromServer();
            }
        });
    }

    private void getFromDatabase() {
        // Cleared first, so an empty cache leaves an empty list behind the empty layout rather
        // than rows from an earlier load.
        collectionDataList.clear();
        // With cached rows the list layout is shown; with none the empty layout is shown. The
        // server fetch below runs in either case.
        if (RealmController.with(getActivity()).getAllCollectionList().size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            rvLayout.setVisibility(View.VISIBLE);
            collectionDataList.addAll(RealmController.with(getActivity()).getAllCollectionList());
            mAdapter_list.notifyDataSetChanged();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            rvLayout.setVisibility(View.GONE);
        }
        getFromServer();
    }

    private void getFromServer() {
        // The small spinner shows during every fetch, the pull-to-refresh ones included, and each
        // callback hides it.
        smallProgress.setVisibility(View.VISIBLE);
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // An unset event or org id is sent as an empty string.
        Call<GetAllCollection> call = apiService.getAllCollection("YOUR_API_KEY", prefManager.getString(AppConstants.EVENT_ID, ""), prefManager.getString(AppConstants.ORG_ID, ""));
        call.enqueue(new Callback<GetAllCollection>() {
            @Override
            public void onResponse(Call<GetAllCollection> call, Response<GetAllCollection> response) {
                // Only a body with status "1" replaces the data. A missing body or any other
                // status shows the empty layout, and neither the list nor the Realm cache is
                // changed.
                if (response.body() != null && response.body().getStatus().equals("1")) {

                    // Stores the paid flag that `onClick` checks: "1" unlocks rows past position 4
                    // and the export.
                    prefManager.setString("scan_status", response.body().getScanStatus());
                    collectionDataList.clear();
                    collectionDataList.addAll(response.body().getData());
                    mAdapter_list.notifyDataSetChanged();

                    // The cache is emptied before the new rows are written, so it mirrors the
                    // latest server list rather than merging with older rows.
                    RealmController.with(getActivity()).clearAllCollection();

                    // All rows go in one transaction, committed once after the loop. Each row
                    // takes a fresh id from `getNextCollectionKey`.
                    realm.beginTransaction();
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        GetAllCollectionDB obj = realm.createObject(GetAllCollectionDB.class);
                        obj.setId(RealmController.with(getActivity()).getNextCollectionKey());
                        obj.setCountryCode(response.body().getData().get(i).getCountryCode());
                        obj.setAge(response.body().getData().get(i).getAge());
                        obj.setComment(response.body().getData().get(i).getComment());
                        obj.setCompany(response.body().getData().get(i).getCompany());
                        obj.setCreateAt(response.body().getData().get(i).getCreateAt());
                        obj.setDesignation(response.body().getData().get(i).getDesignation());
                        obj.setName(response.body().getData().get(i).getName());
                        obj.setScanId(response.body().getData().get(i).getScanId());
                        obj.setEventId(response.body().getData().get(i).getEventId());
                        obj.setEmail(response.body().getData().get(i).getEmail());
                        obj.setImportant(response.body().getData().get(i).getImportant());
                        obj.setPhone(response.body().getData().get(i).getPhone());
                        obj.setPassId(response.body().getData().get(i).getPass_id());
                        Log.d("passidscanfrag", "getting from server: collection:" + response.body().getData().get(i).getPass_id());

                        realm.copyToRealm(obj);
                    }
                    realm.commitTransaction();
                    emptyLayout.setVisibility(View.GONE);
                    rvLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    rvLayout.setVisibility(View.GONE);
                }
                smallProgress.setVisibility(View.GONE);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<GetAllCollection> call, Throwable t) {
                // On a network failure only the spinners stop, and whatever list was already shown
                // stays in place.
                smallProgress.setVisibility(View.GONE);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void makeFav(final String scanId, final String isfav) {
        Call<GetBasics> call = RetrofitApiManager.getClient().create(RetrofitApiServices.class).makeFav("YOUR_API_KEY", scanId, isfav);
        call.enqueue(new Callback<GetBasics>() {
            @Override
            public void onResponse(Call<GetBasics> call, Response<GetBasics> response) {
                GetAllCollectionDB obj = RealmController.with(getActivity()).getCollectionByScanid(scanId);
                realm.beginTransaction();
                if (isfav.equals("0")) {
                    obj.setImportant("1");
                } else {
                    obj.setImportant("0");
                }
                realm.copyToRealmOrUpdate(obj);
                realm.commitTransaction();
            }

            @Override
            public void onFailure(Call<GetBasics> call, Throwable t) {

            }
        });
    }

    private void makeFavNew(final String passId, final String isfav) {
        // Updates the cached row for this pass id straight away, so the local favourite state
        // changes even when the request below fails.
        GetAllCollectionDB obj = RealmController.with(getActivity()).getCollectionByPassId(passId);
        realm.beginTransaction();
        obj.setImportant(isfav);
        realm.copyToRealmOrUpdate(obj);
        realm.commitTransaction();

        // Queue the change locally so it is resent until the server accepts it
        realm.beginTransaction();
        FavoriteDB favoriteDB = realm.createObject(FavoriteDB.class);
        favoriteDB.setKey(RealmController.with(getActivity()).getNextFavKey());
        favoriteDB.setIsFav(isfav);
        favoriteDB.setPassId(passId);
        realm.copyToRealm(favoriteDB);
        realm.commitTransaction();
        // Form fields for the request: the key, event and user ids, then every queued entry under
        // an indexed key. For example, with two older entries still queued and the new one added,
        // the keys run from `data[0][pass_id]`/`data[0][is_fav]` to
        // `data[2][pass_id]`/`data[2][is_fav]`.
        Map<String, String> scanDatas = new HashMap<>();
        scanDatas.put("skey", "YOUR_API_KEY");
        scanDatas.put("event_id", prefManager.getString(AppConstants.EVENT_ID, ""));
        scanDatas.put("user_id", prefManager.getString(AppConstants.ORG_ID, ""));
        // The queue size is read again on each pass, and the list is fetched again for each index.
        for (int i = 0; i < RealmController.with(getActivity()).getFavQueueSize(); i++) {
            FavoriteDB objs = RealmController.with(getActivity()).getAllFavData().get(i);
            scanDatas.put("data[" + i + "][pass_id]", objs.getPassId());
            scanDatas.put("data[" + i + "][is_fav]", objs.getIsFav());
            Log.d("response456", "value  passid:[" + i + "]" + objs.getPassId());
            Log.d("response456", "value  fav:[" + i + "]" + objs.getIsFav());

        }
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Call<GetBasics> call = apiService.makeFavNew(scanDatas);
        call.enqueue(new Callback<GetBasics>() {
            @Override
            public void onResponse(Call<GetBasics> call, Response<GetBasics> response) {
                // The queue is emptied only on status "1". After a failure or any other status the
                // entries stay and are sent again with the next toggle.
                if (response.body() != null && response.body().getStatus().equals("1")) {
                    RealmController.with(getActivity()).clearAllFav();
                    Log.d("response456", "successs");
                }
            }

            @Override
            public void onFailure(Call<GetBasics> call, Throwable t) {
                Log.d("response456", "error :" + t.getMessage());
            }
        });


    }

    @Override
    public void onClick(View v) {
        // For both row actions the view tag is cast to `int`, so the adapter must tag these views
        // with their list position.
        if (v.getId() == R.id.fav_btn_Layout) {
            int pos = (int) v.getTag();
            // Positions 0 to 4 are always open. Past that, a stored status of "0", or no stored
            // status at all, shows the payment dialog; for example, position 5 with "scan_status"
            // "0" shows the dialog, and with "1" it toggles.
            if (pos > 4 && prefManager.getString("scan_status", "0").equals("0")) {
                displayPaymentDialog();
            } else {

                // Sends the opposite of the current value, then flips the in-memory item to match,
                // so the row redraws with the new state before the server answers.
                if (collectionDataList.get(pos).getImportant().equals("1")) {
                    makeFavNew(collectionDataList.get(pos).getPass_id(), "0");
                    collectionDataList.get(pos).setImportant("0");
                } else {
                    makeFavNew(collectionDataList.get(pos).getPass_id(), "1");
                    collectionDataList.get(pos).setImportant("1");
                }
                mAdapter_list.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.layoutClick) {
            int pos = (int) v.getTag();
            if (pos > 4 && prefManager.getString("scan_status", "0").equals("0")) {
                displayPaymentDialog();
            } else {
                UserDetialsDialog frags = new UserDetialsDialog();
                Bundle b = new Bundle();
                // The whole list and the tapped position are handed over, so the details dialog
                // can show that row.
                b.putSerializable("collectionList", collectionDataList);
                b.putInt("position", pos);
                frags.setArguments(b);
                frags.show(getFragmentManager(), "f");

            }
        } else if (v.getId() == R.id.send_mail_ll) {
            // Without a connection, a warning is shown and no dialog opens.
            if (NetworkUtils.getConnectivityStatus(v.getContext()) == false) {
                ((MainActivity) getActivity()).showWarningDialog("Check Internet", false);
            } else {
                // The default here is an empty string, so an unset status falls to the payment
                // dialog, as "0" does.
                if (prefManager.getString("scan_status", "").equals("1")) {
                    exportToEmailDialog();
                } else {
                    displayPaymentDialog();
                }
            }
        }
    }

    private void displayPaymentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // A notice only; the Close button has no action besides the dialog's own dismissal.
        builder.setMessage("Please complete the payment to view the details.");
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void exportToEmailDialog() {
        AlertDialog.Builder builder;
        // The app's alert style is applied from API 21 (Lollipop) upward; older versions use the
        // default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(getContext());
        }
        builder.setTitle("Export to Mail")
                .setMessage("We will send you a CSV file of all the scanned data to your registered email id")
                .setPositiveButton("Send", new DialogInterface.OnClickListener() {
                    // The dialog is dismissed before the request starts, and the progress dialog
                    // then takes its place.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        exportMailAPI();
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

    private void exportMailAPI() {
        // The message is set again before each show, since the one dialog from `init` is reused.
        progressDialog.setMessage("Sending...");
        progressDialog.show();
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // Sends the event, org and record ids from preferences; any unset id goes as an empty
        // string.
        Call<GetBasics> call = apiService.exportMail("YOUR_API_KEY", prefManager.getString(AppConstants.EVENT_ID, ""), prefManager.getString(AppConstants.ORG_ID, ""), prefManager.getString(AppConstants.RECORD_ID, ""));
        Log.e("SettingsFragment","event id "+prefManager.getString(AppConstants.EVENT_ID, "")+" org id "+prefManager.getString(AppConstants.ORG_ID, "")+" record id "+prefManager.getString(AppConstants.RECORD_ID, ""));
        // Held from now, so the answer still reaches the home screen after this tab is left.
        final MainActivity activity = (MainActivity) getActivity();
        call.enqueue(new Callback<GetBasics>() {
            @Override
            public void onResponse(Call<GetBasics> call, Response<GetBasics> response) {
                // Only status "1" is reported as a successful export; an error HTTP status or
                // another status shows the error message, as a transport failure does.
                progressDialog.dismiss();
                if (response.body() != null && response.body().getStatus().equals("1")) {
                    activity.showWarningDialog("Scan List Exported !", true);
                } else {
                    activity.showWarningDialog("Something went wrong", false);
                }
            }

            @Override
            public void onFailure(Call<GetBasics> call, Throwable t) {
                // On a transport failure the progress dialog is also closed, and the same error
                // message is shown as for a bad status.
                progressDialog.dismiss();
                activity.showWarningDialog("Something went wrong", false);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shown again on each resume, since onPause hides it while this view stays.
        setupSendMailButton();
    }

    @Override
    public void onPause() {
        // Hides the activity's send-mail bar while this tab is paused, so it does not stay on
        // other screens.
        super.onPause();
        if (sendMailLinearLayout != null) {
            sendMailLinearLayout.setVisibility(View.GONE);
        }
    }
}
