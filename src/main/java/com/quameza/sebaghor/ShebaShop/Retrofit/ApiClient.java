/*
 * Builds Retrofit instances whose base URL comes from the string resource base_url, so each needs
 * a Context, and each parses responses with Gson. A new instance is built on every call and
 * nothing is cached.
 */
package com.quameza.sebaghor.ShebaShop.Retrofit;

import android.content.Context;

import com.quameza.sebaghor.R;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    @NotNull
    public static final ApiClient.Companion Companion = new ApiClient.Companion();

    public static final class Companion {
        @NotNull
        public final Retrofit getRetrofit(@NotNull Context context) {
            // Uses Retrofit's default OkHttp client, so its default timeouts apply.
            Retrofit.Builder builder = (new Retrofit.Builder()).baseUrl(context.getResources().getString(R.string.base_url));
            builder = builder.addConverterFactory(GsonConverterFactory.create());
            return builder.build();
        }

        @Nullable
        public final Retrofit getRetrofitLong(@NotNull Context context) {
            // Each connect, read or write step may take up to 60 seconds, while a whole call may
            // run up to 60 minutes.
            OkHttpClient okHttpClient = new OkHttpClient.Builder().callTimeout(60L, TimeUnit.MINUTES).connectTimeout(60L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS).build();
            Retrofit.Builder builder = (new Retrofit.Builder()).client(okHttpClient).baseUrl(context.getResources().getString(R.string.base_url));
            builder = builder.addConverterFactory(GsonConverterFactory.create());
            return builder.build();
        }

        public Companion() {
        }
    }
}
