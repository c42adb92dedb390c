/*
 * Checks two STD helpers: FAB turns a placement word into the FrameLayout gravity of the button it
 * returns, and screenOrientation picks portrait or sensor from the pad-mode preference.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

public class STDTest extends AppTestBase {
    /**
     * Assumes the button's layout params are FrameLayout's; any other kind makes this cast throw.
     */
    static int gravity(android.view.View button) {
        return ((FrameLayout.LayoutParams) button.getLayoutParams()).gravity;
    }

    @Test
    public void fabPositionWords() {
        App_About screen = Robolectric.buildActivity(App_About.class).setup().get();
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, gravity(STD.FAB(screen, R.drawable.ic_add_white_36dp, "bottom-right")));
        // 'center-right' is expected to give the same bottom-right gravity as 'bottom-right'.
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, gravity(STD.FAB(screen, R.drawable.ic_add_white_36dp, "center-right")));
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravity(STD.FAB(screen, R.drawable.ic_save_white_36dp, "center")));
        // A word FAB does not accept, such as 'left', gives null instead of a button.
        assertNull(STD.FAB(screen, R.drawable.ic_save_white_36dp, "left"));
    }

    @Test
    public void padModeChoosesTheOrientation() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, STD.screenOrientation(app()));
        new DSP(app()).setBoolean("pr_settings_isPadMode", true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, STD.screenOrientation(app()));
    }
}
