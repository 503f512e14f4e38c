/*
 * Builds Retrofit clients for two servers: getRetrofit uses the base URL in the api_base_url
 * string resource, and getSocketRetrofit uses the one in socket_base_url. Both parse JSON replies
 * with Gson. Each no-argument overload passes in the Context from ApplicationClass.getInstance().
 * Every call builds a fresh OkHttpClient and Retrofit, so nothing is shared or cached between
 * callers.
 */
package com.quameza.sebaghor.retrofit;

import android.content.Context;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ApplicationClass;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppConfig {
    public static Retrofit getRetrofit() {
        return getRetrofit(ApplicationClass.getInstance());
    }

    public static Retrofit getRetrofit(Context context) {
        // callTimeout caps the whole call at two minutes, while the 20 s connect and 30 s read and
        // write limits each cap one phase of it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .callTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30,TimeUnit.SECONDS)
                .writeTimeout(30,TimeUnit.SECONDS);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(context.getString(R.string.api_base_url))
                .addConverterFactory(GsonConverterFactory.create());

        retrofitBuilder.client(builder.build());
        return retrofitBuilder.build();
    }

    public static Retrofit getSocketRetrofit() {
        return getSocketRetrofit(ApplicationClass.getInstance());
    }

    public static Retrofit getSocketRetrofit(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .callTimeout(60, TimeUnit.MINUTES)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30,TimeUnit.SECONDS)
                .writeTimeout(30,TimeUnit.SECONDS);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(context.getString(R.string.socket_base_url))
                .addConverterFactory(GsonConverterFactory.create());

        retrofitBuilder.client(builder.build());
        return retrofitBuilder.build();
    }
}
