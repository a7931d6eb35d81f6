/*
 * Shows a conversation fetched from the server in a vertical list and lets the user send a new
 * message from the text box. onCreate looks up the views, sets fonts, then asks for the message
 * list. A send that the server confirms starts the list request again, so the whole list is
 * fetched anew and shown through a fresh adapter. The loading overlay appears when a send starts.
 * It is hidden by whichever callback ends that chain: a failed send, or the list request's
 * response or failure.
 */
package com.dratevex.leads.Activity.MainPage;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dratevex.leads.Adpater.ChatAdapter;
import com.dratevex.leads.Network.model.MessageList.Datum;
import com.dratevex.leads.Network.model.MessageList.MSGBaseResponse;
import com.dratevex.leads.Network.model.SendMSG.SendMsgBaseResponse;
import com.dratevex.leads.Network.servicecall.ServiceCall;
import com.dratevex.leads.R;
import com.dratevex.leads.common.Methods;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatActivity extends AppCompatActivity implements View.OnClickListener {
    TextView header_txt, internet_connection_txt, internet_mes_txt, no_data_found_txt, view_more_leads_txt;
    RelativeLayout main_layout, home_rel, back_rel, send_rel, loading_layout, no_data_found_rel;
    RelativeLayout no_intenet_connection_layout, more_leads_layout;
    RecyclerView chat_rv;
    EditText mes_txt;
    /**
     * Replaced as a whole by each list response rather than appended to; the adapter is rebuilt
     * around the new list each time.
     */
    List<Datum> mes_list = new ArrayList<>();
    ChatAdapter chatAdpater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for dark status-bar icons on a light background; the flag is set, not OR-ed, so it
        // replaces any other system UI flags on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_chat);
        init();
        set_custome_fonts();
        // Runs at creation without the network check that sending uses; when offline it ends in
        // onFailure and its snackbar.
        api_calling_for_mes_list();
    }

    private void init() {
        main_layout = (RelativeLayout) findViewById(R.id.main_layout);
        back_rel = (RelativeLayout) findViewById(R.id.back_rel);
        back_rel.setOnClickListener(this);
        header_txt = (TextView) findViewById(R.id.header_txt);
        home_rel = (RelativeLayout) findViewById(R.id.home_rel);
        home_rel.setOnClickListener(this);

        chat_rv = (RecyclerView) findViewById(R.id.chat_rv);
        // Vertical and not reversed, so the first item of the server's list is drawn at the top.
        chat_rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mes_txt = (EditText) findViewById(R.id.mes_txt);
        send_rel = (RelativeLayout) findViewById(R.id.send_rel);
        send_rel.setOnClickListener(this);

        loading_layout = (RelativeLayout) findViewById(R.id.loading_layout);
        no_data_found_rel = (RelativeLayout) findViewById(R.id.no_data_found_rel);
        no_data_found_txt = (TextView) findViewById(R.id.no_data_found_txt);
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

        header_txt.setTypeface(roboto_bold);
        mes_txt.setTypeface(roboto_regular);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_rel:
                onBackPressed();
                break;
            case R.id.home_rel:
                onBackPressed();
                break;
            case R.id.send_rel:
                if (Methods.isNetworkConnected(ChatActivity.this)) {
                    // The trimmed text is sent with receiverId "1". The overlay is shown after
                    // enqueue, but Retrofit delivers callbacks later on the main thread, so the
                    // overlay is visible before any callback can hide it.
                    api_calling_for_send_mes("1", mes_txt.getText().toString().trim());
                    no_intenet_connection_layout.setVisibility(View.GONE);
                    loading_layout.setVisibility(View.VISIBLE);
                } else {
                    // When offline only a snackbar appears; the typed text and the current list
                    // stay as they are.
                    Methods.Snackbar_Short(main_layout, getResources().getString(R.string.no_intenet));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back and home both end here; the screen closes directly with a left-to-right slide
        // instead of going through the default back handling.
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        finish();
    }

    private void api_calling_for_mes_list() {
        Call<MSGBaseResponse> call = ServiceCall.callMSGListBaseResponse(ChatActivity.this);
        call.enqueue(new Callback<MSGBaseResponse>() {
            @Override
            public void onResponse(Call<MSGBaseResponse> call, Response<MSGBaseResponse> response) {
                // Hidden on every response, including HTTP errors and a body status other than
                // 200; in those cases the list on screen is left unchanged.
                loading_layout.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // Both the HTTP result and the status code inside the body must say success
                    // before the list is replaced.
                    if (response.body().getStatus() == 200) {
                        mes_list = response.body().getData();
                        chatAdpater = new ChatAdapter(ChatActivity.this, mes_list);
                        chat_rv.setAdapter(chatAdpater);
                    }
                }
            }

            @Override
            public void onFailure(Call<MSGBaseResponse> call, Throwable t) {
                loading_layout.setVisibility(View.GONE);
                Methods.Snackbar_Short(main_layout, getResources().getString(R.string.msg_unable));
            }
        });
    }

    /**
     * The input is cleared only once the server confirms the send. On an error or a network
     * failure the text stays, so it can be sent again.
     */
    private void api_calling_for_send_mes(String receiverId, String mes) {
        Call<SendMsgBaseResponse> call = ServiceCall.callSendMSGBaseResponse(ChatActivity.this, receiverId, mes);
        call.enqueue(new Callback<SendMsgBaseResponse>() {
            @Override
            public void onResponse(Call<SendMsgBaseResponse> call, Response<SendMsgBaseResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 200) {
                        // Clearing the text and starting the refresh leaves the overlay up; the
                        // list request's callbacks hide it when the refresh completes.
                        mes_txt.setText("");
                        api_calling_for_mes_list();
                        return;
                    }
                }
                // Reached on an HTTP error or a body status other than 200; the same message is
                // shown as for a network failure.
                loading_layout.setVisibility(View.GONE);
                Methods.Snackbar_Short(main_layout, getResources().getString(R.string.msg_unable));
            }

            @Override
            public void onFailure(Call<SendMsgBaseResponse> call, Throwable t) {
                loading_layout.setVisibility(View.GONE);
                Methods.Snackbar_Short(main_layout, getResources().getString(R.string.msg_unable));
            }
        });
    }
}
