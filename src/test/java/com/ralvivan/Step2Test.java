/*
 * Fills App_Step2's form with a name, silent sound, an app and an SMS. It checks that the FAB
 * stores the task at index 0 of STD.SP.tasks, finishes both steps and yields the summary
 * App_TasksManager shows. The second test checks that rejected input stores nothing and that Back
 * closes only step 2.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class Step2Test extends AppTestBase {
    @Test
    public void savedTaskLandsInTheTaskManager() {
        App_Step2 step2 = step2();
        ((TextView) step2.findViewById(R.id.ET_TaskName)).setText("Дом");
        step2.findViewById(R.id.checkBox2).performClick(); // sound, its first button: silent
        step2.findViewById(R.id.checkBox7).performClick();
        // Ticking the SMS box asks for SEND_SMS, and the number field stays disabled until the
        // permission is granted.
        step2.findViewById(R.id.checkBox1).performClick();
        assertEquals("android.permission.SEND_SMS", shadowOf(step2).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(step2.findViewById(R.id.editText1).isEnabled());
        answerPermissions(step2, PackageManager.PERMISSION_GRANTED);
        assertTrue(step2.findViewById(R.id.editText1).isEnabled());
        ((TextView) step2.findViewById(R.id.editText1)).setText("+79001234567");
        ((TextView) step2.findViewById(R.id.editText2)).setText("Я дома");
        step2.findViewById(R.id.button1).performClick();
        // The first item of the app chooser is this app, shown as 'GPS-задачи'.
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("GPS-задачи", ((TextView) step2.findViewById(R.id.textView1)).getText().toString());

        fab(step2).performClick();
        // TasksCount holds the last index, so one saved task reads 0, and with none saved the -1
        // default comes back.
        assertEquals(0, STD.SP.tasks.getInt("SP_Tasks_TasksCount", -1, app()));
        assertEquals("com.ralvivan", STD.SP.tasks.getString("SP_Tasks_TV_AppPM0", "", app()));
        assertEquals(1, STD.SP.tasks.getInt("SP_Tasks_isActiveTask0", 0, app()));
        assertTrue(App_Step1.aStep1.isFinishing());
        assertTrue(step2.isFinishing());

        App_TasksManager manager = next(App_TasksManager.class);
        shadowOf((ListView) manager.findViewById(R.id.listView1)).performItemClick(0);
        AlertDialog summary = dialog();
        assertEquals("Дом", shadowOf(summary).getTitle());
        // The summary lists the address, then the SMS, sound and app subtasks in that order.
        assertEquals("Адрес:\nБез названия\n\n- Отправить СМС на номер +79001234567 с текстом 'Я дома'\n"
                + "- Отключить звук\n- Открыть приложение 'GPS-задачи'", message(summary).trim());
    }

    @Test
    public void saveChecksTheInputAndBackReturnsToStep1() {
        App_Step2 step2 = step2();
        assertSaveChecks(step2);
        assertEquals(-1, STD.SP.tasks.getInt("SP_Tasks_TasksCount", -1, app()));

        step2.onBackPressed();
        assertTrue(step2.isFinishing());
        // Back finishes step 2 but keeps step 1 open.
        assertFalse(App_Step1.aStep1.isFinishing());
    }
}
