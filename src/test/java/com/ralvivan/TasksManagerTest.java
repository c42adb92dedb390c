/*
 * Exercises App_TasksManager with tasks saved through the step screens: its list, its active-task
 * count and its summary dialog. It also covers the menu that starts or stops App_Task_Service and
 * swaps the list for the map stub's markers, the long-press menu that deactivates or deletes a
 * task, and the service notification that reopens the manager. Deletion is checked key by key in
 * the stored tasks.
 */
package com.ralvivan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.MapState;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TasksManagerTest extends AppTestBase {
    static String text(App_TasksManager manager, int id) {
        return ((TextView) manager.findViewById(id)).getText().toString();
    }

    /**
     * Calls the list's long-click listener directly, with a null view and the position as id, then
     * picks the item from the dialog it opens. Item 1 toggles the task's active state, and item 3
     * asks to delete it.
     */
    static void longPress(App_TasksManager manager, int position, int item) {
        ListView list = manager.findViewById(R.id.listView1);
        AdapterView.OnItemLongClickListener listener = list.getOnItemLongClickListener();
        listener.onItemLongClick(list, null, position, position);
        shadowOf(dialog()).clickOnItem(item);
    }

    @Test
    public void listSummaryServiceMapAndAdd() {
        App_TasksManager manager = saveTask("Работа", R.id.checkBox3);
        ListView list = manager.findViewById(R.id.listView1);
        assertEquals("Активных задач: 1", text(manager, R.id.textView2));
        assertEquals("Работа", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        // The summary of a task saved with checkBox3 lists turning Wi-Fi on.
        assertTrue(message(dialog()).contains("- Включить Wifi"));

        shadowOf(manager).clickMenuItem(R.id.menu_switchApp);
        assertEquals(App_Task_Service.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        View map = MapState.view(App_TasksManager.GMap);
        // The map view stays hidden until the map menu item shows it and hides the list.
        assertEquals(View.GONE, map.getVisibility());
        shadowOf(manager).clickMenuItem(R.id.menu_map_of_tasks);
        assertEquals(View.VISIBLE, map.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A tap on the first marker's own position opens the dialog of its task.
        tapMap(App_TasksManager.GMap, MapState.markers(App_TasksManager.GMap).get(0).getPosition(), 5);
        assertEquals("Работа", shadowOf(dialog()).getTitle());

        fab(manager).performClick();
        next(App_Step1.class);
    }

    @Test
    public void markerShowsItsOwnTaskWhenAnotherNameIsPartOfIt() {
        saveTask("Дом", R.id.checkBox3);
        App_TasksManager manager = saveTask("Дом отдыха", R.id.checkBox4);
        shadowOf(manager).clickMenuItem(R.id.menu_map_of_tasks);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 'Дом' is part of 'Дом отдыха'; tapping the second marker must still open 'Дом отдыха'
        // and not the task whose name it contains.
        tapMap(App_TasksManager.GMap, MapState.markers(App_TasksManager.GMap).get(1).getPosition(), 5);
        assertEquals("Дом отдыха", shadowOf(dialog()).getTitle());
    }

    @Test
    public void serviceSwitchRefusesWithoutActiveTasksAndStopsARunningOne() {
        App_TasksManager manager = next(menuTasks());
        // With no tasks saved, textView1 is shown, the switch refuses with a toast, and the map
        // menu item reports that there are no tasks.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.textView1).getVisibility());
        shadowOf(manager).clickMenuItem(R.id.menu_switchApp);
        assertEquals("Создайте хотя бы одну задачу", toast());
        shadowOf(manager).clickMenuItem(R.id.menu_map_of_tasks);
        assertEquals("У Вас нет задач", toast());

        manager = saveTask("Дача", R.id.checkBox4);
        // The first long press deactivates the only task, which drops the active count to 0 and
        // makes the switch refuse again.
        longPress(manager, 0, 1);
        assertEquals("Задача 'Дача' деактивирована", toast());
        assertEquals("Активных задач: 0", text(manager, R.id.textView2));
        shadowOf(manager).clickMenuItem(R.id.menu_switchApp);
        assertTrue(toast().startsWith("Все задачи деактивированы."));

        // A second press reactivates it; with the service reported running, the switch now stops
        // it.
        longPress(manager, 0, 1);
        serviceRunning(true);
        shadowOf(manager).clickMenuItem(R.id.menu_switchApp);
        assertEquals(App_Task_Service.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void serviceNoticeOpensTheManagerInAProcessWithoutAMenu() {
        // With TV_TaskServiceMonitor cleared, as when App_MainMenu never ran in the process, the
        // notification's content intent must still open a manager that reports the service active.
        App_MainMenu.TV_TaskServiceMonitor = null;
        serviceRunning(true);
        new NotifManager(app()).refresh();
        Notification active = NotifManagerTest.notifications().getNotification(NotifManager.NM_SERVICE_ACTIVE);
        Intent tap = shadowOf(active.contentIntent).getSavedIntent();
        App_TasksManager manager = Robolectric.buildActivity(App_TasksManager.class, tap).setup().get();
        assertEquals("Сервис активен", text(manager, R.id.textView3));
    }

    /**
     * Taps the task-list button on the main menu and returns the class that next() should find
     * started.
     */
    static Class<App_TasksManager> menuTasks() {
        menu().findViewById(R.id.IB_TaskList).performClick();
        return App_TasksManager.class;
    }

    @Test
    public void deleteMovesEveryLaterTaskDownOneIndex() {
        App_TasksManager manager = null;
        // Both names have six letters, so each SMS number is '61'; only the second task also gets
        // a sound subtask.
        for (String name : new String[] {"Первая", "Вторая"}) {
            App_Step2 step2 = step2();
            ((TextView) step2.findViewById(R.id.ET_TaskName)).setText(name);
            step2.findViewById(R.id.checkBox1).performClick();
            answerPermissions(step2, PackageManager.PERMISSION_GRANTED);
            ((TextView) step2.findViewById(R.id.editText1)).setText(name.length() + "1");
            ((TextView) step2.findViewById(R.id.editText2)).setText("СМС " + name);
            if (name.equals("Вторая")) step2.findViewById(R.id.checkBox2).performClick();
            fab(step2).performClick();
            manager = next(App_TasksManager.class);
        }
        // A copy of all stored values taken before deletion, so they can be compared with what is
        // stored afterwards.
        Map<String, ?> before = new HashMap<>(tasks().getAll());

        // Item 3 on the first task, then the confirmation's positive button, deletes task 0.
        longPress(manager, 0, 3);
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        int moved = 0;
        // Every key of task 1, those ending in '1', must now hold the same value under the key
        // ending in '0'; 15 such keys are expected.
        for (Map.Entry<String, ?> field : before.entrySet())
            if (field.getKey().endsWith("1")) {
                String key = field.getKey().substring(0, field.getKey().length() - 1);
                assertEquals(key, field.getValue(), tasks().getAll().get(key + "0"));
                moved++;
            }
        assertEquals(15, moved);
        assertEquals("СМС Вторая", STD.SP.tasks.getString("SP_Tasks_SMS_Text0", "", app()));
        // With one task left, the last index is 0 and the list has one row.
        assertEquals(0, STD.SP.tasks.getInt("SP_Tasks_TasksCount", -1, app()));
        assertEquals(1, ((ListView) manager.findViewById(R.id.listView1)).getAdapter().getCount());
    }
}
