/*
 * Covers the screen that moves a stored task's point. A map tap moves the marker, the floating
 * button writes the new coordinates and a looked-up address into task 0's fields, and search and
 * view switching behave as on step 1. Each test starts from one saved task opened for editing.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapState;
import com.google.android.gms.maps.model.LatLng;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

public class ChangeTaskMapTest extends AppTestBase {
    @Test
    public void tapMovesTheStoredPoint() throws Exception {
        App_ChangeTask edit = ChangeTaskTest.edit("Дача", R.id.checkBox5);
        // The first saved task's point, stored as strings in the task fields whose names end in 0.
        double latitude = Double.parseDouble(STD.SP.tasks.getString("SP_Tasks_Latitude0", "", app()));
        double longitude = Double.parseDouble(STD.SP.tasks.getString("SP_Tasks_Longitude0", "", app()));
        // Circles take their radius from this setting, 60 here, both when the screen opens and
        // after a tap.
        new DSP(app()).setInt("pr_settings_radius", 60);
        shadowOf(edit).clickMenuItem(R.id.menu_mapMode);
        App_ChangeTaskMap map = next(App_ChangeTaskMap.class);
        assertEquals(longitude, MapState.markers(map.GMap).get(0).getPosition().longitude, 0);
        assertEquals(60, MapState.circles(map.GMap).get(0).getRadius(), 0);

        Thread.sleep(1500); // the camera moves to the task a second later
        idle();
        assertEquals(longitude, MapState.target(map.GMap).longitude, 0);
        // A tap 100 px east of the task moves the point without changing the circle's radius.
        tapMap(map.GMap, new LatLng(latitude, longitude), 100);
        assertEquals(60, MapState.circles(map.GMap).get(0).getRadius(), 0);

        fab(map).performClick();
        double moved = Double.parseDouble(STD.SP.tasks.getString("SP_Tasks_Longitude0", "", app()));
        // At zoom 15 a 256-px world spans 256·2^15 px over 360 degrees, about 23302 px per degree,
        // so 100 px east adds about 0.00429 degrees of longitude.
        assertEquals(longitude + 100 / (256 * Math.pow(2, 15) / 360), moved, 1e-6);
        assertEquals(latitude, Double.parseDouble(STD.SP.tasks.getString("SP_Tasks_Latitude0", "", app())), 1e-6);
        // The geocoder's answer is empty, as freshProcess leaves it, so the save falls back to
        // this placeholder address.
        assertEquals("Без названия", STD.SP.tasks.getString("SP_Tasks_Address0", "", app()));
        assertTrue(map.isFinishing());
    }

    @Test
    public void tapLooksTheAddressUpOffTheMainThread() throws Exception {
        App_ChangeTask edit = ChangeTaskTest.edit("Дача", R.id.checkBox5);
        shadowOf(edit).clickMenuItem(R.id.menu_mapMode);
        App_ChangeTaskMap map = next(App_ChangeTaskMap.class);
        ExecutorService background = Executors.newSingleThreadExecutor();
        // AsyncTasks now run on one separate thread, so the test can check which thread called the
        // geocoder.
        ShadowPausedAsyncTask.overrideExecutor(background);
        GeocoderShadow.found = Collections.singletonList(address(59.94, 30.31));
        tapMap(map.GMap, MapState.target(map.GMap), 0);
        background.shutdown();
        // Shutting down and then awaiting termination waits until the queued lookup has finished;
        // idle then runs what it posted back to the main thread.
        assertTrue(background.awaitTermination(5, TimeUnit.SECONDS));
        idle();
        assertFalse(GeocoderShadow.askedOnMainThread);
        // The title joins the address line, the admin area and the country from address(): line,
        // space, area, comma, country.
        assertEquals("ул. Ленина, 1 Москва, Россия", MapState.markers(map.GMap).get(0).getTitle());
        fab(map).performClick();
        assertEquals("ул. Ленина, 1 Москва, Россия", STD.SP.tasks.getString("SP_Tasks_Address0", "", app()));
    }

    @Test
    public void saveWithoutATapKeepsTheAddress() {
        App_ChangeTask edit = ChangeTaskTest.edit("Дача", R.id.checkBox5);
        STD.SP.tasks.setString("SP_Tasks_Address0", "ул. Ленина, 1", app());
        shadowOf(edit).clickMenuItem(R.id.menu_mapMode);
        fab(next(App_ChangeTaskMap.class)).performClick();
        assertEquals("ул. Ленина, 1", STD.SP.tasks.getString("SP_Tasks_Address0", "", app()));
    }

    @Test
    public void searchAndViewWorkAsInStep1() throws Exception {
        App_ChangeTask edit = ChangeTaskTest.edit("Дача", R.id.checkBox5);
        shadowOf(edit).clickMenuItem(R.id.menu_mapMode);
        App_ChangeTaskMap map = next(App_ChangeTaskMap.class);
        shadowOf(map).clickMenuItem(R.id.menu_changeviewButton);
        // The view menu item switches the map to the hybrid type.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, MapState.type(map.GMap));

        Thread.sleep(1500); // the camera's move to the task, a second after opening
        GeocoderShadow.found = Collections.singletonList(address(59.94, 30.31));
        Step1Test.search(map, "Санкт-Петербург");
        // Latitude is checked right after the search; longitude is checked only after another
        // second and an idle, together with zoom 15.
        assertEquals(59.94, MapState.target(map.GMap).latitude, 1e-9);
        Thread.sleep(1500);
        idle();
        assertEquals(30.31, MapState.target(map.GMap).longitude, 1e-9);
        assertEquals(15, MapState.zoom(map.GMap), 0);
    }
}
