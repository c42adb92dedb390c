package com.ralvivan;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

/*
 * int NM_SERVICE_ACTIVE - Уведомление "Сервис активен"
 * int NM_GEO_OFF - Уведомление "ГЕО-модуль неактивен"
 * int NM_SUBTASK_NOTIFY - Уведомление от подзадачи типа "Широта, Долгота, Радиус"
 * int NM_LOW_BATTERY - Уведомление "Низкий заряд батареи"
 */

public class NotifManager {
	/**
	 * These are also the notification ids; App_Task_Service uses them too.
	 */
	public static final int NM_SERVICE_ACTIVE = 0;
	public static final int NM_GEO_OFF = 1;
	public static final int NM_SUBTASK_NOTIFY = 2;
	public static final int NM_LOW_BATTERY = 3;
	Context context=null;
	DSP dsp=null;

	public NotifManager(Context ctx) {
		dsp=new DSP(ctx);
		context=ctx;
	}
	public void LOWbattery() {
		pushNotification("Низкий заряд батареи!.\nЧтобы снять ограничение, зайдите в Настройки приложения.",
				true, NM_LOW_BATTERY, new Intent(context, App_TasksManager.class),
				R.drawable.ic_battery_alert_white_36dp, context);
	}
	public void GEOmoduleOff() {
		pushNotification("ГЕО-модуль неактивен.\nНажмите, чтобы открыть настройки",
				true, NM_GEO_OFF, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
				R.drawable.ic_error_white_36dp, context);
	}

	// Управление уведомлениями
	public void refresh() {
		// The "Service active" notification exists only while this setting is on and the service
		// is running. Otherwise ids 0 and 1 are cleared; reminders (id 2) and the low-battery
		// warning (id 3), which tells why the service stopped, stay.
		if(dsp.getBoolean("pr_settings_isNotification", true)==true){
			if(STD.isTaskServiceRunning(App_Task_Service.class, context))// Сервис запущен
				pushNotification("Сервис активен", false, NM_SERVICE_ACTIVE, new Intent(context, App_TasksManager.class), R.drawable.ic_location_on_white_36dp, context);
			else { // Очистка всех уведомлений, кроме всплывающих
				clearNotification(NM_SERVICE_ACTIVE, context);
				clearNotification(NM_GEO_OFF, context);
			}
		}
		else { // Очистка всех уведомлений, кроме всплывающих
			clearNotification(NM_SERVICE_ACTIVE, context);
			clearNotification(NM_GEO_OFF, context);
		}
	}

	// Выталкивать уведомление
	public void pushNotification(String text, boolean autoCancel, int id, Intent launchIntent, int icon, Context ctx) {
		NotificationManager NManager=(NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// Построение уведомления
		Notification.Builder notBuilder=new Notification.Builder(ctx);
		notBuilder.setContentTitle("GPS-задачи");
		notBuilder.setContentText(text);
		notBuilder.setSmallIcon(icon);
		// Интент для запуска при нажатии на уведомление
		PendingIntent piLaunchMain=PendingIntent.getActivity(ctx, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Request code 0 for every call: equal launch intents share one PendingIntent, and
		// FLAG_UPDATE_CURRENT replaces its extras.
		notBuilder.setContentIntent(piLaunchMain);
		notBuilder.setAutoCancel(autoCancel);
		// Цвет иконки (на API 23+ с учётом темы)
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) notBuilder.setColor(ctx.getResources().getColor(R.color.color_main, ctx.getTheme()));
		else notBuilder.setColor(ctx.getResources().getColor(R.color.color_main));
		// BigText
		Notification notification;
		Notification.BigTextStyle textStyle=new Notification.BigTextStyle(notBuilder);
		textStyle.bigText(text);
		notification=textStyle.build();
		// Задание условий исполнения уведомления
		switch (dsp.getString("pr_notifications_Priority", "0")) {
		// The setting holds "2", "0" or "-2". Any other string falls back to the default priority.
		case "2" :
			notification.priority=Notification.PRIORITY_MAX;
			break;
		case "0" : 
			notification.priority=Notification.PRIORITY_DEFAULT;
			break;
		case "-2" : 
			notification.priority=Notification.PRIORITY_MIN;
			break;
		default :
			notification.priority=Notification.PRIORITY_DEFAULT;
		}
		// Assignment replaces all other flags. With autoCancel true the builder's auto-cancel flag
		// stays, so a tap dismisses the notification.
		if(autoCancel==false) notification.flags = Notification.FLAG_ONGOING_EVENT;
		// Пуск
		NManager.notify(id, notification);
	}

	// Очистить уведомление
	public void clearNotification(int id, Context ctx) {
		((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
	}

}
