package com.solvodex.Interface;

/**
 * Receives what AskAgeDialog collected for one badge when the dialog is submitted or closed.
 */
public interface OnAgeNotesSubmitedListener {
    /**
     * Every value, age and important included, is a String, so arguments in the wrong order still
     * compile.
     */
    void onAgeNotesSubmited(String uid, String age, String notes, String country_code, String phone, String name,
                            String desig, String company, String email, String important, String createAt);
}
