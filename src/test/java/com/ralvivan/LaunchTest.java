/*
 * Checks the main menu's first launch. It opens the intro, shows the service as inactive and, with
 * no licence, shows a refusal dialog whose button closes the app and opens its store page;
 * offline, a connection notice shows instead.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTestBase {
    @Test
    public void launchOpensIntroAndShowsTheLicenceRefusal() {
        App_MainMenu menu = Robolectric.buildActivity(App_MainMenu.class).setup().get();

        assertEquals(App_Intro.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Сервис неактивен", ((TextView) menu.findViewById(R.id.textView3)).getText().toString());
        AlertDialog refusal = dialog();
        assertEquals("Нелицензионное ПО!", shadowOf(refusal).getTitle());
        // The read defaults to true, so getting false proves the launch check wrote false.
        assertFalse(STD.SP.license.getBoolean("SP_isLicenseAllow", true, app()));

        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(menu.isFinishing());
        Intent store = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page intent's data ends with the app's package id.
        assertTrue(store.getDataString().endsWith("id=com.ralvivan"));
    }

    @Test
    public void offlineLaunchShowsTheConnectionNotice() {
        offline();
        App_MainMenu menu = Robolectric.buildActivity(App_MainMenu.class).setup().get();

        assertEquals("Проверка лицензии", shadowOf(dialog()).getTitle());
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idled twice, because closing the menu takes more than one pass of the main looper.
        idle();
        idle();
        assertTrue(menu.isFinishing());
    }
}
