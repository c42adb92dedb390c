/*
 * Launches App_Settings, checks the dialog it shows first and that its fragment holds the seven
 * listed preferences, then fires two click listeners by hand. The radius dialog writes the
 * seekbar's value to the stored radius as it moves and puts the old value back on its negative
 * button. The notification preference posts the service-active notification once the service
 * counts as running.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.Preference;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingsTest extends AppTestBase {
    @Test
    public void preferencesRadiusDialogAndNotificationBox() {
        App_Settings settings = Robolectric.buildActivity(App_Settings.class).setup().get();
        // The screen opens with a dialog, whose title is checked before the fragment is examined.
        assertEquals("Нелицензионное ПО!", shadowOf(dialog()).getTitle());
        App_Settings.SettingsFragment screen = (App_Settings.SettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        // The key is the assertion message, so a failure names the missing preference.
        for (String key : new String[] {"pr_settings_isNotification", "pr_settings_radius", "pr_settings_isPadMode",
                "pr_settings_locationProvider", "pr_notifications_Priority", "pr_stopifbatterylow", "pr_isInvertTask"})
            assertNotNull(key, screen.findPreference(key));

        Preference radius = screen.findPreference("pr_settings_radius");
        radius.getOnPreferenceClickListener().onPreferenceClick(radius);
        AlertDialog dialog = dialog();
        TextView shown = dialog.findViewById(R.id.textView);
        assertEquals("20", shown.getText().toString());
        ((SeekBar) dialog.findViewById(R.id.seekBar1)).setProgress(35);
        // Progress 35 is stored as 55 at once, so the stored radius is the progress plus 20; the
        // label shows the same number.
        assertEquals(55, new DSP(app()).getInt("pr_settings_radius", 0));
        assertEquals("55", shown.getText().toString());
        // The negative button restores the 20 that was stored before the dialog opened.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(20, new DSP(app()).getInt("pr_settings_radius", 0));

        // The service is reported as running, so the notification preference has an active service
        // to announce.
        serviceRunning(true);
        Preference notification = screen.findPreference("pr_settings_isNotification");
        notification.getOnPreferenceClickListener().onPreferenceClick(notification);
        NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(NotifManager.NM_SERVICE_ACTIVE));
    }
}
