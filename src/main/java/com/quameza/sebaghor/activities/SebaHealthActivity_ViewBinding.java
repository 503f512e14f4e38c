/*
 * Binds SebaHealthActivity's toolbar, tab layout and list fields to views found by id in the
 * activity's window or a given root view; unbind nulls those three fields, once.
 */
package com.quameza.sebaghor.activities;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quameza.sebaghor.R;
import com.google.android.material.tabs.TabLayout;

public class SebaHealthActivity_ViewBinding implements Unbinder {
    private SebaHealthActivity target;

    public SebaHealthActivity_ViewBinding(SebaHealthActivity target) {
        // Uses the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public SebaHealthActivity_ViewBinding(SebaHealthActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another class.
        target.documentToolbar = Utils.findRequiredViewAsType(source, R.id.document_toolbar, "field 'documentToolbar'", Toolbar.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
        target.recyclerViewItem = Utils.findRequiredViewAsType(source, R.id.recyclerViewItem, "field 'recyclerViewItem'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Clearing target before the fields makes a repeated call throw.
        SebaHealthActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.documentToolbar = null;
        target.tablayout = null;
        target.recyclerViewItem = null;
    }
}
