/*
 * Shows the user's favourite collection entries in a swipe-refreshable list, drawn first from the
 * local Realm store and then refreshed from the server. A successful server fetch replaces the
 * whole collection table in one transaction, and the on-screen list is then rebuilt from the
 * favourites query, so what is shown follows the database rather than the raw response.
 * collectionDataList is the list the adapter draws, so each change to it is followed by
 * notifyDataSetChanged. Unfavouriting a row updates Realm at once, adds the change to a local
 * queue, and posts the whole queue to the server.
 */
package com.solvodex.fragments;

import android.content.DialogInterface;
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

import com.solvodex.Adapter.FavCollectionAdapter;
import com.solvodex.Constants.AppConstants;
import com.solvodex.Constants.PrefManager;
import com.solvodex.NetworkManager.GetBasics;
import com.solvodex.NetworkManager.RetrofitApiManager;
import com.solvodex.NetworkManager.RetrofitApiServices;
import com.solvodex.NetworkManager.getCollection.GetAllCollection;
import com.solvodex.NetworkManager.getCollection.GetAllCollectionData;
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

/**
 * Passes itself to the adapter as the click listener, so row and favourite-button clicks come back
 * to onClick with the row position in the view's tag.
 */
public class FavoriteFragment extends Fragment implements View.OnClickListener {

    private View view;
    private RecyclerView recyclerView_list;
    private FavCollectionAdapter mAdapter_list;
    /**
     * Given to the adapter in init and changed in place with clear/addAll rather than reassigned;
     * every change is followed by notifyDataSetChanged.
     */
    private ArrayList<GetAllCollectionData> collectionDataList;
    PrefManager prefManager;
    MyTextView_Roboto_Black  titleText;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar smallProgress;
    /**
     * Realm instance from RealmController that all write transactions here open and commit on.
     */
    Realm realm;
    LinearLayout emptyLayout,rvLayout;
    public FavoriteFragment() {
        // Required empty public constructor
    }

    /**
     * Must run after the view field is set: the RecyclerView is found through that field and the
     * other views through v, which is the same inflated layout.
     */
    private void init(View v){
        realm = RealmController.with(getActivity()).getRealm();
        recyclerView_list = view.findViewById(R.id.recyclerview_list_both);
        collectionDataList = new ArrayList<>();
        mAdapter_list = new FavCollectionAdapter(getActivity(), collectionDataList,this);
        RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
        recyclerView_list.setLayoutManager(mLayoutManager1);
        recyclerView_list.setItemAnimator(new DefaultItemAnimator());
        recyclerView_list.setAdapter(mAdapter_list);
        swipeRefreshLayout = v.findViewById(R.id.swipeLayout);
        prefManager = new PrefManager(getContext());
        titleText = v.findViewById(R.id.title_text);
        titleText.setText("My Favourites");
        emptyLayout = v.findViewById(R.id.fav_emptyLayout);
        rvLayout = v.findViewById(R.id.fav_rv_layout);
        smallProgress = v.findViewById(R.id.smallprogress);
        // Stays hidden until getFromServer shows it; both server callbacks hide it again.
        smallProgress.setVisibility(View.GONE);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favorite, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        init(view);
        // Stored favourites are shown first, so the screen has content while the server request
        // below is in flight.
        getFromDatabase();
        getFromServer();
        addSwipeReload();

        return view;
    }

