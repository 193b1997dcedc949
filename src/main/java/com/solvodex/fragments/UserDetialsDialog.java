/*
 * Shows one scanned entry in a dialog and lets the user change its age, comment and phone through
 * AskAgeDialog. onCreateDialog inflates the layout, and init reads the "collectionList" and
 * "position" arguments and hides each field whose value is empty or the text "null". The edit
 * button passes the shown values to AskAgeDialog, with this dialog as its listener.
 * onAgeNotesSubmited then queues the edit as a ScanResultQueue row, updates the matching local
 * badge if there is one, and refreshes the shown fields.
 */
package com.solvodex.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solvodex.Interface.OnAgeNotesSubmitedListener;
import com.solvodex.NetworkManager.getCollection.GetAllCollectionData;
import com.solvodex.R;
import com.solvodex.customfonts.MyTextView_Roboto_Black;
import com.solvodex.customfonts.MyTextView_Roboto_Bold;
import com.solvodex.realm.RealmController;
import com.solvodex.realm.entity.AllBadgeDatas;
import com.solvodex.realm.entity.ScanResultQueue;

import io.realm.Realm;

import java.util.ArrayList;

public class UserDetialsDialog extends DialogFragment implements View.OnClickListener, OnAgeNotesSubmitedListener {
    ArrayList<GetAllCollectionData> collectionList;
    Realm realm;
    Dialog d;
    /**
     * Index in collectionList of the entry this dialog shows.
     */
    int position;

    MyTextView_Roboto_Black nameEt;
    MyTextView_Roboto_Bold emailEt, phoneEt,desigEt,companyEt,ageEt,commentEt,scanTimeEt,countryCodeEt;
    LinearLayout editBtn;
    Button okBtn;

    private void init(View v) {
        realm = RealmController.with(getActivity()).getRealm();
        nameEt = v.findViewById(R.id.dialogFullName);
        emailEt = v.findViewById(R.id.dialogEmail);
        phoneEt = v.findViewById(R.id.dialogPhone);
        desigEt = v.findViewById(R.id.dialogDesig);
        companyEt = v.findViewById(R.id.dialogCompany);
        ageEt = v.findViewById(R.id.dialogAge);
        commentEt = v.findViewById(R.id.dialogComment);
        scanTimeEt = v.findViewById(R.id.dialogScantime);
        countryCodeEt = v.findViewById(R.id.dialogCC);

        okBtn = v.findViewById(R.id.details_okBtn);
        okBtn.setOnClickListener(this);
        editBtn = v.findViewById(R.id.userEdit);
        editBtn.setOnClickListener(this);

        // Both arguments must be present; a position outside the list makes the get below throw.
        collectionList = (ArrayList<GetAllCollectionData>) getArguments().getSerializable("collectionList");
        position = getArguments().getInt("position");

        GetAllCollectionData getAllCollectionData = collectionList.get(position);



        // A field is shown only when its value is non-empty and is not the text "null" after
        // trimming; for example " null " is hidden. The untrimmed value is the one displayed.
        if (!TextUtils.isEmpty(getAllCollectionData.getName()) && !getAllCollectionData.getName().trim().equals("null")) {
            nameEt.setVisibility(View.VISIBLE);
            nameEt.setText(collectionList.get(position).getName());
        } else
            nameEt.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(getAllCollectionData.getEmail()) && !getAllCollectionData.getEmail().trim().equals("null")) {
            emailEt.setVisibility(View.VISIBLE);
            emailEt.setText(collectionList.get(position).getEmail());
        } else
            emailEt.setVisibility(View.GONE);


