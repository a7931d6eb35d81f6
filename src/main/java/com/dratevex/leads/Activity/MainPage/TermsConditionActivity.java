/*
 * Shows the terms page in a WebView inside a NestedScrollView, but only when the device is online;
 * otherwise it shows the no-internet layout, whose more_leads_layout click retries the load. A
 * scroll listener added in onCreate closes the screen one second after the content's bottom comes
 * into view. onBackPressed is the single exit path, and both the auto-close and the back button
 * use it.
 */
package com.dratevex.leads.Activity.MainPage;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.dratevex.leads.R;
import com.dratevex.leads.common.Methods;

public class TermsConditionActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout back_rel,  more_leads_layout, no_intenet_connection_layout;
    TextView header_txt,  internet_connection_txt, internet_mes_txt, view_more_leads_txt;
    NestedScrollView scrollview;
    WebView  privacy_police_webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_terms_condition);
        init();
        set_custome_fonts();
        set_data();
        // Close the screen shortly after the user scrolls to the bottom
        scrollview.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Checks whether the bottom of the content is visible. For example, a child bottom
                // of 2000 with a view height of 800 and scrollY of 1200 gives 2000 <= 2000, which
                // is true. The check runs on every scroll change, and each change that meets it
                // posts its own delayed close.
                if (scrollview.getChildAt(0).getBottom() <= (scrollview.getHeight() + scrollview.getScrollY())) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onBackPressed();
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Loads the page only after a connectivity check. The same method serves both the first load
     * and the retry click.
     */
    private void set_data() {
        if (Methods.isNetworkConnected(TermsConditionActivity.this)) {
            no_intenet_connection_layout.setVisibility(View.GONE);
            privacy_police_webview.loadUrl("https://tenders.example/home/trems_condition");
            privacy_police_webview.getSettings().setJavaScriptEnabled(true);
        } else {
            no_intenet_connection_layout.setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        back_rel = findViewById(R.id.back_rel);
        back_rel.setOnClickListener(this);
        header_txt = findViewById(R.id.header_txt);
        scrollview = findViewById(R.id.scrollview);
        privacy_police_webview = findViewById(R.id.privacy_police_webview);
        no_intenet_connection_layout = (RelativeLayout) findViewById(R.id.no_intenet_connection_layout);
        internet_connection_txt = (TextView) findViewById(R.id.internet_connection_txt);
        internet_mes_txt = (TextView) findViewById(R.id.internet_mes_txt);
        view_more_leads_txt = (TextView) findViewById(R.id.view_more_leads_txt);
        more_leads_layout = (RelativeLayout) findViewById(R.id.more_leads_layout);
        more_leads_layout.setOnClickListener(this);
    }

    private void set_custome_fonts() {
        Typeface roboto_bold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        Typeface roboto_medium = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        Typeface roboto_regular = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        header_txt.setTypeface(roboto_medium);
        internet_connection_txt.setTypeface(roboto_medium);
        internet_mes_txt.setTypeface(roboto_regular);
        view_more_leads_txt.setTypeface(roboto_regular);
    }

    /**
     * Plays the slide-out transition and then finishes. It is used by the back button, the header
     * clicks and the scroll-to-bottom timer.
     */
    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rel:
                onBackPressed();
                break;
            case R.id.home_rel:
                onBackPressed();
                break;
            case R.id.more_leads_layout:
                set_data();
                break;
        }
    }
}
