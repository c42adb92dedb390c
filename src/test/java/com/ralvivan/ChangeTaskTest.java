/*
 * Checks the task edit screen. Stored fields fill the form, map mode opens only when online, a
 * save rewrites task 0 and restarts a running service, and failed saves follow the shared checks.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;

public class ChangeTaskTest extends AppTestBase {
    static App_ChangeTask edit(String name, int... checkBoxes) {
        // Saves a task through step 2, then long-presses row 0 of the task manager with argument
        // 2, which must start the edit screen for next() to pass.
        TasksManagerTest.longPress(saveTask(name, checkBoxes), 0, 2);
        return next(App_ChangeTask.class);
    }

    @Test
    public void storedValuesFillTheFormAndSaveRewritesTheTask() {
        App_ChangeTask edit = edit("Дача", R.id.checkBox6);
        assertEquals("Дача", ((TextView) edit.findViewById(R.id.ET_TaskName)).getText().toString());
        assertTrue(((CheckBox) edit.findViewById(R.id.checkBox6)).isChecked());
        assertEquals("Напоминание Дача", ((TextView) edit.findViewById(R.id.editText3)).getText().toString());

        shadowOf(edit).clickMenuItem(R.id.menu_mapMode);
        next(App_ChangeTaskMap.class);
        // Offline, the same menu item shows a toast instead of opening the map.
        offline();
        shadowOf(edit).clickMenuItem(R.id.menu_mapMode);
        assertEquals("Нет связи с интернетом", toast());

        ((TextView) edit.findViewById(R.id.ET_TaskName)).setText("Дача 2");
        // With the service reported running, the save must both stop it and start it.
        serviceRunning(true);
        fab(edit).performClick();
        assertEquals("Дача 2", STD.SP.tasks.getString("SP_Tasks_TaskName0", "", app()));
        assertEquals("Перезапуск сервиса", toast());
        assertEquals(App_Task_Service.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertEquals(App_Task_Service.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertTrue(edit.isFinishing());
    }

    @Test
    public void saveChecksTheInput() {
        assertSaveChecks(edit("Дача", R.id.checkBox5));
    }
}
