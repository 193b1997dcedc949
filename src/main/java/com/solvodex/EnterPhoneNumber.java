/*
 * Collects a phone number and country code, checks it as it is typed, and requests a login OTP
 * before opening VerificationPage. onCreate wires the views through initialiseViews, asks for
 * camera, audio and SMS permissions, and attaches the live length check only when the picker
 * starts on code 91. Tapping verify passes the trimmed number to getOtp, which posts it with the
 * country code and either opens VerificationPage on status "1" or shows the server's message. When
 * a body arrives, the response's Set-Cookie values are saved as the session id.
 */
package com.solvodex;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvodex.Constants.AppConstants;
import com.solvodex.Constants.PrefManager;
import com.solvodex.NetworkManager.GetBasics;
import com.solvodex.NetworkManager.RetrofitApiManager;
import com.solvodex.NetworkManager.RetrofitApiServices;
import com.solvodex.utils.PermissionManager;
import com.hbb20.CountryCodePicker;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import timber.log.Timber;

public class EnterPhoneNumber extends AppCompatActivity implements View.OnClickListener  {

    public CountryCodePicker country_code;
    EditText mobile_number_tv;
    Button verifyBtn;
    int mobile_length;
    TextView why_btn,warningText;
    LinearLayout invalid_warning;
    PrefManager prefManager;
    ProgressDialog progressDialog;
    public String countrycodewithoutpass;
    ImageView tick_mark;
    PermissionManager permissionManager;
    private static final int PERMISSION_REQUEST_CODE_READ_SMS=1;
    /**
     * Handed together to PermissionManager by askPermissions at startup.
     */
    String[] permission=new String[]{Manifest.permission.CAMERA,Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_SMS,Manifest.permission.RECEIVE_SMS};


