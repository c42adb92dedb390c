/*
 * Checks the main menu's buttons. Before the licence flag is set they only show hints, and
 * afterwards each one opens its screen; creating a task also needs the network and both location
 * permissions, and asks again when one is refused.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class MainMenuTest extends AppTestBase {
    @Test
    public void buttonsWaitForTheLicenceThenOpenTheirScreens() {
        STD.SP.settings.setBoolean("SP_isApp_IntroShowed", true, app());
        App_MainMenu menu = Robolectric.buildActivity(App_MainMenu.class).setup().get();
        // A long click shows the button's name as a toast.
        menu.findViewById(R.id.IB_Settings).performLongClick();
        assertEquals("Настройки", toast());
        menu.findViewById(R.id.IB_TaskList).performClick();
        // Until the flag is set, a click only shows this waiting notice.
        assertEquals("Подождите.\nИдет проверка лицензии...", toast());

        allowLicence();
        grantLocation();
        // Buttons and screens pair by index, and each click must start exactly that screen.
        int[] buttons = {R.id.IB_CreateTask, R.id.IB_TaskList, R.id.IB_Settings, R.id.IB_Help};
        Class<?>[] screens = {App_Step1.class, App_TasksManager.class, App_Settings.class, App_About.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
        }

        shadowOf(menu).clickMenuItem(R.id.menu_aboutApp);
        assertEquals("Общая справка", shadowOf(dialog()).getTitle());
    }

    @Test
    public void createTaskNeedsTheNetworkAndBothLocationPermissions() {
        // Only coarse location is granted, yet both permissions are requested, so one missing
        // permission triggers a request for the pair.
        shadowOf(app()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        App_MainMenu menu = menu();
        menu.findViewById(R.id.IB_CreateTask).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(menu).getLastRequestedPermission();
        assertEquals(2, asked.requestedPermissions.length);

        // Results pair with the asked names by order, so here the second one is refused.
        answerPermissions(menu, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        AlertDialog again = dialog();
        assertEquals("Уважаемый пользователь!", shadowOf(again).getTitle());
        assertEquals("Назад", again.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The positive button makes a new request, so the latest request is a different object.
        assertNotSame(asked, shadowOf(menu).getLastRequestedPermission());

        offline();
        menu.findViewById(R.id.IB_CreateTask).performClick();
        assertEquals("Нет связи с интернетом", toast());
    }
}
