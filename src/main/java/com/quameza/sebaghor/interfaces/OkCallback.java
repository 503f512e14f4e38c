/*
 * Callback carrying one untyped object, so the receiver must cast it.
 */
package com.quameza.sebaghor.interfaces;

public interface OkCallback {
    void onOkClicked(Object object);
}
