/*
 * Drives HomeActivity under Robolectric against a test backend, checking what a logged-in user
 * sees on Home and where each tap leads. Each test makes a new user with newUser, which returns
 * the mobile number used to log in, and then clicks views. It advances the looper with idleFor, or
 * waits with waitUntil until the asynchronous loads have set an adapter. Expected rows come from
 * the backend's own data through list, newestFirst and values, so the assertions follow whatever
 * the server holds. Some tests finish the Home that logIn returned and build a new HomeActivity
 * directly, relying on the session that the login left behind.
 */
package com.dratevex.leads;

import static com.dratevex.leads.TestSupport.answering;
import static com.dratevex.leads.TestSupport.apiAt;
import static com.dratevex.leads.TestSupport.dialog;
import static com.dratevex.leads.TestSupport.idleFor;
import static com.dratevex.leads.TestSupport.list;
import static com.dratevex.leads.TestSupport.logIn;
import static com.dratevex.leads.TestSupport.newUser;
import static com.dratevex.leads.TestSupport.newestFirst;
import static com.dratevex.leads.TestSupport.next;
import static com.dratevex.leads.TestSupport.row;
import static com.dratevex.leads.TestSupport.rows;
import static com.dratevex.leads.TestSupport.setNetwork;
import static com.dratevex.leads.TestSupport.started;
import static com.dratevex.leads.TestSupport.tap;
import static com.dratevex.leads.TestSupport.text;
import static com.dratevex.leads.TestSupport.values;
import static com.dratevex.leads.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.NetworkInfo;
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
import com.dratevex.leads.Adpater.BannerAdpater;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.List;
import java.util.Random;

