/*
 * Opens WelcomePage signed in and checks the company form. Categories reach the spinner from the
 * Realm CategoryDb cache first and are then replaced, in the spinner and in Realm, by the six the
 * server returns. The size buttons keep one choice and write it to ORG_COMP_SIZE. Submit posts the
 * details and opens MainActivity, which the test confirms by reading the exhibitor back from the
 * server. HTTP errors and an unknown exhibitor id must leave the form open with a toast.
 */
package com.solvodex;

import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.solvodex.Constants.AppConstants;
import com.solvodex.realm.entity.CategoryDb;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The company form's categories, size buttons and submit. */
public class WelcomePageTest extends AppTest {

    /**
     * The server's categories, in the order both the spinner and Realm end up holding them; index
     * 4 is "Packaging".
     */
    private static final List<String> SERVER_CATEGORIES = Arrays.asList("Automotive", "Food & Beverage",
            "Industrial Machinery", "Information Technology", "Packaging", "Textiles");

    private WelcomePage open() {
        signIn();
        return Robolectric.buildActivity(WelcomePage.class).setup().get();
    }

    /**
     * Copies the adapter's entries in position order; the cast assumes the spinner holds strings.
     */
    private static List<String> items(SpinnerAdapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            items.add((String) adapter.getItem(i));
        }
        return items;
    }

    /** Caches a category as an earlier visit of the form leaves it; returns the store. */
    private static Realm storeCategory(String name) {
        // The Realm instance is returned open, so the test can query the cache after the page has
        // rewritten it.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.createObject(CategoryDb.class).setCategoryName(name);
        realm.commitTransaction();
        return realm;
    }

    @Test
    public void storedCategoriesFirstThenServersStored() throws Exception {
        Realm realm = storeCategory("Stored");
        WelcomePage page;
        // While the lock is held, the assertion inside sees the cached "Stored" entry alone; the
        // server's list can only arrive after the block ends.
        synchronized (server) { // the stand-in answers under its own lock, so the answer waits
            page = open();
            assertEquals(Arrays.asList("Stored"), items(((Spinner) page.findViewById(R.id.catSpinner)).getAdapter()));
        }
        SpinnerAdapter adapter = ((Spinner) page.findViewById(R.id.catSpinner)).getAdapter();
        await(() -> adapter.getCount() == 6);
        assertEquals(SERVER_CATEGORIES, items(adapter));
        List<String> stored = new ArrayList<>();
        for (CategoryDb category : realm.where(CategoryDb.class).findAll()) {
            stored.add(category.getCategoryName());
        }
        // Realm ends with exactly the server list, so the cached "Stored" entry was replaced, not
        // kept.
        assertEquals(SERVER_CATEGORIES, stored);
    }

    @Test
    public void sizeButtonsChooseOne() {
        WelcomePage page = open();
        int[] ids = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6};
        // Choosing button1 and then button3 must leave only button3 selected: its size "51-200" is
        // stored and only its background is the selected drawable.
        page.findViewById(R.id.button1).performClick();
        page.findViewById(R.id.button3).performClick();
        assertEquals("51-200", prefs.getString(AppConstants.ORG_COMP_SIZE, ""));
        for (int id : ids) {
            Button button = page.findViewById(id);
            assertEquals(id == R.id.button3 ? R.drawable.textbox_otp_sel : R.drawable.textbox_otp,
                    shadowOf(button.getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void submitSendsDetailsAndOpensHome() throws Exception {
        WelcomePage page = open();
        Spinner spinner = page.findViewById(R.id.catSpinner);
        await(() -> spinner.getAdapter().getCount() == 6);
        // Position 4 is "Packaging"; the choice reaches ORG_COMP_CAT only later, hence the await.
        spinner.setSelection(4);
        await(() -> "Packaging".equals(prefs.getString(AppConstants.ORG_COMP_CAT, "")));
        // button2 stands for "11-50", which the submitted details must show as employees.
        page.findViewById(R.id.button2).performClick();
        ((EditText) page.findViewById(R.id.companyEt)).setText("Kulkarni Valves Pvt Ltd");
        page.findViewById(R.id.fillUpdateBtn).performClick();
        await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Reads record R-1001 back from the exhibitorInfo endpoint; the body also serves as the
        // failure message, so a missing field shows what was actually sent.
        String info = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "exhibitorInfo")
                .post(new FormBody.Builder().add("record_id", "R-1001").build()).build()).execute().body().string();
        for (String sent : new String[]{"\"company_name\":\"Kulkarni Valves Pvt Ltd\"", "\"industry\":\"Packaging\"",
                "\"employees\":\"11-50\"", "\"updation_required\":\"0\""}) {
            assertTrue(info, info.contains(sent));
        }
    }

    @Test
    public void httpErrorsKeepStoredCategoriesAndTheFormOpen() throws Exception {
        storeCategory("Stored");
        // With every call answered by an HTTP error, the cached category stays in the spinner and
        // submit shows the error text as its toast.
        answerHttpErrors();
        WelcomePage page = open();
        page.findViewById(R.id.fillUpdateBtn).performClick();
        awaitAnswers();
        assertEquals(Arrays.asList("Stored"), items(((Spinner) page.findViewById(R.id.catSpinner)).getAdapter()));
        assertEquals("HTTP 404 Not Found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void failedStatusShowsMessageAndStays() throws Exception {
        WelcomePage page = open();
        // Set after the page opens, so only the submit uses exhibitor 999; the server answers it
        // with a failed status and the message checked below.
        prefs.setString(AppConstants.ORG_ID, "999");
        page.findViewById(R.id.fillUpdateBtn).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unknown exhibitor 999 for event 101", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());
    }
}
