package com.dratevex.leads;

import static com.dratevex.leads.TestSupport.dialog;
import static com.dratevex.leads.TestSupport.idleFor;
import static com.dratevex.leads.TestSupport.next;
import static com.dratevex.leads.TestSupport.text;
import static com.dratevex.leads.TestSupport.waitUntil;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratevex.leads.Activity.MainPage.AdsPages.Ads_First_Activity;
import com.dratevex.leads.Activity.MainPage.HomeActivity;
import com.dratevex.leads.Activity.MainPage.LastesNewsListActivity;
import com.dratevex.leads.Activity.MainPage.LeadsListtingsActivity;
import com.dratevex.leads.Activity.MainPage.ManufactuerSupplier.ManufacturerSupplierActivity;
import com.dratevex.leads.Activity.MainPage.TenderListActivity;
import com.dratevex.leads.Activity.User.Login.LoginActivity;
import com.dratevex.leads.Adpater.BannerAdpater;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** J6: Home after login; J7: posting a requirement from Home. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws IOException {
        TestSupport.startServer();
    }

    @Test
    public void homeShowsTheSessionBannersAndNewestItemsAndOpensEachList() throws IOException {
        String mobile = newUser("India", 30);
        HomeActivity home = logIn(mobile);
        RecyclerView leads = home.findViewById(R.id.leads_rv), tenders = home.findViewById(R.id.teader_rv),
                news = home.findViewById(R.id.latest_news_rv);
        ViewPager banners = home.findViewById(R.id.banner_rv);
        waitUntil("home's lists", () -> news.getAdapter() != null && leads.getAdapter() != null
                && tenders.getAdapter() != null && banners.getAdapter() != null);

        home.findViewById(R.id.menu_rel).performClick();
        assertEquals("Biz " + mobile + "\n" + mobile + "\n", text(home.findViewById(R.id.user_name_txt)) + text(home.findViewById(R.id.user_no_txt)));
        assertEquals("30", ((TextView) home.findViewById(R.id.user_points_txt)).getText().toString());
        home.findViewById(R.id.close_menu_rel).performClick();

        assertTrue(banners.getAdapter() instanceof BannerAdpater);
        assertEquals(list("gellary_list").size(), banners.getAdapter().getCount());
        idleFor(20000);
        assertEquals(1, banners.getCurrentItem());
        idleFor(10000);
        assertEquals(2, banners.getCurrentItem());

        assertEquals(newest("leads_list", "name", 2), rows(leads, R.id.leads_name_txt));
        assertEquals(newest("tender_list", "name", 2), rows(tenders, R.id.leads_name_txt));
        assertEquals(newest("news_list", "title", 3), rows(news, R.id.leads_name_txt));
        assertEquals(View.GONE, home.findViewById(R.id.manufacturer_btn_rel).getVisibility());

        int[] opens = {R.id.leads_btn_rel, R.id.more_leads_data_layout, R.id.tender_btn_rel, R.id.more_teader_layout,
                R.id.news_btn_rel, R.id.more_latest_layout, R.id.more_points_layout};
        Class<?>[] screens = {LeadsListtingsActivity.class, LeadsListtingsActivity.class, TenderListActivity.class,
                TenderListActivity.class, LastesNewsListActivity.class, LastesNewsListActivity.class, Ads_First_Activity.class};
        for (int i = 0; i < opens.length; i++) {
            home.findViewById(opens[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        RecyclerView[] lists = {leads, tenders, news};
        for (int i = 0; i < lists.length; i++) {
            tap(lists[i], lists[i].getChildAt(lists[i].getChildCount() - 1));
            assertEquals(screens[2 * i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void postRequirementChecksEachFieldThenPostsALeadOthersSee() throws IOException {
        HomeActivity home = logIn(newUser("India", 0));
        home.findViewById(R.id.post_requirements_rel).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.post_layout).getVisibility());
        String item = "Brass fittings " + new Random().nextInt(100000);
        int[] fields = {R.id.item_name_et, R.id.item_description_et, R.id.item_qty_et};
        int[] layouts = {R.id.item_name_ly, R.id.item_description_ly, R.id.item_qty_ly};
        int[] errors = {R.string.item_name_error, R.string.item_description_error, R.string.item_qty_error};
        String[] values = {item, "Half inch brass elbows", "400 pcs"};
        for (int i = 0; i < fields.length; i++) {
            home.findViewById(R.id.save_btn).performClick();
            for (int j = 0; j < layouts.length; j++) {
                CharSequence error = ((TextInputLayout) home.findViewById(layouts[j])).getError();
                assertEquals(j == i ? home.getString(errors[i]) : null, error == null ? null : error.toString());
            }
            ((EditText) home.findViewById(fields[i])).setText(values[i]);
        }
        home.findViewById(R.id.save_btn).performClick();
        dialog("Post Requirement Added Successfully.");
        assertEquals(View.GONE, home.findViewById(R.id.post_layout).getVisibility());

        logIn(newUser("Germany", 0)).findViewById(R.id.leads_btn_rel).performClick();
        LeadsListtingsActivity others = next(LeadsListtingsActivity.class);
        RecyclerView list = others.findViewById(R.id.leads_rv);
        waitUntil("the leads", () -> list.getAdapter() != null);
        View first = row(list, 0);
        assertTrue(text(first).startsWith(item + "\n"));
        assertTrue(text(first).contains("Half inch brass elbows\n") && text(first).contains("400 pcs\n"));
    }

    @Test
    public void offlineHomeShowsNoInternetAndRetryReloads() throws IOException {
        logIn(newUser("India", 0)).finish();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView leads = home.findViewById(R.id.leads_rv);
        idleFor(1000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_intenet_connection_layout).getVisibility());
        assertNull(leads.getAdapter());
        home.findViewById(R.id.more_leads_layout).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_intenet_connection_layout).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        home.findViewById(R.id.more_leads_layout).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.no_intenet_connection_layout).getVisibility());
        waitUntil("the leads", () -> leads.getAdapter() != null && leads.getAdapter().getItemCount() == 2);
    }

    @Test
    public void backClosesTheFormAndMenuFirstThenLeavesOnTheSecondPress() throws IOException {
        HomeActivity home = logIn(newUser("India", 0));
        String again = home.getString(R.string.exit_press_back_twice_message);
        home.findViewById(R.id.post_requirements_rel).performClick();
        home.onBackPressed();
        assertEquals(View.GONE, home.findViewById(R.id.post_layout).getVisibility());
        home.findViewById(R.id.menu_rel).performClick();
        home.onBackPressed();
        assertEquals(View.GONE, home.findViewById(R.id.menu_layout).getVisibility());
        assertFalse(text(home.getWindow().getDecorView()).contains(again));

        home.onBackPressed();
        idleFor(100);
        assertTrue(text(home.getWindow().getDecorView()).contains(again));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void manufacturerButtonShowsOutsideIndiaAndOpensTheList() throws IOException {
        HomeActivity home = logIn(newUser("Germany", 0));
        assertEquals(View.VISIBLE, home.findViewById(R.id.manufacturer_btn_rel).getVisibility());
        home.findViewById(R.id.manufacturer_btn_rel).performClick();
        next(ManufacturerSupplierActivity.class);
    }

    // ---- helpers, also used by LeadsTendersTest ----

    private static String token;

    /** Signs a new user up with the backend (as the sign-up screen does) and gives it points; returns its mobile. */
    static String newUser(String country, int points) throws IOException {
        String mobile = String.valueOf(7000000000L + new Random().nextInt(999999999));
        JsonObject user = call("sign_up", null, "username=Tester&business_name=Biz+" + mobile + "&email=t" + mobile
                + "%40test.example&mobile=" + mobile + "&address=1+Test+Street&country=" + country + "&country_code=%2B49")
                .getAsJsonObject().getAsJsonObject("data");
        if (points > 0) {
            call("add_points", user.get("vAuthToken").getAsString(), "points=" + points);
        }
        return mobile;
    }

    /** Logs in through the login screen (permissions allowed beforehand) and opens Home. */
    static HomeActivity logIn(String mobile) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobileno_et)).setText(mobile);
        login.findViewById(R.id.signin_txt).performClick();
        press("Login Successfully", DialogInterface.BUTTON_POSITIVE);
        token = RuntimeEnvironment.getApplication().getSharedPreferences("Leads", 0).getString("Vauthtoken", "");
        return next(HomeActivity.class);
    }

    /** Presses a button of the dialog that says these words. */
    static void press(String words, int button) {
        ((AlertDialog) dialog(words)).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A list as the backend serves it to the user logged in last. */
    static List<JsonObject> list(String endpoint) throws IOException {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : call(endpoint, token, null).getAsJsonObject().getAsJsonArray("data")) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    /** The values of key in the newest n items of a list (served oldest first). */
    static List<String> newest(String endpoint, String key, int n) throws IOException {
        List<JsonObject> items = list(endpoint);
        List<String> values = new ArrayList<>();
        for (int i = items.size() - 1; i >= 0 && values.size() < n; i--) {
            values.add(items.get(i).get(key).getAsString());
        }
        return values;
    }

    static JsonElement call(String endpoint, String token, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("leads.server") + "user/" + endpoint).openConnection();
        if (token != null) {
            c.setRequestProperty("Vauthtoken", "Bearer " + token);
        }
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), UTF_8));
        }
    }

    /** Lays a list out tall enough for all its rows and returns the row at position. */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 30000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** The text of one view in each row, top to bottom. */
    static List<String> rows(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        row(list, 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.getLayoutManager().findViewByPosition(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** A finger's tap on a row. */
    static void tap(RecyclerView list, View row) {
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
