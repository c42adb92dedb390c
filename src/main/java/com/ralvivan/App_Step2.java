/*
 * Second screen of a task-creation flow: it collects a task name and up to seven optional
 * subtasks, then saves them as one indexed task in the shared preferences file named by
 * STD.SP.tasks.TASKS. One click listener keeps the inputs under each checkbox enabled or cleared
 * to match that box, the SMS box first goes through a SEND_SMS permission request, and the app
 * button fills a picker from launcher activities. The save button writes every key through one
 * editor and records a status per section in aErrors. checkErrors then shows the problems or
 * commits the editor and replaces this flow with App_TasksManager.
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
import android.support.annotation.NonNull;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

public class App_Step2 extends Activity
{
	/**
	 * Task store; the count and every per-task key are read from it and written back only through
	 * ShP_Editor.
	 */
	SharedPreferences ShP_Tasks;
	SharedPreferences.Editor ShP_Editor;

	EditText ET_TaskName, ET_SMS_Number, ET_SMS_Text, ET_Reminder_Text;
	CheckBox ChB_SMS, ChB_Sound, ChB_Wifi, ChB_Bluetooth, ChB_AutoSync, ChB_Reminder, ChB_App;
	RadioButton RB_Sound_1, RB_Sound_2, RB_Wifi_1, RB_Wifi_2, RB_Bluetooth_1, RB_Bluetooth_2, RB_AutoSync_1, RB_AutoSync_2;
	Button Btn_App; TextView TV_App;

	/**
	 * Status per section, filled on save: index 0 is the task name (0 empty, 1 set); indexes 1 to
	 * 7 follow the SMS, sound, Wi-Fi, Bluetooth, auto-sync, reminder and app boxes (0 unchecked, 1
	 * checked and complete, 2 checked but missing input).
	 */
	int aErrors[] = {0,0,0,0,0,0,0,0};
	/**
	 * Parallel arrays built by the app picker: the same index holds an app's label and its package
	 * name, and sAppPM keeps the package of the last pick.
	 */
	String mApp_Items[], mAppPM_Items[], sAppPM = "";

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Request code 123 pairs this handler with the SEND_SMS request made when the SMS box is
		// clicked. Any denied permission, or a cancelled request's empty result, unchecks the box
		// and leaves the fields as they were.
		if (requestCode == 123)
		{
			if (grantResults.length == 0) { ChB_SMS.setChecked(false); return; }
			for (int grantResult : grantResults) if (grantResult != PackageManager.PERMISSION_GRANTED)
			{
				ChB_SMS.setChecked(false); return;
			}
			// Reached only when every permission was granted, so the SMS fields follow the box's
			// current state.
			ET_SMS_Number.setEnabled(ChB_SMS.isChecked());
			ET_SMS_Text.setEnabled(ChB_SMS.isChecked());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState); setContentView(R.layout.app_step2);
		// The title is the Russian for "Step 2".
		getActionBar().setTitle("Шаг 2"); setRequestedOrientation(STD.screenOrientation(this));

		ShP_Tasks = getBaseContext().getSharedPreferences(STD.SP.tasks.TASKS, Context.MODE_PRIVATE);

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

		// Shared by all seven checkboxes; each click recomputes the state of every section, not
		// just the clicked one.
		OnClickListener OnClick = new OnClickListener()
		{
			public void onClick(View view)
			{
				// Checking the SMS box does not enable its fields here; they stay disabled until
				// onRequestPermissionsResult sees the grant.
				if (ChB_SMS.isChecked()) requestPermissions(new String[]{android.Manifest.permission.SEND_SMS}, 123);
				else { ET_SMS_Number.setEnabled(ChB_SMS.isChecked()); ET_SMS_Text.setEnabled(ChB_SMS.isChecked());
					// Unchecking also empties the fields, so a later save cannot pick up stale
					// text.
					ET_SMS_Number.clearFocus(); ET_SMS_Text.clearFocus(); ET_SMS_Number.setText(""); ET_SMS_Text.setText(""); }

				RB_Sound_1.setEnabled(ChB_Sound.isChecked()); RB_Sound_2.setEnabled(ChB_Sound.isChecked());
				RB_Wifi_1.setEnabled(ChB_Wifi.isChecked()); RB_Wifi_2.setEnabled(ChB_Wifi.isChecked());
				RB_Bluetooth_1.setEnabled(ChB_Bluetooth.isChecked()); RB_Bluetooth_2.setEnabled(ChB_Bluetooth.isChecked());
				RB_AutoSync_1.setEnabled(ChB_AutoSync.isChecked()); RB_AutoSync_2.setEnabled(ChB_AutoSync.isChecked());

				if (ChB_Reminder.isChecked()) ET_Reminder_Text.setEnabled(true);
				else { ET_Reminder_Text.setEnabled(false); ET_Reminder_Text.setText(""); ET_Reminder_Text.clearFocus(); }

				if (ChB_App.isChecked()) Btn_App.setEnabled(true);
				else { Btn_App.setEnabled(false); TV_App.setText(""); }
			}
		};
		ChB_SMS.setOnClickListener(OnClick);
		ChB_Sound.setOnClickListener(OnClick);
		ChB_Wifi.setOnClickListener(OnClick);
		ChB_Bluetooth.setOnClickListener(OnClick);
		ChB_AutoSync.setOnClickListener(OnClick);
		ChB_Reminder.setOnClickListener(OnClick);
		ChB_App.setOnClickListener(OnClick);
		Btn_App.setOnClickListener(new OnClickListener()
		{
			public void onClick(View view)
			{
				PackageManager packm = getBaseContext().getPackageManager();
				Intent intent = new Intent(Intent.ACTION_MAIN, null);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);

				// Only activities that answer MAIN with the LAUNCHER category are listed, so one
				// app can appear more than once if it has several launcher entries.
				List<ResolveInfo> appList = packm.queryIntentActivities(intent, 0);
				int appc = 0; mApp_Items = new String[appList.size()];
				mAppPM_Items = new String[appList.size()];
				for(ResolveInfo ri:appList)
				{
					mApp_Items[appc] = ri.activityInfo.applicationInfo.loadLabel(packm).toString();
					mAppPM_Items[appc] = ri.activityInfo.applicationInfo.packageName;
					appc++;
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(App_Step2.this);
				builder.setTitle("Выберите приложение");
				builder.setItems(mApp_Items, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which indexes both arrays, so the label shown and the stored package
						// always come from the same entry.
						TV_App.setText(mApp_Items[which]);
						sAppPM = mAppPM_Items[which]; }
				});
				builder.show();
			}
		});

		STD.FAB(this, R.drawable.ic_save_white_36dp, "center").setOnClickListener(new OnClickListener()
		{
			public void onClick(View view)
			{
				// The stored count is the index of the last task, with -1 meaning none, so the
				// first task gets index 0 and every key below carries that suffix.
				int TasksCount = ShP_Tasks.getInt("SP_Tasks_TasksCount", -1) + 1;
				ShP_Editor = ShP_Tasks.edit();
				ShP_Editor.putInt("SP_Tasks_TasksCount", TasksCount);
				// Location comes from static fields set by App_Step1; the numbers are stored as
				// strings.
				ShP_Editor.putString("SP_Tasks_Latitude"+TasksCount, ""+App_Step1.mLatitude);
				ShP_Editor.putString("SP_Tasks_Longitude"+TasksCount, ""+App_Step1.mLongitude);
				ShP_Editor.putString("SP_Tasks_Address" + TasksCount, App_Step1.mLocationPlace);

				if (ET_TaskName.getText().toString().equals("")) aErrors[0] = 0;
				else
				{
					aErrors[0] = 1;
					ShP_Editor.putString("SP_Tasks_TaskName"+TasksCount, ET_TaskName.getText().toString());
				}

				if (ChB_SMS.isChecked())
				{
					aErrors[1] = 1;
					ShP_Editor.putBoolean("SP_Tasks_ChB_SMS"+TasksCount, true);
					// SMS is complete only when both number and text are filled; if only one or
					// neither is filled, the flag is stored as false and the status is 2.
					if (ET_SMS_Number.getText().toString().equals("") && (ET_SMS_Text.getText().toString().equals("")))
					{
						ShP_Editor.putBoolean("SP_Tasks_ChB_SMS"+TasksCount, false); aErrors[1] = 2;
					}
					else if ((ET_SMS_Number.getText().toString().length() > 0) && (ET_SMS_Text.getText().toString().length() > 0))
					{
						ShP_Editor.putBoolean("SP_Tasks_ChB_SMS"+TasksCount, true);
						ShP_Editor.putString("SP_Tasks_SMS_Number"+TasksCount, ET_SMS_Number.getText().toString());
						ShP_Editor.putString("SP_Tasks_SMS_Text"+TasksCount, ET_SMS_Text.getText().toString());
					}
					else
					{
						ShP_Editor.putBoolean("SP_Tasks_ChB_SMS"+TasksCount, false); aErrors[1] = 2;
					}
				}
				else
				{
					aErrors[1] = 0;
					ShP_Editor.putBoolean("SP_Tasks_ChB_SMS"+TasksCount, false);
				}

				if (ChB_Sound.isChecked())
				{
					aErrors[2] = 1;
					ShP_Editor.putBoolean("SP_Tasks_ChB_Sound"+TasksCount, true);
					// The choice is stored as 1 for the first radio button and 0 otherwise; the
					// same encoding is used for Wi-Fi, Bluetooth and auto-sync.
					if (RB_Sound_1.isChecked()) ShP_Editor.putInt("SP_Tasks_RB_Sound"+TasksCount, 1);
					else ShP_Editor.putInt("SP_Tasks_RB_Sound"+TasksCount, 0);
				}
				else
				{
					aErrors[2] = 0;
					ShP_Editor.putBoolean("SP_Tasks_ChB_Sound"+TasksCount, false);
				}

				if (ChB_Wifi.isChecked())
				{
					aErrors[3] = 1;
					ShP_Editor.putBoolean("SP_Tasks_ChB_Wifi"+TasksCount, true);
					if (RB_Wifi_1.isChecked()) ShP_Editor.putInt("SP_Tasks_RB_Wifi"+TasksCount, 1);
					else ShP_Editor.putInt("SP_Tasks_RB_Wifi"+TasksCount, 0);
				}
				else
				{
					aErrors[3] = 0;
					ShP_Editor.putBoolean("SP_Tasks_ChB_Wifi"+TasksCount, false);
				}

				if (ChB_Bluetooth.isChecked())
				{
					aErrors[4] = 1;
					ShP_Editor.putBoolean("SP_Tasks_ChB_Bluetooth"+TasksCount, true);
					if (RB_Bluetooth_1.isChecked()) ShP_Editor.putInt("SP_Tasks_RB_Bluetooth"+TasksCount, 1);
					else ShP_Editor.putInt("SP_Tasks_RB_Bluetooth"+TasksCount, 0);
				}
				else
				{
					aErrors[4] = 0;
					ShP_Editor.putBoolean("SP_Tasks_ChB_Bluetooth"+TasksCount, false);
				}

				if (ChB_AutoSync.isChecked())
				{
					aErrors[5] = 1;
					ShP_Editor.putBoolean("SP_Tasks_ChB_AutoSync"+TasksCount, true);
					if (RB_AutoSync_1.isChecked()) ShP_Editor.putInt("SP_Tasks_RB_AutoSync"+TasksCount, 1);
					else ShP_Editor.putInt("SP_Tasks_RB_AutoSync"+TasksCount, 0);
				}
				else
				{
					aErrors[5] = 0;
					ShP_Editor.putBoolean("SP_Tasks_ChB_AutoSync"+TasksCount, false);
				}

				if (ChB_Reminder.isChecked())
				{
					if (ET_Reminder_Text.getText().toString().equals("")) { aErrors[6] = 2;
						ShP_Editor.putBoolean("SP_Tasks_ChB_Reminder"+TasksCount, false); }
					else { aErrors[6] = 1;
						ShP_Editor.putBoolean("SP_Tasks_ChB_Reminder"+TasksCount, true);
						ShP_Editor.putString("SP_Tasks_ET_Reminder_Text"+TasksCount, ET_Reminder_Text.getText().toString()); }
				}
				else
				{
					aErrors[6] = 0;
					ShP_Editor.putBoolean("SP_Tasks_ChB_Reminder"+TasksCount, false);
				}

				if (ChB_App.isChecked())
				{
					// Completeness is judged by the label text, and the package in sAppPM is saved
					// only alongside a non-empty label.
					if (TV_App.getText().toString().equals("")) { aErrors[7] = 2;
						ShP_Editor.putBoolean("SP_Tasks_ChB_App"+TasksCount, false); }
					else { aErrors[7] = 1;
						ShP_Editor.putBoolean("SP_Tasks_ChB_App" + TasksCount, true);
						ShP_Editor.putString("SP_Tasks_TV_App" + TasksCount, TV_App.getText().toString());
						ShP_Editor.putString("SP_Tasks_TV_AppPM" + TasksCount, sAppPM); }
				}
				else
				{
					aErrors[7] = 0;
					ShP_Editor.putBoolean("SP_Tasks_ChB_App"+TasksCount, false);
				}

				// Nothing is committed yet; checkErrors decides whether these pending edits are
				// saved.
				checkErrors(ShP_Editor);
			}
		});
	}

	public void checkErrors(SharedPreferences.Editor ShP_Editor)
	{
		String sError = ""; int NumError = 0;
		// The messages are in Russian: missing task name, no subtask selected, and parameters not
		// set for the selected subtasks.
		if (aErrors[0] == 0) sError += (++NumError) + ") Отсутствует название задачи";
		int unselected = 0, unset = 0;
		// Counts the seven subtask slots. unselected == 7 means nothing was chosen.
		for (int i = 1; i < 8; i++) { if (aErrors[i] == 0) unselected++; if (aErrors[i] == 2) unset++; }
		if (unselected == 7)
		{
			// NumError is 1 here only when the name error was already written, so "<BR>" separates
			// it from the previous message.
			if ((NumError++) == 1) sError += "<BR>" + NumError + ") Не выбрана ни одна подзадача";
			else sError += NumError + ") Не выбрана ни одна подзадача";
		}
		// unset can be positive only when some box is checked, so this and the previous block
		// never both run.
		if (unset > 0)
		{
			NumError++;
			// A value of 2 or 3 means an earlier message exists. In the example above NumError
			// becomes 2, giving "<BR>2) ..." after the name error.
			if ((NumError == 2) || (NumError == 3)) sError += "<BR>" + NumError
					+ ") Не установлены параметры для выбранных подзадач";
			else sError += NumError + ") Не установлены параметры для выбранных подзадач";
		}

		if ((aErrors[0] == 0) || (unselected == 7) || (unset > 0))
			STD_DIALOG.showInfo("Обнаружены ошибки", "В ходе создания задачи были выявлены следующие ошибки:<BR><BR>" + sError, false, this);
		else
		{
			// The count was never committed, so reading it again plus one gives the same index the
			// save handler used, and the active flag joins that task's keys.
			this.ShP_Editor.putInt("SP_Tasks_isActiveTask"+(ShP_Tasks.getInt("SP_Tasks_TasksCount", -1) + 1), 1);
			ShP_Editor.commit();
			// Closes the first step through its static reference and any open manager screen
			// before a fresh manager starts, so the new task appears in a newly created list.
			App_Step1.aStep1.finish();
			if (App_TasksManager.isActivityOpen) App_TasksManager.mActivity.finish();
			finish();
			startActivity(new Intent(this, App_TasksManager.class));
		}
	}

	@Override
	public void onBackPressed()
	{
		finish();
		// Only this screen closes; App_Step1 stays, and its layout gets a fade-in animation as it
		// becomes visible again.
		App_Step1.mRelativeLayout.startAnimation(AnimationUtils.loadAnimation(getBaseContext() , R.anim.activity_alpha_in));
	}
}
