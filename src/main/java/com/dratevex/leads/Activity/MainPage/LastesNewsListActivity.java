/*
 * Loads the news list from the server into a vertical RecyclerView and filters it through the
 * adapter as the search text changes. onCreate binds the views, applies fonts and starts the load
 * through set_data, which shows either the loading panel or the no-connection panel. The Retrofit
 * callback later hides the loading panel and then either installs a new adapter over the reversed
 * list or shows the no-data panel. Tapping a row records the item's index in the static
 * selected_position and opens NewsDescActivity, while the "more" panel repeats the load and
 * replaces the adapter.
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

import com.dratevex.leads.Adpater.LastestNewsDescAdapter;
import com.dratevex.leads.Helper.RecyclerItemClickListener;
import com.dratevex.leads.Network.model.LatestNews.Datum;
import com.dratevex.leads.Network.model.LatestNews.LatestNewsBaseResponse;
import com.dratevex.leads.Network.servicecall.ServiceCall;
import com.dratevex.leads.R;
import com.dratevex.leads.common.Methods;

import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LastesNewsListActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout back_rel, top_rel, home_rel, loading_layout,no_intenet_connection_layout ;
    TextView header_txt,no_data_found_txt,internet_connection_txt,internet_mes_txt,view_more_leads_txt;
    RecyclerView latest_news_rv;
    EditText serach_txt;
    /**
     * Static, so the value outlives this activity instance; it is the only value handed to
     * NewsDescActivity, because the Intent carries no extras. It holds -1 if indexOf finds no
     * match.
     */
    public static int selected_position=0;
    RelativeLayout more_leads_layout,no_data_found_rel;
    LastestNewsDescAdapter lastestNewsDescAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_lastes_news_list);
        init();
        set_custome_fonts();
        set_data();
        latest_news_rv.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), latest_news_rv, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Takes the item shown at the tapped row of the adapter's arrayList and looks up
                // its index in temp_all_data_List, so the stored index refers to that other list
                // rather than to the row position; indexOf compares with equals().
                selected_position=lastestNewsDescAdapter.temp_all_data_List.indexOf(lastestNewsDescAdapter.arrayList.get(position));
                Intent intent = new Intent(LastesNewsListActivity.this, NewsDescActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
            @Override
            public void onLongItemClick(View view, int position) {
            }
        }));
        serach_txt.addTextChangedListener(new TextWatcher() {

            // Each edit filters with the whole current text, not just the changed span.
            public void afterTextChanged(Editable s) {
                // the adapter only exists once the list has been loaded
                if (lastestNewsDescAdapter != null)
                    lastestNewsDescAdapter.filter(s.toString());
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }
    private void init()
    {
        back_rel=(RelativeLayout)findViewById(R.id.back_rel);
        back_rel.setOnClickListener(this);
        header_txt=(TextView)findViewById(R.id.header_txt);
        top_rel=(RelativeLayout)findViewById(R.id.top_rel);
        top_rel.setOnClickListener(this);
        home_rel=(RelativeLayout)findViewById(R.id.home_rel);
        home_rel.setOnClickListener(this);
        serach_txt=(EditText)findViewById(R.id.serach_txt);
        latest_news_rv=(RecyclerView)findViewById(R.id.latest_news_rv);
        // The list is vertical and not reversed, so position 0 is the top row, which is where
        // top_rel scrolls back to.
        latest_news_rv.setLayoutManager(new LinearLayoutManager(LastesNewsListActivity.this, LinearLayoutManager.VERTICAL, false));
        loading_layout=(RelativeLayout)findViewById(R.id.loading_layout);
        no_data_found_rel=(RelativeLayout)findViewById(R.id.no_data_found_rel);
        no_data_found_txt=(TextView)findViewById(R.id.no_data_found_txt);
        no_intenet_connection_layout=(RelativeLayout)findViewById(R.id.no_intenet_connection_layout);
        internet_connection_txt=(TextView)findViewById(R.id.internet_connection_txt);
        internet_mes_txt=(TextView)findViewById(R.id.internet_mes_txt);
        view_more_leads_txt=(TextView)findViewById(R.id.view_more_leads_txt);
        more_leads_layout=(RelativeLayout)findViewById(R.id.more_leads_layout);
        more_leads_layout.setOnClickListener(this);
    }
    private void set_custome_fonts()
    {
        Typeface custom_font_bold = Typeface.createFromAsset(getAssets(),  "Roboto-Bold.ttf");
        Typeface custom_font_medium = Typeface.createFromAsset(getAssets(),  "Roboto-Medium.ttf");
        Typeface custom_font_regular = Typeface.createFromAsset(getAssets(),  "Roboto-Regular.ttf");

        header_txt.setTypeface(custom_font_medium);
        serach_txt.setTypeface(custom_font_regular);
        no_data_found_txt.setTypeface(custom_font_regular);
        internet_connection_txt.setTypeface(custom_font_medium);
        internet_mes_txt.setTypeface(custom_font_regular);
        view_more_leads_txt.setTypeface(custom_font_regular);
    }

    @Override
    public void onBackPressed() {
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Back and home both go through onBackPressed, so both close this screen with the same
            // slide-out animation.
            case R.id.back_rel:onBackPressed(); break;
            case R.id.home_rel:onBackPressed(); break;
            case R.id.top_rel:latest_news_rv.smoothScrollToPosition(0); break;
            // Reloads the whole list and builds a new adapter, so search text already typed is not
            // applied to the new list until the next edit.
            case R.id.more_leads_layout:set_data(); break;
        }
    }

    private void set_data()
    {
        // The request is queued before the loading panel appears, but Retrofit delivers the
        // callback on the main thread, which is busy until this method returns, so the panel is
        // always visible before the callback hides it.
        if (Methods.isNetworkConnected(LastesNewsListActivity.this)) {
            api_calling_for_admin_news_list();
            no_intenet_connection_layout.setVisibility(View.GONE);
            loading_layout.setVisibility(View.VISIBLE);
        } else {
            // When offline, nothing is requested and loading_layout keeps its current state.
            no_intenet_connection_layout.setVisibility(View.VISIBLE);
        }
    }

    //fetching admin news listing
    private void api_calling_for_admin_news_list() {
        /*  Calling retrofit from service calls class  --------------*/
        Call<LatestNewsBaseResponse> call = ServiceCall.callNewsListting(this);
        call.enqueue(new Callback<LatestNewsBaseResponse>() {
            @Override
            public void onResponse(Call<LatestNewsBaseResponse> call, Response<LatestNewsBaseResponse> response) {
                // Hidden first so that every outcome of the response ends the spinner.
                loading_layout.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    List<Datum> datumArrayList = response.body().getData();
                    if(datumArrayList.size()>0) {
                        // Reverses the list in place, so the server's last item becomes the first
                        // row: for example, [a, b, c] shows as c, b, a.
                        Collections.reverse(datumArrayList);
                        // Each load creates a new adapter that replaces any earlier one; this also
                        // enables the search box, whose watcher skips filtering while this field
                        // is null.
                        lastestNewsDescAdapter = new LastestNewsDescAdapter(LastesNewsListActivity.this, datumArrayList);
                        latest_news_rv.setAdapter(lastestNewsDescAdapter);
                    }else
                        no_data_found_rel.setVisibility(View.VISIBLE);
                } else
                    no_data_found_rel.setVisibility(View.VISIBLE);
            }
            @Override
            public void onFailure(Call<LatestNewsBaseResponse> call, Throwable t) {
                // Network errors and bodies that cannot be converted both land here and show the
                // same panel as an empty result.
                loading_layout.setVisibility(View.GONE);
                no_data_found_rel.setVisibility(View.VISIBLE);
            }
        });
    }
}
