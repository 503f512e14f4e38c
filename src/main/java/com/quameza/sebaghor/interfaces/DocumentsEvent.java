/*
 * Single no-argument callback that lets a listener be told something changed.
 */
package com.quameza.sebaghor.interfaces;

public interface DocumentsEvent {
    void changes();
}
