/*
 * Connects the seven TextView fields of a prescription item holder to views in its row by resource
 * id, and clears them again on unbind.
 */
package com.quameza.sebaghor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quameza.sebaghor.R;

public class PrescriptionViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrescriptionViewAdapter.ViewHolder target;

  public PrescriptionViewAdapter$ViewHolder_ViewBinding(PrescriptionViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing from the row or the view is not a TextView; the
    // quoted field name is used in that error message.
    target.numberId = Utils.findRequiredViewAsType(source, R.id.numberId, "field 'numberId'", TextView.class);
    target.medicineName = Utils.findRequiredViewAsType(source, R.id.medicineName, "field 'medicineName'", TextView.class);
    target.dose = Utils.findRequiredViewAsType(source, R.id.dose, "field 'dose'", TextView.class);
    target.mg = Utils.findRequiredViewAsType(source, R.id.mg, "field 'mg'", TextView.class);
    target.days = Utils.findRequiredViewAsType(source, R.id.days, "field 'days'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
  }

  @Override
  public void unbind() {
    PrescriptionViewAdapter.ViewHolder target = this.target;
    // A second unbind is rejected because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberId = null;
    target.medicineName = null;
    target.dose = null;
    target.mg = null;
    target.days = null;
    target.comments = null;
    target.type = null;
  }
}
