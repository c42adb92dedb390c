/*
 * Base for the app's Robolectric tests: it installs a Geocoder shadow whose answer each test sets,
 * resets the static state kept between tests, and drives screens the way a user reaches them. The
 * helpers build on each other: menu() leads to step2(), saveTask() finishes it, and next() picks
 * up each screen a click starts. Several helpers read the latest toast or dialog, so they belong
 * right after the action that shows it.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapState;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** What the tests share: the host's answers (network, permissions, geocoder) and the app's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.GeocoderShadow.class)
public abstract class AppTestBase {
    /** The geocoder's answer, for places and for addresses alike. */
    @Implements(Geocoder.class)
    public static class GeocoderShadow {
        /**
         * Shared by both lookups. Tests replace the list before the action that geocodes, and
         * freshProcess empties it, so an unset answer is an empty result.
         */
        static List<Address> found = new ArrayList<>();
        static boolean askedOnMainThread;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // True when the reverse lookup runs on the main looper's thread; the off-main-thread
            // test asserts against it.
            askedOnMainThread = Looper.getMainLooper().isCurrentThread();
            return found;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            return found;
        }
    }

    @Before
    public void freshProcess() {
        GeocoderShadow.found = new ArrayList<>();
        // AsyncTask background work then runs at once on the thread that starts it; a test may
        // swap in its own executor, as the off-main-thread test does.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Static fields outlive a test, so the step-1 point, the place and the manager's open flag
        // are put back to these start values.
        App_Step1.mLatitude = App_Step1.mLongitude = -1;
        App_Step1.mLocationPlace = "";
        App_TasksManager.isActivityOpen = false;
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        // Reads the text from textView1 in the toast's custom layout; if no toast has been shown,
        // getLatestToast is null and this throws.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView1)).getText().toString();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    static Address address(double latitude, double longitude) {
        Address a = new Address(Locale.getDefault());
        a.setLatitude(latitude);
        a.setLongitude(longitude);
        a.setAddressLine(0, "ул. Ленина, 1");
        a.setAdminArea("Москва");
        a.setCountryName("Россия");
        return a;
    }

    /** The floating button that STD.FAB or the Builder laid last over the content frame. */
    static View_FloatingActionButton fab(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Builder.create adds the button last, so the last child is that button; anything added to
        // the frame afterwards would break the cast.
        return (View_FloatingActionButton) content.getChildAt(content.getChildCount() - 1);
    }

    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A tap on the map's view, dx px right of where the point lies, and what the main thread does next. */
    static void tapMap(GoogleMap map, LatLng point, float dx) {
        // Converts the point to view pixels, then shifts right by dx, so a dx of 0 hits the point
        // itself.
        float[] at = MapState.onScreen(map, point);
        tap(MapState.view(map), at[0] + dx, at[1]);
        idle();
    }

    static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    static void allowLicence() {
        // Writes the flag a successful licence check sets, so screens stop waiting for the check.
        STD.SP.license.setBoolean("SP_isLicenseAllow", true, app());
    }

    static void grantLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The system's answer to the screen's last permission request, handed back as Android does. */
    static void answerPermissions(Activity screen, int... results) {
        // Robolectric delivers a permission request as an activity started for result; answering
        // that intent with the names and results reaches the screen's onRequestPermissionsResult.
        // The results pair with the asked names by position.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                        .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    static void serviceRunning(boolean running) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        // One running entry naming the task service, or none; the app's checks for a running
        // service read this list.
        info.service = new ComponentName(app(), App_Task_Service.class);
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(running ? Collections.singletonList(info) : Collections.emptyList());
    }

    /** The screen that the app asked to start next, created from that intent. */
    static <T extends Activity> T next(Class<T> screen) {
        // Takes the next started intent, fails if it names another screen, and builds that screen
        // from the intent so its extras arrive; if no screen was started, the intent is null and
        // this throws.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The main menu after the intro, with the licence flag set behind the refusing check. */
    static App_MainMenu menu() {
        // Marks the intro as shown so launching the menu does not start App_Intro first, as a
        // fresh launch does.
        STD.SP.settings.setBoolean("SP_isApp_IntroShowed", true, app());
        App_MainMenu menu = Robolectric.buildActivity(App_MainMenu.class).setup().get();
        // Set after setup: the launch check runs during setup and writes false, so setting the
        // flag earlier would be undone.
        allowLicence();
        return menu;
    }

    /** Step 2 as the user reaches it: main menu, create, a tap on step 1's map, next. */
    static App_Step2 step2() {
        // Granted first, since the create button requests permissions instead of opening step 1
        // when either one is missing.
        grantLocation();
        menu().findViewById(R.id.IB_CreateTask).performClick();
        App_Step1 step1 = next(App_Step1.class);
        tapMap(step1.GMap, new LatLng(0, 0), 40);
        fab(step1).performClick();
        return next(App_Step2.class);
    }

    static SharedPreferences tasks() {
        return app().getSharedPreferences(STD.SP.tasks.TASKS, Context.MODE_PRIVATE);
    }

    /** The save checks of a task form (step 2 or the edit screen): each error line, numbered, and nothing stored. */
    static void assertSaveChecks(Activity form) {
        // Snapshot taken before any save attempt. The last line compares against it, so a failed
        // save that still wrote a value fails the test.
        Map<String, ?> stored = new HashMap<>(tasks().getAll());
        // Steps through the ids one by one from checkBox1 to checkBox7, so it relies on those ids
        // being consecutive; clicking each ticked box leaves all seven clear.
        for (int box = R.id.checkBox1; box <= R.id.checkBox7; box++)
            if (((CheckBox) form.findViewById(box)).isChecked()) form.findViewById(box).performClick();
        TextView name = form.findViewById(R.id.ET_TaskName);
        name.setText("");
        assertErrors(form, "1) Отсутствует название задачи\n2) Не выбрана ни одна подзадача");
        form.findViewById(R.id.checkBox6).performClick(); // a reminder without its text
        // Ticking a box turns the second error from no subtask into missing parameters.
        assertErrors(form, "1) Отсутствует название задачи\n2) Не установлены параметры для выбранных подзадач");
        name.setText("Задача");
        assertErrors(form, "1) Не установлены параметры для выбранных подзадач");
        form.findViewById(R.id.checkBox6).performClick();
        assertErrors(form, "1) Не выбрана ни одна подзадача");
        assertEquals(stored, tasks().getAll());
    }

    private static void assertErrors(Activity form, String errors) {
        fab(form).performClick();
        // The message is the fixed heading, a blank line, then the numbered errors; trim drops any
        // whitespace around them.
        assertEquals("В ходе создания задачи были выявлены следующие ошибки:\n\n" + errors, message(dialog()).trim());
        assertFalse(form.isFinishing());
    }

    /** Saves a task named name from step 2 with the given check boxes ticked; returns the task manager. */
    static App_TasksManager saveTask(String name, int... checkBoxes) {
        App_Step2 step2 = step2();
        ((TextView) step2.findViewById(R.id.ET_TaskName)).setText(name);
        // Each box id is clicked once, so listing an id twice unticks it again.
        for (int box : checkBoxes) step2.findViewById(box).performClick();
        ((TextView) step2.findViewById(R.id.editText3)).setText("Напоминание " + name);
        fab(step2).performClick();
        return next(App_TasksManager.class);
    }
}
