/*
 * Gives code outside the maps package static read access to a GoogleMap's camera target, zoom, map
 * type, markers, circles and view. Each getter returns the map's field itself, so a returned list
 * reflects the map's later changes.
 */
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

/** Test helper: reads what the map stand-in keeps, and finds where a point lies on its view. */
public final class MapState {
    public static LatLng target(GoogleMap map) {
        return map.target;
    }

    public static float zoom(GoogleMap map) {
        return map.zoom;
    }

    public static int type(GoogleMap map) {
        return map.mapType;
    }

    public static List<Marker> markers(GoogleMap map) {
        return map.markers;
    }

    public static List<CircleOptions> circles(GoogleMap map) {
        return map.circles;
    }

    public static View view(GoogleMap map) {
        return map.view;
    }

    /**
     * Builds {x, y} from the map's own projection of the point; tapMap adds its pixel offset to x.
     */
    public static float[] onScreen(GoogleMap map, LatLng point) {
        return new float[] {map.x(point), map.y(point)};
    }
}
