/*
 * Edits one stored task whose settings sit in a SharedPreferences file, each key being a field
 * name with the task id appended. onCreate reads the id from App_TasksManager, loads every stored
 * value into the form, and sets which inputs are enabled. One checkbox listener keeps the
 * dependent inputs in step with their checkboxes. A button lists the launcher apps so the user can
 * pick one. The save button stages every value in an editor and records a status code per field in
 * aErrors. checkErrors then either commits and closes the screen, or shows the problems and writes
 * nothing.
 */
package com.ralvivan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

public class App_ChangeTask extends Activity {

  EditText ET_TaskName, ET_SMS_Number, ET_SMS_Text, ET_Reminder_Text;
  RadioButton RB_Sound_1, RB_Sound_2, RB_Wifi_1, RB_Wifi_2;
  RadioButton RB_Bluetooth_1, RB_Bluetooth_2, RB_AutoSync_1, RB_AutoSync_2;
  CheckBox ChB_SMS, ChB_Sound, ChB_Wifi, ChB_Bluetooth, ChB_AutoSync, ChB_Reminder, ChB_App;
  Button Btn_App;
  SharedPreferences ShP_Tasks;
  SharedPreferences.Editor ShP_Editor;
  TextView TV_App;
  String[] mApp_Items;
  String[] mAppPM_Items;
  /**
   * Suffix added to every preference key; copied from App_TasksManager.idTask in onCreate before
   * any key is read.
   */
  int idTask = 0;
  /**
   * Slot 0 is the task name: 0 means empty, 1 means set. Slots 1 to 7 are SMS, sound, Wi-Fi,
   * Bluetooth, auto-sync, reminder and app: 0 means unchecked, 1 means checked and complete, 2
   * means checked but its text or app is missing. Only SMS, reminder and app can reach 2.
   */
  int[] aErrors = {0, 0, 0, 0, 0, 0, 0, 0};
  /**
   * Package name picked in this session's dialog. It stays empty until the user picks one, which
   * tells the save step to keep the stored package.
   */
  String sAppPM = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.app_change_task);
    setRequestedOrientation(STD.screenOrientation(this));

    ShP_Tasks = getBaseContext().getSharedPreferences(STD.SP.tasks.TASKS, Context.MODE_PRIVATE);
    // Must run before the title and the retString calls below, because every key they build ends
    // with this id.
    idTask = App_TasksManager.idTask;

    getActionBar().setTitle("Задача '" + ShP_Tasks.getString("SP_Tasks_TaskName" + idTask, "") + "'");

    ET_TaskName = findViewById(R.id.ET_TaskName);
    ET_SMS_Number = findViewById(R.id.editText1);
    ET_SMS_Text = findViewById(R.id.editText2);
    ET_Reminder_Text = findViewById(R.id.editText3);

    ChB_SMS = findViewById(R.id.checkBox1);
    ChB_Sound = findViewById(R.id.checkBox2);
    ChB_Wifi = findViewById(R.id.checkBox3);
    ChB_Bluetooth = findViewById(R.id.checkBox4);
    ChB_AutoSync = findViewById(R.id.checkBox5);
    ChB_Reminder = findViewById(R.id.checkBox6);
    ChB_App = findViewById(R.id.checkBox7);

    RB_Sound_1 = findViewById(R.id.radio_1);
    RB_Sound_2 = findViewById(R.id.radio_2);

    RB_Wifi_1 = findViewById(R.id.radio_3);
    RB_Wifi_2 = findViewById(R.id.radio_4);

    RB_Bluetooth_1 = findViewById(R.id.radio_5);
    RB_Bluetooth_2 = findViewById(R.id.radio_6);

    RB_AutoSync_1 = findViewById(R.id.radio_7);
    RB_AutoSync_2 = findViewById(R.id.radio_8);

    TV_App = findViewById(R.id.textView1);
    Btn_App = findViewById(R.id.button1);

    ET_TaskName.setText(retString("SP_Tasks_TaskName"));
    ET_SMS_Number.setText(retString("SP_Tasks_SMS_Number"));
    ET_SMS_Text.setText(retString("SP_Tasks_SMS_Text"));
    ET_Reminder_Text.setText(retString("SP_Tasks_ET_Reminder_Text"));

    // The app label is shown only when the stored app flag is true, so a stale label never appears
    // for an unchecked app.
    if (retBoolean("SP_Tasks_ChB_App"))
      TV_App.setText(retString("SP_Tasks_TV_App"));

    ChB_SMS.setChecked(retBoolean("SP_Tasks_ChB_SMS"));
    ChB_Sound.setChecked(retBoolean("SP_Tasks_ChB_Sound"));
    ChB_Wifi.setChecked(retBoolean("SP_Tasks_ChB_Wifi"));
    ChB_Bluetooth.setChecked(retBoolean("SP_Tasks_ChB_Bluetooth"));
    ChB_AutoSync.setChecked(retBoolean("SP_Tasks_ChB_AutoSync"));
    ChB_Reminder.setChecked(retBoolean("SP_Tasks_ChB_Reminder"));
    ChB_App.setChecked(retBoolean("SP_Tasks_ChB_App"));

    // retIntToBoolean defaults to true, so a task with no stored choice opens with the first
    // button of each pair checked. Each second button gets the negation, which keeps exactly one
    // button of a pair checked.
    RB_Sound_1.setChecked(retIntToBoolean("SP_Tasks_RB_Sound"));
    RB_Sound_2.setChecked(!retIntToBoolean("SP_Tasks_RB_Sound"));
    RB_Wifi_1.setChecked(retIntToBoolean("SP_Tasks_RB_Wifi"));
    RB_Wifi_2.setChecked(!retIntToBoolean("SP_Tasks_RB_Wifi"));
    RB_Bluetooth_1.setChecked(retIntToBoolean("SP_Tasks_RB_Bluetooth"));
    RB_Bluetooth_2.setChecked(!retIntToBoolean("SP_Tasks_RB_Bluetooth"));
    RB_AutoSync_1.setChecked(retIntToBoolean("SP_Tasks_RB_AutoSync"));
    RB_AutoSync_2.setChecked(!retIntToBoolean("SP_Tasks_RB_AutoSync"));

    // Starting enabled states come from the stored flags and follow the same rules the click
    // listener applies later.
    ET_SMS_Number.setEnabled(retBoolean("SP_Tasks_ChB_SMS"));
    ET_SMS_Text.setEnabled(retBoolean("SP_Tasks_ChB_SMS"));

    ET_Reminder_Text.setEnabled(retBoolean("SP_Tasks_ChB_Reminder"));

    RB_Sound_1.setEnabled(retBoolean("SP_Tasks_ChB_Sound"));
    RB_Sound_2.setEnabled(retBoolean("SP_Tasks_ChB_Sound"));
    RB_Wifi_1.setEnabled(retBoolean("SP_Tasks_ChB_Wifi"));
    RB_Wifi_2.setEnabled(retBoolean("SP_Tasks_ChB_Wifi"));
    RB_Bluetooth_1.setEnabled(retBoolean("SP_Tasks_ChB_Bluetooth"));
    RB_Bluetooth_2.setEnabled(retBoolean("SP_Tasks_ChB_Bluetooth"));
    RB_AutoSync_1.setEnabled(retBoolean("SP_Tasks_ChB_AutoSync"));
    RB_AutoSync_2.setEnabled(retBoolean("SP_Tasks_ChB_AutoSync"));

    Btn_App.setEnabled(retBoolean("SP_Tasks_ChB_App"));

    // Shared by all seven checkboxes and blind to which one was clicked: each click recomputes
    // every dependent widget from the current checkbox states. Unchecking SMS, reminder or app
    // also empties its fields, so a later save sees them as empty.
    View.OnClickListener checkBoxListener = new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // Both branches set the same enabled state; only the unchecked branch also drops focus and
        // erases the SMS fields.
        if (ChB_SMS.isChecked()) {
          ET_SMS_Number.setEnabled(ChB_SMS.isChecked());
          ET_SMS_Text.setEnabled(ChB_SMS.isChecked());
        } else {
          ET_SMS_Number.setEnabled(ChB_SMS.isChecked());
          ET_SMS_Text.setEnabled(ChB_SMS.isChecked());

          ET_SMS_Number.clearFocus();
          ET_SMS_Text.clearFocus();

          ET_SMS_Number.setText("");
          ET_SMS_Text.setText("");
        }

        RB_Sound_1.setEnabled(ChB_Sound.isChecked());
        RB_Sound_2.setEnabled(ChB_Sound.isChecked());

        RB_Wifi_1.setEnabled(ChB_Wifi.isChecked());
        RB_Wifi_2.setEnabled(ChB_Wifi.isChecked());

        RB_Bluetooth_1.setEnabled(ChB_Bluetooth.isChecked());
        RB_Bluetooth_2.setEnabled(ChB_Bluetooth.isChecked());

        RB_AutoSync_1.setEnabled(ChB_AutoSync.isChecked());
        RB_AutoSync_2.setEnabled(ChB_AutoSync.isChecked());

        if (ChB_Reminder.isChecked()) {
          ET_Reminder_Text.setEnabled(true);
        } else {
          ET_Reminder_Text.setEnabled(false);
          ET_Reminder_Text.setText("");
          ET_Reminder_Text.clearFocus();
        }

        if (ChB_App.isChecked()) {
          Btn_App.setEnabled(true);
        } else {
          Btn_App.setEnabled(false);
          // With the label empty, a later save stores the app flag as false when the box is
          // rechecked without a new pick.
          TV_App.setText("");
        }
      }
    };

    ChB_SMS.setOnClickListener(checkBoxListener);
    ChB_Sound.setOnClickListener(checkBoxListener);
    ChB_Wifi.setOnClickListener(checkBoxListener);
    ChB_Bluetooth.setOnClickListener(checkBoxListener);
    ChB_AutoSync.setOnClickListener(checkBoxListener);
    ChB_Reminder.setOnClickListener(checkBoxListener);
    ChB_App.setOnClickListener(checkBoxListener);

    Btn_App.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {

        PackageManager packageManager = getBaseContext().getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Matches every activity with the MAIN action and LAUNCHER category, so an app with two
        // launcher activities is listed twice. The label and package arrays are filled in the same
        // order and share indices.
        List<ResolveInfo> pkgAppsList = packageManager.queryIntentActivities(mainIntent, 0);
        mApp_Items = new String[pkgAppsList.size()];
        mAppPM_Items = new String[pkgAppsList.size()];
        int i = 0;
        for (ResolveInfo resInfo : pkgAppsList) {
          mApp_Items[i] = resInfo.activityInfo.applicationInfo.loadLabel(packageManager).toString();
          mAppPM_Items[i] = resInfo.activityInfo.applicationInfo.packageName;
          i++;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(App_ChangeTask.this);
        builder.setTitle("Выберите приложение");
        // The tapped row index selects from both parallel arrays, keeping the shown label and the
        // stored package in step.
        builder.setItems(mApp_Items, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int item) {
            TV_App.setText(mApp_Items[item]);
            sAppPM = mAppPM_Items[item];
          }
        });
        builder.show();
      }
    });

    STD.FAB(this, R.drawable.ic_save_white_36dp, "center").setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        // A fresh editor on each tap. Nothing reaches storage unless checkErrors commits it, so a
        // rejected save leaves the stored task unchanged.
        ShP_Editor = ShP_Tasks.edit();
        // Writes the stored location strings back under the same keys, or an empty string where
        // none exists, so those keys always exist after a save.
        ShP_Editor.putString("SP_Tasks_Latitude" + idTask, retString("SP_Tasks_Latitude"));
        ShP_Editor.putString("SP_Tasks_Longitude" + idTask, retString("SP_Tasks_Longitude"));
        ShP_Editor.putString("SP_Tasks_Address" + idTask, retString("SP_Tasks_Address"));

        // An empty name is not written. The old name stays staged as it was, but code 0 blocks the
        // commit anyway.
        if (ET_TaskName.getText().toString().equals("")) {
          aErrors[0] = 0;
        } else {
          aErrors[0] = 1;
          ShP_Editor.putString("SP_Tasks_TaskName" + idTask, ET_TaskName.getText().toString());
        }

        // The flag is staged as true and then overwritten to false unless both fields are filled.
        // For example, a number with an empty text fails the second test, stores false and sets
        // code 2.
        if (ChB_SMS.isChecked()) {
          aErrors[1] = 1;
          ShP_Editor.putBoolean("SP_Tasks_ChB_SMS" + idTask, true);
          if (ET_SMS_Number.getText().toString().equals("") && ET_SMS_Text.getText().toString().equals("")) {
            ShP_Editor.putBoolean("SP_Tasks_ChB_SMS" + idTask, false);
            aErrors[1] = 2;
          } else {
            if (ET_SMS_Number.getText().toString().length() > 0 && ET_SMS_Text.getText().toString().length() > 0) {
              ShP_Editor.putBoolean("SP_Tasks_ChB_SMS" + idTask, true);
              ShP_Editor.putString("SP_Tasks_SMS_Number" + idTask, ET_SMS_Number.getText().toString());
              ShP_Editor.putString("SP_Tasks_SMS_Text" + idTask, ET_SMS_Text.getText().toString());
            } else {
              ShP_Editor.putBoolean("SP_Tasks_ChB_SMS" + idTask, false);
              aErrors[1] = 2;
            }
          }
        } else {
          aErrors[1] = 0;
          ShP_Editor.putBoolean("SP_Tasks_ChB_SMS" + idTask, false);
        }

        // Radio choice is stored as 1 for the first button and 0 for the second, matching
        // retIntToBoolean's test for 1. The same scheme repeats for Wi-Fi, Bluetooth and
        // auto-sync.
        if (ChB_Sound.isChecked()) {
          aErrors[2] = 1;
          ShP_Editor.putBoolean("SP_Tasks_ChB_Sound" + idTask, true);
          if (RB_Sound_1.isChecked()) {
            ShP_Editor.putInt("SP_Tasks_RB_Sound" + idTask, 1);
          } else {
            ShP_Editor.putInt("SP_Tasks_RB_Sound" + idTask, 0);
          }
        } else {
          aErrors[2] = 0;
          ShP_Editor.putBoolean("SP_Tasks_ChB_Sound" + idTask, false);
        }

        if (ChB_Wifi.isChecked()) {
          aErrors[3] = 1;
          ShP_Editor.putBoolean("SP_Tasks_ChB_Wifi" + idTask, true);
          if (RB_Wifi_1.isChecked()) {
            ShP_Editor.putInt("SP_Tasks_RB_Wifi" + idTask, 1);
          } else {
            ShP_Editor.putInt("SP_Tasks_RB_Wifi" + idTask, 0);
          }
        } else {
          aErrors[3] = 0;
          ShP_Editor.putBoolean("SP_Tasks_ChB_Wifi" + idTask, false);
        }

        if (ChB_Bluetooth.isChecked()) {
          aErrors[4] = 1;
          ShP_Editor.putBoolean("SP_Tasks_ChB_Bluetooth" + idTask, true);
          if (RB_Bluetooth_1.isChecked()) {
            ShP_Editor.putInt("SP_Tasks_RB_Bluetooth" + idTask, 1);
          } else {
            ShP_Editor.putInt("SP_Tasks_RB_Bluetooth" + idTask, 0);
          }
        } else {
          aErrors[4] = 0;
          ShP_Editor.putBoolean("SP_Tasks_ChB_Bluetooth" + idTask, false);
        }

        if (ChB_AutoSync.isChecked()) {
          aErrors[5] = 1;
          ShP_Editor.putBoolean("SP_Tasks_ChB_AutoSync" + idTask, true);
          if (RB_AutoSync_1.isChecked()) {
            ShP_Editor.putInt("SP_Tasks_RB_AutoSync" + idTask, 1);
          } else {
            ShP_Editor.putInt("SP_Tasks_RB_AutoSync" + idTask, 0);
          }
        } else {
          aErrors[5] = 0;
          ShP_Editor.putBoolean("SP_Tasks_ChB_AutoSync" + idTask, false);
        }

        // An empty reminder text with the box checked gives code 2 and stages the flag as false.
        if (ChB_Reminder.isChecked()) {
          if (ET_Reminder_Text.getText().toString().equals("")) {
            aErrors[6] = 2;
            ShP_Editor.putBoolean("SP_Tasks_ChB_Reminder" + idTask, false);
          } else {
            aErrors[6] = 1;
            ShP_Editor.putBoolean("SP_Tasks_ChB_Reminder" + idTask, true);
            ShP_Editor.putString("SP_Tasks_ET_Reminder_Text" + idTask, ET_Reminder_Text.getText().toString());
          }
        } else {
          aErrors[6] = 0;
          ShP_Editor.putBoolean("SP_Tasks_ChB_Reminder" + idTask, false);
        }

        if (ChB_App.isChecked()) {
          if (TV_App.getText().toString().equals("")) {
            aErrors[7] = 2;
            ShP_Editor.putBoolean("SP_Tasks_ChB_App" + idTask, false);
          } else {
            aErrors[7] = 1;
            ShP_Editor.putBoolean("SP_Tasks_ChB_App" + idTask, true);
            ShP_Editor.putString("SP_Tasks_TV_App" + idTask, TV_App.getText().toString());

            // No pick this session means the package already stored for this task is copied back,
            // so renaming nothing keeps the old package.
            if (sAppPM.isEmpty())
              ShP_Editor.putString("SP_Tasks_TV_AppPM" + idTask, STD.SP.tasks.getString("SP_Tasks_TV_AppPM" + idTask, "", getBaseContext()));
            else
              ShP_Editor.putString("SP_Tasks_TV_AppPM" + idTask, sAppPM);
          }
        } else {
          aErrors[7] = 0;
          ShP_Editor.putBoolean("SP_Tasks_ChB_App" + idTask, false);
        }

        // All staged values are committed only inside checkErrors, after validation.
        checkErrors(ShP_Editor);
      }
    });

  }

  /**
   * Reads param followed by the id, for example "SP_Tasks_TaskName3" for task 3, with an empty
   * string when the key is absent.
   */
  public String retString(String param) {
    return ShP_Tasks.getString(param + idTask, "");
  }

  /**
   * True when the stored int is 1 or the key is absent; any other stored value gives false.
   */
  public boolean retIntToBoolean(String param) {
    return ShP_Tasks.getInt(param + idTask, 1) == 1;
  }

  /**
   * Missing keys read as false, so a new task starts with every subtask unchecked.
   */
  public boolean retBoolean(String param) {
    return ShP_Tasks.getBoolean(param + idTask, false);
  }

  /**
   * Builds a numbered error list with "<BR>" separators and commits the editor only when the name
   * is set, at least one subtask is chosen and none lacks its parameters.
   */
  public void checkErrors(SharedPreferences.Editor editor) {
    String Text = "";
    int i = 0, unselected = 0, unset = 0;
    if (aErrors[0] == 0) {
      // i counts the messages added so far. Because i + 1 is evaluated as an int before the string
      // join, this produces "1) ...".
      Text = i + 1 + ") Отсутствует название задачи";
      i += 1;
    }

    for (int k = 1; k <= 7; k++) {
      if (aErrors[k] == 0) {
        unselected += 1;
      }
      if (aErrors[k] == 2) {
        unset += 1;
      }
    }
    // All seven slots at 0 means no subtask was chosen. If the name message came first, ++i gives
    // 2 and a line break is added before "2)".
    if (unselected == 7) {
      if (++i == 2) {
        Text = Text + "<BR>" + i + ") Не выбрана ни одна подзадача";
      } else {
        Text = Text + i + ") Не выбрана ни одна подзадача";
      }
    }
    if (unset > 0) {
      // Numbered after the earlier messages. For example, with a missing name (i = 1) and an SMS
      // without text, num is 2 and the message starts on a new line as "2)".
      int num = i + 1;
      if (num != 2 && num != 3) {
        Text = Text + num + ") Не установлены параметры для выбранных подзадач";
      } else {
        Text = Text + "<BR>" + num + ") Не установлены параметры для выбранных подзадач";
      }
    }

    // Success path: commit writes synchronously, the manager list refreshes, and a running task
    // service is stopped and started again after the change before the screen closes.
    if (aErrors[0] != 0 && unselected < 7 && unset == 0) {
      editor.commit();
      App_TasksManager.updateTaskManager();
      if (STD.isTaskServiceRunning(App_Task_Service.class, getBaseContext())){
        stopService(new Intent(getBaseContext(), App_Task_Service.class));
        startService(new Intent(getBaseContext(), App_Task_Service.class));
        STD.showToast("Перезапуск сервиса", getBaseContext());
      }
      finish();
    } else {
      // On failure the staged editor is dropped and the screen stays open for correction.
      STD_DIALOG.showInfo("Обнаружены ошибки", "В ходе создания задачи были выявлены следующие ошибки:<BR><BR>" + Text, false, this);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_ab_change_task, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The map editor opens only when STD.isNetConnect reports a connection; otherwise a toast
      // explains why.
      case R.id.menu_mapMode:
        if (STD.isNetConnect(getBaseContext())) {
          startActivity(new Intent(getBaseContext(), App_ChangeTaskMap.class));
        } else {
          STD.showToast("Нет связи с интернетом", getBaseContext());
        }
        break;
      default:
        return super.onOptionsItemSelected(item);
    }
    return true;
  }

  /**
   * Closes without saving, so any unsaved edits are lost.
   */
  @Override
  public void onBackPressed() {
    finish();
  }
}
