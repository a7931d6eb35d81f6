/*
 * Shows the full text of one news item. onCreate binds the views and fonts, then set_data checks
 * connectivity and starts an asynchronous fetch of the whole news list. On success the list is
 * reversed, and set_particular_data shows the entry at LastesNewsListActivity.selected_position:
 * its image, title, description and a reformatted creation date. The loading, no-data and
 * no-internet panels are switched by these steps, and tapping more_leads_layout runs set_data
 * again as a retry.
 */
package com.dratevex.leads.Activity.MainPage;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.dratevex.leads.Network.model.LatestNews.Datum;
import com.dratevex.leads.Network.model.LatestNews.LatestNewsBaseResponse;
import com.dratevex.leads.Network.servicecall.ServiceCall;
import com.dratevex.leads.R;
import com.dratevex.leads.common.Methods;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsDescActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout back_rel,more_leads_layout,home_rel,loading_layout,
            no_data_found_rel,no_intenet_connection_layout;
    TextView header_txt,news_title_txt,date_txt,news_desc_txt,
            no_data_found_txt,internet_connection_txt,internet_mes_txt,
            view_more_leads_txt;
    ImageView news_img;
    /**
     * Starts empty and is replaced by the response's list, not appended to, so each retry shows
     * fresh data.
     */
    List<Datum> temp_news_list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for dark status-bar icons so they stay readable over a light header.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_news_desc);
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
       news_img=findViewById(R.id.news_img);
        news_title_txt=findViewById(R.id.news_title_txt);
        date_txt=findViewById(R.id.date_txt);
        news_desc_txt=findViewById(R.id.news_desc_txt);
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
        Typeface typeface2 = Typeface.createFromAsset(this.getAssets(), "Roboto-Regular.ttf");
        // Medium is used for the header and the offline title, and Regular for the body texts.
        header_txt.setTypeface(typeface1);
        news_title_txt.setTypeface(typeface2);
        date_txt.setTypeface(typeface2);
        news_desc_txt.setTypeface(typeface2);
        no_data_found_txt.setTypeface(typeface2);
        internet_connection_txt.setTypeface(typeface1);
        internet_mes_txt.setTypeface(typeface2);
        view_more_leads_txt.setTypeface(typeface2);
    }
    @Override
    public void onClick(View v) {
        // Back and home both close the screen. more_leads_layout sits in the no-internet panel and
        // retries the load.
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

    private void set_data() {
        // When offline no request is made and only the no-internet panel is shown. The loading
        // panel stays as it was.
        if (Methods.isNetworkConnected(NewsDescActivity.this)){
            // The call is only enqueued here. Its callback runs later, so showing the loading
            // panel on the next lines still happens before the response hides it.
            api_calling_for_admin_news_list();
            no_intenet_connection_layout.setVisibility(View.GONE);
            loading_layout.setVisibility(View.VISIBLE);
        }
        else {
            no_intenet_connection_layout.setVisibility(View.VISIBLE);
        }
    }

    private void api_calling_for_admin_news_list() {
        Call<LatestNewsBaseResponse> call=ServiceCall.callNewsListting(NewsDescActivity.this);
        call.enqueue(new Callback<LatestNewsBaseResponse>() {
            @Override
            public void onResponse(Call<LatestNewsBaseResponse> call, Response<LatestNewsBaseResponse> response) {
                // Hidden for every outcome, so the spinner never stays up after a reply.
                loading_layout.setVisibility(View.GONE);
                if(response.isSuccessful()){
                    LatestNewsBaseResponse latestNewsBaseResponse=response.body();
                    temp_news_list=latestNewsBaseResponse.getData();
                    if(temp_news_list.size()>0){
                        // The list is reversed in place, so selected_position indexes the reversed
                        // order. With three items A, B, C from the server, position 0 shows C.
                        Collections.reverse(temp_news_list);
                        set_particular_data();
                    }
                    else {
                        // An empty list and a failed HTTP status both end in the same no-data
                        // panel.
                        no_data_found_rel.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    no_data_found_rel.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<LatestNewsBaseResponse> call, Throwable t) {
                loading_layout.setVisibility(View.GONE);
                no_data_found_rel.setVisibility(View.VISIBLE);
            }
        });
    }

    private void set_particular_data() {
        // Concatenating with an empty string turns the image value into text before Glide loads it
        // into news_img.
        Glide.with(getApplicationContext()).load(""+temp_news_list.get(LastesNewsListActivity.selected_position).getImage()).into(news_img);
        String time=""+temp_news_list.get(LastesNewsListActivity.selected_position).getCreated();
        // The created value is expected to hold a date and a time separated by one space. The
        // first token is the date and the second is the time.
        String[] created_arr=time.split(" ");
        String temp_date=created_arr[0];
        String temp_time=created_arr[1];
        // Title and description are shown before the date is parsed, so they appear even if the
        // date step fails.
        news_title_txt.setText(""+temp_news_list.get(LastesNewsListActivity.selected_position).getTitle());
        news_desc_txt.setText(""+temp_news_list.get(LastesNewsListActivity.selected_position).getDescription());
        if(temp_date!=null){
            Date date = null;
            // Parses only the year-month-day part taken from the timestamp.
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
            try {
                //temp_date is my date variable
                date = parser.parse(temp_date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Writes the same date back in day-month-year order. For example, a value written as
            // year-month-day comes out with its three fields in the reverse order.
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
            String finalDate =formatter.format(date);
            date_txt.setText(""+finalDate);
        }
    }
}
