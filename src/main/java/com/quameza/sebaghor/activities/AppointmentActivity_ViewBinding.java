/*
 * Connects an AppointmentActivity to its layout. The constructor looks up each required view in
 * source, stores it in the matching activity field and attaches debouncing click listeners that
 * forward to the activity's onViewClicked and onBackClicked methods. The three clickable views are
 * also kept in this object's own fields so that unbind can detach their listeners, since
 * otherPatient has no activity field of its own. unbind clears every field it set and may be
 * called only once; a second call throws IllegalStateException.
 */
package com.quameza.sebaghor.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.sebaghor.R;

public class AppointmentActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target marks the bindings as already cleared.
   */
  private AppointmentActivity target;

  private View appointmentBtnView;

  private View backView;

  private View otherPatientView;

  public AppointmentActivity_ViewBinding(AppointmentActivity target) {
    // Uses the window's decor view as the root, so this constructor works only after
    // setContentView has installed the layout; otherwise the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public AppointmentActivity_ViewBinding(final AppointmentActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has a different type, and the quoted text
    // names the field in that message.
    target.patientType = Utils.findRequiredViewAsType(source, R.id.patinetSpinnerId, "field 'patientType'", Spinner.class);
    target.venueSpinnerId = Utils.findRequiredViewAsType(source, R.id.venueSpinnerId, "field 'venueSpinnerId'", Spinner.class);
    target.departmentSpinnerId = Utils.findRequiredViewAsType(source, R.id.departmentSpinnerId, "field 'departmentSpinnerId'", Spinner.class);
    target.availableId = Utils.findRequiredViewAsType(source, R.id.availableId, "field 'availableId'", TextView.class);
    target.recyclerViewAvailableDatesId = Utils.findRequiredViewAsType(source, R.id.recyclerViewAvailableDatesId, "field 'recyclerViewAvailableDatesId'", RecyclerView.class);
    target.recyclerViewAvailableSerialId = Utils.findRequiredViewAsType(source, R.id.recyclerViewAvailableSerialId, "field 'recyclerViewAvailableSerialId'", RecyclerView.class);
    target.problem = Utils.findRequiredViewAsType(source, R.id.problemId, "field 'problem'", EditText.class);
    view = Utils.findRequiredView(source, R.id.appointmentBtnId, "field 'appointmentBtnId' and method 'onViewClicked'");
    target.appointmentBtnId = Utils.castView(view, R.id.appointmentBtnId, "field 'appointmentBtnId'", Button.class);
    appointmentBtnView = view;
    // DebouncingOnClickListener collapses clicks arriving in quick succession into one call, so a
    // double tap triggers the appointment handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // This button calls the no-argument onViewClicked, while otherPatient calls the overload
        // that takes the clicked view.
        target.onViewClicked();
      }
    });
    target.doctorFeeLayout = Utils.findRequiredViewAsType(source, R.id.doctorFeeLayout, "field 'doctorFeeLayout'", LinearLayout.class);
    target.doctorFeeText = Utils.findRequiredViewAsType(source, R.id.doctorfee, "field 'doctorFeeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.backId, "field 'back' and method 'onBackClicked'");
    target.back = Utils.castView(view, R.id.backId, "field 'back'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClicked();
      }
    });
    target.doctorSpinnerId = Utils.findRequiredViewAsType(source, R.id.doctorSpinnerId, "field 'doctorSpinnerId'", TextView.class);
    target.docLayoutId = Utils.findRequiredViewAsType(source, R.id.docLayoutId, "field 'docLayoutId'", LinearLayout.class);
    target.departmentLayoutId = Utils.findRequiredViewAsType(source, R.id.departmentLayoutId, "field 'departmentLayoutId'", LinearLayout.class);
    target.patientName = Utils.findRequiredViewAsType(source, R.id.patientName, "field 'patientName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.otherPatient, "method 'onViewClicked'");
    otherPatientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AppointmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call hit the check above.
    this.target = null;

    target.patientType = null;
    target.venueSpinnerId = null;
    target.departmentSpinnerId = null;
    target.availableId = null;
    target.recyclerViewAvailableDatesId = null;
    target.recyclerViewAvailableSerialId = null;
    target.problem = null;
    target.appointmentBtnId = null;
    target.doctorFeeLayout = null;
    target.doctorFeeText = null;
    target.back = null;
    target.doctorSpinnerId = null;
    target.docLayoutId = null;
    target.departmentLayoutId = null;
    target.patientName = null;

    // Listeners are removed before the stored views are dropped, so the views no longer hold
    // callbacks that capture the cleared activity.
    appointmentBtnView.setOnClickListener(null);
    appointmentBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    otherPatientView.setOnClickListener(null);
    otherPatientView = null;
  }
}
