/*
 * Gives RecyclerView holders a shared bind step: onBind records the position and then calls the
 * subclass's clear, which resets the views before new data is shown.
 */
package com.quameza.sebaghor.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set only by onBind, so it stays 0 until the first bind.
     */
    public int mCurrentPosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void clear();

    /**
     * Subclasses that override this call super so that the position is stored and clear runs
     * before they fill the views.
     */
    public void onBind(int position) {
        mCurrentPosition = position;
        clear();
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }
}
