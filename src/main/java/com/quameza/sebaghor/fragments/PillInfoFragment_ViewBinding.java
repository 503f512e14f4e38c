/*
 * Connects a PillInfoFragment to its inflated view and later disconnects it: the constructor
 * stores the found RecyclerView on the fragment, and unbind clears both that field and this
 * binding's own reference, so it can run only once.
 */
package com.quameza.sebaghor.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quameza.sebaghor.R;

/**
 * Binds the PillInfoFragment list to the given view. findRequiredViewAsType throws if the id is
 * absent from the layout.
 */
public class PillInfoFragment_ViewBinding implements Unbinder {
  private PillInfoFragment target;

  public PillInfoFragment_ViewBinding(PillInfoFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PillInfoFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
