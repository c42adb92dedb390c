/*
 * Checks the intro screen. Back is ignored while it plays, the start button, title and icon become
 * visible after the timed steps, and start records the intro as shown and closes the screen.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class IntroTest extends AppTestBase {
    @Test
    public void introAnimatesThenStartButtonClosesIt() throws Exception {
        App_Intro intro = Robolectric.buildActivity(App_Intro.class).setup().get();
        View start = intro.findViewById(R.id.Btn_Tut_Start);
        assertEquals(View.INVISIBLE, start.getVisibility());
        intro.onBackPressed();
        assertFalse(intro.isFinishing());

        Thread.sleep(1500); // the welcome text slides up after a second
        // idleFor advances the looper clock by two seconds and runs the steps scheduled within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(1500); // the rest appears a second after that
        idle();
        for (int id : new int[] {R.id.Btn_Tut_Start, R.id.TV_Tut_Title, R.id.IB_Tut_icon})
            assertEquals(View.VISIBLE, intro.findViewById(id).getVisibility());

        // The flag written here is what keeps later launches of the main menu from opening the
        // intro.
        start.performClick();
        assertTrue(STD.SP.settings.getBoolean("SP_isApp_IntroShowed", false, app()));
        assertTrue(intro.isFinishing());
    }
}
