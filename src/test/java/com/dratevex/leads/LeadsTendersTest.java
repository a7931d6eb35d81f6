/*
 * Exercises the lead and tender list screens against the test backend: their order, scrolling back
 * to the top, unlocking an item's contact for 15 points, and the call, mail and document-download
 * actions. Search, too few points, expired items and failed requests are covered too. open logs
 * in, taps a Home button and waits for the list's adapter. assertCard compares the contact card
 * with the item's JSON from the server. Tests that point the API elsewhere with apiAt, nowhere,
 * answering or apiListingUnknownItems call startServer afterwards, so the next login or tap
 * reaches the normal backend again.
 */
package com.dratevex.leads;

import static com.dratevex.leads.TestSupport.idleFor;
import static com.dratevex.leads.TestSupport.list;
import static com.dratevex.leads.TestSupport.logIn;
import static com.dratevex.leads.TestSupport.newUser;
import static com.dratevex.leads.TestSupport.newestFirst;
import static com.dratevex.leads.TestSupport.next;
import static com.dratevex.leads.TestSupport.points;
import static com.dratevex.leads.TestSupport.press;
import static com.dratevex.leads.TestSupport.row;
import static com.dratevex.leads.TestSupport.rows;
import static com.dratevex.leads.TestSupport.started;
import static com.dratevex.leads.TestSupport.text;
import static com.dratevex.leads.TestSupport.values;
import static com.dratevex.leads.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.leads.Activity.MainPage.AdsPages.Ads_First_Activity;
import com.dratevex.leads.Activity.MainPage.HomeActivity;
import com.dratevex.leads.Activity.MainPage.LeadsListtingsActivity;
import com.dratevex.leads.Activity.MainPage.TenderListActivity;
import com.dratevex.leads.Adpater.LeadDescAdpater;
import com.dratevex.leads.Adpater.LeadDetailAdpater;
import com.dratevex.leads.Network.model.Leads.Datum;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The leads list and unlocking a lead's contact; the same for tenders, with a document's download. */
@RunWith(RobolectricTestRunner.class)
public class LeadsTendersTest {

    /**
     * Resets the backend before every test, since several tests here replace it part-way through.
     */
    @Before
    public void setUp() throws IOException {
        TestSupport.startServer();
    }

