/*
 * Stand-in for Google Play services maps (com.google.android.gms:play-services-maps), not the real
 * library: a map renderer cannot run here. Only the members BloodPostDetails calls; the map view
 * shows the camera position as text.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

/**
 * A plain panel in place of the map: after onCreate, getMapAsync hands over its GoogleMap on the
 * main thread; the panel then shows where the camera points.
 */
public class MapView extends FrameLayout {
    private final TextView label;
    private GoogleMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xC8, 0xE6, 0xC9));
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.rgb(0x1B, 0x5E, 0x20));
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onCreate(Bundle savedInstanceState) {
        map = new GoogleMap(this);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (map != null) {
                callback.onMapReady(map);
            }
        });
    }

    void showCamera(LatLng target, float zoom) {
        label.setText(String.format(Locale.ENGLISH, "Map: %.4f, %.4f (zoom %.0f)", target.latitude, target.longitude, zoom));
    }

    /**
     * Empty here; the real MapView passes each lifecycle call on to its map.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map = null;
    }

    public void onLowMemory() {
    }
}
