/*
 * Lists the user's notifications and routes a tapped one to the matching listing screen. onCreate
 * binds views, starts an asynchronous fetch, and attaches the row-tap and search listeners. On
 * success the list is reversed and wrapped in a NotificationListAdpater; the search box filters
 * it, and a tap reads the type of the row shown at that position. A tender, lead or manufacturer
 * row closes this screen and opens the related list with a slide animation. top_rel scrolls back
 * to the first row.
 */
package com.dratevex.leads.Activity.MainPage;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.leads.Activity.MainPage.ManufactuerSupplier.ManufacturerSupplierActivity;
import com.dratevex.leads.Adpater.NotificationListAdpater;
import com.dratevex.leads.Helper.RecyclerItemClickListener;
import com.dratevex.leads.Network.model.Notification.Datum;
import com.dratevex.leads.Network.model.Notification.NotificationBaseResponse;
import com.dratevex.leads.Network.servicecall.ServiceCall;
import com.dratevex.leads.R;
import com.dratevex.leads.common.Methods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout back_rel,more_leads_layout,home_rel,loading_layout,
            no_data_found_rel,top_rel,no_intenet_connection_layout;
    TextView header_txt,no_data_found_txt,internet_connection_txt,internet_mes_txt,
            view_more_leads_txt;
    RecyclerView notification_rv;
    EditText serach_txt;
   NotificationListAdpater notificationListAdpater;
    /**
     * Holds the last response's items. The adapter is built from it, but the click and search
     * handlers go through the adapter instead.
     */
    List<Datum> notification_list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_notification);
        init();
        set_custome_fonts();
        // The item-click and search listeners are attached after the fetch is started. They only
        // read the adapter when an event fires, by which time the response may have set it.
        set_data();
        /*Item Click Event*/
        notification_rv.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), notification_rv, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Types are compared ignoring case. Any type other than these three leaves the tap
                // with no effect.
                if(notificationListAdpater.arrayList.get(position).getType().equalsIgnoreCase("Tender")){
                    // The overridden onBackPressed finishes this screen, then the target screen is
                    // started, so back from it does not return here.
                    onBackPressed();
                    Intent mainIntent = new Intent(NotificationActivity.this, TenderListActivity.class);
                    startActivity(mainIntent);
                    // Applied after startActivity so the new screen slides in from the right.
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
               else if(notificationListAdpater.arrayList.get(position).getType().equalsIgnoreCase("Lead")){
                    onBackPressed();
                    Intent mainIntent = new Intent(NotificationActivity.this, LeadsListtingsActivity.class);
                    startActivity(mainIntent);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
                else if(notificationListAdpater.arrayList.get(position).getType().equalsIgnoreCase("Manufacturer")){
                    onBackPressed();
                    Intent mainIntent = new Intent(NotificationActivity.this, ManufacturerSupplierActivity.class);
                    startActivity(mainIntent);
                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));
        serach_txt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // The adapter only exists once the list has been loaded
                if (notificationListAdpater != null) {
                    notificationListAdpater.filter(s.toString());
                }
            }
        });
    }

    private void init() {
        back_rel=findViewById(R.id.back_rel);
        back_rel.setOnClickListener(this);
        header_txt=findViewById(R.id.header_txt);
        top_rel=findViewById(R.id.top_rel);
        top_rel.setOnClickListener(this);
        home_rel=findViewById(R.id.home_rel);
        home_rel.setOnClickListener(this);
        serach_txt=findViewById(R.id.serach_txt);
        notification_rv=findViewById(R.id.notification_rv);
        // Rows are stacked top to bottom with the first item at the top, which is where the
        // top_rel tap scrolls to.
        notification_rv.setLayoutManager(new LinearLayoutManager(NotificationActivity.this,LinearLayoutManager.VERTICAL,false));
        loading_layout=findViewById(R.id.loading_layout);
        no_data_found_rel=findViewById(R.id.no_data_found_rel);
        no_data_found_txt=findViewById(R.id.no_data_found_txt);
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
        Typeface.createFromAsset(this.getAssets(), "Roboto-Regular.ttf");
        // Only the header gets a custom typeface on this screen.
        header_txt.setTypeface(typeface1);
    }
    private void set_data() {
        // The panels are switched before the request is enqueued. When offline no request is made
        // and the adapter stays null.
        if (Methods.isNetworkConnected(NotificationActivity.this)){
            no_intenet_connection_layout.setVisibility(View.GONE);
            loading_layout.setVisibility(View.VISIBLE);
            api_calling_for_notification_list();
        }
        else {
            no_intenet_connection_layout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onBackPressed() {
        // Closes with the reverse slide instead of the default back handling. The same path is
        // used by back, home and the row-tap routing.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }
    @Override
    public void onClick(View v) {
        // Back and home both close the screen. top_rel smoothly scrolls the list to its first row.
        switch (v.getId()){
            case R.id.back_rel:
                onBackPressed();
                break;
            case R.id.top_rel:
                notification_rv.smoothScrollToPosition(0);
                break;
            case R.id.home_rel:
                onBackPressed();
                break;

        }
    }

    private void api_calling_for_notification_list() {
        Call<NotificationBaseResponse> call=ServiceCall.callNotificationListting(NotificationActivity.this);
        call.enqueue(new Callback<NotificationBaseResponse>() {
            @Override
            public void onResponse(Call<NotificationBaseResponse> call, Response<NotificationBaseResponse> response) {
                // Hidden first, so the spinner goes away whether data, an empty list or an error
                // comes back.
                loading_layout.setVisibility(View.GONE);
                if (response.isSuccessful()){
                    NotificationBaseResponse notificationBaseResponse=response.body();
                    // The field is replaced, not appended to. The click handler reads the adapter's
                    // shown (possibly filtered) list, which its positions index.
                    notification_list=notificationBaseResponse.getData();
                    if(notification_list.size()>0){
                        // The list is reversed before the adapter is built, so the newest comes first.
                        Collections.reverse(notification_list);
                        // The adapter is only created for a non-empty list. After an empty or
                        // failed response it stays null, which is why the search handler checks
                        // for it.
                        notificationListAdpater=new NotificationListAdpater(NotificationActivity.this,notification_list);
                        notification_rv.setAdapter(notificationListAdpater);
                    }
                    else {
                        no_data_found_rel.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // A failed HTTP status shows the same no-data panel as an empty list.
                    no_data_found_rel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<NotificationBaseResponse> call, Throwable t) {
                loading_layout.setVisibility(View.GONE);
                // A network or parsing failure is treated like an empty result.
                no_data_found_rel.setVisibility(View.VISIBLE);
            }
        });
    }
}
