/*
 * Finds the launcher activity by querying the package manager for MAIN/LAUNCHER within this
 * package and builds it with that intent through Robolectric. It lets the main looper settle, then
 * prints the titles, shown texts, any open dialog and the next activity started, and draws the
 * decor view into a PNG. The 360x640 dp screen and native graphics mode give that drawing a real
 * size and real pixels.
 */
package com.ralvivan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android would: the launcher activity is found from the manifest, started, and
 * its screen printed and written to target/start.png. Run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first match is taken; a manifest without a launcher activity makes get(0) throw.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();
        // Draining the main looper lets posted work, such as dialogs and started activities,
        // happen before anything is reported.
        shadowOf(activity.getMainLooper()).idle();

        // getActionBar() is non-null only when the activity's theme gives it an action bar.
        System.out.println("Screen: " + activity.getTitle() + " / " + activity.getActionBar().getTitle());
        printTexts(activity.getWindow().getDecorView());
        // The latest dialog may already be dismissed, hence the isShowing check.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing())
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " - " + shadowOf(dialog).getMessage());
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) System.out.println("Starts next: " + next.getComponent().getClassName());

        View root = activity.getWindow().getDecorView();
        // setup() laid the decor view out, so its size is the configured screen in pixels; a zero
        // size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
    }

    /**
     * Pre-order walk: a view's own text prints before its children's, and isShown skips text under
     * a hidden ancestor.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
    }
}
