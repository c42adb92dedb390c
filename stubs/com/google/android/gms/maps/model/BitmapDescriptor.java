// Stand-in for Google Maps (a renderer fed by a map server, not to be had here): a marker's icon. The plain map draws
// every marker as a dot, so it keeps nothing of the image.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
