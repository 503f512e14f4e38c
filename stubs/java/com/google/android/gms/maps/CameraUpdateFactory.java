/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps), not the real
 * library: a map renderer cannot run here. Only the members BloodPostDetails calls; the map view
 * shows the camera position as text.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /**
     * Works before any map exists here, unlike the real factory, which throws until maps are
     * initialized.
     */
    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom);
    }
}
