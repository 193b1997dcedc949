/*
 * Shows a splash screen with the organisation and event names read from PrefManager, animating
 * both text views and the background while a Handler waits 5000 ms. When the delay ends, the
 * runnable opens WelcomePage if the LOGIN_REQUIRED preference is "1" and MainActivity otherwise,
 * then finishes the splash. onDestroy cancels the pending runnable.
 */
package com.solvodex;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvodex.Constants.AppConstants;
import com.solvodex.Constants.PrefManager;

public class WelcomeMessage extends AppCompatActivity {

    TextView welcomeNameTv,welcomeCompanyTv;
    PrefManager prefManager;
    Handler handler;
    LinearLayout bg;

    /**
     * Delay in ms before the splash hands over to the next screen.
     */
    private final int interval = 5000;

    /**
     * Must run after setContentView, because findViewById only finds views once the layout has
     * been inflated. runAnimation and the posted runnable both rely on the fields set here.
     */
    private void initialise(){
        welcomeNameTv = findViewById(R.id.welcomeNameTV);
        welcomeCompanyTv = findViewById(R.id.welcomeCompanyTV);
        bg = findViewById(R.id.welcomemsgbg);
        prefManager = new PrefManager(this);
        handler = new Handler();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_message);
        initialise();
        runAnimation();
        // Removing any queued copy before posting leaves exactly one scheduled hand-over on this
        // handler.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, interval);
        backgroundAnimator();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash before the delay ends must not still open the next screen.
        handler.removeCallbacks(runnable);
    }

    private Runnable runnable = new Runnable() {
        public void run() {
            Intent in;
            // A missing LOGIN_REQUIRED value falls back to "0", so the app goes to MainActivity
            // unless the flag was stored as "1".
            if (prefManager.getString(AppConstants.LOGIN_REQUIRED,"0").equals("1")){
                in = new Intent(WelcomeMessage.this, WelcomePage.class);
            }else {
                in = new Intent(WelcomeMessage.this, MainActivity.class);
            }
            startActivity(in);
            // Finishing removes the splash from the back stack, so Back from the next screen does
            // not return here.
            finish();
        }
    };

    private void runAnimation(){
        welcomeNameTv.setText(prefManager.getString(AppConstants.ORG_NAME,""));
        welcomeCompanyTv.setText(prefManager.getString(AppConstants.EVENT_NAME,""));
        // One Animation instance drives both text views. Resetting it rewinds it before the two
        // startAnimation calls.
        Animation a = AnimationUtils.loadAnimation(this, R.anim.textanim);
        a.reset();
        welcomeNameTv.clearAnimation();
        welcomeCompanyTv.clearAnimation();
        welcomeNameTv.startAnimation(a);
        welcomeCompanyTv.startAnimation(a);
    }

    private void backgroundAnimator() {
        // Looks up the same background view as the bg field, through the window's decor view, and
        // binds the inflated AnimatorSet to it before starting.
        final View bgView = getWindow().getDecorView().findViewById(R.id.welcomemsgbg);
        AnimatorSet bouncer = (AnimatorSet) AnimatorInflater.loadAnimator(this, R.animator.bganimator);
        bouncer.setTarget(bgView);
        bouncer.start();
    }

}
