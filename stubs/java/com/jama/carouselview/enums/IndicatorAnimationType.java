/*
 * Stand-in for com.jama.carouselview.enums.IndicatorAnimationType (jama carouselview), not the
 * real library. The stand-in draws no page indicator.
 */
package com.jama.carouselview.enums;

public enum IndicatorAnimationType {
    THIN_WORM
}
