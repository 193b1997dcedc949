/*
 * Verifies a one-time password for the phone number passed in the starting intent. While the user
 * waits, two timers move a highlight across the "creating", "sending" and "waiting" step labels.
 * Pressing verify cancels the timers, highlights "verifying" and posts phone, country code and OTP
 * together with the stored session id. On status "1" the returned event list is passed to
 * SelectEventActivity, which replaces this task; otherwise the manual entry form comes back with
 * an empty box and a message.
 */
package com.solvodex;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvodex.Constants.AppConstants;
import com.solvodex.Constants.PrefManager;
import com.solvodex.NetworkManager.RetrofitApiManager;
import com.solvodex.NetworkManager.RetrofitApiServices;
import com.solvodex.NetworkManager.getLoginDetails.GetLogin;
import com.solvodex.NetworkManager.getLoginDetails.GetLoginDatas;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class VerificationPage extends AppCompatActivity implements View.OnClickListener {

    TextView mobile_display, creating_otp, sending_otp, waiting_otp, verifying_otp;
    LinearLayout verify_btn, manual_verify_layout, auto_verify_layout, otp_box_layout;
    EditText otp_textBox;
    String FCMtoken, MOBILE_NUMBER, COUNTRY_CODE;
    PrefManager prefManager;
    /**
     * Kept as fields so checkLoginDetails can cancel them if the user verifies before they finish.
     */
    CountDownTimer sendingTimer, waitingTimer;

    private void initialise() {
        prefManager = new PrefManager(this);

        mobile_display = findViewById(R.id.auto_otp_mobile);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The launching intent must supply both "mobile" and "countrycode" extras.
        MOBILE_NUMBER = bundle.getString("mobile");
        COUNTRY_CODE = bundle.getString("countrycode");

        // Shown with a leading plus, e.g. "1" and "5550100" display as "+1 5550100".
        mobile_display.setText("+" + COUNTRY_CODE + " " + MOBILE_NUMBER);

        creating_otp = findViewById(R.id.auto_otp_creating_otp);
        sending_otp = findViewById(R.id.auto_otp_sending_otp);
        waiting_otp = findViewById(R.id.auto_otp_waiting_otp);
        verifying_otp = findViewById(R.id.auto_otp_veryfing_otp);
        verify_btn = findViewById(R.id.auto_otp_verify_btn);
        otp_textBox = findViewById(R.id.auto_otp_text_box);
        auto_verify_layout = findViewById(R.id.auto_otp_verification_progress_text);
        manual_verify_layout = findViewById(R.id.auto_otp_manual_verify);
        otp_box_layout = findViewById(R.id.otp_box_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_page);
        initialise();
        timerforColorChange();
        verify_btn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Both timers start together. At 0 s "creating" is highlighted, at 2 s "sending", and at 3 s
     * "waiting", which then stays. Every step sets all four labels so only one is highlighted at a
     * time.
     */
    public void timerforColorChange() {
        set_waiting_for_otp(false);
        set_creatingOtp(true);
        set_sending_otp(false);
        set_verifyinf_otp(false);
        // The one-second tick interval is unused since onTick is empty; only onFinish changes the
        // labels.
        sendingTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                set_waiting_for_otp(false);
                set_creatingOtp(false);
                set_sending_otp(true);
                set_verifyinf_otp(false);
            }
        }.start();

        waitingTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                set_waiting_for_otp(true);
                set_creatingOtp(false);
                set_sending_otp(false);
                set_verifyinf_otp(false);
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Compared by reference, because only the verify button has this listener.
        if (v == verify_btn) {
            // The trimmed text is sent as typed; an empty box is still posted.
            checkLoginDetails(MOBILE_NUMBER, COUNTRY_CODE, otp_textBox.getText().toString().trim());
            // Swaps the entry form for the progress labels until a callback swaps them back.
            auto_verify_layout.setVisibility(View.VISIBLE);
            manual_verify_layout.setVisibility(View.GONE);
        }
    }

    private void hideKeyboard() {
        // Changes the window's soft input mode so the keyboard is hidden while the request runs.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void checkLoginDetails(String phone, String countryCode, String otp) {

        hideKeyboard();
        // A tap within the first three seconds must not let the timers move the highlight off
        // "verifying" while the request is pending.
        sendingTimer.cancel();
        waitingTimer.cancel();
        // Leaves "verifying" as the only highlighted step.
        set_waiting_for_otp(false);
        set_creatingOtp(false);
        set_sending_otp(false);
        set_verifyinf_otp(true);

        final Map<String, String> loginDatas = new HashMap<String, String>();
        loginDatas.put("skey", "YOUR_SKEY_HERE");
        loginDatas.put("phone", phone);
        loginDatas.put("country_code", countryCode);
        loginDatas.put("otp", otp);

        RetrofitApiServices apiService = RetrofitApiManager.getClient().create(RetrofitApiServices.class);
        // The stored session id goes as its own argument, empty if none has been saved.
        Call<GetLogin> call = apiService.checkLoginDetails(prefManager.getString(AppConstants.SESSION_ID, ""), loginDatas);
        call.enqueue(new Callback<GetLogin>() {
            @Override
            public void onResponse(Call<GetLogin> call,
                                   Response<GetLogin> response) {
                // Logged before the null check, so a bodiless error response logs "null".
                Log.e("7654", "response 33: " + new Gson().toJson(response.body()));
                // An error HTTP status comes without a body and is handled as a failed call.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (response.body().getStatus().equals("1")) {
                    List<GetLoginDatas> eventList = response.body().getData();
                    Intent intent = new Intent(VerificationPage.this, SelectEventActivity.class);
                    // The list is passed as a Serializable extra; the cast only succeeds if the
                    // list instance is itself Serializable.
                    intent.putExtra("eventList", (Serializable) eventList);
                    // Clearing the task keeps Back from returning to this OTP screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    // Restores manual entry with a cleared box for another attempt; the timers are
                    // not restarted, so "verifying" stays highlighted.
                    auto_verify_layout.setVisibility(View.GONE);
                    manual_verify_layout.setVisibility(View.VISIBLE);
                    otp_textBox.setText("");
                    Toast.makeText(VerificationPage.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<GetLogin> call, Throwable t) {
                // Same recovery as a rejected OTP: the form is shown again and the box is cleared.
                auto_verify_layout.setVisibility(View.GONE);
                manual_verify_layout.setVisibility(View.VISIBLE);
                Toast.makeText(VerificationPage.this, "" + AppConstants.ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
                Log.d("7654", "value:" + t.getMessage());
                Log.e("7654", "onFailure: " + t.toString());
                otp_textBox.setText("");
            }
        });
    }

    /**
     * Highlighted means colour #26aef2, size 16 and a trailing "..."; idle means colour #b0bec5,
     * size 14 and no ellipsis. The next three setters follow the same pattern.
     */
    private void set_creatingOtp(boolean con) {
        if (con) {
            creating_otp.setTextColor(Color.parseColor("#26aef2"));
            creating_otp.setTextSize(16);
            creating_otp.setText("Creating OTP...");
        } else {
            creating_otp.setTextColor(Color.parseColor("#b0bec5"));
            creating_otp.setTextSize(14);
            creating_otp.setText("Creating OTP");
        }
    }

    /**
     * Same two states for the "sending" label.
     */
    private void set_sending_otp(boolean con) {
        if (con) {
            sending_otp.setTextColor(Color.parseColor("#26aef2"));
            sending_otp.setTextSize(16);
            sending_otp.setText("Sending OTP to your provider...");
        } else {
            sending_otp.setTextColor(Color.parseColor("#b0bec5"));
            sending_otp.setTextSize(14);
            sending_otp.setText("Sending OTP to your provider");
        }
    }

    /**
     * Same two states for the "waiting" label.
     */
    private void set_waiting_for_otp(boolean con) {
        if (con) {
            waiting_otp.setTextColor(Color.parseColor("#26aef2"));
            waiting_otp.setText("Waiting for OTP...");
            waiting_otp.setTextSize(16);
        } else {
            waiting_otp.setTextColor(Color.parseColor("#b0bec5"));
            waiting_otp.setText("Waiting for OTP");
            waiting_otp.setTextSize(14);
        }
    }

    /**
     * Same two states for the "verifying" label, which only checkLoginDetails turns on.
     */
    private void set_verifyinf_otp(boolean con) {
        if (con) {
            verifying_otp.setTextColor(Color.parseColor("#26aef2"));
            verifying_otp.setText("Verifying OTP...");
            verifying_otp.setTextSize(16);
        } else {
            verifying_otp.setTextColor(Color.parseColor("#b0bec5"));
            verifying_otp.setText("Verifying OTP");
            verifying_otp.setTextSize(14);
        }
    }
}
