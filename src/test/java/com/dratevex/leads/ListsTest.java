/*
 * Robolectric tests for the app's list screens: latest news with its detail page, the manufacturer
 * and supplier lists with their paid contact unlock and viewed list, and notifications. A local
 * backend is started before each test. Each test stores a login session the way the login screen
 * would, then opens a screen with a plain explicit intent. It reads RecyclerView rows, types into
 * the search field and taps rows or buttons, then checks what the screen shows, which activity
 * starts next and how many points the backend holds afterwards. Some tests point the API at fixed
 * or unreachable answers to check how screens handle failure.
 */
package com.dratevex.leads;

import static com.dratevex.leads.TestSupport.answering;
import static com.dratevex.leads.TestSupport.apiAt;
import static com.dratevex.leads.TestSupport.call;
import static com.dratevex.leads.TestSupport.chosen;
import static com.dratevex.leads.TestSupport.leads;
import static com.dratevex.leads.TestSupport.newUser;
import static com.dratevex.leads.TestSupport.next;
import static com.dratevex.leads.TestSupport.points;
import static com.dratevex.leads.TestSupport.press;
import static com.dratevex.leads.TestSupport.row;
import static com.dratevex.leads.TestSupport.rows;
import static com.dratevex.leads.TestSupport.tap;
import static com.dratevex.leads.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.dratevex.leads.Activity.MainPage.AdsPages.Ads_First_Activity;
import com.dratevex.leads.Activity.MainPage.LastesNewsListActivity;
import com.dratevex.leads.Activity.MainPage.LeadsListtingsActivity;
import com.dratevex.leads.Activity.MainPage.ManufactuerSupplier.ManufacturerSupplierActivity;
import com.dratevex.leads.Activity.MainPage.ManufactuerSupplier.ManufacturerSupplierViewedActivity;
import com.dratevex.leads.Activity.MainPage.NewsDescActivity;
import com.dratevex.leads.Activity.MainPage.NotificationActivity;
import com.dratevex.leads.Activity.MainPage.TenderListActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

