/*
 * Stand-in for com.jama.carouselview.CarouselViewListener (jama carouselview), not the real
 * library.
 */
package com.jama.carouselview;

import android.view.View;

public interface CarouselViewListener {

    /**
     * Fills the page view inflated from the carousel's item layout for the given position.
     */
    void onBindView(View view, int position);
}