        if (!TextUtils.isEmpty(getAllCollectionData.getPhone()) && !getAllCollectionData.getPhone().trim().equals("null")) {
            phoneEt.setVisibility(View.VISIBLE);
            phoneEt.setText(collectionList.get(position).getPhone());
        } else
            phoneEt.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(getAllCollectionData.getDesignation()) && !getAllCollectionData.getDesignation().trim().equals("null")) {
            desigEt.setVisibility(View.VISIBLE);
            desigEt.setText(collectionList.get(position).getDesignation());
        } else
            desigEt.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(getAllCollectionData.getCompany()) && !getAllCollectionData.getCompany().trim().equals("null")) {
            companyEt.setVisibility(View.VISIBLE);
            companyEt.setText(collectionList.get(position).getCompany());
        } else
            companyEt.setVisibility(View.GONE);


        if (!TextUtils.isEmpty(getAllCollectionData.getAge()) && !getAllCollectionData.getAge().trim().equals("null")) {
            ageEt.setVisibility(View.VISIBLE);
            ageEt.setText(collectionList.get(position).getAge());
        } else
            ageEt.setVisibility(View.GONE);


        if (!TextUtils.isEmpty(getAllCollectionData.getComment()) && !getAllCollectionData.getComment().trim().equals("null")) {
            commentEt.setVisibility(View.VISIBLE);
            commentEt.setText(collectionList.get(position).getComment());
        } else
            commentEt.setVisibility(View.GONE);



        // The entry's creation time is shown as the scan time.
        if (!TextUtils.isEmpty(getAllCollectionData.getCreateAt()) && !getAllCollectionData.getCreateAt().trim().equals("null")) {
            scanTimeEt.setVisibility(View.VISIBLE);
            scanTimeEt.setText(collectionList.get(position).getCreateAt());
        } else
            scanTimeEt.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(getAllCollectionData.getCountryCode()) && !getAllCollectionData.getCountryCode().trim().equals("null")) {
            countryCodeEt.setVisibility(View.VISIBLE);
            countryCodeEt.setText(collectionList.get(position).getCountryCode());
        } else
            countryCodeEt.setVisibility(View.GONE);


    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        d = null;
        AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
        // Inflated with no parent, because the AlertDialog supplies the container through setView.
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_user_detials_dialog, null);
        init(v);
        ab.setView(v);
        d = ab.create();
        return d;
    }

    @Override
    public void onClick(View v) {
        if (v == editBtn) {
            // AskAgeDialog gets this dialog as its listener, so its result comes back through
            // onAgeNotesSubmited.
            AskAgeDialog frag = new AskAgeDialog(this);
            Bundle b = new Bundle();
            b.putString("uid", collectionList.get(position).getPass_id());
            // The country code is taken from the displayed text; when the field is empty or hidden,
            // 0 is passed, as for a missing code, and the picker keeps its default.
            String countryCode = countryCodeEt.getText().toString().trim();
            // A non-empty code must parse as an int; for example "91" is passed as 91.
            b.putInt("country_code", TextUtils.isEmpty(countryCode) ? 0 : Integer.parseInt(countryCode));
            b.putString("user_name", collectionList.get(position).getName());
            // Phone, age and comment are read from the views, so after an edit they carry the
            // values last submitted.
            b.putString("phone", phoneEt.getText().toString().trim());
            b.putString("verified", "0");
            b.putString("age", ageEt.getText().toString().trim());
            b.putString("comment", commentEt.getText().toString().trim());
            b.putString("email", collectionList.get(position).getEmail());
            b.putString("company", collectionList.get(position).getCompany());
            b.putString("desig", collectionList.get(position).getDesignation());
            frag.setArguments(b);
            // Shown through the activity's framework fragment manager and cannot be cancelled.
            frag.setCancelable(false);
            frag.show(getActivity().getFragmentManager(), "f");
        } else if (v == okBtn) {
            this.dismiss();
        }
    }

    /**
     * Uses two separate transactions: the first always adds a queue row under the next key; the
     * second runs only when a local badge has this uid and marks it verified with the new values.
     */
    private void saveUidtodatabase(String uid, String age, String comments, String phone, int countryCode, String createdAt) {
        realm.beginTransaction();
        ScanResultQueue scanResultQueue = realm.createObject(ScanResultQueue.class);
        scanResultQueue.setId(RealmController.with(getActivity()).getNextKey());
        scanResultQueue.setUid(uid);
        scanResultQueue.setPhone(phone);
        scanResultQueue.setCountry_code(countryCode);
        scanResultQueue.setAge(age);
        scanResultQueue.setComments(comments);
        scanResultQueue.setCreatedAt(createdAt);
        realm.copyToRealmOrUpdate(scanResultQueue);
        realm.commitTransaction();

        AllBadgeDatas allBadgeDatas=RealmController.with(getActivity()).getBadgebyQrCode(uid);
        if(allBadgeDatas!=null){
            realm.beginTransaction();
            allBadgeDatas.setVerified("1");
            allBadgeDatas.setPhoneNumber(phone);
            allBadgeDatas.setCountryCode(countryCode);
            allBadgeDatas.setAge(age);
            allBadgeDatas.setComment(comments);
            realm.copyToRealmOrUpdate(allBadgeDatas);
            realm.commitTransaction();
        }
    }

    @Override
    public void onAgeNotesSubmited(String uid, String age, String notes, String countryCode, String phoneNumber, String name, String desig, String company, String email, String important, String createAt) {
        // countryCode must be a numeric string, because parseInt throws on empty or non-numeric
        // text.
        saveUidtodatabase(uid, age, notes, phoneNumber, Integer.parseInt(countryCode), createAt);
        // The fields are updated and shown after the save, also those hidden for having no value,
        // so the next edit reads the new values back from these views.
        ageEt.setText("" + age);
        phoneEt.setText("" + phoneNumber);
        countryCodeEt.setText("" + countryCode);
        commentEt.setText("" + notes);
        ageEt.setVisibility(View.VISIBLE);
        phoneEt.setVisibility(View.VISIBLE);
        countryCodeEt.setVisibility(View.VISIBLE);
        commentEt.setVisibility(View.VISIBLE);
    }
}
