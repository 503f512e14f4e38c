// A stand-in for StepStone's app-rating library (com.stepstone.apprating), which the registry
// does not serve; not the real library. The app's screens implement this listener of the rating
// dialog: the dialog's buttons call it, the positive one with the stars chosen and the comment.
package com.stepstone.apprating.listener;

public interface RatingDialogListener {

    void onPositiveButtonClicked(int rate, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
