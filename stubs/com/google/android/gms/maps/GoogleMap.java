// Stand-in for Google Maps (a renderer fed by a map server, not to be had here): the map keeps its camera, type, markers
// and circles, and turns a point of its view into a LatLng linearly around the camera's target:
// 256 * 2^zoom px stand for 360 degrees. No tiles, no network.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    LatLng target = new LatLng(0, 0);
    float zoom = 2;
    int mapType = MAP_TYPE_NORMAL;
    final List<Marker> markers = new ArrayList<Marker>();
    final List<CircleOptions> circles = new ArrayList<CircleOptions>();
    private final UiSettings uiSettings = new UiSettings();
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    View view;

    /** This plain map has no location of its own to show. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) target = update.target;
        if (update.zoom != null) zoom = update.zoom;
        redraw();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setMapType(int type) {
        mapType = type;
        redraw();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void clear() {
        markers.clear();
        circles.clear();
        redraw();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public void addCircle(CircleOptions options) {
        circles.add(options);
        redraw();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Pixels of the view for one degree. */
    double scale() {
        return 256 * Math.pow(2, zoom) / 360;
    }

    float x(LatLng p) {
        return (float) (view.getWidth() / 2.0 + (p.longitude - target.longitude) * scale());
    }

    float y(LatLng p) {
        return (float) (view.getHeight() / 2.0 - (p.latitude - target.latitude) * scale());
    }

    /** A tap on the view: a marker within a finger's width gets it, else the map. */
    void tap(float x, float y) {
        float finger = 24 * view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (Math.hypot(x(m.getPosition()) - x, y(m.getPosition()) - y) <= finger) {
                if (markerClickListener != null) markerClickListener.onMarkerClick(m);
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(new LatLng(
                target.latitude - (y - view.getHeight() / 2.0) / scale(),
                target.longitude + (x - view.getWidth() / 2.0) / scale()));
    }

    private void redraw() {
        if (view != null) view.invalidate();
    }
}
