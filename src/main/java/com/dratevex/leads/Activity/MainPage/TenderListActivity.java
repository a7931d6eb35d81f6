/*
 * Lists tenders from the server and lets the user spend 15 points to open one lead's contact card.
 * onCreate binds the views, sets fonts and starts the list load; typing in the search box filters
 * through the adapter once it exists. A purchase runs as a chain of steps: setTender_points checks
 * the locally stored balance, api_calling_for_points deducts 15 on the server and saves the
 * returned balance, and api_calling_for_purchase_item records the purchase. Each step starts the
 * next only on a body status of 200, and a failure ends in an error dialog. selected_pos is shared
 * state that carries the chosen row through the chain and into the card's call and mail actions.
 */
package com.dratevex.leads.Activity.MainPage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dratevex.leads.Activity.MainPage.AdsPages.Ads_First_Activity;
import com.dratevex.leads.Adpater.TenderListAdpater;
import com.dratevex.leads.Network.model.Points.AddPointsBaseResponse;
import com.dratevex.leads.Network.model.PurchaseStatus.PurchaseBaseResponse;
import com.dratevex.leads.Network.model.Tender.Datum;
import com.dratevex.leads.Network.model.Tender.TenderBaseResponse;
import com.dratevex.leads.Network.servicecall.ServiceCall;
import com.dratevex.leads.R;
import com.dratevex.leads.common.Methods;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TenderListActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout back_rel, top_rel, home_rel, loading_layout, more_leads_layout, no_data_found_rel, no_intenet_connection_layout;
    TextView header_txt, no_data_found_txt, internet_connection_txt, internet_mes_txt, view_more_leads_txt;
    EditText serach_txt;
    TenderListAdpater tenderListAdpater;
    /**
     * Starts empty and is replaced by the server's list on each successful load. Positions used
     * elsewhere index into whatever list is held at that moment.
     */
    private List<Datum> tender_list = new ArrayList<>();
    RelativeLayout card_contact_details, closerel, sharerel,phoneno_layout,country_layout,mail_layout;
    LinearLayout cardli;
    CircleImageView user_img;
    TextView user_name_txt, phoneno_txt, mail_txt, location_txt,country_txt;
    RecyclerView teader_rv;
    /**
     * Set only by setTender_points. The purchase request, the success dialog and the phone and
     * mail clicks read it later.
     */
    int selected_pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_list_tender);
        // init must run first, because set_custome_fonts, set_data and the search listener all use
        // the views it binds.
        init();
        set_custome_fonts();
        set_data();
        serach_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The adapter only exists once the tender list has loaded
                if (tenderListAdpater != null) {
                    tenderListAdpater.filter(s.toString());
                }
            }
        });
    }

    /**
     * Loads the list at startup, and again from the more_leads_layout retry click. The loading
     * overlay shown here stays up until the callback hides it. When there is no connection, no
     * request is made and only the no-internet layout is shown.
     */
    private void set_data() {
        if (Methods.isNetworkConnected(TenderListActivity.this)) {
            api_calling_for_admin_tender_list();
            no_intenet_connection_layout.setVisibility(View.GONE);
            loading_layout.setVisibility(View.VISIBLE);
        } else {
            no_intenet_connection_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds every view and registers this activity as the click listener for the views handled in
     * onClick. country_layout is hidden because the card never fills in a country.
     */
    private void init() {
        back_rel = findViewById(R.id.back_rel);
        back_rel.setOnClickListener(this);
        header_txt = findViewById(R.id.header_txt);
        home_rel = findViewById(R.id.home_rel);
        home_rel.setOnClickListener(this);
        top_rel = findViewById(R.id.top_rel);
        top_rel.setOnClickListener(this);
        serach_txt = findViewById(R.id.serach_txt);
        teader_rv = findViewById(R.id.teader_rv);
        teader_rv.setLayoutManager(new LinearLayoutManager(TenderListActivity.this, LinearLayoutManager.VERTICAL, false));
        loading_layout = findViewById(R.id.loading_layout);
        no_data_found_rel = findViewById(R.id.no_data_found_rel);
        no_data_found_txt = findViewById(R.id.no_data_found_txt);
        no_intenet_connection_layout = findViewById(R.id.no_intenet_connection_layout);
        internet_connection_txt = findViewById(R.id.internet_connection_txt);
        internet_mes_txt = findViewById(R.id.internet_mes_txt);
        view_more_leads_txt = findViewById(R.id.view_more_leads_txt);
        more_leads_layout = findViewById(R.id.more_leads_layout);
        more_leads_layout.setOnClickListener(this);
        cardli = findViewById(R.id.cardli);
        card_contact_details = findViewById(R.id.card_contact_details);
        user_img = findViewById(R.id.user_img);
        user_name_txt = findViewById(R.id.user_name_txt);
        phoneno_txt = findViewById(R.id.phoneno_txt);
        mail_txt = findViewById(R.id.mail_txt);
        location_txt = findViewById(R.id.location_txt);
        country_txt = findViewById(R.id.country_txt);
        closerel = findViewById(R.id.closerel);
        closerel.setOnClickListener(this);
        sharerel = findViewById(R.id.sharerel);
        sharerel.setOnClickListener(this);
        phoneno_layout = findViewById(R.id.phoneno_layout);
        phoneno_layout.setOnClickListener(this);
        mail_layout = findViewById(R.id.mail_layout);
        mail_layout.setOnClickListener(this);
        country_layout = findViewById(R.id.country_layout);
        country_layout.setVisibility(View.GONE);
    }

    private void set_custome_fonts() {
        Typeface roboto_bold = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        Typeface roboto_medium = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
        Typeface roboto_regular = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        header_txt.setTypeface(roboto_medium);
        serach_txt.setTypeface(roboto_regular);
        no_data_found_txt.setTypeface(roboto_regular);
        internet_connection_txt.setTypeface(roboto_medium);
        internet_mes_txt.setTypeface(roboto_regular);
        view_more_leads_txt.setTypeface(roboto_regular);
    }

    /**
     * Back works in two stages. An open contact card is closed first, and only a second back
     * finishes the screen with the slide-out transition.
     */
    @Override
    public void onBackPressed() {
        if (card_contact_details.getVisibility() == View.VISIBLE) {
            card_contact_details.setVisibility(View.GONE);
        } else {
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_rel:
                onBackPressed();
                break;
            case R.id.home_rel:
                // The home button also goes through onBackPressed, so it closes an open card
                // before it leaves the screen.
                onBackPressed();
                break;
            case R.id.top_rel:
                teader_rv.smoothScrollToPosition(0);
                break;
            case R.id.more_leads_layout:
                // Acts as a retry: it checks the network again and reloads the list.
                set_data();
                break;
            case R.id.closerel:
                card_contact_details.setVisibility(View.GONE);
                break;
            case R.id.phoneno_layout:
                // Uses the row recorded by the last setTender_points call. This button is only
                // reachable while the card shown for that row is visible.
                Methods.call_to_particular_no(getApplicationContext(),tender_list.get(selected_pos).getmMobile());
                break;
            case R.id.mail_layout:
                Methods.send_email(getApplicationContext(),tender_list.get(selected_pos).getmEmail());
                break;
        }
    }

    /**
     * Fills the contact card from the row at the given position, using the app logo rather than a
     * lead photo. Each field is concatenated with an empty string, so a null value appears as the
     * text null. Without a connection the card is not opened, and the no-internet layout is shown
     * instead.
     */
    private void set_card_details(int position) {
        if (Methods.isNetworkConnected(TenderListActivity.this)) {
            no_intenet_connection_layout.setVisibility(View.GONE);
            Glide.with(getApplicationContext())
                    .load(R.drawable.app_logo)
                    .into(user_img);
            user_img.setBackgroundColor(getResources().getColor(R.color.white));
            user_name_txt.setText("" + tender_list.get(position).getName());
            phoneno_txt.setText("" + tender_list.get(position).getmMobile());
            mail_txt.setText("" + tender_list.get(position).getmEmail());
            location_txt.setText("" + tender_list.get(position).getLocation());
            card_contact_details.setVisibility(View.VISIBLE);
        } else {
            no_intenet_connection_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public entry point for buying the lead at the given position; nothing in this file calls it.
     * It needs at least 15 points in the Leads preferences before it sends any request.
     */
    public void setTender_points(int position) {
        if (Methods.isNetworkConnected(TenderListActivity.this)) {
            no_intenet_connection_layout.setVisibility(View.GONE);
            selected_pos = position;
            SharedPreferences pref = getSharedPreferences("Leads", 0);
            // The balance is stored as a string, parsed as a float and then truncated to an int.
            // For example, "15.7" becomes 15 and passes, while "14.9" becomes 14 and shows the
            // insufficient-points dialog. A stored value that cannot be parsed makes parseFloat
            // throw NumberFormatException.
            if ((int) Float.parseFloat("" + pref.getString("Points", "0")) >= 15) {
                loading_layout.setVisibility(View.VISIBLE);
                // The deduction is sent as a negative amount through the same add-points call.
                api_calling_for_points(-15);
            } else {
                error_dilogbox_points("Not sufficient points for this leads");
            }
        } else {
            no_intenet_connection_layout.setVisibility(View.VISIBLE);
        }
    }


    //Calling tender list api
    private void api_calling_for_admin_tender_list() {
        ServiceCall.callTenderListting(this).enqueue(new Callback<TenderBaseResponse>() {
            @Override
            public void onResponse(Call<TenderBaseResponse> call, Response<TenderBaseResponse> response) {
                loading_layout.setVisibility(View.GONE);
                Log.e("Tender_list", "" + (response.body() != null ? response.body().getMessage() : null));
                if (response.isSuccessful()) {
                    tender_list = response.body().getData();
                    if (tender_list.size() > 0) {
                        // Reverses the list in place, so the last item returned is shown first.
                        // For example, A,B,C is displayed as C,B,A. A new adapter is built on each
                        // load, and the search filter uses it from then on.
                        Collections.reverse(tender_list);
                        tenderListAdpater = new TenderListAdpater(TenderListActivity.this, tender_list);
                        teader_rv.setAdapter(tenderListAdpater);
                        no_data_found_rel.setVisibility(View.GONE);
                    } else {
                        no_data_found_rel.setVisibility(View.VISIBLE);
                    }
                } else {
                    no_data_found_rel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<TenderBaseResponse> call, Throwable t) {
                loading_layout.setVisibility(View.GONE);
                no_data_found_rel.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Add points
     */

    private void api_calling_for_points(int points) {
        // First step of a purchase. The server's new balance replaces the local one before the
        // purchase request is sent, so later balance checks use the server's figure.
        ServiceCall.callAddPoints(this, String.valueOf(points)).enqueue(new Callback<AddPointsBaseResponse>() {
            @Override
            public void onResponse(Call<AddPointsBaseResponse> call, Response<AddPointsBaseResponse> response) {
                if (response.isSuccessful()) {
                    // The body status is checked separately from HTTP success. With any other
                    // status, or an HTTP error, the chain stops here with an error.
                    if (response.body().getStatus() == 200) {
                        SharedPreferences pref = getSharedPreferences("Leads", 0);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("Points", "" + response.body().getData().getPoints());
                        // commit writes synchronously, so the new balance is stored before the
                        // purchase call begins.
                        editor.commit();
                        api_calling_for_purchase_item();
                    } else {
                        error_dilogbox(getResources().getString(R.string.msg_unable), true);
                    }
                } else {
                    error_dilogbox(getResources().getString(R.string.msg_unable), true);
                }
            }

            @Override
            public void onFailure(Call<AddPointsBaseResponse> call, Throwable t) {
                error_dilogbox("" + t.getMessage(), true);
            }
        });
    }

//--------------purchase items

    private void api_calling_for_purchase_item() {
        // Second step of a purchase. It sends the selected row's id with the item type "tender".
        // It runs only after the deduction has succeeded.
        ServiceCall.callPurchaseItem(this, String.valueOf(tender_list.get(selected_pos).getId()), "tender")
                .enqueue(new Callback<PurchaseBaseResponse>() {
                    @Override
                    public void onResponse(Call<PurchaseBaseResponse> call, Response<PurchaseBaseResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getStatus() == 200) {
                                // false selects the success dialog, whose OK button reloads the
                                // list and opens the card.
                                error_dilogbox("15 Point Deduct from your account", false);
                            } else {
                                error_dilogbox(getResources().getString(R.string.msg_unable), true);
                            }
                        } else {
                            error_dilogbox(getResources().getString(R.string.msg_unable), true);
                        }
                    }

                    @Override
                    public void onFailure(Call<PurchaseBaseResponse> call, Throwable t) {
                        error_dilogbox("" + t.getMessage(), true);
                    }
                });
    }


    //----------------Custome error dilog
    public void error_dilogbox(String error_mes, boolean success_error) {
        loading_layout.setVisibility(View.GONE);
        if (success_error) {
            new FancyAlertDialog.OneBuilder(TenderListActivity.this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(error_mes)
                    .setPositiveBtnText(getResources().getString(R.string.okay))
                    .setAnimation(Animation.POP)
                    .isCancellable(true)
                    .setIcon(R.drawable.ic_error, Icon.Visible)
                    .OnPositiveClicked(new FancyAlertDialogListener() {
                        @Override
                        public void OnClick() {

                        }
                    }).build();
        } else {
            new FancyAlertDialog.OneBuilder(TenderListActivity.this)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setMessage(error_mes)
                    .setPositiveBtnText(getResources().getString(R.string.okay))
                    .setAnimation(Animation.POP)
                    .isCancellable(true)
                    .setIcon(R.drawable.ic_sucessfull, Icon.Visible)
                    .OnPositiveClicked(new FancyAlertDialogListener() {
                        @Override
                        public void OnClick() {
                            // The reload is asynchronous, so set_card_details on the next line
                            // reads the list held before the reload returns.
                            api_calling_for_admin_tender_list();
                            set_card_details(selected_pos);
                        }
                    }).build();
        }

    }


    //----------------Custome error dilog for insufficient points
    public void error_dilogbox_points(String error_mes) {
        // Two-button dialog for a low balance. OK only dismisses it, and the get-points button
        // leaves this screen.
        new FancyAlertDialog.Builder(TenderListActivity.this)
                .setTitle(getResources().getString(R.string.app_name))
                .setMessage(error_mes)
                .setPositiveBtnText(getResources().getString(R.string.okay))
                .setNegativeBtnText(getResources().getString(R.string.get_points))
                .setAnimation(Animation.POP)
                .isCancellable(true)
                .setIcon(R.drawable.ic_error, Icon.Visible)
                .OnPositiveClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {

                    }
                })
                .OnNegativeClicked(new FancyAlertDialogListener() {
                    @Override
                    public void OnClick() {
                        // finish is called before starting the points screen, so back from that
                        // screen does not return to this list.
                        finish();
                        Intent intent = new Intent(TenderListActivity.this, Ads_First_Activity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                    }
                }).build();
    }

}
