// Stand-in for Google Maps (a renderer fed by a map server, not to be had here): the map's controls.
// This plain map draws none, so turning them off changes nothing.
package com.google.android.gms.maps;

public final class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
