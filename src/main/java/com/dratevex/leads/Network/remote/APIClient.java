package com.dratevex.leads.Network.remote;

import android.os.Handler;
import android.os.Looper;

import com.dratevex.leads.Network.webutils.Links;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {

    private static Retrofit retrofit;

    /**
     * One Retrofit for every call. The base URL is Links.SERVER_URL unless the system property
     * "leads.server" points it elsewhere (the backend stand-in on this machine). Callbacks run on
     * the main thread, as on a device.
     */
    public static Retrofit getClient() {
        if (retrofit == null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("leads.server", Links.SERVER_URL))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
