/*
 * Exercises the phone-number screen. Typed digits are checked against the selected country code's
 * rules, which toggle the proceed button, the invalid-number note, the tick mark and the "why"
 * button. Proceeding with a registered number stores a session id, leaves a six-digit OTP on the
 * test server and starts VerificationPage with the number and country code "91". An unknown number
 * shows the server's message in a dialog. An HTTP error closes the progress dialog and toasts
 * AppConstants.ERROR_MESSAGE. Each test builds its own activity through open().
 */
package com.solvodex;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hbb20.CountryCodePicker;
import com.solvodex.Constants.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone entry, its +91 number rules, the "why" dialog and the OTP request. */
public class PhoneEntryTest extends AppTest {

    /**
     * setup() runs create, start and resume, so the views and their text watchers exist before any
     * text is set.
     */
    private EnterPhoneNumber open() {
        return Robolectric.buildActivity(EnterPhoneNumber.class).setup().get();
    }

    @Test
    public void registeredPhoneGetsOtpAndOpensVerification() throws Exception {
        EnterPhoneNumber activity = open();
        ((EditText) activity.findViewById(R.id.mobile_number_tv)).setText("9822012345");
        // Ten digits under the default code are enough to enable proceed.
        View proceed = activity.findViewById(R.id.mobile_proceed);
        assertTrue(proceed.isEnabled());
        proceed.performClick();
        // The OTP request answers asynchronously, so the test waits for the started activity
        // instead of reading it at once.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerificationPage.class.getName(), next.getComponent().getClassName());
        assertEquals("9822012345", next.getStringExtra("mobile"));
        assertEquals("91", next.getStringExtra("countrycode"));
        // Only the "sid=" prefix of the stored session id is fixed; the rest is not asserted.
        assertTrue(prefs.getString(AppConstants.SESSION_ID, "").startsWith("sid="));
        assertTrue(server.lastOtp("9822012345").matches("\\d{6}"));
    }

    @Test
    public void unknownPhoneShowsServerMessage() throws Exception {
        EnterPhoneNumber activity = open();
        ((EditText) activity.findViewById(R.id.mobile_number_tv)).setText("9000000001");
        activity.findViewById(R.id.mobile_proceed).performClick();
        // The message arrives in a dialog after the server answer, hence the wait for one that is
        // showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("This phone number is not registered for any event", latestDialogMessage());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void httpErrorClosesProgressAndShowsErrorMessage() throws Exception {
        EnterPhoneNumber activity = open();
        // From here on, the test server answers requests with HTTP errors. awaitAnswers waits
        // until the proceed request has had its answer.
        answerHttpErrors();
        ((EditText) activity.findViewById(R.id.mobile_number_tv)).setText("9822012345");
        activity.findViewById(R.id.mobile_proceed).performClick();
        awaitAnswers();
        // The latest dialog is the progress dialog opened by proceed, and it must be closed after
        // the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(AppConstants.ERROR_MESSAGE, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void numberRulesByCountryCode() {
        EnterPhoneNumber activity = open();
        EditText number = activity.findViewById(R.id.mobile_number_tv);
        View proceed = activity.findViewById(R.id.mobile_proceed);
        // Under +91, a leading 5 shows the invalid-number layout and clears the field, while a
        // leading 7 hides the layout again.
        number.setText("5");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sign_up_invalid_number_layout).getVisibility());
        assertEquals("", number.getText().toString());
        number.setText("7");
        assertEquals(View.GONE, activity.findViewById(R.id.sign_up_invalid_number_layout).getVisibility());
        // Nine digits keep proceed disabled and show the why button. The tenth digit enables
        // proceed and shows the tick mark.
        number.setText("987654321");
        assertFalse(proceed.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.signup_why_btn).getVisibility());
        number.setText("9876543210");
        assertTrue(proceed.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.signup_tick_mark).getVisibility());
        ((CountryCodePicker) activity.findViewById(R.id.signup_country_code)).setCountryForPhoneCode(44);
        number.setText("1234567");
        assertFalse(proceed.isEnabled());
        number.setText("12345678");
        assertTrue(proceed.isEnabled());
        activity.findViewById(R.id.signup_why_btn).performClick();
        assertTrue(latestDialogMessage().startsWith("This phone number is used"));
    }
}
