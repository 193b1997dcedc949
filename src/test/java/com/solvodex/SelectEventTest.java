/*
 * Covers choosing an event from SelectEventActivity's list. choose builds three GetLoginDatas
 * records, passes them as the "eventList" extra and taps one row. A known record stores session,
 * record, event and organiser values in prefs and starts WelcomeMessage. welcomeGoesTo builds that
 * screen from the same intent and checks where it goes after its delay: WelcomePage for R-1001 and
 * MainActivity for R-1002. An unknown record and an HTTP error each toast a message, start nothing
 * and store no session.
 */
package com.solvodex;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.solvodex.Constants.AppConstants;
import com.solvodex.NetworkManager.getLoginDetails.GetLoginDatas;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Choosing an event stores the exhibitor's session, then the welcome screen goes on by LOGIN_REQUIRED. */
public class SelectEventTest extends AppTest {

    /** Opens the event list of records R-1001, R-1002 and an unknown one, and taps the row. */
    private SelectEventActivity choose(int row) {
        // Only the record id is set on each entry; the other event values are expected to come
        // from the server answer.
        ArrayList<GetLoginDatas> events = new ArrayList<>();
        for (String recordId : new String[]{"R-1001", "R-1002", "R-9999"}) {
            GetLoginDatas event = new GetLoginDatas();
            event.setRecordId(recordId);
            events.add(event);
        }
        SelectEventActivity activity = Robolectric.buildActivity(SelectEventActivity.class,
                new Intent(app, SelectEventActivity.class).putExtra("eventList", events)).setup().get();
        RecyclerView list = activity.findViewById(R.id.event_rv);
        // Tapping a laid-out child works because setup() has already laid out the list.
        list.getChildAt(row).findViewById(R.id.eventSelectLayout).performClick();
        return activity;
    }

    /** Follows the choice to the welcome screen and returns the screen it opens after its delay. */
    private String welcomeGoesTo(SelectEventActivity activity) throws Exception {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent welcome = shadowOf(activity).getNextStartedActivity();
        assertEquals(WelcomeMessage.class.getName(), welcome.getComponent().getClassName());
        ShadowChoreographer.setPaused(true); // else idling runs its endless background animation on and on
        WelcomeMessage message = Robolectric.buildActivity(WelcomeMessage.class, welcome).setup().get();
        // Nothing starts by 4900 ms, but something has by 5100 ms, which pins the welcome delay to
        // that window.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(message).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        return shadowOf(message).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void choosingEventStoresSessionAndOpensCompanyForm() throws Exception {
        String next = welcomeGoesTo(choose(0));
        assertEquals("true", prefs.getString(AppConstants.SESSION, ""));
        assertEquals("R-1001", prefs.getString(AppConstants.RECORD_ID, ""));
        assertEquals(EVENT_ID, prefs.getString(AppConstants.EVENT_ID, ""));
        assertEquals(USER_ID, prefs.getString(AppConstants.ORG_ID, ""));
        assertEquals("Anita Kulkarni", prefs.getString(AppConstants.ORG_NAME, ""));
        assertEquals("Kulkarni Valves", prefs.getString(AppConstants.ORG_COMPANY, ""));
        // Record R-1001 is expected to store COMP_AVAILABLE "0" and LOGIN_REQUIRED "1", which
        // leads to WelcomePage.
        assertEquals("0", prefs.getString(AppConstants.COMP_AVAILABLE, ""));
        assertEquals("1", prefs.getString(AppConstants.LOGIN_REQUIRED, ""));
        assertEquals(WelcomePage.class.getName(), next);
    }

    @Test
    public void httpErrorShowsErrorMessageAndStoresNoSession() throws Exception {
        // With every request failing, the tap produces only the error toast.
        answerHttpErrors();
        SelectEventActivity activity = choose(0);
        awaitAnswers();
        assertEquals(AppConstants.ERROR_MESSAGE, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", prefs.getString(AppConstants.SESSION, ""));
    }

    @Test
    public void unknownRecordStaysAndNoLoginRequiredGoesHome() throws Exception {
        // The unknown record is tried first, so the later success of choose(1) also shows that a
        // refused record blocks nothing.
        SelectEventActivity unknown = choose(2);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unknown record R-9999", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(unknown).getNextStartedActivity());
        assertEquals("", prefs.getString(AppConstants.SESSION, ""));
        String next = welcomeGoesTo(choose(1));
        // R-1002 stores organiser id "503" and its own company name, and its welcome screen goes
        // straight to MainActivity.
        assertEquals("503", prefs.getString(AppConstants.ORG_ID, ""));
        assertEquals("Patil Robotics LLP", prefs.getString(AppConstants.ORG_COMP_NAME, ""));
        assertEquals(MainActivity.class.getName(), next);
    }
}
