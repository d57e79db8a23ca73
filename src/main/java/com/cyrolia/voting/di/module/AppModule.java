/*
 * Builds the Retrofit implementation of VotingApi. The base URL comes from the stored
 * "serverUrlBase" setting, falls back to the app_settings_host string resource, and then to an
 * empty string. Requests go through an OkHttp client that adds a no-cache header to each request,
 * sets fixed timeouts and has no response cache. A single Gson instance feeds both converter
 * factories, and a LiveData call adapter is registered last. Each call builds a new client and a
 * new service.
 */
package com.cyrolia.voting.di.module;

import android.app.Application;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyrolia.voting.R;
import com.cyrolia.voting.di.LiveDataCallAdapterFactory;
import com.cyrolia.voting.di.binding.SettingsBinder;

import java.util.concurrent.TimeUnit;

import app.data.resource.VotingApi;
import app.util.JsonConverterFactory;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppModule {


    public VotingApi provideWebService(Application context) {
        Log.e("VOTING", "provideWebService...");
        // The setting wins when present; the resource is read only when the setting is null and an
        // Application was supplied.
        String URL_BASE = new SettingsBinder<String>("serverUrlBase", null, String.class).get();
        if(URL_BASE == null && context != null) {
            URL_BASE=context.getString(R.string.app_settings_host);
        }
        if(URL_BASE == null) {
            URL_BASE="";
        }

        // Rebuilds each outgoing request with a "Cache-Control: no-cache" header added, then
        // forwards it down the chain.
        Interceptor interceptorChainReDigest = chain -> {
            if (chain == null) {
                return null;
            }
            Request original = chain.request();

            Request.Builder requestBuilder = original.newBuilder();

            requestBuilder.addHeader("Cache-Control", "no-cache");

            return chain.proceed(requestBuilder.build());
        };

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptorChainReDigest);
        // Timeouts in seconds: 35 for reads, 30 for connecting and 60 for writes.
        httpClient.readTimeout(35, TimeUnit.SECONDS);
        httpClient.connectTimeout(30, TimeUnit.SECONDS);
        httpClient.writeTimeout(60, TimeUnit.SECONDS);
        httpClient.cache(null);

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .setLenient()
                .create();

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(URL_BASE);
        builder.client(httpClient.build());
        // Retrofit asks converter factories in the order they were added, so JsonConverterFactory
        // gets the first chance at each type and the stock Gson factory handles the rest.
        builder.addConverterFactory(new JsonConverterFactory(gson));
        builder.addConverterFactory(GsonConverterFactory.create(gson));
        builder.addCallAdapterFactory(new LiveDataCallAdapterFactory());

        return builder.build().create(VotingApi.class);
    }

}
