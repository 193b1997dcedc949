/*
 * Collects company details before the main screen is opened. The category list comes first from
 * the local Realm cache, then is refreshed from the server and re-cached. Six buttons act as a
 * single-choice company-size picker. Both choices are written to PrefManager as soon as they are
 * made. When COMP_AVAILABLE is not "1", the name, email and phone fields are shown and prefilled.
 * The update button sends all these values together with stored ids; a status of "1" opens
 * MainActivity and any other status shows the server message.
 */
package com.solvodex;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.solvodex.Constants.AppConstants;
import com.solvodex.Constants.PrefManager;
import com.solvodex.NetworkManager.GetBasics;
import com.solvodex.NetworkManager.RetrofitApiManager;
import com.solvodex.NetworkManager.RetrofitApiServices;
import com.solvodex.NetworkManager.getAllCatagory.GetAllCategory;
import com.solvodex.realm.RealmController;
import com.solvodex.realm.entity.CategoryDb;
import com.hbb20.CountryCodePicker;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class WelcomePage extends AppCompatActivity implements View.OnClickListener{

    ProgressDialog progressDialog;
    PrefManager prefManager;
    EditText companyEt,emailEt,phoneEt;
    /**
     * b1 to b6 form one size group. The tapped button gets the textbox_otp_sel background, the
     * rest get textbox_otp, and the tapped button's trimmed label is stored as ORG_COMP_SIZE.
     */
    Button b1,b2,b3,b4,b5,b6;
    LinearLayout updateBtn,companyBasicInfo;

    Spinner catagorySpinner;
    ArrayAdapter<String> dataAdapter;
    /**
     * Backs the spinner adapter. The same list instance is cleared and refilled, so
     * notifyDataSetChanged can show the new items without a new adapter.
     */
    List<String> categoriesList;
    Realm realm;
    CountryCodePicker countryCodePicker;

    /**
     * Must follow setContentView, because every findViewById here needs the inflated layout. It
     * also registers this activity as the click listener for the update button and all six size
     * buttons.
     */
    private void init(){
        prefManager = new PrefManager(this);
        progressDialog = new ProgressDialog(this);
        catagorySpinner = findViewById(R.id.catSpinner);
        categoriesList = new ArrayList<>();
        realm = RealmController.with(this).getRealm();
        companyEt = findViewById(R.id.companyEt);
        emailEt = findViewById(R.id.emailEt);
        phoneEt = findViewById(R.id.phoneEt);
        b1 = findViewById(R.id.button1);
        b2 = findViewById(R.id.button2);
        b3 = findViewById(R.id.button3);
        b4 = findViewById(R.id.button4);
        b5 = findViewById(R.id.button5);
        b6 = findViewById(R.id.button6);
        companyBasicInfo = findViewById(R.id.companyBasicInfo);
        countryCodePicker = findViewById(R.id.countryCodePicker);
        updateBtn = findViewById(R.id.fillUpdateBtn);
        updateBtn.setOnClickListener(this);
        // With COMP_AVAILABLE set to "1" the company block is hidden. Otherwise it is shown and
        // prefilled from stored values, with an empty string when none is stored.
        if (prefManager.getString(AppConstants.COMP_AVAILABLE , "0").equals("1")){
            companyBasicInfo.setVisibility(View.GONE);
        }else {
            companyBasicInfo.setVisibility(View.VISIBLE);
            companyEt.setText(prefManager.getString(AppConstants.ORG_COMPANY,""));
            emailEt.setText(prefManager.getString(AppConstants.ORG_EMAIL,""));
            phoneEt.setText(prefManager.getString(AppConstants.ORG_PHONE,""));
        }
        b1.setOnClickListener(this);
        b2.setOnClickListener(this);
        b3.setOnClickListener(this);
        b4.setOnClickListener(this);
        b5.setOnClickListener(this);
        b6.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_page);
        init();
        // Runs after init, because it uses the list, spinner and Realm set up there.
        getAllCategory();
    }

    private void getAllCategory(){
        // Cached names fill the spinner at once, before the network call returns.
        categoriesList.addAll(RealmController.with(this).getAllCategory());
        dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, categoriesList);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        catagorySpinner.setAdapter(dataAdapter);
        spinnerListener();

        // The request runs asynchronously. Retrofit on Android delivers the callbacks on the main
        // thread, so they can touch views and the adapter directly.
        Call<GetAllCategory> call = RetrofitApiManager.getClient().create(RetrofitApiServices.class)
                .getAllCategory("YOUR_SECRET_KEY");
        call.enqueue(new Callback<GetAllCategory>() {
            @Override
            public void onResponse(Call<GetAllCategory> call, Response<GetAllCategory> response) {
                // An error HTTP status comes without a body and is handled as a failed call.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Clearing and then adding replaces the contents in place. For example, three
                // names from the server leave the list with exactly those three items.
                categoriesList.clear();
                categoriesList.addAll(response.body().getData());
                // The stored categories are wiped before the new ones are written, so the cache is
                // replaced rather than appended to.
                RealmController.with(WelcomePage.this).clearAllCategory();
                // All inserts happen in one transaction. Each row takes its id from
                // getNextkeyForCategory and its name from the response at the same index.
                realm.beginTransaction();
                for (int k =0 ;k<response.body().getData().size();k++){
                    CategoryDb categoryDb = realm.createObject(CategoryDb.class);
                    categoryDb.setId(RealmController.with(WelcomePage.this.getApplication()).getNextkeyForCategory());
                    categoryDb.setCategoryName(response.body().getData().get(k));
                    realm.copyToRealm(categoryDb);
                }
                realm.commitTransaction();
                // Refreshes the spinner only after the cache has been committed.
                dataAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<GetAllCategory> call, Throwable t) {

            }
        });
    }

    private void spinnerListener(){
        catagorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes categoriesList because the adapter was built on that list. A
                // Spinner also reports its initial selection, so the first category is stored even
                // if the user never touches it.
                prefManager.setString(AppConstants.ORG_COMP_CAT,categoriesList.get(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each size branch repaints all six buttons, so exactly one shows the selected background
        // after any tap.
        if (view == b1){
            b1.setBackgroundResource(R.drawable.textbox_otp_sel);
            b2.setBackgroundResource(R.drawable.textbox_otp);
            b3.setBackgroundResource(R.drawable.textbox_otp);
            b4.setBackgroundResource(R.drawable.textbox_otp);
            b5.setBackgroundResource(R.drawable.textbox_otp);
            b6.setBackgroundResource(R.drawable.textbox_otp);
            prefManager.setString(AppConstants.ORG_COMP_SIZE,b1.getText().toString().trim());
        }
        else if (view == b2){
            b1.setBackgroundResource(R.drawable.textbox_otp);
            b2.setBackgroundResource(R.drawable.textbox_otp_sel);
            b3.setBackgroundResource(R.drawable.textbox_otp);
            b4.setBackgroundResource(R.drawable.textbox_otp);
            b5.setBackgroundResource(R.drawable.textbox_otp);
            b6.setBackgroundResource(R.drawable.textbox_otp);
            prefManager.setString(AppConstants.ORG_COMP_SIZE,b2.getText().toString().trim());
        }else if (view == b3){
            b1.setBackgroundResource(R.drawable.textbox_otp);
            b2.setBackgroundResource(R.drawable.textbox_otp);
            b3.setBackgroundResource(R.drawable.textbox_otp_sel);
            b4.setBackgroundResource(R.drawable.textbox_otp);
            b5.setBackgroundResource(R.drawable.textbox_otp);
            b6.setBackgroundResource(R.drawable.textbox_otp);
            prefManager.setString(AppConstants.ORG_COMP_SIZE,b3.getText().toString().trim());
        }else if (view == b4){
            b1.setBackgroundResource(R.drawable.textbox_otp);
            b2.setBackgroundResource(R.drawable.textbox_otp);
            b3.setBackgroundResource(R.drawable.textbox_otp);
            b4.setBackgroundResource(R.drawable.textbox_otp_sel);
            b5.setBackgroundResource(R.drawable.textbox_otp);
            b6.setBackgroundResource(R.drawable.textbox_otp);
            prefManager.setString(AppConstants.ORG_COMP_SIZE,b4.getText().toString().trim());
        }else if (view == b5){
            b1.setBackgroundResource(R.drawable.textbox_otp);
            b2.setBackgroundResource(R.drawable.textbox_otp);
            b3.setBackgroundResource(R.drawable.textbox_otp);
            b4.setBackgroundResource(R.drawable.textbox_otp);
            b5.setBackgroundResource(R.drawable.textbox_otp_sel);
            b6.setBackgroundResource(R.drawable.textbox_otp);
            prefManager.setString(AppConstants.ORG_COMP_SIZE,b5.getText().toString().trim());
        }else if (view == b6){
            b1.setBackgroundResource(R.drawable.textbox_otp);
            b2.setBackgroundResource(R.drawable.textbox_otp);
            b3.setBackgroundResource(R.drawable.textbox_otp);
            b4.setBackgroundResource(R.drawable.textbox_otp);
            b5.setBackgroundResource(R.drawable.textbox_otp);
            b6.setBackgroundResource(R.drawable.textbox_otp_sel);
            prefManager.setString(AppConstants.ORG_COMP_SIZE,b6.getText().toString().trim());
        }else if (view == updateBtn){
            updateExhibitor();
        }

    }

    /**
     * Builds the form map from the edit texts and the country picker, plus the category, size,
     * event id and user id read back from PrefManager. A category or size never chosen is sent as
     * an empty string.
     */
    private void updateExhibitor() {
        progressDialog.setMessage("Updating...");
        progressDialog.setCancelable(false);
        // The dialog cannot be cancelled by the user. It is dismissed on both the success and
        // failure paths of the callback.
        progressDialog.show();
        Map<String, String> scanDatas = new HashMap<>();
        scanDatas.put("skey", "YOUR_SECRET_KEY");
        // Prefixing with "" turns the value into a String; trim drops surrounding whitespace the
        // user typed.
        scanDatas.put("company_name", ""+companyEt.getText().toString().trim());
        scanDatas.put("event_id", ""+prefManager.getString(AppConstants.EVENT_ID,""));
        scanDatas.put("company_email", ""+emailEt.getText().toString().trim());
        scanDatas.put("company_phone", ""+phoneEt.getText().toString().trim());
        scanDatas.put("company_country_code", countryCodePicker.getSelectedCountryCode());
        scanDatas.put("industry", prefManager.getString(AppConstants.ORG_COMP_CAT,""));
        scanDatas.put("employees", prefManager.getString(AppConstants.ORG_COMP_SIZE,""));
        scanDatas.put("user_id", prefManager.getString(AppConstants.ORG_ID,""));
        // Writes each submitted value to the debug log under one tag, for tracing what is sent.
        Log.d("43254e344","userid: "+prefManager.getString(AppConstants.ORG_ID,""));
        Log.d("43254e344","employees: "+prefManager.getString(AppConstants.ORG_COMP_SIZE,""));
        Log.d("43254e344","industry: "+prefManager.getString(AppConstants.ORG_COMP_CAT,""));
        Log.d("43254e344","countrycode: "+countryCodePicker.getSelectedCountryCode());
        Log.d("43254e344","phone: "+phoneEt.getText().toString().trim());
        Log.d("43254e344","email: "+emailEt.getText().toString().trim());
        Log.d("43254e344","name: "+companyEt.getText().toString().trim());
        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Call<GetBasics> call = apiService.updateExhibitor(scanDatas);
        call.enqueue(new Callback<GetBasics>() {
            @Override
            public void onResponse(Call<GetBasics> call, Response<GetBasics> response) {
                // An error HTTP status comes without a body and is handled as a failed call.
                if (response.body() == null) {
                    // Routing a missing body through onFailure dismisses the dialog and shows the
                    // HttpException message, the same as a network error.
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressDialog.dismiss();
                // Only a status of exactly "1" counts as success; it opens MainActivity and
                // finishes this page.
                if (response.body().getStatus().equals("1")){
                    Intent in = new Intent(WelcomePage.this,MainActivity.class);
                    startActivity(in);
                    finish();
                }else {
                    Toast.makeText(WelcomePage.this,""+response.body().getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetBasics> call, Throwable t) {
                // Dismisses the progress dialog first, then shows the error message as a short
                // toast.
                progressDialog.dismiss();
                Toast.makeText(WelcomePage.this,""+t.getMessage(),Toast.LENGTH_SHORT).show();
            }
        });
    }
}
