// Stand-in for Google Maps (a renderer fed by a map server, not to be had here): the map's controls, which this plain map doesn't draw.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean zoomControls = true, compass = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }
}
