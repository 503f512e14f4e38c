/*
 * ButterKnife binding for MedicineNameAdapter.ViewHolder: the constructor fills dateId from the
 * date_Id view, failing if it is missing, and unbind clears it.
 */
package com.quameza.sebaghor.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quameza.sebaghor.R;

public class MedicineNameAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MedicineNameAdapter.ViewHolder target;

  public MedicineNameAdapter$ViewHolder_ViewBinding(MedicineNameAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.dateId = Utils.findRequiredViewAsType(source, R.id.date_Id, "field 'dateId'", TextView.class);
  }

  @Override
  public void unbind() {
    MedicineNameAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateId = null;
  }
}
