/*
 * Shows a splash screen for two seconds, then opens either the login or the home screen depending
 * on the "is_user" flag in the "Login" preferences. Navigation runs in one Runnable posted to a
 * main-thread Handler; onDestroy clears that handler so a destroyed instance does not navigate.
 * Tapping the more-leads layout restarts the wait. logout_app resets the login flag and blanks the
 * stored user data, then starts login in a fresh task. api_calling_for_logout calls it on any HTTP
 * response.
 */
package com.dratevex.leads;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dratevex.leads.Activity.MainPage.HomeActivity;
import com.dratevex.leads.Activity.User.Login.LoginActivity;
import com.dratevex.leads.Network.model.Logout.LogoutBaseReponse;
import com.dratevex.leads.Network.servicecall.ServiceCall;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplshScreenActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Delay in milliseconds passed to postDelayed, i.e. two seconds.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;
    TextView esl_text, internet_connection_txt, internet_mes_txt, view_more_leads_txt;
    RelativeLayout loading_layout;
    LinearLayout userlogin_layout;
    RelativeLayout no_intenet_connection_layout, more_leads_layout;
    /**
     * Created during field initialisation on the main thread, so the posted Runnable also runs
     * there and may touch views and start activities.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_splsh_screen);
        init();
        movoe_next_page();
    }


    /**
     * Every call drops the delayed step an earlier call posted, so only one navigation starts.
     */
    private void movoe_next_page() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences Login = getSharedPreferences("Login", 0);
                // The flag is a string. A missing key reads as "false" and leads to login; any
                // other value, not only "true", leads to home.
                String is_user = Login.getString("is_user", "false");
                if (is_user.equals("false")) {
                    Intent intent = new Intent(SplshScreenActivity.this, LoginActivity.class);
                    startActivity(intent);
                    SplshScreenActivity.this.finish();
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                } else {
                    Intent intent = new Intent(SplshScreenActivity.this, HomeActivity.class);
                    startActivity(intent);
                    SplshScreenActivity.this.finish();
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
            }
        }, SPLASH_DISPLAY_LENGTH);
    }


    @Override
    protected void onDestroy() {
        // The null token removes every pending Runnable and message, including a wait restarted by
        // a tap.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void init() {
        esl_text = (TextView) findViewById(R.id.esl_text);
        loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
        no_intenet_connection_layout = (RelativeLayout) findViewById(R.id.no_intenet_connection_layout);
        internet_connection_txt = (TextView) findViewById(R.id.internet_connection_txt);
        internet_mes_txt = (TextView) findViewById(R.id.internet_mes_txt);
        view_more_leads_txt = (TextView) findViewById(R.id.view_more_leads_txt);
        more_leads_layout = (RelativeLayout) findViewById(R.id.more_leads_layout);
        more_leads_layout.setOnClickListener(this);

        Typeface tv_typeface = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        esl_text.setTypeface(tv_typeface);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.more_leads_layout:
                // Restarts the two-second wait from the tap: a tap 1.5 s after launch moves
                // navigation to 3.5 s.
                movoe_next_page();
                break;
            default:
                break;
        }
    }

    private void api_calling_for_logout() {
        Call<LogoutBaseReponse> call = ServiceCall.callLogout(SplshScreenActivity.this);
        call.enqueue(new Callback<LogoutBaseReponse>() {
            @Override
            public void onResponse(Call<LogoutBaseReponse> call, Response<LogoutBaseReponse> response) {
                // Both branches call logout_app, so any HTTP response, error or not, logs out. A
                // network failure only hides the overlay and keeps the session.
                loading_layout.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    logout_app();
                } else {
                    logout_app();
                }
            }

            @Override
            public void onFailure(Call<LogoutBaseReponse> call, Throwable t) {
                loading_layout.setVisibility(View.GONE);
            }
        });
    }

    private void logout_app() {
        SharedPreferences Login = getSharedPreferences("Login", 0);
        SharedPreferences.Editor Login_Edit = Login.edit();
        Login_Edit.putString("is_user", "false");
        // commit writes synchronously, so the next splash check reads "false" even if the process
        // ends right after.
        Login_Edit.commit();

        SharedPreferences Leads = getSharedPreferences("Leads", 0);
        SharedPreferences.Editor Leads_Edit = Leads.edit();
        // Keys are set to "" rather than removed, so later getString defaults do not apply.
        // EditProfileActivity then reads Country as "" instead of "+91".
        Leads_Edit.putString("User_id", "");
        Leads_Edit.putString("Vauthtoken", "");
        Leads_Edit.putString("User_name", "");
        Leads_Edit.putString("Business_name", "");
        Leads_Edit.putString("Email_id", "");
        Leads_Edit.putString("Mobileno", "");
        Leads_Edit.putString("Address", "");
        Leads_Edit.putString("Country", "");
        Leads_Edit.putString("Points", "");
        Leads_Edit.commit();

        loading_layout.setVisibility(View.GONE);
        finish();
        Intent i = new Intent(SplshScreenActivity.this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK clears the task's existing activities, so back from the login
        // screen does not return to any of them.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }
}