    /**
     * A user with exactly 15 points can pay for one unlock, and ends with 0.
     */
    @Test
    public void leadsShowNewestFirstAndAContactIsUnlockedForFifteenPoints() throws IOException {
        LeadsListtingsActivity screen = open(newUser("India", 15), R.id.leads_btn_rel, LeadsListtingsActivity.class);
        RecyclerView rv = screen.findViewById(R.id.leads_rv);
        List<JsonObject> leads = newestFirst("leads_list");
        assertEquals(values(leads, "name"), rows(rv, R.id.name_txt));

        // The layout pass is needed before scrolling to the last row, so that the first visible
        // position becomes larger than 0.
        rv.requestLayout();
        rv.scrollToPosition(leads.size() - 1);
        idleFor(100);
        assertTrue(((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        screen.findViewById(R.id.top_rel).performClick();
        // Scrolling to the top is given 3000 ms of looper time to settle before position 0 is
        // checked.
        idleFor(3000);
        assertEquals(0, ((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition());

        // tender_view_layout is the unlock control on lead rows as well as tender rows, and it
        // asks for confirmation before points are spent.
        row(rv, 0).findViewById(R.id.tender_view_layout).performClick();
        press("15 Point Deduct from your account", DialogInterface.BUTTON_POSITIVE);
        JsonObject lead = leads.get(0);
        assertCard(screen, lead);
        assertEquals("0", points());
        screen.findViewById(R.id.phoneno_layout).performClick();
        // started checks both the intent action and its data URI.
        started(Intent.ACTION_CALL, "tel:" + lead.get("mobile").getAsString());
        screen.findViewById(R.id.mail_layout).performClick();
        started(Intent.ACTION_SENDTO, "mailto:" + lead.get("email").getAsString());

        // The row is refreshed after the purchase, not at once. When it is, the row hides its
        // unlock control and shows the lead's number and e-mail with a working call button.
        waitUntil("the bought lead's contacts in its row",
                () -> row(rv, 0).findViewById(R.id.information_layout).getVisibility() == View.VISIBLE);
        View bought = row(rv, 0);
        assertEquals(View.GONE, bought.findViewById(R.id.tender_view_layout).getVisibility());
        assertEquals(lead.get("mobile").getAsString() + "\n" + lead.get("email").getAsString() + "\n",
                text(bought.findViewById(R.id.user_phone_no_txt)) + text(bought.findViewById(R.id.user_email_txt)));
        bought.findViewById(R.id.call_layout).performClick();
        started(Intent.ACTION_CALL, "tel:" + lead.get("mobile").getAsString());
    }

    /**
     * The adapters are tested without a server. Two leads are built from JSON, both marked
     * parchase_status "1". The first has a fixed past time and the second has the current time in
     * the same yyyy-MM-dd HH:mm:ss format.
     */
    @Test
    public void detailRowsOfATodaysLeadCallAndMailItAndPassOnTaps() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<Datum> leads = new ArrayList<>();
        for (String[] lead : new String[][]{{"9822000101", "2025-01-06 09:15:00"}, {"9827000303", now}}) {
            leads.add(new Gson().fromJson("{\"name\":\"Pipes\",\"parchase_status\":\"1\",\"mobile\":\"" + lead[0]
                    + "\",\"email\":\"" + lead[0] + "@x.example\",\"created\":\"" + lead[1] + "\"}", Datum.class));
        }
        Context app = RuntimeEnvironment.getApplication();
        List<Datum> tapped = new ArrayList<>();
        RecyclerView rv = null;
        // The call button of row 1 must dial the second lead with either adapter. After the loop,
        // rv holds the LeadDetailAdpater list used by the mail and row-click checks.
        for (RecyclerView.Adapter<?> adapter : List.of(new LeadDescAdpater(app, leads),
                new LeadDetailAdpater(app, leads, (item, position) -> tapped.add(item)))) {
            rv = new RecyclerView(Robolectric.buildActivity(Activity.class).setup().get());
            rv.setLayoutManager(new LinearLayoutManager(app));
            rv.setAdapter(adapter);
            row(rv, 1).findViewById(R.id.call_layout).performClick();
            started(Intent.ACTION_CALL, "tel:9827000303");
        }
        row(rv, 1).findViewById(R.id.mail_layout).performClick();
        started(Intent.ACTION_SENDTO, "mailto:9827000303@x.example");
        row(rv, 1).performClick();
        // A row click passes exactly that row's Datum to the listener, once.
        assertEquals(List.of(leads.get(1)), tapped);
    }

    /**
     * 30 points pay for two unlocks of 15. After the first unlock the balance is 15.
     */
    @Test
    public void aTenderIsUnlockedAndItsDocumentDownloaded() throws IOException {
        TenderListActivity screen = open(newUser("India", 30), R.id.tender_btn_rel, TenderListActivity.class);
        RecyclerView rv = screen.findViewById(R.id.teader_rv);
        List<JsonObject> tenders = newestFirst("tender_list");
        assertEquals(values(tenders, "name"), rows(rv, R.id.name_txt));
        JsonObject tender = tenders.get(0);
        // The download check relies on tender 0 having a PDF and tender 1 having an empty
        // document.
        assertTrue(tender.get("document").getAsString().endsWith(".pdf"));

        row(rv, 0).findViewById(R.id.tender_view_layout).performClick();
        press("15 Point Deduct from your account", DialogInterface.BUTTON_POSITIVE);
        assertCard(screen, tender);
        assertEquals("15", points());
        screen.findViewById(R.id.phoneno_layout).performClick();
        started(Intent.ACTION_CALL, "tel:" + tender.get("mobile").getAsString());
        screen.findViewById(R.id.mail_layout).performClick();
        started(Intent.ACTION_SENDTO, "mailto:" + tender.get("email").getAsString());

        waitUntil("the download button", () -> row(rv, 0).findViewById(R.id.download_rel).getVisibility() == View.VISIBLE);
        row(rv, 0).findViewById(R.id.download_rel).performClick();
        DownloadManager downloads = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request is queued, and its URI is the document URL unchanged.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(tender.get("document").getAsString(),
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        assertEquals("", tenders.get(1).get("document").getAsString());
        row(rv, 1).findViewById(R.id.tender_view_layout).performClick();
        press("15 Point Deduct from your account", DialogInterface.BUTTON_POSITIVE);
        waitUntil("the second tender's contacts", () -> row(rv, 1).findViewById(R.id.information_layout).getVisibility() == View.VISIBLE);
        // An unlocked tender with an empty document gets no download button.
        assertEquals(View.GONE, row(rv, 1).findViewById(R.id.download_rel).getVisibility());
    }

    /**
     * Searching filters the list ignoring case. An unlock from a filtered list must buy the hit
     * that was tapped, not the item at that index in the full list.
     */
    @Test
    public void afterASearchViewActsOnTheHitTapped() throws IOException {
        String mobile = newUser("India", 30);
        int[] lists = {R.id.leads_rv, R.id.teader_rv}, buttons = {R.id.leads_btn_rel, R.id.tender_btn_rel};
        String[] words = {"st", "supply"};
        Class<?>[] screens = {LeadsListtingsActivity.class, TenderListActivity.class};
        for (int i = 0; i < 2; i++) {
            Activity screen = open(mobile, buttons[i], screens[i].asSubclass(Activity.class));
            RecyclerView rv = screen.findViewById(lists[i]);
            List<String> hits = new ArrayList<>();
            // The expected hits are the server's newest-first names that contain the lower-case
            // word. Typing the word in upper case must give the same list.
            for (String name : values(newestFirst(i == 0 ? "leads_list" : "tender_list"), "name")) {
                if (name.toLowerCase().contains(words[i])) {
                    hits.add(name);
                }
            }
            ((EditText) screen.findViewById(R.id.serach_txt)).setText(words[i].toUpperCase());
            assertEquals(hits, rows(rv, R.id.name_txt));
            // At least two hits are needed, because row 1 is unlocked next.
            assertTrue(hits.size() > 1);

            row(rv, 1).findViewById(R.id.tender_view_layout).performClick();
            press("15 Point Deduct", DialogInterface.BUTTON_POSITIVE);
            assertEquals(hits.get(1) + "\n", text(screen.findViewById(R.id.user_name_txt)));
            for (JsonObject item : list(i == 0 ? "leads_list" : "tender_list")) {
                // On the server, only the item named like the tapped hit is marked purchased. This
                // assumes that name is unique in the list.
                assertEquals(item.get("name").getAsString().equals(hits.get(1)), item.get("parchase_status").getAsString().equals("1"));
            }
        }
    }

    /**
     * 14 points is one short of an unlock. Expired items ignore taps, and a live item offers a way
     * to get points.
     */
    @Test
    public void tooFewPointsOfferGetPointsAndExpiredItemsDoNothing() throws IOException {
        String mobile = newUser("India", 14);
        int[] lists = {R.id.leads_rv, R.id.teader_rv}, buttons = {R.id.leads_btn_rel, R.id.tender_btn_rel};
        String[] expired = {"Expried Leads", "Expried Tender"};
        Class<?>[] screens = {LeadsListtingsActivity.class, TenderListActivity.class};
        for (int i = 0; i < 2; i++) {
            Activity screen = open(mobile, buttons[i], screens[i].asSubclass(Activity.class));
            RecyclerView rv = screen.findViewById(lists[i]);
            // The row labels find the expired item's index, since its place in the list is not
            // fixed.
            List<String> labels = rows(rv, R.id.view_tender_txt);
            int dialogs = ShadowDialog.getShownDialogs().size();
            row(rv, labels.indexOf(expired[i])).findViewById(R.id.tender_view_layout).performClick();
            idleFor(1000);
            // A tap on an expired item shows no dialog and no loader, even after 1000 ms.
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
            assertEquals(View.GONE, screen.findViewById(R.id.loading_layout).getVisibility());

            row(rv, 0).findViewById(R.id.tender_view_layout).performClick();
            // The negative button of the not-enough-points dialog closes the list and opens
            // Ads_First_Activity, with the balance unchanged.
            press("Not sufficient points", DialogInterface.BUTTON_NEGATIVE);
            assertTrue(screen.isFinishing());
            next(Ads_First_Activity.class);
            assertEquals("14", points());
        }
    }

    @Test
    public void aFailedListRequestHidesTheLoaderAndShowsNoData() throws IOException {
        String mobile = newUser("India", 0);
        int[] buttons = {R.id.leads_btn_rel, R.id.tender_btn_rel};
        Class<?>[] screens = {LeadsListtingsActivity.class, TenderListActivity.class};
        for (int i = 0; i < 2; i++) {
            HomeActivity home = logIn(mobile);
            // The API is made unreachable only after login, so the login works and only the list
            // request fails.
            TestSupport.apiAt(TestSupport.nowhere());
            home.findViewById(buttons[i]).performClick();
            Activity screen = next(screens[i].asSubclass(Activity.class));
            waitUntil("the loader to go", () -> screen.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.no_data_found_rel).getVisibility());
            // Restored before the next round's login.
            TestSupport.startServer();
        }
    }

    @Test
    public void aRefusedDeductionOrPurchaseHidesTheLoaderAndSaysSo() throws IOException {
        String mobile = newUser("India", 30);
        int[] lists = {R.id.leads_rv, R.id.teader_rv}, buttons = {R.id.leads_btn_rel, R.id.tender_btn_rel};
        Class<?>[] screens = {LeadsListtingsActivity.class, TenderListActivity.class};
        for (int i = 0; i < 2; i++) {
            Activity screen = open(mobile, buttons[i], screens[i].asSubclass(Activity.class));
            // Every request now gets status 500, so the unlock is refused; assertUnreachable
            // checks what the screen shows.
            TestSupport.apiAt(TestSupport.answering(200, "{\"status\":500}"));
            row(screen.findViewById(lists[i]), 0).findViewById(R.id.tender_view_layout).performClick();
            TestSupport.assertUnreachable(screen);
            TestSupport.startServer();

            // the deduction goes through; the purchase names an item the server does not have
            HomeActivity home = logIn(mobile);
            // The list is loaded with items the server does not know, then the real backend is
            // restored before the tap.
            TestSupport.apiListingUnknownItems(i == 0 ? "leads_list" : "tender_list");
            home.findViewById(buttons[i]).performClick();
            Activity other = next(screens[i].asSubclass(Activity.class));
            TestSupport.startServer();
            row(other.findViewById(lists[i]), 0).findViewById(R.id.tender_view_layout).performClick();
            TestSupport.assertUnreachable(other);
            TestSupport.startServer();
        }
    }

    /**
     * Returns the list screen once its adapter is set. The list id is leads_rv for the leads
     * screen and teader_rv for any other.
     */
    private static <T extends Activity> T open(String mobile, int button, Class<T> screen) {
        logIn(mobile).findViewById(button).performClick();
        T activity = next(screen);
        waitUntil("the list", () -> ((RecyclerView) activity.findViewById(
                screen == LeadsListtingsActivity.class ? R.id.leads_rv : R.id.teader_rv)).getAdapter() != null);
        return activity;
    }

    /**
     * Each expected value ends with "\n" because text() appends one after every view's text.
     */
    private static void assertCard(Activity screen, JsonObject item) {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_contact_details).getVisibility());
        assertEquals(item.get("name").getAsString() + "\n", text(screen.findViewById(R.id.user_name_txt)));
        assertEquals(item.get("mobile").getAsString() + "\n", text(screen.findViewById(R.id.phoneno_txt)));
        assertEquals(item.get("email").getAsString() + "\n", text(screen.findViewById(R.id.mail_txt)));
        assertEquals(item.get("location").getAsString() + "\n", text(screen.findViewById(R.id.location_txt)));
    }
}
