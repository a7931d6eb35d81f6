/*
 * Shows rewarded video ads and credits the user 10 points for each reward earned, with the button
 * allowing at most three rewards per calendar day. onCreate resets a counter kept in preferences
 * when the stored date is not today, shows it as "n/3" and starts loading an ad. The go button
 * shows the ad only when the stored count is under three and an ad is loaded. onRewarded raises
 * the stored count, asks the add-points service to credit the user, and loads the next ad. The
 * service reply updates the cached point total and ends in a success or error dialog, and every
 * path hides the loading overlay.
 */
package com.dratevex.leads.Activity.MainPage.AdsPages;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dratevex.leads.Network.model.Points.AddPointsBaseResponse;
import com.dratevex.leads.Network.servicecall.ServiceCall;
import com.dratevex.leads.R;
import com.dratevex.leads.common.Constant;
import com.dratevex.leads.common.Methods;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Ads_First_Activity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout main_layout, loading_layout;
    TextView header_txt, get_points, counter_points, go_btn, bottom_txt;

    RewardedVideoAd mRewardedVideoAd;
    int count = 0;
    /**
     * Copy of the day's reward count; the stored preference is the real count, and the code
     * re-reads it before each change.
     */
    int todayCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Light status bar flag, so the system draws dark status bar icons over a light
        // background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_ads_first);

        init();

        String todayDate = Constant.getTodayDate();

        // Reset the daily counter when the stored date is not today
        if (!Constant.getPref(this, Constant.todayDateKey).equalsIgnoreCase(todayDate)){
            // The date is saved first and then the counter is set to zero. For example, a stored
            // date from yesterday with count 3 becomes today's date with count 0, so the button
            // works again.
            Constant.setPref(this, Constant.todayDateKey, todayDate);
            Constant.setPrefInt(Ads_First_Activity.this, Constant.todayCounter, 0);
        }

        // Read after any reset, so the first open on a new day shows "0/3".
        todayCounter = Constant.getPrefInt(Ads_First_Activity.this, Constant.todayCounter);
        counter_points.setText(todayCounter + "/3");
        // The ad starts loading here, so it may be ready by the time the user taps the button.
        loadRewardedVideoAd();
        set_custome_fonts();
    }

    private void init() {
        main_layout = findViewById(R.id.main_layout);
        header_txt = findViewById(R.id.header_txt);
        get_points = findViewById(R.id.get_points);
        counter_points = findViewById(R.id.counter_points);
        go_btn = findViewById(R.id.go_btn);
        go_btn.setOnClickListener(this);
        bottom_txt = findViewById(R.id.bottom_txt);
        loading_layout = findViewById(R.id.loading_layout);
    }

    private void set_custome_fonts() {
        Typeface tf3 = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        Typeface tf2 = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        Typeface tf = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        header_txt.setTypeface(tf3);
        get_points.setTypeface(tf2);
        counter_points.setTypeface(tf2);
        go_btn.setTypeface(tf3);
        bottom_txt.setTypeface(tf3);
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(getApplicationContext());
        mRewardedVideoAd.loadAd(getResources().getString(R.string.rewardAds),
                new AdRequest.Builder().build());
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewarded(RewardItem rewardItem) {
                Log.e("leads_ads", "onRewarded");

                // Reads the stored count instead of the field, then stores and shows that value
                // plus one. For example, a stored 1 becomes 2 and the label reads "2/3".
                todayCounter = Constant.getPrefInt(Ads_First_Activity.this, Constant.todayCounter);
                Constant.setPrefInt(Ads_First_Activity.this, Constant.todayCounter, todayCounter + 1);
                counter_points.setText((todayCounter + 1) + "/3");
                // Always credits a fixed 10 points, which matches the text of the success dialog.
                api_calling_for_points(10);
                // Requests a fresh ad so that a later tap has one to show.
                loadRewardedVideoAd();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.e("leads_ads", "onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdClosed() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // Hides the overlay so a failed load does not leave it on screen.
                loading_layout.setVisibility(View.GONE);
                Log.e("leads_ads", "onRewardedVideoAdFailedToLoad");

            }

            @Override
            public void onRewardedVideoAdLoaded() {
                Log.e("leads_ads", "onRe+wardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.e("leads_ads", "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                // The overlay goes away once playback begins.
                loading_layout.setVisibility(View.GONE);
                Log.e("leads_ads", "onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.e("leads_ads", "onRewardedVideoCompleted");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_btn:
                // The limit is checked against the stored count. At 3 or more the user only gets a
                // toast and no ad plays.
                if (Constant.getPrefInt(Ads_First_Activity.this, Constant.todayCounter) >= 3) {
                    Toast.makeText(Ads_First_Activity.this, "Your today limit is over", Toast.LENGTH_SHORT).show();
                } else {
                    // Shows the ad only if one has finished loading; otherwise the user is asked
                    // to try again.
                    if (mRewardedVideoAd.isLoaded()) {
                        mRewardedVideoAd.show();
                    } else {
                        Toast.makeText(Ads_First_Activity.this, "Try Again", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Ends this screen directly through finish().
        finish();
    }

    /**
     * Sends the point amount as a string. Success, an error status, an HTTP error and a network
     * failure each end in error_dilogbox, which hides the overlay.
     */
    private void api_calling_for_points(int points) {
        loading_layout.setVisibility(View.VISIBLE);
        // When offline, no request is made; the overlay is hidden and a snackbar explains why.
        if (Methods.isNetworkConnected(Ads_First_Activity.this)) {
            Call<AddPointsBaseResponse> call = ServiceCall.callAddPoints(Ads_First_Activity.this, String.valueOf(points));
            call.enqueue(new Callback<AddPointsBaseResponse>() {
                @Override
                public void onResponse(Call<AddPointsBaseResponse> call, Response<AddPointsBaseResponse> response) {
                    if (response.isSuccessful()) {
                        // A successful HTTP reply still needs status 200 in its body before the
                        // points count as credited.
                        if (response.body().getStatus() == 200) {
                            SharedPreferences sharedPreferences = getSharedPreferences("Leads", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // Saves the total returned by the server as a string under "Points" in
                            // the "Leads" preferences. commit() writes it synchronously before the
                            // dialog opens.
                            editor.putString("Points", "" + response.body().getData().getPoints());
                            editor.commit();
                            loading_layout.setVisibility(View.GONE);
                            error_dilogbox("10 Point credited in your account", false);
                        } else {
                            error_dilogbox(getResources().getString(R.string.msg_unable), true);
                        }
                    } else {
                        error_dilogbox(getResources().getString(R.string.msg_unable), true);
                    }

                }

                @Override
                public void onFailure(Call<AddPointsBaseResponse> call, Throwable t) {
                    // Shows the throwable's message in the error dialog; the empty-string prefix
                    // turns a null message into the text "null".
                    error_dilogbox("" + t.getMessage(), true);
                }
            });
            // enqueue returns at once, so the overlay stays visible until a callback hides it.
            loading_layout.setVisibility(View.VISIBLE);

        } else {
            loading_layout.setVisibility(View.GONE);
            Methods.Snackbar(main_layout, getResources().getString(R.string.no_intenet));
        }
    }

    /**
     * type true builds the dialog with the error icon and false builds it with the success icon.
     * Both are cancellable one-button dialogs whose OK does nothing extra. The overlay is hidden
     * first.
     */
    public void error_dilogbox(String msg, boolean type) {
        loading_layout.setVisibility(View.GONE);

        if (type) {
            new FancyAlertDialog.OneBuilder(Ads_First_Activity.this)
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
        } else {
            new FancyAlertDialog.OneBuilder(Ads_First_Activity.this)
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

}
