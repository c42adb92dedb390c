// Stand-in for Google Maps (a renderer fed by a map server, not to be had here): a marker's icon, kept as its resource id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
