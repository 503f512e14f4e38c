/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps), not the real
 * library: a map renderer cannot run here. Only the members BloodPostDetails calls; the map view
 * shows the camera position as text.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/** Where the camera goes: a target and a zoom level. */
public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
