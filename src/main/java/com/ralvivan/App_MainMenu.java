/*
 * Shows the main menu: four image buttons open task creation, the task list, settings and the
 * about screen, and the intro screen is started on top while its stored flag is unset. Short taps
 * act only once the stored license flag is true, and the license check is started at the end of
 * onCreate. Long taps just name the button in a toast. Creating a task also needs a network
 * connection and, from Android 6.0, both location permissions, which are requested here and asked
 * for again through a confirm dialog after a denial.
 */
package com.ralvivan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class App_MainMenu extends Activity implements View.OnLongClickListener, View.OnClickListener {
    ImageButton IB_createTask, IB_taskList, IB_settings, IB_help;
    /**
     * Static, so it points at the monitor view of the most recently created menu; onCreate hands
     * it to STD.TService_monitor.
     */
    static TextView TV_TaskServiceMonitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no stored flag the default false shows the intro; the menu still builds its own
        // layout, so it sits underneath the intro.
        if (!STD.SP.settings.getBoolean("SP_isApp_IntroShowed", false, getBaseContext())) {
            startActivity(new Intent(this, App_Intro.class));
        }
        setContentView(R.layout.app_main_menu);
        getActionBar().setTitle("Главное меню");

        setRequestedOrientation(STD.screenOrientation(this));

        TV_TaskServiceMonitor = findViewById(R.id.textView3);
        STD.TService_monitor(TV_TaskServiceMonitor, getBaseContext());
        IB_createTask = findViewById(R.id.IB_CreateTask);
        IB_taskList = findViewById(R.id.IB_TaskList);
        IB_settings = findViewById(R.id.IB_Settings);
        IB_help = findViewById(R.id.IB_Help);
        IB_createTask.setOnLongClickListener(this);
        IB_taskList.setOnLongClickListener(this);
        IB_settings.setOnLongClickListener(this);
        IB_help.setOnLongClickListener(this);

        IB_createTask.setOnClickListener(this);
        IB_taskList.setOnClickListener(this);
        IB_settings.setOnClickListener(this);
        IB_help.setOnClickListener(this);

        STD.CheckLicense.checkLicense(getBaseContext(), this);
    }

    @Override
    public void onClick(View v) {
        // The license flag is read on every tap rather than cached, so a result stored after
        // onCreate takes effect on the next tap; until then every button only shows a wait toast.
        if (STD.SP.license.getBoolean("SP_isLicenseAllow", false, getBaseContext())) {
            switch (v.getId()) {
                case R.id.IB_CreateTask:
                    if (STD.isNetConnect(getBaseContext())) {
                        // Below API 23 permissions come with installation, so Step 1 opens at
                        // once. From API 23 both location permissions must be granted at runtime;
                        // if not, they are requested, and the user has to tap again after
                        // granting, as onRequestPermissionsResult does not open Step 1.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                            startActivity(new Intent(this, App_Step1.class));
                        else {
                            if (checkPermissions())
                                startActivity(new Intent(this, App_Step1.class));
                            else
                                requestPermissions(permission, REQUEST_CODE_ASK_PERMISSIONS);
                        }
                    } else {
                        STD.showToast("Нет связи с интернетом", getBaseContext());
                    }
                    break;
                case R.id.IB_TaskList:
                    startActivity(new Intent(this, App_TasksManager.class));
                    break;
                case R.id.IB_Settings:
                    startActivity(new Intent(this, App_Settings.class));
                    break;
                case R.id.IB_Help:
                    startActivity(new Intent(this, App_About.class));
                    break;
            }
        } else
            STD.showToast("Подождите.\nИдет проверка лицензии...", getBaseContext());
    }

    @Override
    public boolean onLongClick(View v) {
        // Long taps skip the license check and act as labels; returning true consumes the event so
        // the normal click does not also fire.
        switch (v.getId()) {
            case R.id.IB_CreateTask:
                STD.showToast("Создать задачу", getBaseContext());
                break;
            case R.id.IB_TaskList:
                STD.showToast("Менеджер задач", getBaseContext());
                break;
            case R.id.IB_Settings:
                STD.showToast("Настройки", getBaseContext());
                break;
            case R.id.IB_Help:
                STD.showToast("О приложении", getBaseContext());
                break;
        }

        return true;
    }

    /**
     * Ties requestPermissions to the matching case in onRequestPermissionsResult; any other
     * request code goes to the superclass.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
    String permission[] = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkPermissions() {
        boolean isGranted = true;
        for (int p = 0; p < permission.length; p++)
            if (checkSelfPermission(permission[p]) != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
                break;
            }
        return isGranted;
    }

    /**
     * The positive button asks for both permissions again with the same code, so another denial
     * reopens the dialog; the negative button leaves the user on the menu.
     */
    STD_DIALOG.STD_DIALOG_INTERFACE stddi_isContinue = new STD_DIALOG.STD_DIALOG_INTERFACE() {
        @Override
        public void positive() {
            requestPermissions(permission, REQUEST_CODE_ASK_PERMISSIONS);
        }

        @Override
        public void negative() {
        }
    };

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // The grant arrays are not inspected; the state is re-read directly, and when both
                // are granted nothing else happens here.
                if (checkPermissions()) {
                } else {
                    STD_DIALOG.confirm(
                            "Уважаемый пользователь!",
                            "Еще раз", "Назад",
                            Html.fromHtml(
                                    "Для работы приложения требуется подтвердить данные разрешения.<br><br>Такова политика Android версии 6.0.x и выше"
                            ),
                            stddi_isContinue, false, this
                    );
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ab_main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isReturned = false;
        if (item.getItemId() == R.id.menu_aboutApp) {
            STD_DIALOG.showInfo("Общая справка",getString(R.string.main_help_string),false,this);
            isReturned=true;
        } else
            isReturned=super.onOptionsItemSelected(item);

        return isReturned;
    }
}
