/*
 * Lists the events handed over by the OTP screen and lets the user pick one. Tapping a row posts
 * its record id to the exhibitor-info endpoint behind a non-cancelable progress dialog. On status
 * "1" it stores the session flag and the exhibitor, event and company details in preferences, then
 * opens WelcomeMessage in a fresh task. Any other status shows the server's message, and the user
 * can choose again. The event id and user id stored here are the values ScannedBadgeService later
 * sends with each upload.
 */
package com.solvodex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.solvodex.Adapter.EventIDAdapter;
import com.solvodex.Constants.AppConstants;
import com.solvodex.Constants.PrefManager;
import com.solvodex.NetworkManager.RetrofitApiManager;
import com.solvodex.NetworkManager.RetrofitApiServices;
import com.solvodex.NetworkManager.getExhibitorInfo.GetExhibitorInfo;
import com.solvodex.NetworkManager.getExhibitorInfo.GetExhibitorInfoData;
import com.solvodex.NetworkManager.getLoginDetails.GetLoginDatas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SelectEventActivity extends AppCompatActivity implements View.OnClickListener {
    EventIDAdapter eventIDAdapter;
    /**
     * Filled from the "eventList" extra that VerificationPage sets from its login response.
     */
    List<GetLoginDatas> eventList;
    RecyclerView rv;
    PrefManager prefManager;
    ProgressDialog progressDialog;

    private void init() {
        eventList = new ArrayList<>();
        // The extra is read as a Serializable and cast unchecked to the list type.
        eventList = (List<GetLoginDatas>) getIntent().getSerializableExtra("eventList");
        // The activity is passed as the click listener, so row taps arrive in onClick below.
        eventIDAdapter = new EventIDAdapter(this, eventList, this);
        rv = findViewById(R.id.event_rv);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(mLayoutManager);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setAdapter(eventIDAdapter);
        prefManager = new PrefManager(this);
        progressDialog = new ProgressDialog(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_event);
        init();
        Log.d("siex5645", "value:" + eventList.size());

        eventIDAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.eventSelectLayout:
                // Expects the tapped row view to carry its adapter position as an Integer tag;
                // that position indexes eventList.
                int pos = (int) v.getTag();
                insertEvent(eventList.get(pos).getRecordId());
                break;
        }
    }

    /**
     * Looks up exhibitor details for the chosen record id and, on success, turns them into the
     * stored session before moving on.
     */
    private void insertEvent(final String recordId) {
        progressDialog.setMessage("Checking the Event");
        // Non-cancelable, so the user cannot start a second lookup while one is pending; both
        // callbacks dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        Map<String, String> loginDatas = new HashMap<String, String>();
        loginDatas.put("skey", "YOUR_SKEY_HERE");
        loginDatas.put("record_id", recordId);

        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Call<GetExhibitorInfo> call = apiService.exhibitorInfo(loginDatas);
        call.enqueue(new Callback<GetExhibitorInfo>() {
            @Override
            public void onResponse(Call<GetExhibitorInfo> call,
                                   Response<GetExhibitorInfo> response) {
                // An error HTTP status comes without a body and is handled as a failed call.
                if (response.body() == null) {
                    // onFailure dismisses the dialog, so this path must return before the dismiss
                    // below.
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressDialog.dismiss();
                if (response.body().getStatus().equals("1")) {
                    GetExhibitorInfoData loginDatas = response.body().getData();

                    //storing the session
                    prefManager.setString(AppConstants.SESSION, "true");
                    // The record id comes from the tapped row, not from the response.
                    prefManager.setString(AppConstants.RECORD_ID, recordId);
                    // CHECK_POINT_NAME and ORG_NAME both receive the same getName() value.
                    prefManager.setString(AppConstants.CHECK_POINT_NAME, loginDatas.getName());
                    prefManager.setString(AppConstants.EVENT_ID, loginDatas.getEventId());
                    prefManager.setString(AppConstants.EVENT_NAME, loginDatas.getEventName());
                    prefManager.setString(AppConstants.ORG_EMAIL, loginDatas.getEmail());
                    prefManager.setString(AppConstants.ORG_ID, loginDatas.getUserId());
                    prefManager.setString(AppConstants.ORG_NAME, loginDatas.getName());
                    prefManager.setString(AppConstants.ORG_COMPANY, loginDatas.getCompany());
                    prefManager.setString(AppConstants.ORG_DESIG, loginDatas.getDesignation());
                    prefManager.setString(AppConstants.COMP_AVAILABLE, loginDatas.getCompanyAvailable());
                    // These three fields read from getCompanyData(), a nested object in the
                    // response data.
                    prefManager.setString(AppConstants.ORG_COMP_NAME, loginDatas.getCompanyData().getCompanyName());
                    prefManager.setString(AppConstants.ORG_COMP_PHONE, loginDatas.getCompanyData().getCompanyPhone());
                    prefManager.setString(AppConstants.ORG_COMP_EMAIL, loginDatas.getCompanyData().getCompanyEmail());
                    prefManager.setString(AppConstants.LOGIN_REQUIRED, loginDatas.getUpdationRequired());

                    //starting the welcome screens
                    Intent intent = new Intent(SelectEventActivity.this, WelcomeMessage.class);
                    // Clearing the task means Back from the welcome screen does not return to
                    // event selection or OTP entry.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();

                } else {
                    // The dialog is already dismissed here, so the list stays usable for another
                    // choice.
                    Toast.makeText(SelectEventActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<GetExhibitorInfo> call, Throwable t) {
                // Network errors and bodiless HTTP errors both end here with the generic message.
                Toast.makeText(SelectEventActivity.this, "" + AppConstants.ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

}
