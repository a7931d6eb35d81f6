/*
 * Runs the app's main screen: a side menu, an auto-scrolling banner pager, short previews of
 * leads, tenders and news, a post-requirement form and shortcuts to other screens. onCreate binds
 * views in init, applies fonts and styles the pager. When a connection is present, it then
 * enqueues four asynchronous Retrofit requests and fills the profile header from the "Leads"
 * shared preferences through set_data. onResume repeats that refresh and also starts a background
 * version check. Each list callback clears its backing list, keeps the first few items of the
 * reversed response and installs a fresh adapter, while one Handler carries the banner auto-scroll
 * loop until onDestroy empties it.
 */
package com.dratevex.leads.Activity.MainPage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dratevex.leads.Activity.MainPage.AdsPages.Ads_First_Activity;
import com.dratevex.leads.Activity.MainPage.ManufactuerSupplier.ManufacturerSupplierActivity;
import com.dratevex.leads.Activity.User.Login.LoginActivity;
import com.dratevex.leads.Adpater.BannerAdpater;
import com.dratevex.leads.Adpater.LastestNewsAdapter;
import com.dratevex.leads.Adpater.LeadsAdapter;
import com.dratevex.leads.Adpater.TraderAdapter;
import com.dratevex.leads.Helper.RecyclerItemClickListener;
import com.dratevex.leads.Network.model.BannerImg.BannerImgBaseResonse;
import com.dratevex.leads.Network.model.LatestNews.LatestNewsBaseResponse;
import com.dratevex.leads.Network.model.Leads.Datum;
import com.dratevex.leads.Network.model.Leads.LeadsBaseResponse;
import com.dratevex.leads.Network.model.Logout.LogoutBaseReponse;
import com.dratevex.leads.Network.model.PostRequirement.PostRequirementBaseResponse;
import com.dratevex.leads.Network.model.Tender.TenderBaseResponse;
import com.dratevex.leads.Network.servicecall.ServiceCall;
import com.dratevex.leads.R;
import com.dratevex.leads.common.Methods;
import com.google.android.material.textfield.TextInputLayout;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for the menu entries, shortcuts and form buttons registered in init;
 * onClick dispatches on the clicked view's id.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    TextView header_txt,user_name_txt,user_no_txt;
    TextView home_txt,invite_txt,settings_txt,privancy_policy_txt,contact_us_txt,logout_txt;
    TextView leads_btn_txt,tender_btn_txt,news_btn_txt,manufacturer_btn_txt;
    TextView points_txt,user_points_txt,leads_txt,view_more_leads_data_txt,teader_txt,view_more_teader_txt;
    TextView latest_news_txt,view_more_latest_txt,requirements_txt,subscribe_txt,post_txt;
    TextView internet_connection_txt,internet_mes_txt,view_more_leads_txt;
    /**
     * loading_layout covers the screen while requests run, no_intenet_connection_layout is shown
     * instead of content when offline, and main_layout is the anchor for every snackbar raised
     * here.
     */
    RelativeLayout no_intenet_connection_layout,loading_layout,main_layout;
    /**
     * menu_layout is the side menu: menu_rel shows it, and close_menu_rel, a menu entry or the
     * back key hides it.
     */
    RelativeLayout menu_layout,close_menu_rel,menu_rel,notification_rel,more_leads_layout;
    RelativeLayout home_rel,invite_rel,settings_rel,help_rel,privancy_policy_rel;
    RelativeLayout contact_us_rel,logout_rel,leads_btn_rel,tender_btn_rel;
    ViewPager banner_rv;
    RelativeLayout manufacturer_btn_rel,news_btn_rel,more_points_layout;
    RecyclerView leads_rv,teader_rv,latest_news_rv;
    /**
     * post_layout is the post-requirement form overlay, opened by post_requirements_rel and closed
     * by close_rel, by back or by a server response.
     */
    RelativeLayout more_leads_data_layout,more_teader_layout,more_latest_layout,post_requirements_rel;
    RelativeLayout subscribe_rel,post_layout,close_rel;
    /**
     * The form's inputs are read by validation_for_post and then sent, trimmed, by
     * api_calling_for_user_post_requirement.
     */
    EditText item_name_et,item_description_et,item_qty_et;
    TextInputLayout item_name_ly,item_description_ly,item_qty_ly;
    TextView save_btn;


    /**
     * Created when the activity is instantiated on the main thread, so its runnables run on the
     * main looper. In the code here it only carries the banner auto-scroll runnable, which is why
     * removeCallbacksAndMessages(null) can clear it wholesale.
     */
    final Handler handler_banner = new Handler();
    /**
     * Milliseconds between banner page changes: each page holds for ten seconds, and the first
     * change comes ten seconds after counter_banner is called.
     */
    final int speedScroll = 10000;
    /**
     * Index of the next banner page to show, shared across runs of the auto-scroll runnable; it
     * wraps to 0 once it reaches the banner count and is not reset when the loop is restarted.
     */
    int counter_banner = 0;
    /**
     * Window in milliseconds within which a second back press closes the screen.
     */
    static final int TIME_INTERVAL = 5000;
    /**
     * Epoch time of the last back press that reached the exit check; it starts at 0, so the first
     * press always shows the hint instead of exiting.
     */
    long mBackPressed;

    /**
     * Backing lists for the three preview RecyclerViews and the banner pager. The three Datum
     * types come from separate model packages, hence the fully qualified names.
     */
    List<Datum> leads_ArrayList=new ArrayList<>();
    List<com.dratevex.leads.Network.model.Tender.Datum> tender_list=new ArrayList<>();
    List<com.dratevex.leads.Network.model.LatestNews.Datum> news_list=new ArrayList<>();
    List<com.dratevex.leads.Network.model.BannerImg.Datum> banner_array_list=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //dark status bar icons on a light status bar
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // setContentView must run before init, because every findViewById in init looks up views
        // in this layout.
        setContentView(R.layout.activity_home);

        // Order matters: init binds every view field that set_custome_fonts, set_view_pager and
        // the later network callbacks use, so it has to run first.
        init();
        set_custome_fonts();
        set_view_pager();

        // Offline, only the no-connection overlay is shown and nothing is requested; the retry
        // click handled in onClick and the next onResume try again.
        if (Methods.isNetworkConnected(HomeActivity.this)) {
            no_intenet_connection_layout.setVisibility(View.GONE);
            loading_layout.setVisibility(View.VISIBLE);
            // The four requests return asynchronously on the main thread in no fixed order.
            // set_data runs right after them, so the header and auto-scroll start before any
            // response arrives.
            api_calling_for_user_banner_img();
            api_calling_for_admin_lead_list();
            api_calling_for_admin_tender_list();
            api_calling_for_admin_news_list();
            set_data();
        }
        else {
            no_intenet_connection_layout.setVisibility(View.VISIBLE);
        }

        //listtings recyclerview
        leads_rv.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), leads_rv, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any row opens the full listing; position is not used. Connectivity is checked
                // again at tap time, since it may have changed after onCreate.
                if (Methods.isNetworkConnected(HomeActivity.this)){
                    Intent intent = new Intent(HomeActivity.this, LeadsListtingsActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
                else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_intenet), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));


        //tender recyclerview
        teader_rv.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), teader_rv, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // As with leads, any tender row opens the full tender list, and offline taps only
                // show a toast.
                if (Methods.isNetworkConnected(HomeActivity.this)){
                    Intent intent = new Intent(HomeActivity.this, TenderListActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
                else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_intenet), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));

        latest_news_rv.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), latest_news_rv, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Any news row opens the full news list under the same connectivity check.
                if (Methods.isNetworkConnected(HomeActivity.this)){
                    Intent intent = new Intent(HomeActivity.this, LastesNewsListActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
                else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_intenet), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
    }


    /**
     * Looks up each view by id and registers this activity as the click listener on the tappable
     * layouts. The three RecyclerViews get vertical LinearLayoutManagers here, before the response
     * callbacks attach any adapter.
     */
    private void init() {
        main_layout = (RelativeLayout) findViewById(R.id.main_layout);
        header_txt = (TextView) findViewById(R.id.header_txt);
        notification_rel = (RelativeLayout) findViewById(R.id.notification_rel);
        notification_rel.setOnClickListener(this);
        menu_rel = (RelativeLayout) findViewById(R.id.menu_rel);
        menu_rel.setOnClickListener(this);
        loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
        no_intenet_connection_layout = (RelativeLayout) findViewById(R.id.no_intenet_connection_layout);
        internet_connection_txt = (TextView) findViewById(R.id.internet_connection_txt);
        internet_mes_txt = (TextView) findViewById(R.id.internet_mes_txt);
        view_more_leads_txt= (TextView) findViewById(R.id.view_more_leads_txt);
        more_leads_layout = (RelativeLayout) findViewById(R.id.more_leads_layout);
        more_leads_layout.setOnClickListener(this);


        menu_layout = (RelativeLayout) findViewById(R.id.menu_layout);
        close_menu_rel = (RelativeLayout) findViewById(R.id.close_menu_rel);
        close_menu_rel.setOnClickListener(this);
        user_name_txt = (TextView) findViewById(R.id.user_name_txt);
        user_no_txt = (TextView) findViewById(R.id.user_no_txt);
        home_rel = (RelativeLayout) findViewById(R.id.home_rel);
        home_rel.setOnClickListener(this);
        invite_rel = (RelativeLayout) findViewById(R.id.invite_rel);
        invite_rel.setOnClickListener(this);
        settings_rel = (RelativeLayout) findViewById(R.id.settings_rel);
        settings_rel.setOnClickListener(this);
        help_rel = (RelativeLayout) findViewById(R.id.help_rel);
        help_rel.setOnClickListener(this);
        privancy_policy_rel = (RelativeLayout) findViewById(R.id.privancy_policy_rel);
        privancy_policy_rel.setOnClickListener(this);
        contact_us_rel = (RelativeLayout) findViewById(R.id.contact_us_rel);
        contact_us_rel.setOnClickListener(this);
        logout_rel = (RelativeLayout) findViewById(R.id.logout_rel);
        logout_rel.setOnClickListener(this);
        home_txt = (TextView) findViewById(R.id.home_txt);
        invite_txt = (TextView) findViewById(R.id.invite_txt);
        settings_txt = (TextView) findViewById(R.id.settings_txt);
        privancy_policy_txt = (TextView) findViewById(R.id.privancy_policy_txt);
        contact_us_txt = (TextView) findViewById(R.id.contact_us_txt);
        logout_txt = (TextView) findViewById(R.id.logout_txt);
        banner_rv = (ViewPager) findViewById(R.id.banner_rv);

        leads_btn_rel = (RelativeLayout) findViewById(R.id.leads_btn_rel);
        leads_btn_rel.setOnClickListener(this);
        tender_btn_rel = (RelativeLayout) findViewById(R.id.tender_btn_rel);
        tender_btn_rel.setOnClickListener(this);
        news_btn_rel = (RelativeLayout) findViewById(R.id.news_btn_rel);
        news_btn_rel.setOnClickListener(this);
        manufacturer_btn_rel = (RelativeLayout) findViewById(R.id.manufacturer_btn_rel);
        manufacturer_btn_rel.setOnClickListener(this);
        leads_btn_txt = (TextView) findViewById(R.id.leads_btn_txt);
        tender_btn_txt = (TextView) findViewById(R.id.tender_btn_txt);
        news_btn_txt = (TextView) findViewById(R.id.news_btn_txt);
        manufacturer_btn_txt = (TextView) findViewById(R.id.manufacturer_btn_txt);
        points_txt = (TextView) findViewById(R.id.points_txt);
        user_points_txt = (TextView) findViewById(R.id.user_points_txt);
        more_points_layout= (RelativeLayout) findViewById(R.id.more_points_layout);
        more_points_layout.setOnClickListener(this);
        leads_txt = (TextView) findViewById(R.id.leads_txt);
        leads_rv = (RecyclerView) findViewById(R.id.leads_rv);
        // A RecyclerView without a layout manager lays out nothing, so each list gets one here
        // once rather than in every callback.
        leads_rv.setLayoutManager(new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.VERTICAL, false));
        view_more_leads_data_txt = (TextView) findViewById(R.id.view_more_leads_data_txt);
        more_leads_data_layout = (RelativeLayout) findViewById(R.id.more_leads_data_layout);
        more_leads_data_layout.setOnClickListener(this);
        teader_txt = (TextView) findViewById(R.id.teader_txt);
        teader_rv = (RecyclerView) findViewById(R.id.teader_rv);
        teader_rv.setLayoutManager(new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.VERTICAL, false));
        more_teader_layout = (RelativeLayout) findViewById(R.id.more_teader_layout);
        more_teader_layout.setOnClickListener(this);
        view_more_teader_txt = (TextView) findViewById(R.id.view_more_teader_txt);
        latest_news_txt = (TextView) findViewById(R.id.latest_news_txt);
        latest_news_rv = (RecyclerView) findViewById(R.id.latest_news_rv);
        latest_news_rv.setLayoutManager(new LinearLayoutManager(HomeActivity.this, LinearLayoutManager.VERTICAL, false));
        more_latest_layout = (RelativeLayout) findViewById(R.id.more_latest_layout);
        more_latest_layout.setOnClickListener(this);
        view_more_latest_txt = (TextView) findViewById(R.id.view_more_latest_txt);
        post_requirements_rel = (RelativeLayout) findViewById(R.id.post_requirements_rel);
        post_requirements_rel.setOnClickListener(this);
        requirements_txt = (TextView) findViewById(R.id.requirements_txt);
        subscribe_rel = (RelativeLayout) findViewById(R.id.subscribe_rel);
        subscribe_rel.setOnClickListener(this);

        subscribe_txt = (TextView) findViewById(R.id.subscribe_txt);
        post_layout = (RelativeLayout) findViewById(R.id.post_layout);
        post_txt = (TextView) findViewById(R.id.post_txt);
        item_name_et = (EditText) findViewById(R.id.item_name_et);
        item_name_ly = (TextInputLayout) findViewById(R.id.item_name_ly);
        item_description_et = (EditText) findViewById(R.id.item_description_et);
        item_description_ly = (TextInputLayout) findViewById(R.id.item_description_ly);
        item_qty_et = (EditText) findViewById(R.id.item_qty_et);
        item_qty_ly = (TextInputLayout) findViewById(R.id.item_qty_ly);
        // close_rel and save_btn belong to the post-requirement form overlay.
        close_rel = (RelativeLayout) findViewById(R.id.close_rel);
        close_rel.setOnClickListener(this);
        save_btn = (TextView) findViewById(R.id.save_btn);
        save_btn.setOnClickListener(this);
    }

    /**
     * Loads three font faces from the assets folder on each call and applies them by role: bold
     * for headings, medium for names and counts, and regular (held in myFontLight) for labels.
     * createFromAsset throws if a file is missing, so these files must ship in assets.
     */
    private void set_custome_fonts() {
        Typeface myFontBold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        Typeface myFontMedium = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        Typeface myFontLight = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        header_txt.setTypeface(myFontBold);
        user_name_txt.setTypeface(myFontMedium);
        user_no_txt.setTypeface(myFontMedium);
        home_txt.setTypeface(myFontLight);
        invite_txt.setTypeface(myFontLight);
        settings_txt.setTypeface(myFontLight);
        privancy_policy_txt.setTypeface(myFontLight);
        contact_us_txt.setTypeface(myFontLight);
        logout_txt.setTypeface(myFontLight);
        leads_btn_txt.setTypeface(myFontLight);
        tender_btn_txt.setTypeface(myFontLight);
        news_btn_txt.setTypeface(myFontLight);
        manufacturer_btn_txt.setTypeface(myFontLight);
        points_txt.setTypeface(myFontBold);
        user_points_txt.setTypeface(myFontMedium);
        leads_txt.setTypeface(myFontBold);
        view_more_leads_data_txt.setTypeface(myFontLight);
        teader_txt.setTypeface(myFontBold);
        view_more_teader_txt.setTypeface(myFontLight);
        latest_news_txt.setTypeface(myFontMedium);
        view_more_latest_txt.setTypeface(myFontLight);
        requirements_txt.setTypeface(myFontLight);
        subscribe_txt.setTypeface(myFontLight);
        internet_connection_txt.setTypeface(myFontMedium);
        internet_mes_txt.setTypeface(myFontLight);
        view_more_leads_txt.setTypeface(myFontLight);



    }

    /**
     * Fills the menu header and points badge from the "Leads" preferences, the same store that
     * logout_app blanks. Missing keys fall back to empty text and "0" points, but keys blanked by
     * logout_app read back as "", not as these defaults.
     */
    @SuppressLint("SetTextI18n")
    private void set_data() {
        SharedPreferences sharedPreferences=getSharedPreferences("Leads", Activity.MODE_PRIVATE);
        String Business_name=sharedPreferences.getString("Business_name", "");
        String Mobileno=sharedPreferences.getString("Mobileno", "");
        String Address=sharedPreferences.getString("Address", "");
        String country_code=sharedPreferences.getString("Countrycode", "+91");
        String Country=sharedPreferences.getString("Country", "+91");
        String Points=sharedPreferences.getString("Points", "0");
        user_name_txt.setText(""+Business_name);
        user_no_txt.setText(""+Mobileno);
        user_points_txt.setText(""+Points);
        Log.e("country_code",""+Country);
        // The comparison ignores case, so "India" or "INDIA" hides the manufacturer/supplier
        // shortcut; any other value, including the "+91" default, shows it.
        if (Country.equalsIgnoreCase("india")){
            manufacturer_btn_rel.setVisibility(View.GONE);
        }
        else {
            manufacturer_btn_rel.setVisibility(View.VISIBLE);
        }
        // Hides the loading overlay at once, without waiting for the requests started just before;
        // the list callbacks hide it again as they answer.
        loading_layout.setVisibility(View.GONE);
        // set_data runs on every refresh, and this is the only call that (re)starts the banner
        // loop.
        counter_banner();

    }

    /**
     * Makes neighbouring banner pages peek in. The 48 px left and right padding with clipToPadding
     * off lets side pages draw into the padding, and a 24 px gap separates pages; these values are
     * raw pixels, not dp.
     */
    private void set_view_pager() {
        banner_rv.setClipToPadding(false);
        banner_rv.setPageMargin(24);
        banner_rv.setPadding( 48, 8, 48, 8);
        banner_rv.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // vpWidth is the width one page occupies. scrollX is where the current page's left
                // edge sits, because ViewPager lays children out starting at the left padding.
                int vpWidth = banner_rv.getMeasuredWidth() - banner_rv.getPaddingLeft() - banner_rv.getPaddingRight();
                int scrollX = banner_rv.getPaddingLeft() + banner_rv.getScrollX();
                // offsetRatio is how many page widths this page sits from the current position.
                // Example: a measured width of 1080 gives vpWidth 984. The current page has ratio
                // 0 and keeps full height, while the next page starts 984 + 24 = 1008 px to the
                // right, a ratio of about 1.02, so it is shrunk to 0.7.
                float offsetRatio = (page.getLeft() - scrollX) / (float) vpWidth;
                // Only the vertical scale changes, so side pages look shorter but keep their
                // width.
                if (offsetRatio < -1) {
                    page.setScaleY(0.7f);
                } else if (offsetRatio <= 1) {
                    page.setScaleY(1);
                } else {
                    page.setScaleY(0.7f);
                }

            }
        });

    }

    /**
     * Builds a runnable that reposts itself, advancing the pager one page every speedScroll ms.
     * Example with three banners: successive ticks show pages 0, 1 and 2 while counter_banner
     * becomes 1, 2 and 3; the next tick finds 3 not below 3, resets to 0 and shows page 0. With no
     * banners loaded yet, every tick takes the else branch.
     */
    public void counter_banner() {
        Runnable runnable_banner = new Runnable() {
            @Override
            public void run() {
                if (counter_banner < banner_array_list.size() ) {
                    banner_rv.setCurrentItem(counter_banner);
                    // Reposting before returning keeps the loop going until the handler is
                    // cleared, in counter_banner or in onDestroy.
                    handler_banner.postDelayed(this, speedScroll);
                    counter_banner++;
                } else {
                    counter_banner = 0;
                    banner_rv.setCurrentItem(counter_banner);
                    handler_banner.postDelayed(this, speedScroll);
                }

            }
        };
        //only one auto-scroll loop at a time
        handler_banner.removeCallbacksAndMessages(null);
        // The first step fires one full interval after the call, not immediately.
        handler_banner.postDelayed(runnable_banner, speedScroll);
    }

    /**
     * Menu entries hide menu_layout first, so the menu closes whether or not the target opens.
     * Screen switches check connectivity and show a short snackbar on main_layout when offline,
     * and every new screen gets the same slide-from-right transition right after startActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.invite_rel:
                menu_layout.setVisibility(View.GONE);
                share_app();
                break;
            case R.id.help_rel:
                menu_layout.setVisibility(View.GONE);
                if (Methods.isNetworkConnected(HomeActivity.this)){
                    Intent in = new Intent(HomeActivity.this, ChatActivity.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
                else {
                    Methods.Snackbar_Short(
                            main_layout,
                            getResources().getString(R.string.no_intenet)
                    );
                }

                break;
            case R.id.contact_us_rel:
                menu_layout.setVisibility(View.GONE);
                // The overlay shown here is hidden again at the start of contact_us, before the
                // call intent launches.
                loading_layout.setVisibility(View.VISIBLE);
                contact_us();
                break;
            case R.id.privancy_policy_rel:
                menu_layout.setVisibility(View.GONE);
                if (Methods.isNetworkConnected(HomeActivity.this)){
                    Intent in = new Intent(HomeActivity.this, PrivacyPoliceActivity.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
                else {
                    Methods.Snackbar_Short(
                            main_layout,
                            getResources().getString(R.string.no_intenet)
                    );
                }
                break;
            case R.id.logout_rel:
                menu_layout.setVisibility(View.GONE);
                //api call
                if (Methods.isNetworkConnected(HomeActivity.this)){
                    loading_layout.setVisibility(View.VISIBLE);
                    api_calling_for_logout();
                }
                else {
                    Methods.Snackbar_Short(
                            main_layout,
                            getResources().getString(R.string.no_intenet)
                    );
                }
                break;
            case R.id.subscribe_rel:
                // Unlike the other shortcuts, this one neither checks connectivity nor hides the
                // menu.
                Subscribe_on_whatsapp();
                break;
            case R.id.menu_rel:
                menu_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.close_menu_rel:
                menu_layout.setVisibility(View.GONE);
                break;
            case R.id.notification_rel:
                if (Methods.isNetworkConnected(HomeActivity.this)){
                    Intent in = new Intent(HomeActivity.this, NotificationActivity.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
                else {
                    Methods.Snackbar_Short(
                            main_layout,
                            getResources().getString(R.string.no_intenet)
                    );
                }
                break;
            case R.id.leads_btn_rel:
                if (Methods.isNetworkConnected(HomeActivity.this)){
                    Intent in = new Intent(HomeActivity.this, LeadsListtingsActivity.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
                else {
                    Methods.Snackbar_Short(
                            main_layout,
                            getResources().getString(R.string.no_intenet)
                    );
                }
                break;
            case R.id.tender_btn_rel:
                if (Methods.isNetworkConnected(HomeActivity.this)){
                    Intent in = new Intent(HomeActivity.this, TenderListActivity.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
                else {
                    Methods.Snackbar_Short(
                            main_layout,
                            getResources().getString(R.string.no_intenet)
                    );
                }
                break;
            case R.id.news_btn_rel:
                if (Methods.isNetworkConnected(HomeActivity.this)){
                    Intent in = new Intent(HomeActivity.this, LastesNewsListActivity.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
                else {
                    Methods.Snackbar_Short(
                            main_layout,
                            getResources().getString(R.string.no_intenet)
                    );
                }
                break;
            case R.id.manufacturer_btn_rel:
                if (Methods.isNetworkConnected(HomeActivity.this)){
                    Intent in = new Intent(HomeActivity.this, ManufacturerSupplierActivity.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
                else {
                    Methods.Snackbar_Short(
                            main_layout,
                            getResources().getString(R.string.no_intenet)
                    );
                }

                break;
            case R.id.more_points_layout:
                if (Methods.isNetworkConnected(HomeActivity.this)){
                    Intent in = new Intent(HomeActivity.this, Ads_First_Activity.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
                else {
                    Methods.Snackbar_Short(
                            main_layout,
                            getResources().getString(R.string.no_intenet)
                    );
                }
                break;
            case R.id.more_leads_data_layout:
                if (Methods.isNetworkConnected(HomeActivity.this)){
                    Intent in = new Intent(HomeActivity.this, LeadsListtingsActivity.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

                }
                else {
                    Methods.Snackbar_Short(
                            main_layout,
                            getResources().getString(R.string.no_intenet)
                    );
                }
                break;
            case R.id.more_teader_layout:
                if (Methods.isNetworkConnected(HomeActivity.this)){
                    Intent in = new Intent(HomeActivity.this, TenderListActivity.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
                else {
                    Methods.Snackbar_Short(
                            main_layout,
                            getResources().getString(R.string.no_intenet)
                    );
                }
                break;
            case R.id.more_latest_layout:
                if (Methods.isNetworkConnected(HomeActivity.this)){
                    Intent in = new Intent(HomeActivity.this, LastesNewsListActivity.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
                else {
                    Methods.Snackbar_Short(
                            main_layout,
                            getResources().getString(R.string.no_intenet)
                    );
                }
                break;
            case R.id.post_requirements_rel:
                // Fields and error texts are cleared each time the form opens, so an earlier entry
                // does not reappear.
                clear_feild();
                post_layout.setVisibility(View.VISIBLE);
                break;
            case R.id.close_rel:
                post_layout.setVisibility(View.GONE);
                break;
            case R.id.save_btn:
                validation_for_post();
                break;
            case R.id.settings_rel:
                menu_layout.setVisibility(View.GONE);
                if (Methods.isNetworkConnected(HomeActivity.this)){
                    Intent in = new Intent(HomeActivity.this, EditProfileActivity.class);
                    startActivity(in);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

                }
                else {
                    Methods.Snackbar_Short(
                            main_layout,
                            getResources().getString(R.string.no_intenet)
                    );
                }
                break;
            case R.id.more_leads_layout:
                // Acts as a retry. It shows the loading overlay and repeats the onCreate refresh
                // when online; when still offline it hides the overlay again and keeps the
                // no-connection overlay up.
                loading_layout.setVisibility(View.VISIBLE);
                if (Methods.isNetworkConnected(HomeActivity.this)){
                    no_intenet_connection_layout.setVisibility(View.GONE);
                    api_calling_for_user_banner_img();
                    api_calling_for_admin_lead_list();
                    api_calling_for_admin_tender_list();
                    api_calling_for_admin_news_list();
                    set_data();
                }
                else {
                    loading_layout.setVisibility(View.GONE);
                    no_intenet_connection_layout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * ACTION_CALL dials at once and needs the CALL_PHONE runtime permission. Without it,
     * startActivity throws a SecurityException, which the catch turns into a toast showing the
     * exception text.
     */
    private void contact_us() {
        try {
            loading_layout.setVisibility(View.GONE);
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            callIntent.setData(Uri.parse("tel:" + "5550100000"));
            startActivity(callIntent);
        } catch (Exception e) {
            Toast.makeText(HomeActivity.this, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empties the three form fields and removes error text from their TextInputLayouts;
     * setError(null) hides the error line.
     */
    private void clear_feild() {
        item_name_et.setText("");
        item_name_ly.setError(null);
        item_description_et.setText("");
        item_description_ly.setError(null);
        item_qty_et.setText("");
        item_qty_ly.setError(null);
    }

    /**
     * Checks name, description and quantity in that order and stops at the first empty one, so
     * each tap raises at most one new error. Values are trimmed, so whitespace-only input counts
     * as empty. Example: name "Pipe" with an empty description clears the name error and sets the
     * description error, and quantity is not examined. Quantity gets no format or range check.
     */
    private void validation_for_post() {
        if (item_name_et.getText().toString().trim().isEmpty()){
            item_name_ly.setError(getResources().getString(R.string.item_name_error));
        }
        else if (item_description_et.getText().toString().trim().isEmpty()){
            item_name_ly.setError(null);
            item_description_ly.setError(getResources().getString(R.string.item_description_error));
        }
        else if (item_qty_et.getText().toString().trim().isEmpty()){

            item_name_ly.setError(null);
            item_description_ly.setError(null);
            item_qty_ly.setError(getResources().getString(R.string.item_qty_error));
        }
        else {
            item_name_ly.setError(null);
            item_description_ly.setError(null);
            item_qty_ly.setError(null);
            // The request is sent only when all three fields are filled and a connection exists;
            // the form stays open until a response arrives.
            if (Methods.isNetworkConnected(HomeActivity.this)){
                no_intenet_connection_layout.setVisibility(View.GONE);
                loading_layout.setVisibility(View.VISIBLE);
                api_calling_for_user_post_requirement();
            }
            else {
                Methods.Snackbar_Short(
                        main_layout,
                        getResources().getString(R.string.no_intenet)
                );
            }

        }
    }

    // Subscribe on whatsapp
    public void Subscribe_on_whatsapp() {
        // Sends a SENDTO intent with an smsto: URI for the fixed number, limited by setPackage to
        // one app and wrapped in a chooser titled with the app name. No connectivity check is made
        // first.
        String mobile = "5550100000";
        Uri uri = Uri.parse("smsto:" + mobile);
        Intent i = new Intent(Intent.ACTION_SENDTO, uri);
        i.setPackage("com.whatsapp");
        i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
        i.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n");
        startActivity(Intent.createChooser(i, getResources().getString(R.string.app_name)));
    }

    /**
     * Shares a plain-text recommendation plus the app's store link through any app accepting
     * ACTION_SEND, chosen by the user in the chooser. Exceptions are caught and dropped, so a
     * failure shows nothing.
     */
    private void share_app() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            String sAux = "\nLet me recommend you this application\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=com.dratevex.leads" + "\n\n";
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, getResources().getString(R.string.app_name)));
        } catch (Exception e) {
        }
    }
    //end on share application


    private void logout_app() {
        //delete login session
        SharedPreferences sharedPreferences_login = getSharedPreferences("Login", Activity.MODE_PRIVATE);
        // commit writes synchronously, so the "is_user" value of "false" is stored before the
        // login screen starts.
        SharedPreferences.Editor sharedPreferences_login_editor = sharedPreferences_login.edit();
        sharedPreferences_login_editor.putString("is_user", "false");
        sharedPreferences_login_editor.commit();

        //delete shared preferences
        SharedPreferences sharedPreferences = getSharedPreferences("Leads", Activity.MODE_PRIVATE);
        // Profile keys are overwritten with empty strings, not removed, so later getString calls
        // return "" rather than their defaults; for example, Points would read "" instead of "0".
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("User_id", "");
        editor.putString("Vauthtoken", "");
        editor.putString("User_name", "");
        editor.putString("Business_name", "");
        editor.putString("Email_id", "");
        editor.putString("Mobileno", "");
        editor.putString("Address", "");
        editor.putString("Country", "");
        editor.putString("Points", "");
        editor.commit();
        loading_layout.setVisibility(View.GONE);
        // finish plus NEW_TASK and CLEAR_TASK on the login intent clear the whole task, so back
        // from the login screen cannot return here.
        finish();
        Intent in = new Intent(HomeActivity.this, LoginActivity.class);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Back closes overlays from the top down: the post form first, then the side menu. Only when
     * neither is open does the double-press exit apply.
     */
    @Override
    public void onBackPressed() {
        if (post_layout.getVisibility() == View.VISIBLE){
            post_layout.setVisibility(View.GONE);
        }
        else if (menu_layout.getVisibility() == View.VISIBLE){
            menu_layout.setVisibility(View.GONE);
        }
        else {
            // Example: a press at time t shows the hint and stores t. Another press within 5000
            // ms, say at t + 3000, finishes the activity, while one at t + 6000 shows the hint
            // again and restarts the window.
            if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
                finish();
            } else
                Methods.Snackbar_Short(
                        main_layout,
                        getResources().getString(R.string.exit_press_back_twice_message)
                );

            mBackPressed = System.currentTimeMillis();
        }
    }


    /**
     * Android also calls this right after onCreate on first start, so when online the first launch
     * sends each request twice. Each later return to this screen refreshes the previews, restarts
     * the banner loop and runs a new version check.
     */
    @Override
    public void onResume() {


        if (Methods.isNetworkConnected(HomeActivity.this)) {
            no_intenet_connection_layout.setVisibility(View.GONE);
            loading_layout.setVisibility(View.VISIBLE);
            // The version check runs on an AsyncTask background thread and only shows a dialog if
            // the scraped version differs from the installed one.
            new GetLatestVersion().execute();
            api_calling_for_user_banner_img();
            api_calling_for_admin_lead_list();
            api_calling_for_admin_tender_list();
            api_calling_for_admin_news_list();
            set_data();
        }
        else {
            no_intenet_connection_layout.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }



    @Override
    public void onDestroy() {
        // Drops the pending auto-scroll runnable, so it stops reposting itself and touching the
        // pager once the activity is gone.
        handler_banner.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Fetches the news list and shows at most three items. The body's list is reversed in place
     * and its first three kept. Example: server order a, b, c, d, e becomes e, d, c, b, a, so e, d
     * and c are shown. An empty list leaves the current adapter in place, and onFailure ignores
     * errors without any message.
     */
    private void api_calling_for_admin_news_list() {
        ServiceCall.callNewsListting(HomeActivity.this).enqueue(new Callback<LatestNewsBaseResponse>() {
            @Override
            public void onResponse(Call<LatestNewsBaseResponse> call, Response<LatestNewsBaseResponse> response) {
                // Runs for any HTTP response, successful or not; a transport failure goes to
                // onFailure instead and leaves the overlay as is.
                loading_layout.setVisibility(View.GONE);
                if (response.isSuccessful()){
                    news_list.clear();
                    // isSuccessful is true only for 2xx status codes, so the body is read only
                    // then.
                    List<com.dratevex.leads.Network.model.LatestNews.Datum> fetch_list_data = response.body().getData();

                    //reverse the fetched list
                    Collections.reverse(fetch_list_data);
                    if (fetch_list_data.size() > 0) {
                        // The loop walks the whole list but adds only indexes 0 to 2, so a
                        // two-item response yields two rows.
                        for (int i = 0; i < fetch_list_data.size(); i++) {
                            if (i < 3){
                                news_list.add(fetch_list_data.get(i));
                            }
                        }
                        //set list of data to recyclerview
                        LastestNewsAdapter lastest_news_adapter = new LastestNewsAdapter(HomeActivity.this, news_list);
                        latest_news_rv.setAdapter(lastest_news_adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<LatestNewsBaseResponse> call, Throwable t) {
            }});
    }


    /**
     * Same flow as the news request but keeps at most two tenders. Example: of five fetched, the
     * last two in server order are shown, newest-last reversed to first.
     */
    private void api_calling_for_admin_tender_list() {
        ServiceCall.callTenderListting(HomeActivity.this).enqueue(new Callback<TenderBaseResponse>() {
            @Override
            public void onResponse(Call<TenderBaseResponse> call, Response<TenderBaseResponse> response) {
                loading_layout.setVisibility(View.GONE);
                if (response.isSuccessful()){
                    tender_list.clear();
                    List<com.dratevex.leads.Network.model.Tender.Datum> fetch_list_data = response.body().getData();
                    Collections.reverse(fetch_list_data);
                    if (fetch_list_data.size() > 0) {

                        for (int i = 0; i < fetch_list_data.size(); i++) {
                            if (i < 2){
                                tender_list.add(fetch_list_data.get(i));
                            }
                        }
                        //set list of data to recyclerview
                        TraderAdapter tender_adapter = new TraderAdapter(HomeActivity.this,tender_list);
                        teader_rv.setAdapter(tender_adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<TenderBaseResponse> call, Throwable t) {
            }});
    }


    /**
     * Same reverse-and-keep-first-two pattern for leads; these are the rows whose tap opens
     * LeadsListtingsActivity.
     */
    private void api_calling_for_admin_lead_list() {
        ServiceCall.callLeadListting(HomeActivity.this).enqueue(new Callback<LeadsBaseResponse>() {
            @Override
            public void onResponse(Call<LeadsBaseResponse> call, Response<LeadsBaseResponse> response) {
                loading_layout.setVisibility(View.GONE);
                if (response.isSuccessful()){
                    leads_ArrayList.clear();
                    List<Datum> fetch_list_data = response.body().getData();

                    Collections.reverse(fetch_list_data);
                    if (fetch_list_data.size() > 0) {

                        for (int i = 0; i < fetch_list_data.size(); i++) {
                            if (i < 2){
                                leads_ArrayList.add(fetch_list_data.get(i));
                            }
                        }
                        LeadsAdapter leadsAdapter=new LeadsAdapter(HomeActivity.this,leads_ArrayList);
                        leads_rv.setAdapter(leadsAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<LeadsBaseResponse> call, Throwable t) {
            }});
    }

    /**
     * Sends the trimmed form values in the order name, quantity, description, which differs from
     * the on-screen order. Any HTTP response closes the form and shows a success or error dialog,
     * while a transport failure keeps the form open and shows the exception message.
     */
    private void api_calling_for_user_post_requirement() {
        ServiceCall.callPostRequirement(
                HomeActivity.this,
                item_name_et.getText().toString().trim(),
                item_qty_et.getText().toString().trim(),
                item_description_et.getText().toString().trim()

        ).enqueue(new Callback<PostRequirementBaseResponse>() {
            @Override
            public void onResponse(Call<PostRequirementBaseResponse> call, Response<PostRequirementBaseResponse> response) {
                post_layout.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    error_dilogbox("Post Requirement Added Successfully.", false);
                }

                else {
                    error_dilogbox("Post Requirement not Added Successfully.", true);
                }
            }

            @Override
            public void onFailure(Call<PostRequirementBaseResponse> call, Throwable t) {
                error_dilogbox(t.getMessage(), true);
            }
        });
    }

    /**
     * Replaces the banner list with the response's list and attaches a new adapter when it is
     * non-empty. Unlike the preview lists, a transport failure here raises the error dialog, which
     * also hides the loading overlay.
     */
    private void api_calling_for_user_banner_img() {
        ServiceCall.callBannerImg(
                HomeActivity.this
        ).enqueue(new Callback<BannerImgBaseResonse>() {
            @Override
            public void onResponse(Call<BannerImgBaseResonse> call, Response<BannerImgBaseResonse> response) {
                if (response.isSuccessful()){
                    banner_array_list.clear();
                    // The field now points at the body's own list object. The auto-scroll runnable
                    // reads this field on each tick, so its next step uses the new size.
                    banner_array_list=response.body().getData();
                    if (banner_array_list.size()>0){
                        BannerAdpater bannerAdpater=new BannerAdpater(HomeActivity.this,banner_array_list);
                        banner_rv.setAdapter(bannerAdpater);
                    }
                }
            }

            @Override
            public void onFailure(Call<BannerImgBaseResonse> call, Throwable t) {
                error_dilogbox(t.getMessage(),true);
            }});
    }

    /**
     * Any HTTP response, success or error status alike, ends in logout_app, so the local session
     * is cleared even if the server rejects the call. Only a transport failure keeps the user
     * logged in and shows the error.
     */
    private void api_calling_for_logout() {
        ServiceCall.callLogout(
                HomeActivity.this
        ).enqueue(new Callback<LogoutBaseReponse>() {
            @Override
            public void onResponse(Call<LogoutBaseReponse> call, Response<LogoutBaseReponse> response) {
                loading_layout.setVisibility(View.GONE);
                if (response.isSuccessful()){
                    logout_app();

                }
                else {
                    logout_app();
                }
            }
            @Override
            public void onFailure(Call<LogoutBaseReponse> call, Throwable t) {
                loading_layout.setVisibility(View.GONE);
                error_dilogbox(t.getMessage(),true);
            }});
    }

    //error and success msg dilog box
    public void error_dilogbox(String msg, boolean is_error) {
        // Every caller gets the loading overlay hidden here. is_error only picks the icon: both
        // variants are cancellable single-button dialogs whose OK handler does nothing extra.
        loading_layout.setVisibility(View.GONE);
        if (is_error){
            new FancyAlertDialog.OneBuilder(this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(msg)
                    .setPositiveBtnText(getResources().getString(R.string.okay))
                    .setAnimation(Animation.POP)
                    .isCancellable(true)
                    .setIcon(R.drawable.ic_error, Icon.Visible)
                    .OnPositiveClicked(new FancyAlertDialogListener() {
                        @Override
                        public void OnClick() {
                        }
                    })
                    .build();
        }
        else {
            new FancyAlertDialog.OneBuilder(this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(msg)
                    .setPositiveBtnText(getResources().getString(R.string.okay))
                    .setAnimation(Animation.POP)
                    .isCancellable(true)
                    .setIcon(R.drawable.ic_sucessfull, Icon.Visible)
                    .OnPositiveClicked(new FancyAlertDialogListener() {
                        @Override
                        public void OnClick() {
                        }
                    })
                    .build();
        }

    }

    //new update app or not
    @SuppressLint("StaticFieldLeak")
    private class GetLatestVersion extends AsyncTask<String, String, JSONObject> {
        /**
         * Set on the background thread in doInBackground and read in onPostExecute on the main
         * thread, which AsyncTask runs afterwards. Either stays null if an exception is thrown
         * before it is assigned.
         */
        String latestVersion;
        String curVersion;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected JSONObject doInBackground(String... params) {

            try {
                //It retrieves the latest version by scraping the content of current version from play store at runtime
                String urlOfAppFromPlayStore = System.getProperty("leads.store", "https://play.google.com/store/apps/details?id=com.dratevex.leads");
                // The URL comes from the leads.store system property when set, and otherwise from
                // the store listing. The request carries a fixed user agent and referrer, and
                // get() blocks until the page is fetched and parsed, which is why this runs off
                // the main thread.
                Document doc = Jsoup.connect(urlOfAppFromPlayStore).userAgent("Mozilla/5.0 (Windows NT 6.1; Win64; x64; rv:25.0) Gecko/20100101 Firefox/25.0").referrer("http://www.google.com").get();

                // Takes the text of the seventh element carrying that class as the published
                // version. If fewer elements exist, get(6) throws and the catch below leaves
                // latestVersion null, so no dialog appears.
                latestVersion = doc.getElementsByClass("htlgb").get(6).text();

                // versionName of the installed package is the local value compared against the
                // scraped text.
                PackageInfo packageInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
                curVersion = packageInfo.versionName;

            } catch (Exception e) {
                e.printStackTrace();
            }

            // The returned object is always empty; the two version fields carry the outcome to
            // onPostExecute.
            return new JSONObject();
        }

        @Override
        protected void onPostExecute(JSONObject jsonObject) {

            // A prompt appears only when a version was scraped and it differs from the installed
            // versionName, ignoring case. For example, installed 1.2 against scraped 1.3 prompts,
            // and 1.3 against 1.3 does not. isFinishing keeps the dialog off an activity that is
            // already closing.
            if ((latestVersion != null) && (!curVersion.equalsIgnoreCase(latestVersion))) {
                if (!isFinishing()) {
                    update_app_dilogbox("Oops! Your application is in old version, Please update from play store");
                }
            }
            super.onPostExecute(jsonObject);
        }

    }

    //asks the user to update the app from play store
    public void update_app_dilogbox(String msg) {
        // Non-cancellable two-button prompt. OK opens the store page with ACTION_VIEW and shows a
        // toast if no activity can handle it. Cancel calls System.exit(0), which ends the whole
        // app process rather than just this screen.
        new FancyAlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(msg)
                .setPositiveBtnText(getResources().getString(R.string.okay))
                .setNegativeBtnText(getResources().getString(R.string.cancel))
                .setAnimation(Animation.POP)
                .isCancellable(false)
                .setIcon(R.drawable.ic_error, Icon.Visible)
                .OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        try {
                            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dratevex.leads"));
                            startActivity(browse);
                        } catch (Exception e) {
                            Toast.makeText(getApplicationContext(), "Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                })
                .OnNegativeClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        System.exit(0);
                    }
                })
                .build();

    }
}
