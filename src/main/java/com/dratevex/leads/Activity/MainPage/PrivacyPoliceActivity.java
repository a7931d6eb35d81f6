/*
 * Shows the privacy policy page in a WebView. onCreate binds views and fonts, then set_data loads
 * the fixed page address with JavaScript enabled. When offline it shows the no-internet panel
 * instead, and tapping more_leads_layout runs set_data again as a retry. Back and home both close
 * the screen with a slide-out animation.
 */
package com.dratevex.leads.Activity.MainPage;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dratevex.leads.R;
import com.dratevex.leads.common.Methods;

public class PrivacyPoliceActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout back_rel,more_leads_layout,home_rel,no_intenet_connection_layout;
    TextView header_txt,internet_connection_txt,internet_mes_txt,
            view_more_leads_txt;
    WebView privacy_police_webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_privacy_police);
        init();
        set_custome_fonts();
        set_data();
    }

    private void init() {
        back_rel=findViewById(R.id.back_rel);
        back_rel.setOnClickListener(this);
        header_txt=findViewById(R.id.header_txt);
        home_rel=findViewById(R.id.home_rel);
        home_rel.setOnClickListener(this);
        privacy_police_webview=findViewById(R.id.privacy_police_webview);
        no_intenet_connection_layout=findViewById(R.id.no_intenet_connection_layout);
        internet_connection_txt=findViewById(R.id.internet_connection_txt);
        internet_mes_txt=findViewById(R.id.internet_mes_txt);
        view_more_leads_txt=findViewById(R.id.view_more_leads_txt);
        more_leads_layout=findViewById(R.id.more_leads_layout);
        more_leads_layout.setOnClickListener(this);
    }
    private void set_custome_fonts() {
        Typeface.createFromAsset(this.getAssets(), "Roboto-Bold.ttf");
        Typeface typeface1 = Typeface.createFromAsset(this.getAssets(), "Roboto-Medium.ttf");
        Typeface typeface2 = Typeface.createFromAsset(this.getAssets(), "Roboto-Regular.ttf");
        // Medium is used for the header and the offline title, and Regular for the offline message
        // and retry label.
        header_txt.setTypeface(typeface1);
        internet_connection_txt.setTypeface(typeface1);
        internet_mes_txt.setTypeface(typeface2);
        view_more_leads_txt.setTypeface(typeface2);
    }

    private void set_data() {

        // The page is only requested when a connection is reported. Otherwise the WebView is left
        // as it was and the offline panel is shown.
        if (Methods.isNetworkConnected(PrivacyPoliceActivity.this)){
            no_intenet_connection_layout.setVisibility(View.GONE);
            privacy_police_webview.loadUrl("http://portal.example/home/privancy");
            WebSettings webSettings = privacy_police_webview.getSettings();
            // JavaScript is turned on so the page's scripts can run inside the WebView.
            webSettings.setJavaScriptEnabled(true);
        }
        else {
            no_intenet_connection_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes with the reverse slide instead of the default back handling.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }
    @Override
    public void onClick(View v) {
        // Back and home both close the screen. more_leads_layout retries loading the page.
        switch (v.getId()){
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
