/*
 * Connects DashboardFragment's annotated fields and its onViewClicked handler to the inflated
 * layout, following the ButterKnife binding pattern. The constructor finds each required view,
 * stores four tile layouts plus the carousel and banner into the fragment, and sets a debouncing
 * click listener on six tiles that forwards the tapped view to onViewClicked. It keeps its own
 * reference to each tile so unbind can detach the listeners after clearing the fragment's fields.
 */
package com.quameza.sebaghor.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.sebaghor.R;
import com.jama.carouselview.CarouselView;

public class DashboardFragment_ViewBinding implements Unbinder {
  private DashboardFragment target;

  /**
   * Kept only so unbind can remove the listener; sebaIdView and familyIdView have no matching
   * field in the fragment.
   */
  private View doctorIdView;
  private View prescriptionIdView;
  private View medicineIdView;
  private View appointmentIdView;
  private View sebaIdView;
  private View familyIdView;

  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.doctorId, "field 'doctorId' and method 'onViewClicked'");
    target.doctorId = Utils.castView(view, R.id.doctorId, "field 'doctorId'", LinearLayout.class);
    doctorIdView = view;
    // The debouncing listener drops further clicks until it re-enables, so a double tap does not
    // open two screens or run two createPatient calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.prescriptionId, "field 'prescriptionId' and method 'onViewClicked'");
    target.prescriptionId = Utils.castView(view, R.id.prescriptionId, "field 'prescriptionId'", LinearLayout.class);
    prescriptionIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.medicineId, "field 'medicineId' and method 'onViewClicked'");
    target.medicineId = Utils.castView(view, R.id.medicineId, "field 'medicineId'", LinearLayout.class);
    medicineIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.appointmentId, "field 'appointmentId' and method 'onViewClicked'");
    target.appointmentId = Utils.castView(view, R.id.appointmentId, "field 'appointmentId'", LinearLayout.class);
    appointmentIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The carousel and banner take no click handler, so findRequiredViewAsType finds and casts
    // each in one call.
    target.carouselView = Utils.findRequiredViewAsType(source, R.id.carouselView, "field 'carouselView'", CarouselView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.sebaId, "method 'onViewClicked'");
    sebaIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.familyId, "method 'onViewClicked'");
    familyIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorId = null;
    target.prescriptionId = null;
    target.medicineId = null;
    target.appointmentId = null;
    target.carouselView = null;
    target.banner = null;

    // Detaching each listener drops its reference to target, and the view references are nulled so
    // the binding holds no views.
    doctorIdView.setOnClickListener(null);
    doctorIdView = null;
    prescriptionIdView.setOnClickListener(null);
    prescriptionIdView = null;
    medicineIdView.setOnClickListener(null);
    medicineIdView = null;
    appointmentIdView.setOnClickListener(null);
    appointmentIdView = null;
    sebaIdView.setOnClickListener(null);
    sebaIdView = null;
    familyIdView.setOnClickListener(null);
    familyIdView = null;
  }
}
