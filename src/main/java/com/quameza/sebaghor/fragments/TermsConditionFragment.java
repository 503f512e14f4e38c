/*
 * Loads the terms and conditions HTML from the server and renders it in a WebView. onCreateView
 * inflates the layout, finds the WebView and creates the service. getTerms then enqueues the
 * request, and its callback writes the returned text into the WebView.
 */
package com.quameza.sebaghor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.termsCoditionBannerModel.TermsConditionBannerResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TermsConditionFragment extends Fragment {
    WebView webView;
    View view;
    Unbinder unbinder;
    SebaghorService sebaghorService;

    public TermsConditionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_terms_condition, container, false);
        // The WebView is found directly rather than through ButterKnife, and the onResponse
        // callback depends on this field being set before the request is made.
        webView = view.findViewById(R.id.webView);
        unbinder = ButterKnife.bind(this, view);
        sebaghorService = AppConfig.getRetrofit().create(SebaghorService.class);
        getTerms();
        return view;
    }
    private void getTerms() {
        sebaghorService.terms_condition().enqueue(new Callback<TermsConditionBannerResponse>() {
            @Override
            public void onResponse(Call<TermsConditionBannerResponse> call, Response<TermsConditionBannerResponse> response) {
                try {
                    // A null body or null data throws here, and the catch swallows it, so the
                    // WebView stays empty.
                    String data=response.body().getData().getTermsText();
                    webView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
                }catch (Exception e){}
            }

            @Override
            public void onFailure(Call<TermsConditionBannerResponse> call, Throwable t) {

            }
        });
    }
}
