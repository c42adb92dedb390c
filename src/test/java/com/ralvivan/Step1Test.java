/*
 * Drives the first step of making a task. A tap on the map stub sets App_Step1's static latitude,
 * longitude and place name, draws one marker and a circle of the stored radius, and reveals the
 * FAB to App_Step2. The menu toggles the map type and searches places by name.
 * GeocoderShadow.found, set before each action, is the geocoder's answer.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapState;
import com.google.android.gms.maps.model.LatLng;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Step1Test extends AppTestBase {
    @Test
    public void mapTapSetsThePointAndOpensStep2() {
        new DSP(app()).setInt("pr_settings_radius", 50);
        // The geocoder's answer supplies the place name expected after the tap.
        GeocoderShadow.found = Collections.singletonList(address(0, 0));
        App_Step1 step1 = Robolectric.buildActivity(App_Step1.class).setup().get();
        View next = fab(step1);

        // Until a point is chosen, the FAB is invisible and a click on it starts no activity.
        assertEquals(View.INVISIBLE, next.getVisibility());
        next.performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());

        tapMap(step1.GMap, new LatLng(10, 20), 0);
        // Half a degree of tolerance allows for the pixel rounding of the map stub's tap
        // conversion.
        assertEquals(10, App_Step1.mLatitude, 0.5);
        assertEquals(20, App_Step1.mLongitude, 0.5);
        assertEquals("ул. Ленина, 1 Москва, Россия", App_Step1.mLocationPlace);
        assertEquals(1, MapState.markers(step1.GMap).size());
        // The circle's radius is the 50 put into pr_settings_radius before launch.
        assertEquals(50, MapState.circles(step1.GMap).get(0).getRadius(), 0);

        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        next(App_Step2.class);

        // The map-type button toggles between hybrid and normal.
        shadowOf(step1).clickMenuItem(R.id.menu_changeviewButton);
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, MapState.type(step1.GMap));
        shadowOf(step1).clickMenuItem(R.id.menu_changeviewButton);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, MapState.type(step1.GMap));
    }

    @Test
    public void tapWithoutAnAddressIsUnnamed() {
        App_Step1 step1 = Robolectric.buildActivity(App_Step1.class).setup().get();
        tapMap(step1.GMap, new LatLng(0, 0), 0);
        // This test gives the geocoder no answer, and the place falls back to 'Без названия'.
        assertEquals("Без названия", App_Step1.mLocationPlace);
    }

    @Test
    public void searchMovesTheCameraOrSaysWhy() {
        App_Step1 step1 = Robolectric.buildActivity(App_Step1.class).setup().get();
        GeocoderShadow.found = Collections.singletonList(address(55.75, 37.62));
        search(step1, "Москва");
        // A found address moves the camera to its coordinates at zoom 15.
        assertEquals(55.75, MapState.target(step1.GMap).latitude, 1e-9);
        assertEquals(37.62, MapState.target(step1.GMap).longitude, 1e-9);
        assertEquals(15, MapState.zoom(step1.GMap), 0);

        GeocoderShadow.found = Collections.emptyList();
        search(step1, "Нигде");
        // An empty result is reported by toast.
        assertEquals("Ничего не найдено", toast());

        // With the network down, the search reports the lost connection instead.
        offline();
        search(step1, "Москва");
        assertEquals("Потеряна связь с интернетом", toast());
    }

    /**
     * Opens the search dialog from the menu, types the place into its view, which must be an
     * EditText, and confirms. It then calls idle() so that the search's outcome is in place before
     * the caller asserts.
     */
    static void search(android.app.Activity map, String place) {
        shadowOf(map).clickMenuItem(R.id.menu_searchButton);
        AlertDialog search = dialog();
        ((EditText) shadowOf(search).getView()).setText(place);
        search.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
