/*
 * Runs in the background, listens for location fixes and, when the device is within a square
 * around a stored task's point, applies that task's actions once: SMS, ringer, Wi-Fi, Bluetooth,
 * auto-sync, a reminder notification and an app launch. onCreate reads settings through DSP, can
 * start a periodic battery check, and registers for updates. onLocationChanged does the matching,
 * with firedTask carrying state from one fix to the next. Leaving the fired task's area can
 * reverse its toggles. onDestroy unregisters both the location listener and the battery check.
 */
package com.ralvivan;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.SmsManager;

public class App_Task_Service extends Service implements LocationListener {
	/**
	 * Half-width of the match square in degrees, applied to latitude and longitude alike. onCreate
	 * overwrites this value before registering for updates.
	 */
	double range = 0.000748;
	/**
	 * Index of the task that fired, -1 for none. While set, in-radius tasks are skipped; leaving
	 * that task's area sets it back to -1 and may reverse that task.
	 */
	int firedTask=-1;
	
	private LocationManager mLocationManager;
	
	DSP dsp=null;
	NotifManager nm=null;
	
	// Проверка заряда батареи
	private Handler mHandler = new Handler();
	/**
	 * Re-posts itself every 5000 ms, so the loop ends only when onDestroy removes the callback. At
	 * 15 percent or less it posts the low-battery notification and stops the service.
	 */
	private Runnable updateTask = new Runnable() {
		public void run() {
			if(STD.getBatteryLevel(getBaseContext())<=15) {
				nm.LOWbattery();
				stopService(new Intent(getBaseContext(), App_Task_Service.class));
			}
			mHandler.postDelayed(updateTask, 5000);
		}
	};
	
