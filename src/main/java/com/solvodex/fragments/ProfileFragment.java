/*
 * Shows the signed-in organiser's name, company and current event from preferences, and handles
 * sign-out from one logout button. A tap first asks RealmController whether unsynced offline data
 * exists; if so, only a warning is shown, otherwise a confirmation leads to signOutAction. Signing
 * out resets session and event preferences, clears the local badge, collection, gate and
 * favourite-queue stores, then opens EnterPhoneNumber and finishes the host activity.
 */
package com.solvodex.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.solvodex.Constants.AppConstants;
import com.solvodex.Constants.PrefManager;
import com.solvodex.EnterPhoneNumber;
import com.solvodex.R;
import com.solvodex.customfonts.MyTextView_Roboto_Black;
import com.solvodex.customfonts.MyTextView_Roboto_Regular;
import com.solvodex.realm.RealmController;

public class ProfileFragment extends Fragment implements View.OnClickListener {

    private View view;
    /**
     * Filled once in onCreateView from preferences and not refreshed afterwards.
     */
    MyTextView_Roboto_Black  userName,eventName;
    MyTextView_Roboto_Regular desig;
    PrefManager prefManager;
    LinearLayout logoutBtn;
    public ProfileFragment() {
        // Required empty public constructor
    }
    private void init(View v) {
        userName = v.findViewById(R.id.profile_userName);
        desig = v.findViewById(R.id.profileDesig);
        eventName = v.findViewById(R.id.profile_eventName);
        prefManager = new PrefManager(getContext());
        logoutBtn = v.findViewById(R.id.profileLogOutBtn);
        // The logout button is the only view given this listener, so onClick handles only it.
        logoutBtn.setOnClickListener(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_rank, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        init(view);
        // Missing preferences show as empty text.
        eventName.setText(prefManager.getString(AppConstants.EVENT_NAME,""));
        userName.setText(prefManager.getString(AppConstants.ORG_NAME,""));
        desig.setText(prefManager.getString(AppConstants.ORG_COMPANY,""));
        return view;
    }

    @Override
    public void onClick(View v) {
        // Matched by object identity against the stored button.
        if (v==logoutBtn){
            if (RealmController.with(getActivity()).hasOfflineDatas()) {
                // Blocks sign-out while offline data exists, because sign-out clears the local
                // stores that hold it; the empty negative label comes from the same alertDialog
                // call as the sign-out confirmation.
                alertDialog(ACTION_SYNC_WARNING,"Please Sync Data","Please sync all the data from settings before logout",true,"Ok","");
            } else {
                alertDialog(ACTION_SIGNOUT,"Sign Out","Are you sure you want to signout of this app",true,"Sign Out","Cancel");
            }
        }
    }

    /**
     * Ids that tell alertDialog which action its positive button runs; their values only need to
     * differ from each other.
     */
    final private int ACTION_SIGNOUT = 753;
    final private int ACTION_SYNC_WARNING = 864;

    /**
     * Fixed-text, non-cancelable confirmation that resets the same preferences inline and clears
     * the badge, collection and gate stores, then opens EnterPhoneNumber.
     */
    private void signOutDialog(){
        AlertDialog.Builder builder;
        // On API 21 and above the dialog uses the app's AppCompat alert style; older versions get
        // the default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(getContext());
        }
        builder.setTitle("Sign Out")
                .setMessage("Do you want to Sign Out ?")
                .setCancelable(false)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        prefManager.setString(AppConstants.SESSION,"false");
                        prefManager.setString(AppConstants.EVENT_ID,"");
                        prefManager.setString(AppConstants.EVENT_NAME,"");
                        prefManager.setString("selected_gate_name","");
                        prefManager.setString("selected_gate_id","");
                        prefManager.setString("selectedGatePosition","0");
                        prefManager.setString(AppConstants.LAST_ID,"");
                        RealmController.with(getActivity()).clearAllBadge();
                        RealmController.with(getActivity()).clearAllCollection();
                        RealmController.with(getActivity()).clearSelectedGate();
                        Intent in = new Intent(getActivity(), EnterPhoneNumber.class);
                        startActivity(in);
                        getActivity().finish();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    /**
     * Preferences and Realm tables are reset before EnterPhoneNumber starts, and the activity is
     * finished last, so the next screen sees a signed-out state.
     */
    private void signOutAction() {
        prefManager.setString(AppConstants.SESSION,"false");
        prefManager.setString(AppConstants.EVENT_ID,"");
        prefManager.setString(AppConstants.EVENT_NAME,"");
        prefManager.setString("selected_gate_name","");
        prefManager.setString("selected_gate_id","");
        prefManager.setString("selectedGatePosition","0");
        prefManager.setString(AppConstants.LAST_ID,"");
        RealmController.with(getActivity()).clearAllBadge();
        RealmController.with(getActivity()).clearAllCollection();
        RealmController.with(getActivity()).clearSelectedGate();
        // Also empties the favourite queue, so unsent favourite changes are dropped on sign-out.
        RealmController.with(getActivity()).clearAllFav();
        Intent in = new Intent(getActivity(), EnterPhoneNumber.class);
        startActivity(in);
        getActivity().finish();
    }

    /**
     * Generic dialog builder; dialogId picks what the positive button does, and the negative
     * button only dismisses.
     */
    private void alertDialog(final int dialogId,String title, String message, boolean isCancellable, String positiveBtn, String negativeBtn){
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(getContext(), R.style.AppCompatAlertDialogStyle);
        } else {
            builder = new AlertDialog.Builder(getContext());
        }
        // Concatenating with "" turns a null argument into the text "null" rather than throwing.
        builder.setTitle(""+title)
                .setMessage(""+message)
                .setCancelable(isCancellable)
                .setPositiveButton(""+positiveBtn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The sync warning only closes; sign-out needs no dismiss because
                        // signOutAction finishes the activity.
                        if (dialogId == ACTION_SYNC_WARNING){
                            dialog.dismiss();
                        }else if(dialogId==ACTION_SIGNOUT){
                            signOutAction();
                        }

                    }
                })
                .setNegativeButton(""+negativeBtn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
