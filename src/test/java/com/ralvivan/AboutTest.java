/*
 * Checks the About screen's developer line and its two links. The mail logo opens a chooser around
 * a mail intent, the developer line opens a store page, and a mail click with no app to take it
 * ends in a toast.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutTest extends AppTestBase {
    @Test
    public void mailAndStoreLinks() {
        App_About about = Robolectric.buildActivity(App_About.class).setup().get();
        TextView developer = about.findViewById(R.id.TV_AboutDev);
        assertEquals("Разработчик: Иван Петров", developer.getText().toString());

        about.findViewById(R.id.IV_GmailLogo).performClick();
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());

        developer.performClick();
        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", shadowOf(app()).getNextStartedActivity().getDataString());

        // From here an intent that no activity resolves throws instead of being recorded, so the
        // next mail click fails and the screen must show its failure toast.
        shadowOf(app()).checkActivities(true);
        about.findViewById(R.id.IV_GmailLogo).performClick();
        assertEquals("Письмо не отправлено", toast());
    }
}