    /**
     * The saved session flag is read first: when it is "true" MainActivity is started and this
     * activity finished, but the lookups below still run because finish only schedules the close.
     */
    public void initialiseViews() {
        prefManager = new PrefManager(this);
        if (prefManager.getString(AppConstants.SESSION, "false").equals("true")) {
            Intent in = new Intent(EnterPhoneNumber.this, MainActivity.class);
            startActivity(in);
            finish();
        }
        mobile_length=0;
        country_code = findViewById(R.id.signup_country_code);
        mobile_number_tv = findViewById(R.id.mobile_number_tv);
        warningText = findViewById(R.id.signup_warning_text);
        verifyBtn = findViewById(R.id.mobile_proceed);
        why_btn = findViewById(R.id.signup_why_btn);
        tick_mark=findViewById(R.id.signup_tick_mark);
        invalid_warning = findViewById(R.id.sign_up_invalid_number_layout);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_phone_number);
        initialiseViews();
        askPermissions();
        // The country read here only decides whether the watcher is attached; the watcher itself
        // re-reads the picker on every change.
        countrycodewithoutpass=country_code.getSelectedCountryCode();
        verifyBtn.setOnClickListener(this);
        why_btn.setOnClickListener(this);
        // With any other starting country no watcher runs, so the eight-character check in onClick
        // is the only gate before getOtp.
        if(countrycodewithoutpass.equals("91")){
            textWatcher();
        }

    }
    private void hideKeyboard(){
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    /**
     * The progress dialog cannot be cancelled, so it stays until a callback dismisses it; both
     * paths reach a dismiss, including the null-body case that onResponse routes into onFailure.
     */
    private void getOtp(String phone, String countryCode){
        hideKeyboard();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        Map<String, String> otpDatas = new HashMap<>();
        otpDatas.put("skey", "YOUR_API_SKEY");
        otpDatas.put("phone", phone);
        otpDatas.put("country_code", countryCode);
        RetrofitApiServices apiService =
                RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        Call<GetBasics> call = apiService.getLoginOtp(otpDatas);
        call.enqueue(new Callback<GetBasics>() {
            @Override
            public void onResponse(Call<GetBasics> call, Response<GetBasics> response) {
                // An error HTTP status comes without a body and is handled as a failed call.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressDialog.dismiss();
                // On status "1" the extras take the number and country again from the widgets, not
                // from the phone and countryCode arguments.
                if(response.body().getStatus().equals("1")) {
                    Intent in = new Intent(EnterPhoneNumber.this, VerificationPage.class);
                    in.putExtra("countrycode", country_code.getSelectedCountryCode());
                    in.putExtra("mobile", mobile_number_tv.getText().toString().trim());
                    startActivity(in);
                }else{
                    showDialog("Alert", response.body().getMessage(), "OK");
                }
                // The header list's toString is bracketed, so one cookie [sid=abc] becomes sid=abc
                // and two cookies become one comma-separated string; it is saved whatever the
                // status was.
                String cookieToken = response.headers().values("Set-Cookie").toString().replace("[", "").replace("]", "");
                prefManager.setString(AppConstants.SESSION_ID, "" + cookieToken);
            }

            @Override
            public void onFailure(Call<GetBasics> call, Throwable t) {
                progressDialog.dismiss();
                Timber.e(t, "failed");
                Toast.makeText(EnterPhoneNumber.this, "" + AppConstants.ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void askPermissions(){
        permissionManager=new PermissionManager(getApplicationContext(),EnterPhoneNumber.this);
        permissionManager.checkPermission(permission);
    }

   private void textWatcher() {
       mobile_number_tv.addTextChangedListener(new TextWatcher() {
           @Override
           public void beforeTextChanged(CharSequence s, int start, int count, int after) {
           }

           @Override
           public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Branches are tried in order: for 91 only a length of exactly 10 enables verify
               // and hides the keyboard, while for other countries any length from 8 up enables
               // it.
               String currentCountryCode = country_code.getSelectedCountryCode();
               String currentNumber = mobile_number_tv.getText().toString().trim();
               if (s.length() == 10 && currentCountryCode.equals("91")) {
                   verifyBtn.setEnabled(true);
                   verifyBtn.setClickable(true);
                   verifyBtn.setAlpha(1f);
                   why_btn.setVisibility(View.GONE);
                   tick_mark.setVisibility(View.VISIBLE);
                   InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                   imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);

               } else if (s.length() >= 8 && !currentCountryCode.equals("91")) {
                   verifyBtn.setEnabled(true);
                   verifyBtn.setClickable(true);
                   verifyBtn.setAlpha(1f);
                   why_btn.setVisibility(View.GONE);
                   tick_mark.setVisibility(View.VISIBLE);
               } else if (s.length() == 1 && currentCountryCode.equals("91")) {
                   // Indian mobile numbers must start with 9, 8 or 7
                   if (currentNumber.equals("9") || currentNumber.equals("8") || currentNumber.equals("7")) {
                       invalid_warning.setVisibility(View.GONE);
                   } else {
                       invalid_warning.setVisibility(View.VISIBLE);
                       Animation shake = AnimationUtils.loadAnimation(EnterPhoneNumber.this, R.anim.shake);
                       shake.reset();
                       warningText.clearAnimation();
                       warningText.startAnimation(shake);
                       mobile_number_tv.setText("");
                   }
               } else {
                   // Reached for every other length, for example 9 or 11 digits with 91, or 1 to 7
                   // characters elsewhere; verify drops to half alpha and the why link returns.
                   verifyBtn.setEnabled(false);
                   verifyBtn.setClickable(false);
                   verifyBtn.setAlpha(0.5f);
                   why_btn.setVisibility(View.VISIBLE);
                   tick_mark.setVisibility(View.GONE);
               }
           }

           @Override
           public void afterTextChanged(Editable s) {
           }
       });
   }

    /**
     * Shared by the OTP error path and the why link; the single button only closes the dialog.
     */
    public void showDialog(String title, String message, String buttonName) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(buttonName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .show();
    }

    @Override
    public void onClick(View v) {
        if(v==verifyBtn){
            // For 91 the watcher keeps verify disabled except at exactly 10 digits, so this
            // eight-character check mainly matters for other countries or when no watcher was
            // attached.
            if(mobile_number_tv.getText().toString().trim().length()>=8) {
                getOtp(mobile_number_tv.getText().toString().trim(), country_code.getSelectedCountryCode());
            }else{
                Toast.makeText(this, "You Entered a Wrong Mobile Number", Toast.LENGTH_SHORT).show();
            }
        }
        else if(v==why_btn){
           showDialog("Why Phone Number?","This phone number is used to create your official profile for this event. Carefully key in your number used while registering for this event.","GOT IT");
        }
    }
}
