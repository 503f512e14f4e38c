/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps), not the real
 * library: a map renderer cannot run here. Only the members BloodPostDetails calls; the map view
 * shows the camera position as text.
 */
package com.google.android.gms.maps;

/** The map of one MapView: its settings and camera; moving the camera redraws the view's text. */
public final class GoogleMap {
    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private boolean myLocationEnabled;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Only records the flag; the real map throws SecurityException without location permission.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void moveCamera(CameraUpdate update) {
        view.showCamera(update.target, update.zoom);
    }
}
