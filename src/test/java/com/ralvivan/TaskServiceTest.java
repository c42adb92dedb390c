/*
 * Seeds tasks directly into STD.SP.tasks, runs App_Task_Service under Robolectric and feeds it
 * network-provider fixes through the shadow LocationManager. It then reads back the Wi-Fi, ringer,
 * stream mutes, Bluetooth, sync, SMS, notifications and started activities the service leaves. The
 * tests cover arrival, one task per fix, firing again after leaving, undoing on leaving with
 * inversion, the low-battery stop and the provider-off notice. Wi-Fi is switched off before every
 * test, so Wi-Fi turning on shows that a task fired.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.SmsManager;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class TaskServiceTest extends AppTestBase {
    /** Task i at 55.0, 37.0 with one subtask and its radio value. */
    static void task(int i, String subtask, int value) {
        // TasksCount is set to i as the last index, so tasks must be added in ascending order; a
        // second call with the same i adds one more subtask to that task. In these tests a radio
        // value of 1 means on or silent, and 0 means normal sound.
        STD.SP.tasks.setInt("SP_Tasks_TasksCount", i, app());
        STD.SP.tasks.setString("SP_Tasks_TaskName" + i, "Задача " + i, app());
        STD.SP.tasks.setString("SP_Tasks_Latitude" + i, "55.0", app());
        STD.SP.tasks.setString("SP_Tasks_Longitude" + i, "37.0", app());
        STD.SP.tasks.setBoolean("SP_Tasks_ChB_" + subtask + i, true, app());
        STD.SP.tasks.setInt("SP_Tasks_RB_" + subtask + i, value, app());
    }

    @Before
    public void wifiOff() {
        ((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
    }

    static App_Task_Service service() {
        return Robolectric.buildService(App_Task_Service.class).create().get();
    }

    /** A location update, a few seconds after the last one. */
    static void at(double latitude, double longitude) {
        // Four seconds of looper time pass before each fix, and the fix carries the current wall
        // and elapsed time, so successive fixes are spread out in time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    static boolean wifi() {
        return ((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    static int ringer() {
        return ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
    }

    /** Whether any stream that a silent task mutes is muted. */
    static boolean muted() {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        for (int stream : new int[] {AudioManager.STREAM_SYSTEM, AudioManager.STREAM_NOTIFICATION,
                AudioManager.STREAM_ALARM, AudioManager.STREAM_RING, AudioManager.STREAM_MUSIC})
            if (audio.isStreamMute(stream)) return true;
        return false;
    }

    @Test
    public void serviceCarriesOutEveryKindOfSubtaskOnEntering() {
        // Four calls on index 0 give one task four subtasks, each with value 1.
        for (String subtask : new String[] {"Sound", "Wifi", "Bluetooth", "AutoSync"}) task(0, subtask, 1);
        STD.SP.tasks.setBoolean("SP_Tasks_ChB_SMS0", true, app());
        STD.SP.tasks.setString("SP_Tasks_SMS_Number0", "+79001234567", app());
        STD.SP.tasks.setString("SP_Tasks_SMS_Text0", "Я на месте", app());
        STD.SP.tasks.setBoolean("SP_Tasks_ChB_Reminder0", true, app());
        STD.SP.tasks.setString("SP_Tasks_ET_Reminder_Text0", "Купить хлеб", app());
        STD.SP.tasks.setBoolean("SP_Tasks_ChB_App0", true, app());
        STD.SP.tasks.setString("SP_Tasks_TV_AppPM0", "com.ralvivan", app());
        // Sync starts off so that the AutoSync subtask's effect can be seen.
        ContentResolver.setMasterSyncAutomatically(false);
        App_TasksManager manager = next(TasksManagerTest.menuTasks());
        shadowOf(manager).clickMenuItem(R.id.menu_switchApp);
        // The service is started from the intent the manager's switch sent, then created and given
        // a start command.
        Intent start = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(App_Task_Service.class, start).create().startCommand(0, 1);
        // Activities started so far are cleared, so the final assertion sees the one opened by the
        // App subtask.
        shadowOf(app()).clearNextStartedActivities();

        // 56.0 is one degree of latitude, about 111 km, from the task, so nothing runs and no SMS
        // is sent.
        at(56.0, 37.0);
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        // 0.0002 degrees is about 22 m north and, at 55° latitude, about 13 m east, close enough
        // to count as arriving.
        at(55.0002, 37.0002);
        assertEquals("Я на месте", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        assertEquals(AudioManager.RINGER_MODE_SILENT, ringer());
        assertTrue(wifi());
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertTrue(ContentResolver.getMasterSyncAutomatically());
        assertEquals("Купить хлеб", NotifManagerTest.notifications().getNotification(NotifManager.NM_SUBTASK_NOTIFY)
                .extras.getString(android.app.Notification.EXTRA_TEXT));
        // Opening com.ralvivan is expected to start App_MainMenu.
        assertEquals(App_MainMenu.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firesOncePerUpdateAndSkipsDisabledTasks() {
        task(0, "Wifi", 1);
        // Task 0 is marked inactive, so its Wi-Fi subtask must not run.
        STD.SP.tasks.setInt("SP_Tasks_isActiveTask0", 0, app());
        task(1, "Sound", 1);
        task(2, "Bluetooth", 1);
        service();
        at(55.0, 37.0);
        assertFalse(wifi());
        assertEquals(AudioManager.RINGER_MODE_SILENT, ringer());
        // Task 2 shares task 1's place yet stays idle: one fix fires only one task.
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        // A second fix about 11 m away still does not fire task 2.
        at(55.0001, 37.0);
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
    }

    @Test
    public void tasksFireInTurnAndAgainAfterLeaving() {
        task(0, "Wifi", 1);
        task(1, "Sound", 1);
        // Task 1 is moved one degree north, so the two places are visited in turn.
        STD.SP.tasks.setString("SP_Tasks_Latitude1", "56.0", app());
        service();
        at(55.0, 37.0);
        assertTrue(wifi());
        at(56.0, 37.0);
        assertEquals(AudioManager.RINGER_MODE_SILENT, ringer());
        // Wi-Fi is switched off by hand, and a fix still at task 1 comes first, so the return to
        // task 0 is a fresh arrival that must turn Wi-Fi on again.
        wifiOff();
        at(56.0001, 37.0);
        at(55.0, 37.0);
        assertTrue(wifi());
    }

    @Test
    public void normalSoundUnmutesWhatSilentMuted() {
        task(0, "Sound", 1);
        // Task 1 uses the normal sound value and sits one degree north of task 0.
        task(1, "Sound", 0);
        STD.SP.tasks.setString("SP_Tasks_Latitude1", "56.0", app());
        service();
        at(55.0, 37.0);
        assertTrue(muted());
        at(56.0, 37.0);
        // Normal sound both restores the ringer and unmutes the streams the silent task muted.
        assertEquals(AudioManager.RINGER_MODE_NORMAL, ringer());
        assertFalse(muted());
    }

    @Test
    public void leavingUndoesOnlyWithInversionAndAfterATaskFired() {
        // Task 0 gets both Sound and Wifi; task 1 is put two degrees north, away from every fix.
        task(0, "Sound", 1);
        task(0, "Wifi", 1);
        task(1, "Wifi", 1);
        STD.SP.tasks.setString("SP_Tasks_Latitude1", "57.0", app());
        ((AudioManager) app().getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        new DSP(app()).setBoolean("pr_isInvertTask", true);
        service();
        // The phone starts silent, and a first fix away from every task leaves it silent: nothing
        // is undone before a task has fired.
        at(56.0, 37.0);
        assertEquals(AudioManager.RINGER_MODE_SILENT, ringer());
        at(55.0, 37.0);
        assertTrue(wifi());
        // Leaving task 0 with inversion on undoes both subtasks: Wi-Fi off, ringer normal, streams
        // unmuted.
        at(56.0, 37.0);
        assertFalse(wifi());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, ringer());
        assertFalse(muted());
        ((WifiManager) app().getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        // Wi-Fi turned on by hand survives a further fix away, so the undo happens once per
        // departure.
        at(56.0001, 37.0);
        assertTrue(wifi());

        // Without inversion, a fresh service leaves Wi-Fi on after leaving.
        new DSP(app()).setBoolean("pr_isInvertTask", false);
        service();
        at(55.0, 37.0);
        at(56.0, 37.0);
        assertTrue(wifi());
    }

    @Test
    public void lowBatteryStopsTheServiceAt15PercentAndLeavesItsWarning() {
        new DSP(app()).setBoolean("pr_stopifbatterylow", true);
        task(0, "Wifi", 1);
        serviceRunning(true); // as Android lists a service while it is created
        // The battery broadcast is sticky, so it is already there when the service is created.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 16));
        // At 16 percent, a created service does not ask to stop.
        Robolectric.buildService(App_Task_Service.class).create().destroy();
        assertNull(shadowOf(app()).getNextStoppedService());
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 15));
        // At 15 percent, creation alone makes the service ask to stop itself.
        ServiceController<App_Task_Service> stopped = Robolectric.buildService(App_Task_Service.class).create();
        assertEquals(App_Task_Service.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        serviceRunning(false); // as Android no longer lists a service that is being destroyed
        stopped.destroy();
        assertNotNull(NotifManagerTest.notifications().getNotification(NotifManager.NM_LOW_BATTERY));
        // The stopped service no longer acts on fixes, so Wi-Fi stays off.
        at(55.0, 37.0);
        assertFalse(wifi());
    }

    @Test
    public void providerOffPostsTheGeoNoticeAndOnClearsIt() {
        service();
        LocationManager locations = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Turning the network provider off posts NM_GEO_OFF, and turning it back on removes it.
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        idle();
        assertNotNull(NotifManagerTest.notifications().getNotification(NotifManager.NM_GEO_OFF));
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        idle();
        assertNull(NotifManagerTest.notifications().getNotification(NotifManager.NM_GEO_OFF));
    }
}