/** Home after login, and posting a requirement from Home. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs before every test, so each one starts against the default backend even if an earlier
     * test pointed the API at a canned answer with apiAt.
     */
    @Before
    public void setUp() throws IOException {
        TestSupport.startServer();
    }

    /**
     * The user is made with 30 points, and the menu must show that number back.
     */
    @Test
    public void homeShowsTheSessionBannersAndNewestItemsAndOpensEachList() throws IOException {
        String mobile = newUser("India", 30);
        HomeActivity home = logIn(mobile);
        RecyclerView leads = home.findViewById(R.id.leads_rv), tenders = home.findViewById(R.id.teader_rv),
                news = home.findViewById(R.id.latest_news_rv);
        ViewPager banners = home.findViewById(R.id.banner_rv);
        // Each adapter is set only when its load returns, so rows read before all four exist would
        // come from an empty list.
        waitUntil("home's lists", () -> news.getAdapter() != null && leads.getAdapter() != null
                && tenders.getAdapter() != null && banners.getAdapter() != null);

        home.findViewById(R.id.menu_rel).performClick();
        // text() of each view ends with a newline, so the expected string is the name line
        // followed by the number line, e.g. "Biz 98…\n98…\n".
        assertEquals("Biz " + mobile + "\n" + mobile + "\n", text(home.findViewById(R.id.user_name_txt)) + text(home.findViewById(R.id.user_no_txt)));
        assertEquals("30", ((TextView) home.findViewById(R.id.user_points_txt)).getText().toString());
        home.findViewById(R.id.close_menu_rel).performClick();

        assertTrue(banners.getAdapter() instanceof BannerAdpater);
        // The pager holds one page per entry of the server's gellary_list.
        assertEquals(list("gellary_list").size(), banners.getAdapter().getCount());
        // The auto-advance runs on looper time: 20000 ms moves the pager from page 0 to page 1,
        // and 10000 ms more moves it to page 2.
        idleFor(20000);
        assertEquals(1, banners.getCurrentItem());
        idleFor(10000);
        assertEquals(2, banners.getCurrentItem());

        // Home shows only the newest two leads and two tenders and the newest three news titles,
        // all in views with the id leads_name_txt.
        assertEquals(values(newestFirst("leads_list"), "name").subList(0, 2), rows(leads, R.id.leads_name_txt));
        assertEquals(values(newestFirst("tender_list"), "name").subList(0, 2), rows(tenders, R.id.leads_name_txt));
        assertEquals(values(newestFirst("news_list"), "title").subList(0, 3), rows(news, R.id.leads_name_txt));
        // Hidden for this India user; manufacturerButtonShowsOutsideIndiaAndOpensTheList covers
        // the visible case.
        assertEquals(View.GONE, home.findViewById(R.id.manufacturer_btn_rel).getVisibility());

        // opens and screens are parallel: clicking opens[i] must start screens[i]. Both the
        // section button and its "more" link lead to the same list screen, and more_points_layout
        // leads to Ads_First_Activity.
        int[] opens = {R.id.leads_btn_rel, R.id.more_leads_data_layout, R.id.tender_btn_rel, R.id.more_teader_layout,
                R.id.news_btn_rel, R.id.more_latest_layout, R.id.more_points_layout};
        Class<?>[] screens = {LeadsListtingsActivity.class, LeadsListtingsActivity.class, TenderListActivity.class,
                TenderListActivity.class, LastesNewsListActivity.class, LastesNewsListActivity.class, Ads_First_Activity.class};
        for (int i = 0; i < opens.length; i++) {
            home.findViewById(opens[i]).performClick();
            started(screens[i]);
        }
        RecyclerView[] lists = {leads, tenders, news};
        // screens[2 * i] maps lists 0, 1 and 2 to indices 0, 2 and 4, which are the leads, tender
        // and news screens. A tap on a row's view opens that section's list.
        for (int i = 0; i < lists.length; i++) {
            tap(lists[i], lists[i].getChildAt(lists[i].getChildCount() - 1));
            started(screens[2 * i]);
        }
    }

    /**
     * The first test shows that a live Home reaches page 2 after 30 s. Here Home is destroyed
     * after 20 s, and the page must stay at 1.
     */
    @Test
    public void theBannerLoopStopsWhenHomeIsDestroyed() throws IOException {
        // Logging in and finishing leaves a session, so the Home built next opens directly without
        // a login screen.
        logIn(newUser("India", 0)).finish();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        ViewPager banners = home.get().findViewById(R.id.banner_rv);
        waitUntil("the banners", () -> banners.getAdapter() != null);
        idleFor(20000);
        assertEquals(1, banners.getCurrentItem());
        home.pause().stop().destroy();
        idleFor(10000);
        assertEquals(1, banners.getCurrentItem());
    }

    /**
     * Each save press without a full form must flag only the first empty field. A lead saved from
     * a full form then appears first in another user's leads list.
     */
    @Test
    public void postRequirementChecksEachFieldThenPostsALeadOthersSee() throws IOException {
        HomeActivity home = logIn(newUser("India", 0));
        home.findViewById(R.id.post_requirements_rel).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.post_layout).getVisibility());
        // The random suffix lets the later check find this test's lead rather than another item
        // with the same name.
        String item = "Brass fittings " + new Random().nextInt(100000);
        int[] fields = {R.id.item_name_et, R.id.item_description_et, R.id.item_qty_et};
        int[] layouts = {R.id.item_name_ly, R.id.item_description_ly, R.id.item_qty_ly};
        int[] errors = {R.string.item_name_error, R.string.item_description_error, R.string.item_qty_error};
        String[] values = {item, "Half inch brass elbows", "400 pcs"};
        // Round i presses save with fields 0 to i-1 filled. Only layout i may show its error; the
        // others must show null. Example: in round 0 every field is empty and only the item-name
        // error appears. Field i is then filled for the next round.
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

        // A second user from another country sees the new lead as row 0, because the list is
        // newest first.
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
        // setNetwork returns the previous network info, which is kept so it can be restored later.
        NetworkInfo online = setNetwork(null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView leads = home.findViewById(R.id.leads_rv);
        idleFor(1000);
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_intenet_connection_layout).getVisibility());
        assertNull(leads.getAdapter());
        // Retry while still offline keeps the no-internet layout.
        home.findViewById(R.id.more_leads_layout).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.no_intenet_connection_layout).getVisibility());

        setNetwork(online);
        home.findViewById(R.id.more_leads_layout).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.no_intenet_connection_layout).getVisibility());
        // Two items, because Home shows only the two newest leads.
        waitUntil("the leads", () -> leads.getAdapter() != null && leads.getAdapter().getItemCount() == 2);
    }

    @Test
    public void itemsWithoutACreationTimeAreListedWithoutAnAge() throws IOException {
        logIn(newUser("India", 0)).finish();
        // Every request gets this one body: a single item with no "created" field, answered for
        // both the leads and tender lists.
        apiAt(answering(200, "{\"status\":200,\"data\":[{\"id\":1,\"name\":\"Undated\",\"title\":\"Undated\"}]}"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (int id : new int[]{R.id.leads_rv, R.id.teader_rv}) {
            RecyclerView list = home.findViewById(id);
            assertEquals(List.of("Undated"), rows(list, R.id.leads_name_txt));
            // With no creation time, the age text is empty rather than absent.
            assertEquals(List.of(""), rows(list, R.id.time_txt));
        }
    }

    /**
     * Back closes the post form first, then the menu. With neither open, the first press only
     * shows the press-again message and the second press finishes.
     */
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
        // Lets the message reach the window before the decor view's text is read.
        idleFor(100);
        assertTrue(text(home.getWindow().getDecorView()).contains(again));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /**
     * A user outside India gets the manufacturer button, which opens the manufacturer and supplier
     * list.
     */
    @Test
    public void manufacturerButtonShowsOutsideIndiaAndOpensTheList() throws IOException {
        HomeActivity home = logIn(newUser("Germany", 0));
        assertEquals(View.VISIBLE, home.findViewById(R.id.manufacturer_btn_rel).getVisibility());
        home.findViewById(R.id.manufacturer_btn_rel).performClick();
        next(ManufacturerSupplierActivity.class);
    }
}
