/*
 * Connects SebaHealthDetailsActivity's @BindView fields to their views. The constructor looks up
 * each of the nine views by id in the given root and casts it to its field type. unbind clears all
 * of them. The one-argument form searches the activity window's decor view.
 */
package com.quameza.sebaghor.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quameza.sebaghor.R;

public class SebaHealthDetailsActivity_ViewBinding implements Unbinder {
  private SebaHealthDetailsActivity target;

  @UiThread
  public SebaHealthDetailsActivity_ViewBinding(SebaHealthDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SebaHealthDetailsActivity_ViewBinding(SebaHealthDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, if the id is missing or the
    // view is of another type. A layout that lacks any of these ids therefore fails at bind time,
    // not later.
    target.sebaToolbar = Utils.findRequiredViewAsType(source, R.id.seba_toolbar, "field 'sebaToolbar'", Toolbar.class);
    target.categoryNameId = Utils.findRequiredViewAsType(source, R.id.categoryNameId, "field 'categoryNameId'", TextView.class);
    target.titleId = Utils.findRequiredViewAsType(source, R.id.titleId, "field 'titleId'", TextView.class);
    target.imageId = Utils.findRequiredViewAsType(source, R.id.imageId, "field 'imageId'", ImageView.class);
    target.postId = Utils.findRequiredViewAsType(source, R.id.postId, "field 'postId'", TextView.class);
    target.firstAdsImage = Utils.findRequiredViewAsType(source, R.id.adsImageFirst, "field 'firstAdsImage'", ImageView.class);
    target.secondAdsImage = Utils.findRequiredViewAsType(source, R.id.adsImage, "field 'secondAdsImage'", ImageView.class);
    target.firstTextView = Utils.findRequiredViewAsType(source, R.id.adsTextViewFirst, "field 'firstTextView'", TextView.class);
    target.secondTextView = Utils.findRequiredViewAsType(source, R.id.adsTextView, "field 'secondTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SebaHealthDetailsActivity target = this.target;
    // A second unbind call throws, because target is cleared to null just before the fields are
    // reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, every bound field in the activity is null again, and any later access to these
    // views throws NullPointerException.
    target.sebaToolbar = null;
    target.categoryNameId = null;
    target.titleId = null;
    target.imageId = null;
    target.postId = null;
    target.firstAdsImage = null;
    target.secondAdsImage = null;
    target.firstTextView = null;
    target.secondTextView = null;
  }
}