    /**
     * A pull only re-runs the server fetch; the spinner is stopped in both the success and failure
     * callbacks.
     */
    private void addSwipeReload(){
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        getFromServer();
                    }
                }
        );
    }

    /**
     * Rebuilds the list from the favourites query and swaps the empty and list layouts. With zero
     * favourites, emptyLayout is shown and rvLayout hidden; with three, the reverse.
     */
    private void getFromDatabase() {
        // Cleared first so reloading does not add the same favourites twice.
        collectionDataList.clear();
        collectionDataList.addAll(RealmController.with(getActivity()).getAllFavoriteCollectionList());

        if (collectionDataList.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            rvLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            rvLayout.setVisibility(View.GONE);
        }
        mAdapter_list.notifyDataSetChanged();
    }

    /**
     * Fetches the full collection for the current event and user. On success it rewrites the local
     * collection table and rebuilds the list from the database; on any other outcome the list is
     * left as it was.
     */
    private void getFromServer() {
        smallProgress.setVisibility(View.VISIBLE);
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // Event and user ids come from preferences and default to empty strings when not set.
        Call<GetAllCollection> call = apiService.getAllCollection("YOUR_API_SKEY", prefManager.getString(AppConstants.EVENT_ID, ""), prefManager.getString(AppConstants.ORG_ID, ""));
        call.enqueue(new Callback<GetAllCollection>() {
            @Override
            public void onResponse(Call<GetAllCollection> call, Response<GetAllCollection> response) {
                // An error HTTP status comes without a body and is treated like another status.
                if (response.body() != null && response.body().getStatus().equals("1")) {
                    Log.d("reponse45", "vstatus ok");
                    // The list briefly holds the stored favourites plus every server row; the
                    // getFromDatabase call after the commit replaces it with the favourites query
                    // result.
                    collectionDataList.addAll(response.body().getData());
                    mAdapter_list.notifyDataSetChanged();
                    // The collection table is emptied before rewriting, so repeated refreshes do
                    // not pile up copies of the same rows.
                    RealmController.with(getActivity()).clearAllCollection();
                    // All rows are written in one transaction that commits after the loop, so the
                    // table is filled in one step.
                    realm.beginTransaction();
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        GetAllCollectionDB obj = realm.createObject(GetAllCollectionDB.class);
                        // Each row gets a key from RealmController, asked for inside the open
                        // transaction.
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
                        obj.setPassId(response.body().getData().get(i).getPass_id());
                        Log.d("passid234534","passid:"+response.body().getData().get(i).getPass_id());
                        Log.d("passid234534","id:"+response.body().getData().get(i).getId());
                        Log.d("passid234534","userid:"+response.body().getData().get(i).getUserId());
                        Log.d("passid234534","scanid:"+response.body().getData().get(i).getScanId());
                        Log.d("passid234534","important:"+response.body().getData().get(i).getImportant());

                        realm.copyToRealm(obj);
                    }
                    realm.commitTransaction();
                    // Reloads from Realm so the list matches the rows just committed.
                    getFromDatabase();
                }
                smallProgress.setVisibility(View.GONE);
                // Ends the swipe spinner only when this call came from a pull.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<GetAllCollection> call, Throwable t) {
                smallProgress.setVisibility(View.GONE);
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

    }

    /**
     * Posts one scan id with its flag, and on any HTTP response sets important to "0" on the local
     * row found by that scan id.
     */
    private void makeFav(final String scanId, String isfav){
        Call<GetBasics> call = RetrofitApiManager.getClient().create(RetrofitApiServices.class).makeFav("YOUR_API_SKEY", scanId, isfav);
        call.enqueue(new Callback<GetBasics>() {
            @Override
            public void onResponse(Call<GetBasics> call, Response<GetBasics> response) {
                GetAllCollectionDB obj = RealmController.with(getActivity()).getCollectionByScanid(scanId);
                realm.beginTransaction();
                obj.setImportant("0");
                realm.copyToRealmOrUpdate(obj);
                realm.commitTransaction();
            }

            @Override
            public void onFailure(Call<GetBasics> call, Throwable t) {

            }
        });
    }

    /**
     * Marks the row with this pass id as not important in Realm, records the change as a
     * FavoriteDB entry in a separate transaction, then sends every queued entry in one form
     * request.
     */
    private void makeFavNew(String passId, String isfav) {
        Log.d("fav8765", "value:" + passId);
        GetAllCollectionDB obj = RealmController.with(getActivity()).getCollectionByPassId(passId);
        realm.beginTransaction();
        obj.setImportant("0");
        realm.copyToRealmOrUpdate(obj);
        realm.commitTransaction();
        realm.beginTransaction();
        // Each change becomes its own queue entry, so changes made while offline build up and are
        // all sent by the next call.
        FavoriteDB favoriteDB = realm.createObject(FavoriteDB.class);
        favoriteDB.setKey(RealmController.with(getActivity()).getNextFavKey());
        favoriteDB.setIsFav(isfav);
        favoriteDB.setPassId(passId);
        realm.copyToRealm(favoriteDB);
        realm.commitTransaction();
        // Form body: skey, event_id and user_id, then two indexed fields for each queued entry.
        Map<String, String> scanDatas = new HashMap<>();
        scanDatas.put("skey", "YOUR_API_SKEY");
        scanDatas.put("event_id", prefManager.getString(AppConstants.EVENT_ID, ""));
        scanDatas.put("user_id", prefManager.getString(AppConstants.ORG_ID, ""));

        // With two queued entries the loop adds data[0][pass_id], data[0][is_fav],
        // data[1][pass_id] and data[1][is_fav], in the order getAllFavData returns them.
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
                // The queue is cleared only on status "1"; on failure, an error HTTP status or
                // another status the changes stay queued and are sent again with the next change.
                if (response.body() != null && response.body().getStatus().equals("1")) {
                    RealmController.with(getActivity()).clearAllFav();
                    Log.d("response456", "suvvesss");
                }
            }

            @Override
            public void onFailure(Call<GetBasics> call, Throwable t) {
                // The queue is kept, so these entries are sent again with the next change.
                Log.d("response456", "error :" + t.getMessage());

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Rows 0 to 4 always respond. From row 5 on, a scan_status of "0", which is also the
        // default when the preference is missing, opens the payment dialog instead; for example
        // row 5 with status "0" shows the dialog and row 5 with status "1" goes ahead.
        if (v.getId() == R.id.fav_btn_Layout) {
            // The tag is cast to Integer; a tag of any other type would throw ClassCastException
            // here.
            int pos = (Integer) v.getTag();
            if (pos > 4 && prefManager.getString("scan_status", "0").equals("0")) {
                displayPaymentDialog();
            } else {
                // "0" is the unfavourite flag, matching the important value written to Realm in
                // makeFavNew.
                makeFavNew(collectionDataList.get(pos).getPass_id(), "0");
                collectionDataList.get(pos).setImportant("0");
                // Rebuilds the list from Realm now that the row's important field is "0" in the
                // store.
                getFromDatabase();
            }
        } else if (v.getId() == R.id.layoutClick) {
            int pos = (Integer) v.getTag();
            if (pos > 4 && prefManager.getString("scan_status", "0").equals("0")) {
                displayPaymentDialog();
            } else {
                // The detail dialog gets the whole list plus the tapped position, so the list and
                // its elements must be serialisable.
                UserDetialsDialog frags = new UserDetialsDialog();
                Bundle b = new Bundle();
                b.putSerializable("collectionList", collectionDataList);
                b.putInt("position", pos);
                frags.setArguments(b);
                frags.show(getFragmentManager(), "f");
            }
        }
    }

    /**
     * Notice shown for gated rows; pressing Close runs an empty handler and the dialog is
     * dismissed by the button press.
     */
    private void displayPaymentDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Please complete the payment to view the details.");
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
