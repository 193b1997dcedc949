/*
 * Walks from the phone-number screen to VerificationPage and checks what an OTP submission leads
 * to. open enters a fixed number, waits for the phone screen to start its next activity and builds
 * VerificationPage from that intent. The right code comes from server.lastOtp for the same number:
 * a correct one opens SelectEventActivity with the exhibitor's events, while an HTTP error or a
 * wrong code shows a toast and brings back manual entry with no activity started.
 */
package com.solvodex;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.solvodex.Constants.AppConstants;
import com.solvodex.NetworkManager.getLoginDetails.GetLoginDatas;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The OTP check, the event list on success and the cleared manual entry on a wrong OTP. */
public class VerificationTest extends AppTest {

    private static final String PHONE = "9822012345";

    /** Asks for an OTP through the phone screen, then opens the verification screen it started. */
    private VerificationPage open() throws Exception {
        EnterPhoneNumber phoneEntry = Robolectric.buildActivity(EnterPhoneNumber.class).setup().get();
        ((EditText) phoneEntry.findViewById(R.id.mobile_number_tv)).setText(PHONE);
        phoneEntry.findViewById(R.id.mobile_proceed).performClick();
        // peek leaves the intent in place, so the next line can still take it with
        // getNextStartedActivity.
        await(() -> shadowOf(phoneEntry).peekNextStartedActivity() != null);
        // Building from the started intent hands the page whatever extras the phone screen put in
        // it.
        return Robolectric.buildActivity(VerificationPage.class, shadowOf(phoneEntry).getNextStartedActivity()).setup().get();
    }

    private static void verify(VerificationPage page, String otp) {
        ((EditText) page.findViewById(R.id.auto_otp_text_box)).setText(otp);
        page.findViewById(R.id.auto_otp_verify_btn).performClick();
    }

    @Test
    public void rightOtpOpensTheExhibitorsEvents() throws Exception {
        VerificationPage page = open();
        verify(page, server.lastOtp(PHONE));
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectEventActivity.class.getName(), next.getComponent().getClassName());
        // The list travels as a Serializable extra and is cast back unchecked; the exhibitor's two
        // records arrive in order, R-1001 first.
        List<GetLoginDatas> events = (List<GetLoginDatas>) next.getSerializableExtra("eventList");
        assertEquals(2, events.size());
        assertEquals("R-1001", events.get(0).getRecordId());
        assertEquals("Pune Industrial Expo", events.get(0).getEventName());
        assertEquals("R-2001", events.get(1).getRecordId());
    }

    @Test
    public void httpErrorBringsBackManualEntryWithErrorMessage() throws Exception {
        VerificationPage page = open();
        answerHttpErrors();
        verify(page, server.lastOtp(PHONE));
        awaitAnswers();
        assertEquals(AppConstants.ERROR_MESSAGE, ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, page.findViewById(R.id.auto_otp_manual_verify).getVisibility());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void wrongOtpBringsBackClearedManualEntry() throws Exception {
        VerificationPage page = open();
        // Prefixing a digit makes the code differ from the issued one, whatever that is.
        verify(page, "1" + server.lastOtp(PHONE));
        View manual = page.findViewById(R.id.auto_otp_manual_verify);
        // Checked before waiting: once the code is submitted, manual entry stays hidden until the
        // answer arrives.
        assertEquals(View.GONE, manual.getVisibility());
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        // After the refusal the form comes back: manual entry visible, progress text hidden and
        // the OTP box emptied.
        assertEquals(View.VISIBLE, manual.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.auto_otp_verification_progress_text).getVisibility());
        assertEquals("", ((EditText) page.findViewById(R.id.auto_otp_text_box)).getText().toString());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
