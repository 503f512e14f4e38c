package com.quameza.sebaghor.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppConfig {
    static String BASE_URL = "http://203.0.113.10/Api/";

    public static Retrofit getRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .callTimeout(2, TimeUnit.MINUTES)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30,TimeUnit.SECONDS)
                .writeTimeout(30,TimeUnit.SECONDS);

        Retrofit.Builder builder1 = new Retrofit.Builder().baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create());

        builder1.client(builder.build());
        return builder1.build();
    }

    public static Retrofit getSocketRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .callTimeout(60, TimeUnit.MINUTES)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30,TimeUnit.SECONDS)
                .writeTimeout(30,TimeUnit.SECONDS);

        Retrofit.Builder builder1 = new Retrofit.Builder().baseUrl("http://203.0.113.20/")
                .addConverterFactory(GsonConverterFactory.create());

        builder1.client(builder.build());
        return builder1.build();
    }
}
