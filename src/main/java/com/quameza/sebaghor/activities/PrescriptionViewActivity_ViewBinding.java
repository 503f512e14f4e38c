/*
 * Connects PrescriptionViewActivity's view fields to views found by id in a layout tree, and sends
 * taps on the back and list buttons to the activity's onViewClicked. The binding is built once per
 * target, from either the activity's window or a supplied root view. unbind undoes the binding
 * exactly once: it nulls every field set here and detaches both click listeners. After unbind, the
 * activity's fields read null.
 */
package com.quameza.sebaghor.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quameza.sebaghor.R;

/**
 * Implements Unbinder; its unbind method is the only way to release what the constructor sets.
 */
public class PrescriptionViewActivity_ViewBinding implements Unbinder {
    /**
     * This field is held only until unbind; once it is null, the binding counts as cleared and a
     * second unbind throws.
     */
    private PrescriptionViewActivity target;

    /**
     * These are the raw views that received click listeners, kept so unbind can remove those
     * listeners; prescriptionDownload gets no listener and so has no such reference.
     */
    private View backViewRef;
    private View listPrescriptionViewRef;

    /**
     * Binds against the activity's window decor view, so it must run after the content view is
     * set, or the required lookups below fail.
     */
    public PrescriptionViewActivity_ViewBinding(PrescriptionViewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup below throws an exception naming the field when source lacks the id or the view
     * has a different class, so the layout must contain every id listed here.
     */
    public PrescriptionViewActivity_ViewBinding(final PrescriptionViewActivity target, View source) {
        this.target = target;

        // Reused for the two views that need both a field and a listener: each is looked up once
        // untyped, then cast, so the same instance receives the listener.
        View view;
        target.medicineRecyclerView = Utils.findRequiredViewAsType(source, R.id.medicineRecyclerViewId, "field 'medicineRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.backId, "field 'back' and method 'onViewClicked'");
        target.back = Utils.castView(view, R.id.backId, "field 'back'", ImageButton.class);
        backViewRef = view;
        // The debouncing listener ignores further taps until the main thread has processed the
        // pending re-enable after a tap, so a fast double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Both buttons call the same onViewClicked with the tapped view, so the activity
                // tells them apart by the view it receives.
                target.onViewClicked(clickedView);
            }
        });
        // Bound as a field only, with no listener set here.
        target.prescriptionDownload = Utils.findRequiredViewAsType(source, R.id.prescriptionDownload, "field 'prescriptionDownload'", ImageButton.class);
        view = Utils.findRequiredView(source, R.id.listPrescription, "field 'listPrescription' and method 'onViewClicked'");
        target.listPrescription = Utils.castView(view, R.id.listPrescription, "field 'listPrescription'", ImageButton.class);
        listPrescriptionViewRef = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.patientId = Utils.findRequiredViewAsType(source, R.id.patientId, "field 'patientId'", TextView.class);
        target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctorName, "field 'doctorName'", TextView.class);
        target.doctorAddress = Utils.findRequiredViewAsType(source, R.id.doctorAddress, "field 'doctorAddress'", TextView.class);
        target.doctorSpecialist = Utils.findRequiredViewAsType(source, R.id.doctorSpecialist, "field 'doctorSpecialist'", TextView.class);
        target.doctorDesignation = Utils.findRequiredViewAsType(source, R.id.doctorDesignation, "field 'doctorDesignation'", TextView.class);
        target.doctorServicePlace = Utils.findRequiredViewAsType(source, R.id.doctorServicePlace, "field 'doctorServicePlace'", TextView.class);
        target.venueName = Utils.findRequiredViewAsType(source, R.id.venueName, "field 'venueName'", TextView.class);
        target.venueAddress = Utils.findRequiredViewAsType(source, R.id.venueAddress, "field 'venueAddress'", TextView.class);
        target.patientName = Utils.findRequiredViewAsType(source, R.id.patientName, "field 'patientName'", TextView.class);
        target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", TextView.class);
        target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
        target.bp = Utils.findRequiredViewAsType(source, R.id.bp, "field 'bp'", TextView.class);
        target.ccRecyclerView = Utils.findRequiredViewAsType(source, R.id.ccRecyclerView, "field 'ccRecyclerView'", RecyclerView.class);
        target.hisotry = Utils.findRequiredViewAsType(source, R.id.hisotry, "field 'hisotry'", TextView.class);
        target.Comorbidities = Utils.findRequiredViewAsType(source, R.id.Comorbidities, "field 'Comorbidities'", TextView.class);
        target.temp = Utils.findRequiredViewAsType(source, R.id.temp, "field 'temp'", TextView.class);
        target.oex = Utils.findRequiredViewAsType(source, R.id.oex, "field 'oex'", TextView.class);
        target.ProvisionalDiagnosis = Utils.findRequiredViewAsType(source, R.id.ProvisionalDiagnosis, "field 'ProvisionalDiagnosis'", TextView.class);
        target.planRecyclerView = Utils.findRequiredViewAsType(source, R.id.planRecyclerView, "field 'planRecyclerView'", RecyclerView.class);
        target.followUpRecyclerView = Utils.findRequiredViewAsType(source, R.id.followUpRecyclerView, "field 'followUpRecyclerView'", RecyclerView.class);
        target.investigationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.investigationsRecyclerView, "field 'investigationsRecyclerView'", RecyclerView.class);
        target.prescriptionWebView = Utils.findRequiredViewAsType(source, R.id.prescriptionWebView, "field 'prescriptionWebView'", WebView.class);
        // The field name differs from the layout id prescription_progress, so renaming either side
        // means editing this line.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.prescription_progress, "field 'progressBar'", ProgressBar.class);
        target.noPrescriptionId = Utils.findRequiredViewAsType(source, R.id.noPrescriptionId, "field 'noPrescriptionId'", TextView.class);
        target.scrollViewId = Utils.findRequiredViewAsType(source, R.id.scrollViewId, "field 'scrollViewId'", HorizontalScrollView.class);
        target.adviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.adviceRecyclerView, "field 'adviceRecyclerView'", RecyclerView.class);
        target.ccTV = Utils.findRequiredViewAsType(source, R.id.ccTV, "field 'ccTV'", TextView.class);
        target.hisotryTv = Utils.findRequiredViewAsType(source, R.id.hisotryTv, "field 'hisotryTv'", TextView.class);
        target.ComorbiditiesTv = Utils.findRequiredViewAsType(source, R.id.ComorbiditiesTv, "field 'ComorbiditiesTv'", TextView.class);
        target.oexTv = Utils.findRequiredViewAsType(source, R.id.oexTv, "field 'oexTv'", TextView.class);
        target.pdTv = Utils.findRequiredViewAsType(source, R.id.pdTv, "field 'pdTv'", TextView.class);
        target.investigationsTv = Utils.findRequiredViewAsType(source, R.id.investigationsTv, "field 'investigationsTv'", TextView.class);
        target.adviceTv = Utils.findRequiredViewAsType(source, R.id.adviceTv, "field 'adviceTv'", TextView.class);
        target.planTv = Utils.findRequiredViewAsType(source, R.id.planTv, "field 'planTv'", TextView.class);
        target.followUpTv = Utils.findRequiredViewAsType(source, R.id.followUpTv, "field 'followUpTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies and then clears the stored target first, so a second call hits the null check and
        // throws instead of running twice.
        PrescriptionViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the view tree.
        target.medicineRecyclerView = null;
        target.back = null;
        target.prescriptionDownload = null;
        target.listPrescription = null;
        target.date = null;
        target.patientId = null;
        target.doctorName = null;
        target.doctorAddress = null;
        target.doctorSpecialist = null;
        target.doctorDesignation = null;
        target.doctorServicePlace = null;
        target.venueName = null;
        target.venueAddress = null;
        target.patientName = null;
        target.sex = null;
        target.weight = null;
        target.bp = null;
        target.ccRecyclerView = null;
        target.hisotry = null;
        target.Comorbidities = null;
        target.temp = null;
        target.oex = null;
        target.ProvisionalDiagnosis = null;
        target.planRecyclerView = null;
        target.followUpRecyclerView = null;
        target.investigationsRecyclerView = null;
        target.prescriptionWebView = null;
        target.progressBar = null;
        target.noPrescriptionId = null;
        target.scrollViewId = null;
        target.adviceRecyclerView = null;
        target.ccTV = null;
        target.hisotryTv = null;
        target.ComorbiditiesTv = null;
        target.oexTv = null;
        target.pdTv = null;
        target.investigationsTv = null;
        target.adviceTv = null;
        target.planTv = null;
        target.followUpTv = null;

        // Listeners are removed last; each anonymous listener captures target, so leaving them
        // attached would keep the activity reachable from the views.
        backViewRef.setOnClickListener(null);
        backViewRef = null;
        listPrescriptionViewRef.setOnClickListener(null);
        listPrescriptionViewRef = null;
    }
}
