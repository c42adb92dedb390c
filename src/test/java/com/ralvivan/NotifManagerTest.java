/*
 * Checks which notifications the manager posts. The ongoing service notice follows both the
 * notification setting and whether the service runs, switching the setting off removes the
 * service-related notices but not task reminders, and the priority setting maps to the
 * notification priority.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

public class NotifManagerTest extends AppTestBase {
    static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void serviceNoticeFollowsTheSettingAndTheService() {
        NotifManager manager = new NotifManager(app());
        serviceRunning(true);
        manager.refresh();
        Notification active = notifications().getNotification(NotifManager.NM_SERVICE_ACTIVE);
        assertEquals("Сервис активен", active.extras.getString(Notification.EXTRA_TEXT));
        // The flags equal exactly the ongoing flag, so no other flag, such as auto-cancel, is set.
        assertEquals(Notification.FLAG_ONGOING_EVENT, active.flags);

        manager.pushNotification("Напоминание", true, NotifManager.NM_SUBTASK_NOTIFY, new Intent(), R.drawable.marker, app());
        manager.GEOmoduleOff();
        new DSP(app()).setBoolean("pr_settings_isNotification", false);
        manager.refresh();
        // With the setting off, refresh removes both the service notice and the geo-off notice.
        assertNull(notifications().getNotification(NotifManager.NM_SERVICE_ACTIVE));
        assertNull(notifications().getNotification(NotifManager.NM_GEO_OFF));
        // The subtask reminder stays despite the setting.
        assertNotNull(notifications().getNotification(NotifManager.NM_SUBTASK_NOTIFY));

        new DSP(app()).setBoolean("pr_settings_isNotification", true);
        manager.refresh();
        assertNotNull(notifications().getNotification(NotifManager.NM_SERVICE_ACTIVE));
        serviceRunning(false);
        manager.refresh();
        assertNull(notifications().getNotification(NotifManager.NM_SERVICE_ACTIVE));
    }

    @Test
    public void priorityComesFromTheSetting() {
        NotifManager manager = new NotifManager(app());
        String[] values = {"2", "0", "-2", "5"};
        // The settings 2, 0 and -2 map to max, default and min priority; 5, outside that range,
        // falls back to default.
        int[] priorities = {Notification.PRIORITY_MAX, Notification.PRIORITY_DEFAULT, Notification.PRIORITY_MIN, Notification.PRIORITY_DEFAULT};
        for (int i = 0; i < values.length; i++) {
            new DSP(app()).setString("pr_notifications_Priority", values[i]);
            manager.LOWbattery();
            // Each LOWbattery call posts under the same id, so the latest notice replaces the one
            // before; the setting value doubles as the failure message.
            assertEquals(values[i], priorities[i], notifications().getNotification(NotifManager.NM_LOW_BATTERY).priority);
        }
    }
}
