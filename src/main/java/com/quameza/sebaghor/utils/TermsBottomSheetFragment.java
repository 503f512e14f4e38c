/*
 * Fetches every condition text from the getTerms endpoint each time the sheet's view is built,
 * then shows only the entry named by the resolved key. The spinner is hidden when the call ends,
 * whether it succeeds or fails. The text is rendered from HTML.
 */
package com.quameza.sebaghor.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.quameza.sebaghor.R;
import com.quameza.sebaghor.modelClass.TermsAndConditionResponse.TermsConditionResponse;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A bottom sheet with one of the texts of conditions: terms, refund, privacy or help. The "type"
 * argument names it; without arguments (the help sheet) the type given to the constructor does.
 */
public class TermsBottomSheetFragment extends BottomSheetDialogFragment {

    /**
     * Kept for building the Retrofit client in onCreateView.
     */
    private final Context context;
    private final String type;
    private TextView termsText;
    private ProgressBar progressBar;

    public TermsBottomSheetFragment(Context context, String type) {
        this.context = context;
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms_bottom_sheet, container, false);
        termsText = view.findViewById(R.id.termsText);
        progressBar = view.findViewById(R.id.termsProgress);
        // Arguments without a "type" entry also fall back to the constructor's type. For example,
        // a Bundle holding only other keys still shows the constructor's text.
        String key = getArguments() != null ? getArguments().getString("type", type) : type;

        // The call runs asynchronously; the view is returned at once with the spinner showing, and
        // the callbacks fill it later on the main thread.
        AppConfig.getRetrofit(context).create(SebaghorApiService.class).getTerms().enqueue(new Callback<TermsConditionResponse>() {
            @Override
            public void onResponse(Call<TermsConditionResponse> call, Response<TermsConditionResponse> response) {
                // Hidden before the body is checked, so an error reply or a reply without this key
                // also clears the spinner.
                progressBar.setVisibility(View.GONE);
                // A missing text leaves the sheet empty, as a failed request does.
                if (response.body() != null && response.body().getData() != null && response.body().getData().get(key) != null) {
                    // Html.fromHtml turns the stored HTML markup into styled text.
                    termsText.setText(Html.fromHtml(response.body().getData().get(key)));
                }
            }

            @Override
            public void onFailure(Call<TermsConditionResponse> call, Throwable t) {
                // On a network failure only the spinner goes; the text view keeps whatever the
                // layout gave it.
                progressBar.setVisibility(View.GONE);
            }
        });
        return view;
    }
}
