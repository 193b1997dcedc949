/*
 * Holds the fixed strings the app shares: one failure message shown to the user, and the keys
 * under which PrefManager's single preferences file keeps the session, the chosen event and
 * checkpoint, scan settings, and the exhibitor's own and company details. Values are read back
 * only by the exact same key, so renaming a key leaves earlier saved values unreachable.
 */
package com.solvodex.Constants;

/**
 * Preference keys shared by the screens, the fragments and the upload service, and the text shown
 * when a request fails.
 */
public class AppConstants {

    /**
     * Shown as is for any failed request, so it names no specific cause.
     */
    public static final String ERROR_MESSAGE = "Something went wrong. Please check your connection and try again.";

    public static final String SESSION = "session";
    public static final String SESSION_ID = "session_id";
    public static final String LOGIN_REQUIRED = "login_required";
    public static final String RECORD_ID = "record_id";
    public static final String CHECK_POINT_NAME = "check_point_name";
    public static final String EVENT_ID = "event_id";
    public static final String EVENT_NAME = "event_name";
    public static final String RFID_SWITCH = "rfid_switch";
    public static final String LAST_ID = "last_id";
    public static final String LAST_UPDATED_ID = "last_updated_id";
    public static final String CAMERA_FACE = "camera_face";

    /**
     * The keys from here down hold the exhibitor's profile and company details.
     */
    public static final String ORG_ID = "org_id";
    public static final String ORG_NAME = "org_name";
    public static final String ORG_EMAIL = "org_email";
    public static final String ORG_PHONE = "org_phone";
    public static final String ORG_COMPANY = "org_company";
    public static final String ORG_DESIG = "org_desig";
    public static final String ORG_COMP_CAT = "org_comp_cat";
    public static final String ORG_COMP_SIZE = "org_comp_size";
    public static final String ORG_COMP_NAME = "org_comp_name";
    public static final String ORG_COMP_PHONE = "org_comp_phone";
    public static final String ORG_COMP_EMAIL = "org_comp_email";
    public static final String COMP_AVAILABLE = "comp_available";
}
