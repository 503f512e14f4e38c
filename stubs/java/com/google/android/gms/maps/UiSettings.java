/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps), not the real
 * library: a map renderer cannot run here. Only the members BloodPostDetails calls; the map view
 * shows the camera position as text.
 */
package com.google.android.gms.maps;

/** The map's gesture and button switches, as set. */
public final class UiSettings {
    private boolean myLocationButtonEnabled = true;
    private boolean scrollGesturesEnabled = true;

    /**
     * Only stored; the real switches change the map's controls.
     */
    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }
}
