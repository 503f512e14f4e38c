package com.quameza.sebaghor.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Asks for a rating through the Play in-app review flow. The store decides whether the review
 * sheet is shown; when the request fails, nothing is shown.
 */
public class AppRater {

    private AppRater() {
    }

    public static void showRateDialog(Context context) {
        ReviewManager manager = ReviewManagerFactory.create(context);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful() && context instanceof Activity) {
                ReviewInfo reviewInfo = task.getResult();
                manager.launchReviewFlow((Activity) context, reviewInfo);
            }
        });
    }
}