/** News, manufacturers/suppliers and notifications: lists opened as Home opens them. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Used in the notification tests. Both contain "ted" ("wanted", "listed"), which is why a
     * search for "ted" is expected to leave exactly these two.
     */
    private static final String PVC = "New lead: PVC packaging film wanted in Ahmedabad.";
    private static final String LAKESIDE = "New manufacturer listed: Lakeside Machine Works.";

    /**
     * Runs before every test, so each one starts with the backend available; the base URL it
     * returns is not needed here.
     */
    @Before
    public void setUp() throws IOException {
        TestSupport.startServer();
    }

    /**
     * The expected list puts the newest item first, so the order of this assertion is part of what
     * is tested.
     */
    @Test
    public void newsNewestFirstSearchByTitleAndTheTappedHitOpensWithImageTitleDateText() throws Exception {
        session("9876543210");
        LastesNewsListActivity news = open(LastesNewsListActivity.class);
        RecyclerView list = news.findViewById(R.id.latest_news_rv);
        assertEquals(List.of("Solar equipment demand surges", "Port congestion clears", "New MSME credit scheme announced",
                "Textile exports rise", "Steel prices ease in January"), rows(list, R.id.news_title_txt));

        // Upper-case "RI" matches "rise" and "prices" but not "clears", "surges" or "credit", so
        // the filter must ignore case.
        search(news, "RI");
        assertEquals(List.of("Textile exports rise", "Steel prices ease in January"), rows(list, R.id.news_title_txt));
        // Index 1 of the filtered list is "Steel prices ease in January", the item whose detail
        // page is checked below.
        tap(list, row(list, 1));
        NewsDescActivity desc = next(NewsDescActivity.class);
        TextView title = desc.findViewById(R.id.news_title_txt);
        // The detail page fills its views only after its own request returns, so the title is
        // polled instead of read at once.
        waitUntil("the news item", () -> title.getText().length() > 0);
        assertEquals("Steel prices ease in January", title.getText().toString());
        // The detail page shows the date as day-month-year with dashes.
        assertEquals("10-01-2025", ((TextView) desc.findViewById(R.id.date_txt)).getText().toString());
        assertTrue(((TextView) desc.findViewById(R.id.news_desc_txt)).getText().toString().startsWith("Domestic hot rolled coil"));
        ImageView image = desc.findViewById(R.id.news_img);
        waitUntil("its image", () -> image.getDrawable() != null);
        // Glide keeps the request on the view; its model is the URL it loaded.
        Object request = new DrawableImageViewTarget(image).getRequest();
        // The request's private field is looked up by name, so this test depends on that field
        // existing in the request class.
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertTrue(String.valueOf(model.get(request)).endsWith("/files/news_steel.png"));
    }

    @Test
    public void makersSplitByTypeAfterASearchTheSecondHitIsUnlockedSharedAndListedAsViewed() throws IOException {
        session(newUser("India", 15));
        ManufacturerSupplierActivity makers = open(ManufacturerSupplierActivity.class);
        RecyclerView manufacturers = makers.findViewById(R.id.rv_list);
        RecyclerView suppliers = makers.findViewById(R.id.rv_supplier_list);
        assertEquals(List.of("Lakeside Machine Works", "Delta Polymers GmbH", "Shree Forge Industries"),
                rows(manufacturers, R.id.company_name_txt));
        // Switching to the supplier tab hides the manufacturer list, so only one tab's rows are
        // visible at a time.
        makers.findViewById(R.id.supplier_rel).performClick();
        assertEquals(View.GONE, manufacturers.getVisibility());
        assertEquals(List.of("Maple Agro Exports", "Gulf Trade Supplies", "Kavi Textiles"), rows(suppliers, R.id.company_name_txt));
        makers.findViewById(R.id.post_requirements_rel).performClick();

        // "or" matches "Works" and "Forge" but not "Delta Polymers GmbH", so two manufacturers
        // remain and their order is kept.
        search(makers, "or");
        assertEquals(List.of("Lakeside Machine Works", "Shree Forge Industries"), rows(manufacturers, R.id.company_name_txt));
        // Index 1 after the search is Shree Forge Industries, the item whose contact details are
        // expected below.
        row(manufacturers, 1).findViewById(R.id.buyer_txt).performClick();
        // Confirming the dialog spends the points; the card only opens after this positive press.
        press("15 Point Deduct from your account", DialogInterface.BUTTON_POSITIVE);
        View card = makers.findViewById(R.id.card_contact_details);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Shree Forge Industries\n9822000711\nsales@shreeforge.example\nPune\nIndia\n", text(card,
                R.id.user_name_txt, R.id.phoneno_txt, R.id.mail_txt, R.id.location_txt, R.id.country_txt));
        // 15 points minus the 15 the unlock costs leaves "0".
        assertEquals("0", points());

        makers.findViewById(R.id.sharerel).performClick();
        Intent share = chosen(makers);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The shared stream must point at a non-empty file, so the card is rendered into an image
        // before sharing.
        assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

        makers.findViewById(R.id.closerel).performClick();
        // After closing the card, the viewed screen should list only what this user bought.
        makers.findViewById(R.id.view_layout).performClick();
        ManufacturerSupplierViewedActivity viewed = next(ManufacturerSupplierViewedActivity.class);
        RecyclerView bought = viewed.findViewById(R.id.rv_list);
        assertEquals(List.of("Shree Forge Industries"), rows(bought, R.id.company_name_txt));
        assertEquals(View.VISIBLE, row(bought, 0).findViewById(R.id.information_layout).getVisibility());
        assertEquals(List.of("9822000711"), rows(bought, R.id.user_phone_no_txt));
        viewed.findViewById(R.id.supplier_rel).performClick();
        // Only a manufacturer was bought, so the viewed screen's supplier tab shows its empty
        // state.
        assertEquals(View.VISIBLE, viewed.findViewById(R.id.no_data_found_rel).getVisibility());
    }

    @Test
    public void aRowReboundToAnItemWhoseLogoFailsShowsTheDefaultLogoAgain() throws IOException {
        session("9876543210");
        // Each item is marked as purchased, so the same data also fills the viewed screen's lists.
        String item = "{\"type\":\"%s\",\"name\":\"%s\",\"parchase_status\":\"1\",\"image\":\"%s\"}";
        // startServer's return value serves here as the backend's base URL, so the logo URL points
        // at a file the server hands out.
        String logo = TestSupport.startServer() + "/files/maker_forge.png", data = "";
        for (String type : new String[]{"manufacturer", "supplier"}) {
            // For each type this adds a "Plain" item with an empty image and a "Logo" item with
            // the real logo URL, each followed by a comma.
            data += String.format(item, type, "Plain", "") + "," + String.format(item, type, "Logo", logo) + ",";
        }
        // The last comma is cut off, so the data array holds four items: two per type.
        apiAt(answering(200, "{\"status\":200,\"data\":[" + data.substring(0, data.length() - 1) + "]}"));
        // Both screens share the default-logo behaviour, so both tabs of each screen run the same
        // check.
        for (Class<? extends Activity> screen : List.of(ManufacturerSupplierActivity.class, ManufacturerSupplierViewedActivity.class)) {
            Activity makers = open(screen);
            // Drawables loaded from the same resource share one ConstantState, so comparing states
            // by identity tells the default logo apart from a loaded one.
            Drawable.ConstantState none = makers.getDrawable(R.drawable.app_logo).getConstantState();
            for (int tab : new int[]{R.id.rv_list, R.id.rv_supplier_list}) {
                if (tab == R.id.rv_supplier_list) {
                    makers.findViewById(R.id.supplier_rel).performClick();
                }
                RecyclerView list = makers.findViewById(tab);
                ImageView image = row(list, 0).findViewById(R.id.company_logo_img);
                // Row 0 first has to show a loaded logo. Filtering then reuses that row view for
                // the "Plain" item, and a leftover logo would show up there.
                waitUntil("the logo", () -> image.getDrawable().getConstantState() != none);
                // The manufacturer tab gets lower case and the supplier tab mixed case, so both
                // cases of the search are covered.
                search(makers, tab == R.id.rv_list ? "plain" : "Plain");
                assertEquals(List.of("Plain"), rows(list, R.id.company_name_txt));
                // The "Plain" item's empty image fails to load, so the reused row must fall back
                // to the default logo.
                assertSame(none, ((ImageView) row(list, 0).findViewById(R.id.company_logo_img)).getDrawable().getConstantState());
            }
        }
    }

    @Test
    public void belowFifteenPointsNothingIsSpentAndGetPointsOpensTheEarnScreen() throws IOException {
        // 14 points is one below the 15 a contact costs.
        String mobile = newUser("India", 14);
        session(mobile);
        ManufacturerSupplierActivity makers = open(ManufacturerSupplierActivity.class);
        makers.findViewById(R.id.supplier_rel).performClick();
        row(makers.findViewById(R.id.rv_supplier_list), 0).findViewById(R.id.buyer_txt).performClick();
        // The negative button of the "not sufficient" dialog is the one that leads to earning
        // points.
        press("Not sufficient points for this leads", DialogInterface.BUTTON_NEGATIVE);
        assertTrue(makers.isFinishing());
        next(Ads_First_Activity.class);
        // A fresh login reads the points from the backend; "14" shows that nothing was deducted.
        assertEquals("14", call("login", null, "mobile=" + mobile).getAsJsonObject("data").get("points").getAsString());
    }

    @Test
    public void aRefusedDeductionOrPurchaseHidesTheLoaderAndSaysSo() throws IOException {
        session(newUser("India", 30));
        ManufacturerSupplierActivity makers = open(ManufacturerSupplierActivity.class);
        View first = row(makers.findViewById(R.id.rv_list), 0);
        // The answer is HTTP 200 but the body carries status 500, so the screen must treat the
        // body's status as the outcome.
        TestSupport.apiAt(TestSupport.answering(200, "{\"status\":500}"));
        first.findViewById(R.id.buyer_txt).performClick();
        TestSupport.assertUnreachable(makers);

        // the deduction goes through; the purchase names an item the server does not have
        TestSupport.startServer();
        // The listing comes from this server, while the click below goes to the real backend
        // again.
        TestSupport.apiListingUnknownItems("manufacturer_list");
        ManufacturerSupplierActivity other = open(ManufacturerSupplierActivity.class);
        // The API points back at the real backend, so the deduction succeeds before the purchase
        // call fails.
        TestSupport.startServer();
        // Clears the dialog record from the first half, so the check below sees only this
        // failure's dialog.
        ShadowDialog.reset();
        row(other.findViewById(R.id.rv_list), 0).findViewById(R.id.buyer_txt).performClick();
        TestSupport.assertUnreachable(other);
    }

    @Test
    public void notificationsNewestFirstSearchByTextAndTheTappedHitOpensItsTypesList() throws IOException {
        session("9876543210");
        NotificationActivity notifications = open(NotificationActivity.class);
        RecyclerView list = notifications.findViewById(R.id.notification_rv);
        List<String> all = rows(list, R.id.notification_desc_txt);
        // Only relative positions are checked: the basmati lead comes two places before PVC and
        // PVC comes just before Lakeside. Other notifications may sit around them.
        assertTrue(all.indexOf("New lead: Basmati rice, 10 tonnes.") == all.indexOf(PVC) - 2
                && all.indexOf(PVC) == all.indexOf(LAKESIDE) - 1);

        search(notifications, "ted");
        assertEquals(List.of(PVC, LAKESIDE), rows(list, R.id.notification_desc_txt));
        // Row 1 is the Lakeside notification, whose type opens the manufacturer screen; the
        // notification screen finishes on the way.
        tap(list, row(list, 1));
        assertTrue(notifications.isFinishing());
        next(ManufacturerSupplierActivity.class);
    }

    @Test
    public void aSearchSkipsANotificationWithoutText() throws IOException {
        session("9876543210");
        // The first notification has no description at all, so the search filter meets a missing
        // text.
        apiAt(answering(200, "{\"status\":200,\"data\":[{\"type\":\"Lead\"},{\"type\":\"Lead\",\"description\":\"" + PVC + "\"}]}"));
        NotificationActivity notifications = open(NotificationActivity.class);
        RecyclerView list = notifications.findViewById(R.id.notification_rv);
        // Reads the first row so the list is loaded before the search runs.
        row(list, 0);
        search(notifications, "pvc");
        assertEquals(List.of(PVC), rows(list, R.id.notification_desc_txt));
    }

    @Test
    public void tenderAndLeadNotificationsOpenTheirLists() throws IOException {
        session("9876543210");
        String[] types = {"Tender", "Lead"};
        Class<?>[] screens = {TenderListActivity.class, LeadsListtingsActivity.class};
        for (int i = 0; i < types.length; i++) {
            NotificationActivity notifications = open(NotificationActivity.class);
            RecyclerView list = notifications.findViewById(R.id.notification_rv);
            // Finds the row whose type label equals the wanted type; if none matched, indexOf
            // would give -1 and row() would get that index.
            tap(list, row(list, rows(list, R.id.notification_type_txt).indexOf(types[i])));
            assertTrue(notifications.isFinishing());
            // Tender and Lead notifications map to their own list screens, paired by position in
            // the two arrays.
            next(screens[i].asSubclass(Activity.class));
        }
    }

    @Test
    public void aFailedListRequestHidesTheLoaderShowsNoDataAndSearchStillWorks() throws IOException {
        session("9876543210");
        // Every request made from here on fails, and each screen below must handle that.
        TestSupport.apiAt(TestSupport.nowhere());
        Class<?>[] screens = {LastesNewsListActivity.class, NewsDescActivity.class, NotificationActivity.class,
                ManufacturerSupplierActivity.class, ManufacturerSupplierViewedActivity.class};
        for (Class<?> screen : screens) {
            Activity page = open(screen.asSubclass(Activity.class));
            waitUntil(screen.getSimpleName() + " to hide its loader",
                    () -> page.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, page.findViewById(R.id.no_data_found_rel).getVisibility());
            // Not every screen has a search field; where one exists, searching the empty result
            // must still work.
            if (page.findViewById(R.id.serach_txt) != null) {
                search(page, "or");
            }
        }
    }

    // ---- helpers ----

    /** Logs in with the backend and stores the session as LoginActivity.store_data does. */
    private static void session(String mobile) throws IOException {
        // Logs in without a token, as the login screen does, and takes the user record from the
        // response's data object.
        JsonObject user = call("login", null, "mobile=" + mobile).getAsJsonObject("data");
        // The "Login" file holds the flag that marks a user as logged in.
        RuntimeEnvironment.getApplication().getSharedPreferences("Login", 0).edit().putString("is_user", "true").commit();
        // Copies each user field into the app's preferences under the keys the screens read, and
        // commits at once so the screen opened next sees them.
        leads().edit()
                .putString("User_id", user.get("id").getAsString())
                .putString("Vauthtoken", user.get("vAuthToken").getAsString())
                .putString("User_name", user.get("username").getAsString())
                .putString("Business_name", user.get("business_name").getAsString())
                .putString("Email_id", user.get("email").getAsString())
                .putString("Mobileno", user.get("mobile_no").getAsString())
                .putString("Address", user.get("address").getAsString())
                .putString("Country", user.get("country").getAsString())
                .putString("Country_Code", user.get("country_code").getAsString())
                .putString("Points", user.get("points").getAsString()).commit();
    }

    /** Opens a screen with the intent Home uses. */
    private static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // lists have loaded or started loading when this returns.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static void search(Activity screen, String words) {
        ((EditText) screen.findViewById(R.id.serach_txt)).setText(words);
    }

    /**
     * Joins the text of each given view, in argument order, each followed by a newline, including
     * the last.
     */
    private static String text(View view, int... ids) {
        StringBuilder all = new StringBuilder();
        for (int id : ids) {
            all.append(((TextView) view.findViewById(id)).getText()).append('\n');
        }
        return all.toString();
    }
}
