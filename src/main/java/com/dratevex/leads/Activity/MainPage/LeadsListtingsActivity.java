/*
 * Lists leads from the server with search filtering and lets the user buy a lead's contact details
 * for 15 points. get_points_api checks the locally stored balance and then chains the requests.
 * First a points change of -15 is sent, and the balance it returns is saved. Next a purchase call
 * is made for the lead at selected_pos. Every outcome of this chain ends in error_dilogbox, which
 * hides the loading panel. Only the success dialog's button reloads the list and opens the contact
 * card, whose phone and mail rows act on the same lead. selected_pos and datumArrayList are shared
 * by all of these steps.
 */
package com.dratevex.leads.Activity.MainPage;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.dratevex.leads.Adpater.LeadListAdpater;
import com.dratevex.leads.Network.model.Leads.Datum;
import com.dratevex.leads.Network.model.Leads.LeadsBaseResponse;
import com.dratevex.leads.Network.model.Points.AddPointsBaseResponse;
import com.dratevex.leads.Network.model.PurchaseStatus.PurchaseBaseResponse;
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

public class LeadsListtingsActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout back_rel, top_rel, home_rel,loading_layout,no_intenet_connection_layout ;
    TextView header_txt,no_data_found_txt,internet_connection_txt,internet_mes_txt,view_more_leads_txt;
    RecyclerView leads_rv;
    EditText serach_txt;
    RelativeLayout more_leads_layout,no_data_found_rel;
    LeadListAdpater leadListAdpater;
    /* ------------------ for card view --------------------*/
    RelativeLayout card_contact_details,closerel,sharerel,phoneno_layout,mail_layout,country_layout;
    LinearLayout cardli;
    CircleImageView user_img;
    /**
     * Index into datumArrayList of the lead being bought or shown. It is set only by
     * get_points_api and read by the purchase call, the card, and the phone and mail taps.
     */
    int selected_pos;
    TextView user_name_txt,phoneno_txt,mail_txt,location_txt,country_txt;
    /**
     * Starts as an empty list so the field is non-null before the first response; each successful
     * load replaces it with the server's list, reversed.
     */
    List<Datum> datumArrayList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_leads_listtings);
        init();
        set_custome_fonts();
        set_data();
        serach_txt.addTextChangedListener(new TextWatcher() {

            // Filters with the whole current text after every edit.
            public void afterTextChanged(Editable s) {
                // the adapter only exists once the list has been loaded
                if (leadListAdpater != null)
                    leadListAdpater.filter(s.toString());
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Starts buying the lead at pos. When offline, it only shows the no-connection panel and
     * leaves selected_pos unchanged.
     */
    public void get_points_api(int pos)
    {
        if (Methods.isNetworkConnected(LeadsListtingsActivity.this)) {
            no_intenet_connection_layout.setVisibility(View.GONE);
            selected_pos=pos;
            // The balance is stored as a string under "Points" in the "Leads" preferences and
            // defaults to "0". Parsing it as a float and then casting truncates it, so "15.9"
            // gives 15 and passes, while "14.9" gives 14 and fails. A non-numeric value makes
            // parseFloat throw NumberFormatException.
            String tot_points=getSharedPreferences("Leads", 0).getString("Points", "0");
            float f = Float.parseFloat(tot_points + "");
            int points=(int)f;
            // 15 is the price of one lead. The same figure appears as -15 in the request and as
            // "15" in the success message, so all three must change together.
            if(points>=15) {
                loading_layout.setVisibility(View.VISIBLE);
                // The amount is sent as the string "-15". The loading panel stays up through both
                // requests and is hidden by error_dilogbox at the end of every path.
                api_calling_for_points(-15);
            }else {
                // When the balance is below the price, no request is made, and the dialog offers a
                // route to getting points.
                error_dilogbox_points("Not sufficient points for this leads");
            }
        }else {
            no_intenet_connection_layout.setVisibility(View.VISIBLE);
        }
    }

    private void set_data()
    {
        // The request is queued before the loading panel is shown; its callback runs on the main
        // thread only after this method returns, so the order is harmless.
        if (Methods.isNetworkConnected(LeadsListtingsActivity.this)) {
            api_calling_for_admin_lead_list();
            no_intenet_connection_layout.setVisibility(View.GONE);
            loading_layout.setVisibility(View.VISIBLE);
        } else {
            no_intenet_connection_layout.setVisibility(View.VISIBLE);
        }
    }

    private void init()
    {
        back_rel=(RelativeLayout)findViewById(R.id.back_rel);
        back_rel.setOnClickListener(this);
        header_txt=(TextView)findViewById(R.id.header_txt);
        home_rel=(RelativeLayout)findViewById(R.id.home_rel);
        home_rel.setOnClickListener(this);
        top_rel=(RelativeLayout)findViewById(R.id.top_rel);
        top_rel.setOnClickListener(this);
        serach_txt=(EditText)findViewById(R.id.serach_txt);
        leads_rv=(RecyclerView)findViewById(R.id.leads_rv);
        leads_rv.setLayoutManager(new LinearLayoutManager(LeadsListtingsActivity.this, LinearLayoutManager.VERTICAL, false));
        loading_layout=(RelativeLayout)findViewById(R.id.loading_layout);
        no_data_found_rel=(RelativeLayout)findViewById(R.id.no_data_found_rel);
        no_data_found_txt=(TextView)findViewById(R.id.no_data_found_txt);
        no_intenet_connection_layout=(RelativeLayout)findViewById(R.id.no_intenet_connection_layout);
        internet_connection_txt=(TextView)findViewById(R.id.internet_connection_txt);
        internet_mes_txt=(TextView)findViewById(R.id.internet_mes_txt);
        view_more_leads_txt=(TextView)findViewById(R.id.view_more_leads_txt);
        more_leads_layout=(RelativeLayout)findViewById(R.id.more_leads_layout);
        more_leads_layout.setOnClickListener(this);
        /*-------------------- for card view ----------------------*/
        cardli=(LinearLayout)findViewById(R.id.cardli);
        card_contact_details=(RelativeLayout)findViewById(R.id.card_contact_details);
        user_img=(CircleImageView)findViewById(R.id.user_img);
        user_name_txt=(TextView)findViewById(R.id.user_name_txt);
        phoneno_txt=(TextView)findViewById(R.id.phoneno_txt);
        mail_txt=(TextView)findViewById(R.id.mail_txt);
        location_txt=(TextView)findViewById(R.id.location_txt);
        country_txt=(TextView)findViewById(R.id.country_txt);
        closerel=(RelativeLayout)findViewById(R.id.closerel);
        closerel.setOnClickListener(this);
        sharerel=(RelativeLayout)findViewById(R.id.sharerel);
        sharerel.setOnClickListener(this);
        phoneno_layout=(RelativeLayout)findViewById(R.id.phoneno_layout);
        phoneno_layout.setOnClickListener(this);
        mail_layout=(RelativeLayout)findViewById(R.id.mail_layout);
        mail_layout.setOnClickListener(this);
        country_layout=(RelativeLayout)findViewById(R.id.country_layout);
        // The country row is hidden from the start, and country_txt is never filled.
        country_layout.setVisibility(View.GONE);
        /*-------------------- for card view ----------------------*/
    }
    private void set_custome_fonts()
    {
        Typeface custom_font_bold = Typeface.createFromAsset(getAssets(),  "Roboto-Bold.ttf");
        Typeface custom_font_medium = Typeface.createFromAsset(getAssets(),  "Roboto-Medium.ttf");
        Typeface custom_font_regular = Typeface.createFromAsset(getAssets(),  "Roboto-Regular.ttf");

        header_txt.setTypeface(custom_font_bold);
        serach_txt.setTypeface(custom_font_regular);
        no_data_found_txt.setTypeface(custom_font_regular);
        internet_connection_txt.setTypeface(custom_font_medium);
        internet_mes_txt.setTypeface(custom_font_regular);
        view_more_leads_txt.setTypeface(custom_font_regular);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open contact card and finishes the activity only when no card is
        // showing.
        if(card_contact_details.getVisibility()==View.VISIBLE)
            card_contact_details.setVisibility(View.GONE);
        else {
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.back_rel:onBackPressed(); break;
            case R.id.home_rel:onBackPressed(); break;
            case R.id.top_rel:leads_rv.smoothScrollToPosition(0); break;
            case R.id.more_leads_layout:set_data(); break;
            // Closing the card keeps the user on the list.
            case R.id.closerel:card_contact_details.setVisibility(View.GONE); break;
            case R.id.phoneno_layout:
                // Indexes whichever list is held now; a reload may have replaced datumArrayList
                // since the card was filled.
                String mobile=datumArrayList.get(selected_pos).getmMobile();
                Methods.call_to_particular_no(getApplicationContext(),mobile); break;
            case R.id.mail_layout:
                String mail=datumArrayList.get(selected_pos).getmEmail();
                Methods.send_email(getApplicationContext(),mail); break;
        }
    }

    //setting data
    private void set_card_details(int position)
    {
        // Every card shows the app logo on white rather than an image specific to the lead.
        Glide.with(getApplicationContext()).load(R.drawable.app_logo).into(user_img);
        user_img.setBackgroundColor(getResources().getColor(R.color.white));
        // Concatenating with "" turns each value into text, so a null field appears as the word
        // "null".
        user_name_txt.setText(""+datumArrayList.get(position).getName());
        phoneno_txt.setText(""+datumArrayList.get(position).getmMobile());
        mail_txt.setText(""+datumArrayList.get(position).getmEmail());
        location_txt.setText(""+datumArrayList.get(position).getLocation());
        card_contact_details.setVisibility(View.VISIBLE);
    }

    //fetching admin lead listing
    private void api_calling_for_admin_lead_list() {
        /*  Calling retrofit from service calls class  --------------*/
        Call<LeadsBaseResponse> call = ServiceCall.callLeadListting(this);
        call.enqueue(new Callback<LeadsBaseResponse>() {
            @Override
            public void onResponse(Call<LeadsBaseResponse> call, Response<LeadsBaseResponse> response) {
                loading_layout.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // Replaces the shared list, so later reads at selected_pos point into this
                    // new, reversed list.
                    datumArrayList = response.body().getData();
                    if(datumArrayList.size()>0) {
                        // Reversed in place, so the server's last lead comes first: for example,
                        // [a, b, c] shows as c, b, a.
                        Collections.reverse(datumArrayList);
                        leadListAdpater = new LeadListAdpater(LeadsListtingsActivity.this, datumArrayList);
                        leads_rv.setAdapter(leadListAdpater);
                        // Hidden here so that a panel left by an earlier empty or failed load
                        // disappears once data arrives.
                        no_data_found_rel.setVisibility(View.GONE);
                    }else
                        no_data_found_rel.setVisibility(View.VISIBLE);
                } else
                    no_data_found_rel.setVisibility(View.VISIBLE);
            }
            @Override
            public void onFailure(Call<LeadsBaseResponse> call, Throwable t) {
                loading_layout.setVisibility(View.GONE);
                no_data_found_rel.setVisibility(View.VISIBLE);
            }
        });
    }

    //add points api calling
    private void api_calling_for_points(int points) {
          /*  Calling retrofit from service calls class  --------------*/
        Call<AddPointsBaseResponse> call = ServiceCall.callAddPoints(this,points+"");
        call.enqueue(new Callback<AddPointsBaseResponse>() {
            @Override
            public void onResponse(Call<AddPointsBaseResponse> call, Response<AddPointsBaseResponse> response) {
                if (response.isSuccessful()) {
                    // HTTP success alone is not enough; the body's own status must also be 200
                    // before the balance is saved.
                    if(response.body().getStatus()==200) {
                        SharedPreferences sf = getSharedPreferences("Leads", 0);
                        SharedPreferences.Editor ed = sf.edit();
                        // Stores the balance the server returns rather than one computed locally,
                        // so the next get_points_api check uses the server's figure.
                        ed.putString("Points",response.body().getData().getPoints()+"");
                        // commit writes synchronously, so the stored balance is updated before the
                        // purchase request is queued.
                        ed.commit();
                        // Runs only after the points change succeeded; the purchase sends the id
                        // of the lead at selected_pos, as a string, with the type "lead".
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
                // Shows the exception's message; appending "" turns a null message into the text
                // "null".
                error_dilogbox(t.getMessage()+"",true);
            }
        });
    }

    //calling api for purchase items
    private void api_calling_for_purchase_item() {
          /*  Calling retrofit from service calls class  --------------*/
        Call<PurchaseBaseResponse> call = ServiceCall.callPurchaseItem(this,datumArrayList.get(selected_pos).getId()+"","lead");
        call.enqueue(new Callback<PurchaseBaseResponse>() {
            @Override
            public void onResponse(Call<PurchaseBaseResponse> call, Response<PurchaseBaseResponse> response) {
                if (response.isSuccessful()) {
                    if(response.body().getStatus()==200) {
                        // The success dialog, called with status false, is the only path whose
                        // button reloads the list and opens the card.
                        error_dilogbox("15"+" Point Deduct from your account",false);
                    } else {
                        error_dilogbox(getResources().getString(R.string.msg_unable), true);
                    }
                } else {
                    error_dilogbox(getResources().getString(R.string.msg_unable), true);
                }
            }
            @Override
            public void onFailure(Call<PurchaseBaseResponse> call, Throwable t) {
                error_dilogbox(t.getMessage()+"",true);
            }
        });
    }

    /**
     * Dialog for a low balance with two buttons: the positive one only dismisses, and the negative
     * one leaves this screen for Ads_First_Activity.
     */
    public void error_dilogbox_points(String error_message)
    {
        FancyAlertDialog.Builder alert;
        alert = new FancyAlertDialog.Builder(this);
        alert.setTitle(getResources().getString(R.string.app_name))
                .setMessage(error_message)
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
                        // finish only marks the activity to close, so the startActivity and
                        // transition calls after it still run from this instance.
                        finish();
                        Intent intent = new Intent(LeadsListtingsActivity.this, Ads_First_Activity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                    }
                }).build();
    }

    public void error_dilogbox(String error_message,boolean status)
    {
        // Hidden here so that whichever path of the purchase chain ends in a dialog also ends the
        // spinner.
        loading_layout.setVisibility(View.GONE);
        FancyAlertDialog.OneBuilder alert;
        // A status of true means failure: an error icon and a button that does nothing. False
        // means success: a success icon and a button that refreshes the list and opens the card.
        if(status) {
            alert = new FancyAlertDialog.OneBuilder(this);
            alert.setTitle(getResources().getString(R.string.app_name))
                    .setMessage(error_message)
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
        }else {
            alert = new FancyAlertDialog.OneBuilder(this);
            alert.setTitle(getResources().getString(R.string.app_name))
                    .setMessage(error_message)
                    .setPositiveBtnText(getResources().getString(R.string.okay))
                    .setAnimation(Animation.POP)
                    .isCancellable(true)
                    .setIcon(R.drawable.ic_sucessfull, Icon.Visible)
                    .OnPositiveClicked(new FancyAlertDialogListener() {
                        @Override
                        public void OnClick() {
                            // The reload is only queued here, so set_card_details runs first and
                            // fills the card from the list held before the reload, at
                            // selected_pos.
                            api_calling_for_admin_lead_list();
                            set_card_details(selected_pos);
                        }
                    })
                    .build();
        }
    }
}
