/*
 * Stand-in for com.jama.carouselview.enums.OffsetType (jama carouselview), not the real library.
 */
package com.jama.carouselview.enums;

public enum OffsetType {
    CENTER
}