	@Override
	public void onCreate() {
		super.onCreate();
		dsp=new DSP(getBaseContext());
		nm=new NotifManager(getBaseContext());
		// Calling run() directly makes the first check immediate; the check never starts unless
		// pr_stopifbatterylow is on.
		if(dsp.getBoolean("pr_stopifbatterylow", false))
			updateTask.run();
		// Converts the radius setting to degrees; for example, the default 20 gives 1.87e-5 * 20 =
		// 0.000374.
		range=1.87e-5 * dsp.getInt("pr_settings_radius", 20);
		nm.refresh();
		mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE); 
		// The provider name comes from settings, defaulting to "network"; updates are requested
		// with a 3000 ms interval and a 1 m minimum distance.
		mLocationManager.requestLocationUpdates(dsp.getString("pr_settings_locationProvider", "network"), 3000, 1, this);	
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY asks the system to recreate the service if it is killed.
		return START_STICKY;
	}
	
	double GPSLatitude, GPSLongitude;
	public void onLocationChanged(Location loc) {
		GPSLatitude=loc.getLatitude();
		GPSLongitude=loc.getLongitude();
		int firedBefore=firedTask;
		// Visits indices 0 through SP_Tasks_TasksCount inclusive, reading each task's settings by
		// index suffix.
		for(int i=0; i<=STD.SP.tasks.getInt("SP_Tasks_TasksCount", 0, getBaseContext()); i++) {
			// A task with no stored coordinates reads as 0.0, 0.0.
			double MarkLatitude=Double.parseDouble(STD.SP.tasks.getString("SP_Tasks_Latitude"+i, "0.0", getBaseContext())),
				MarkLongitude=Double.parseDouble(STD.SP.tasks.getString("SP_Tasks_Longitude"+i, "0.0", getBaseContext()));
			// Box test, for example mark latitude 55.0 with range 0.000374 accepts latitudes from
			// 54.999626 to 55.000374, and the same for longitude.
			if( ((GPSLatitude<=MarkLatitude+range) && (GPSLatitude>=MarkLatitude-range))
					&& ((GPSLongitude<=MarkLongitude+range) && (GPSLongitude>=MarkLongitude-range))
				) { // В радиусе
				// Skips every in-radius task while one has fired, and skips tasks stored as
				// inactive (0); a missing flag counts as active.
				if(firedTask!=-1 || STD.SP.tasks.getInt("SP_Tasks_isActiveTask"+i, 1, getBaseContext())==0)
					continue; // Все подзадачи в пределах радиуса уже активированы для одной.
				if(STD.SP.tasks.getBoolean("SP_Tasks_ChB_SMS"+i, false, getBaseContext())) { // Отправка смс
					sendSMS(STD.SP.tasks.getString("SP_Tasks_SMS_Number"+i, "", getBaseContext()), STD.SP.tasks.getString("SP_Tasks_SMS_Text"+i, "", getBaseContext()));
				}
				if(STD.SP.tasks.getBoolean("SP_Tasks_ChB_Sound"+i, false, getBaseContext())) {// Звук
					AudioManager am=(AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
					// A nonzero choice means silent with all listed streams muted; 0 restores
					// normal ringing, unmutes, and sets music to its maximum volume.
					if(STD.SP.tasks.getInt("SP_Tasks_RB_Sound"+i, 0, getBaseContext())!=0) {
						am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						muteStreams(am, true);
					}
					else {
						am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						muteStreams(am, false);
						am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
					}
				}
				if(STD.SP.tasks.getBoolean("SP_Tasks_ChB_Wifi"+i, false, getBaseContext())) {// Wi-fi
					WifiManager wifi = (WifiManager)getBaseContext().getSystemService(Context.WIFI_SERVICE);
					if(STD.SP.tasks.getInt("SP_Tasks_RB_Wifi"+i, 0, getBaseContext())!=0) {
						wifi.setWifiEnabled(true);
					}
					else {
						wifi.setWifiEnabled(false);
					}
				}
				if(STD.SP.tasks.getBoolean("SP_Tasks_ChB_Bluetooth"+i, false, getBaseContext())) {// Bluetooth
					BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if(STD.SP.tasks.getInt("SP_Tasks_RB_Bluetooth"+i, 0, getBaseContext())!=0) {
						mBluetoothAdapter.enable();
					}
					else {
						mBluetoothAdapter.disable();
					}
				}
				if(STD.SP.tasks.getBoolean("SP_Tasks_ChB_AutoSync"+i, false, getBaseContext())) {// Auto-sync
					if(STD.SP.tasks.getInt("SP_Tasks_RB_AutoSync"+i, 0, getBaseContext())!=0) {
						ContentResolver.setMasterSyncAutomatically(true);
					}
					else {
						ContentResolver.setMasterSyncAutomatically(false);
					}
				}
				if(STD.SP.tasks.getBoolean("SP_Tasks_ChB_Reminder"+i, false, getBaseContext())) {
					// Every task uses the same id, so a later reminder replaces an earlier one.
					nm.pushNotification(STD.SP.tasks.getString("SP_Tasks_ET_Reminder_Text"+i, "", getBaseContext()), true, NotifManager.NM_SUBTASK_NOTIFY, new Intent(getBaseContext(), App_TasksManager.class), R.drawable.ic_notifications_active_white_36dp, getBaseContext());
				}
				if(STD.SP.tasks.getBoolean("SP_Tasks_ChB_App"+i, false, getBaseContext())) {
					// Any exception while launching the stored package is caught and reported with
					// a toast, so the remaining steps still run.
					try {
					startActivity(getPackageManager().getLaunchIntentForPackage(STD.SP.tasks.getString("SP_Tasks_TV_AppPM"+i, "", getBaseContext())));
					}
					catch(Exception e) {
						STD.showToast("Не получилось открыть приложение", getBaseContext());
					}
				}
				// Later in-radius tasks in this pass and in later fixes are skipped by the check
				// above until this task's area is left.
				firedTask=i; // Повторно не вызывать несколько задач
			} // Вне радиуса
			else {
				// Leaving the area of the task that fired reverses its actions once, and only when
				// pr_isInvertTask is on.
				if(firedTask!=i) continue;
				// The fired state is cleared before the invert checks, so it resets even when
				// inversion is off or the task is inactive.
				firedTask=-1;
				if(dsp.getBoolean("pr_isInvertTask", false)==false) continue;
				if(STD.SP.tasks.getInt("SP_Tasks_isActiveTask"+i, 1, getBaseContext())==0) continue;
				// Each toggle is set opposite to what entering set; SMS, reminders and app
				// launches are not undone.
				if(STD.SP.tasks.getBoolean("SP_Tasks_ChB_Sound"+i, false, getBaseContext())) {// Звук
					AudioManager am=(AudioManager) getBaseContext().getSystemService(Context.AUDIO_SERVICE);
					if(STD.SP.tasks.getInt("SP_Tasks_RB_Sound"+i, 0, getBaseContext())!=0) {
						am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
						muteStreams(am, false);
						am.setStreamVolume(AudioManager.STREAM_MUSIC, am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
					}
					else {
						am.setRingerMode(AudioManager.RINGER_MODE_SILENT);
						muteStreams(am, true);
					}
				}
				if(STD.SP.tasks.getBoolean("SP_Tasks_ChB_Wifi"+i, false, getBaseContext())) {// Wi-fi
					WifiManager wifi = (WifiManager)getBaseContext().getSystemService(Context.WIFI_SERVICE);
					if(STD.SP.tasks.getInt("SP_Tasks_RB_Wifi"+i, 0, getBaseContext())!=0) {
						wifi.setWifiEnabled(false);
					}
					else {
						wifi.setWifiEnabled(true);
					}
				}
				if(STD.SP.tasks.getBoolean("SP_Tasks_ChB_Bluetooth"+i, false, getBaseContext())) {// Bluetooth
					BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
					if(STD.SP.tasks.getInt("SP_Tasks_RB_Bluetooth"+i, 0, getBaseContext())!=0) {
						mBluetoothAdapter.disable();
					}
					else {
						mBluetoothAdapter.enable();
					}
				}
				if(STD.SP.tasks.getBoolean("SP_Tasks_ChB_AutoSync"+i, false, getBaseContext())) {// Auto-sync
					if(STD.SP.tasks.getInt("SP_Tasks_RB_AutoSync"+i, 0, getBaseContext())!=0) {
						ContentResolver.setMasterSyncAutomatically(false);
					}
					else {
						ContentResolver.setMasterSyncAutomatically(true);
					}
				}
			}
		}
	
		// The fired task was left in this pass: a task passed over before that may fire now.
		if(firedBefore!=-1 && firedTask==-1) onLocationChanged(loc);
	}
	
	@Override
	public void onDestroy() {
		nm.refresh();
		// Unregistering both callbacks stops fixes and battery checks from reaching a destroyed
		// service.
		mLocationManager.removeUpdates(this);
		mHandler.removeCallbacks(updateTask);
		super.onDestroy();
	}

	public void onProviderDisabled(String provider) {
		// Uses NM_GEO_OFF, the same id onProviderEnabled clears.
		nm.GEOmoduleOff();
	}

	public void onProviderEnabled(String provider) {
		// Removes the notification posted by onProviderDisabled.
		nm.clearNotification(NotifManager.NM_GEO_OFF, getBaseContext());
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service can only be started, not bound.
		return null;
	}
	
	/**
	 * Mutes or unmutes the system, notification, alarm, ring and music streams, in that order.
	 */
	private void muteStreams(AudioManager am, boolean mute) {
		for(int stream : new int[] {AudioManager.STREAM_SYSTEM, AudioManager.STREAM_NOTIFICATION, AudioManager.STREAM_ALARM, AudioManager.STREAM_RING, AudioManager.STREAM_MUSIC})
			am.setStreamMute(stream, mute);
	}

	// Send SMS
	private void sendSMS(String phoneNumber, String message) {
		SmsManager smsManager = SmsManager.getDefault();
		// Sends one text message with no sent or delivery intents, so its outcome is not reported.
		smsManager.sendTextMessage(phoneNumber, null, message, null, null);
	}
}
