/*
 * Drives the licence callback directly. Allow stores the flag and shows a toast only on the first
 * success, an application error leaves the flag alone, and refusal clears the flag and shows a
 * dialog that becomes the connection notice when offline.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LicenseTest extends AppTestBase {
    @Test
    public void allowSetsTheFlagAndRefusalClearsIt() {
        App_About screen = Robolectric.buildActivity(App_About.class).setup().get();
        License callback = new License(app(), screen);
        callback.allow(0);
        assertTrue(STD.SP.license.getBoolean("SP_isLicenseAllow", false, app()));
        assertEquals("Проверка лицензии прошла успешно", toast());
        ShadowToast.reset();
        callback.allow(0);
        // The flag was already set, so a second allow stays silent.
        assertNull(ShadowToast.getLatestToast());
        callback.applicationError(0);
        assertTrue(STD.SP.license.getBoolean("SP_isLicenseAllow", false, app()));

        callback.dontAllow(0);
        assertFalse(STD.SP.license.getBoolean("SP_isLicenseAllow", true, app()));
        assertEquals("Нелицензионное ПО!", shadowOf(dialog()).getTitle());
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // The refusal dialog's negative button also closes the screen the callback was created
        // with.
        assertTrue(screen.isFinishing());

        offline();
        callback.dontAllow(0);
        assertEquals("Проверка лицензии", shadowOf(dialog()).getTitle());
    }
}
