/*
 * Connects a CreatePillActivity to its layout. Required views are looked up in source and stored
 * in the activity's fields. Four clickable views, the back button and three time fields, get
 * debouncing listeners that all forward to onViewClicked with the clicked view, so that method
 * must tell them apart by id. unbind clears the fields, detaches every listener and throws if
 * called twice.
 */
package com.quameza.sebaghor.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.sebaghor.R;

public class CreatePillActivity_ViewBinding implements Unbinder {
  private CreatePillActivity target;

  private View backView;

  private View timeEditView;

  private View timeEdit1View;

  private View timeEdit2View;

  public CreatePillActivity_ViewBinding(CreatePillActivity target) {
    // The decor view is the lookup root, so the activity must already have its content view set.
    this(target, target.getWindow().getDecorView());
  }

  public CreatePillActivity_ViewBinding(final CreatePillActivity target, View source) {
    this.target = target;

    View view;
    // The back view is both stored in target.back and wired to onViewClicked, and a missing or
    // wrongly typed view throws here.
    view = Utils.findRequiredView(source, R.id.backId, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.backId, "field 'back'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.startDateBtn = Utils.findRequiredViewAsType(source, R.id.startDateBtn, "field 'startDateBtn'", ImageView.class);
    target.scrollView2 = Utils.findRequiredViewAsType(source, R.id.scrollView2, "field 'scrollView2'", ScrollView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The three time views have no activity field. Only this object keeps them, which is what lets
    // unbind remove their listeners.
    view = Utils.findRequiredView(source, R.id.timeEdit, "method 'onViewClicked'");
    timeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeEdit1, "method 'onViewClicked'");
    timeEdit1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeEdit2, "method 'onViewClicked'");
    timeEdit2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CreatePillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the clean-up makes a repeated unbind fail at the check instead of
    // touching the views twice.
    this.target = null;

    target.back = null;
    target.startDateBtn = null;
    target.scrollView2 = null;
    target.recyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
    timeEditView.setOnClickListener(null);
    timeEditView = null;
    timeEdit1View.setOnClickListener(null);
    timeEdit1View = null;
    timeEdit2View.setOnClickListener(null);
    timeEdit2View = null;
  }
}
