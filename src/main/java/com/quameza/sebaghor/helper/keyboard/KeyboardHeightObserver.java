/*
 * Callback contract through which a height value and an orientation are reported together.
 */
package com.quameza.sebaghor.helper.keyboard;

public interface KeyboardHeightObserver {
    void onKeyboardHeightChanged(int height, int orientation);
}
