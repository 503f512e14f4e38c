/*
 * Binds PrescriptionFragment's RecyclerView field to the view with id
 * prescriptionListRecyclerViewId and clears that field again on unbind.
 */
package com.quameza.sebaghor.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quameza.sebaghor.R;

public class PrescriptionFragment_ViewBinding implements Unbinder {
  private PrescriptionFragment target;

  public PrescriptionFragment_ViewBinding(PrescriptionFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with that id or if the view is not a RecyclerView.
    target.prescriptionRecyclerView = Utils.findRequiredViewAsType(source, R.id.prescriptionListRecyclerViewId, "field 'prescriptionRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PrescriptionFragment target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prescriptionRecyclerView = null;
  }
}
