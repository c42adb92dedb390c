/*
 * Provides static helpers for an Android app: device-state checks for network, battery and whether
 * a service is running; UI builders for a service status label, a custom toast and a floating
 * action button; wrappers around three private SharedPreferences files; and a Play licensing
 * check. The SP wrappers reopen their file by name on every call and keep the last handle in
 * static fields, so no open or init call has to come first. SPkeys supplies the key names that go
 * with the SP_Tasks file. CheckLicense chains LicenseChecker, ServerManagedPolicy and an AES
 * encoder, then hands the result to a License callback.
 */
package com.ralvivan;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.ServerManagedPolicy;

public class STD
{
	/**
	 * The requested orientation: the sensor's when the "pr_settings_isPadMode" flag is true,
	 * otherwise portrait, including when the flag was never stored.
	 */
	public static final int screenOrientation(Context context)
	{					
		return new DSP(context).getBoolean("pr_settings_isPadMode", false) ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
	}	
	
	/**
	 * Only an active network that reports both available and connected counts. When there is no
	 * active network, getActiveNetworkInfo gives null and the method returns false.
	 */
	public static boolean isNetConnect(Context context) 
	{
	    ConnectivityManager connectivity = (ConnectivityManager) context
	            .getSystemService(Context.CONNECTIVITY_SERVICE);
	    
	    NetworkInfo info = connectivity.getActiveNetworkInfo();
	    if (info != null) if (info.isAvailable() && info.isConnected()) return true;
	    
	    return false;
	}
	
	public static int getBatteryLevel(Context context)
	{
		// Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast registers
		// nothing and just returns the last broadcast sent.
		Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		// Returns the raw "level" extra, or -1 when it is absent. It is not divided by the
		// broadcast's "scale" extra, so it is a percentage only when scale is 100.
		return intent.getIntExtra("level", -1);  
	}

	public static void TService_monitor(TextView textView, Context context)
	{
		// Running state comes from isTaskServiceRunning. The label reads "inactive" on a grey
		// background and "active" on a green one.
		if (!(isTaskServiceRunning(App_Task_Service.class, context)))
		{
			textView.setText("Сервис неактивен");
			textView.setBackgroundColor(Color.parseColor("#BBBBBB"));                				
		}
		else
		{
			textView.setText("Сервис активен");
			textView.setBackgroundColor(Color.parseColor("#01E116"));
		}			
	}
	
	public static void showToast(String text, Context context)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
	    // Inflated with a null parent, so layout params from the root of the layout file are not
	    // applied.
	    View layout = inflater.inflate(R.layout.view_custom_toast, null);
	    	    
	    TextView ToastText = layout.findViewById(R.id.textView1);
	    ToastText.setText(text);
	    
		Toast toast = new Toast(context);		
		// Anchored to the bottom edge and raised 100 pixels by the y offset.
		toast.setGravity(Gravity.BOTTOM, 0, 100);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	
	public static boolean isTaskServiceRunning(Class<?> serviceClass, Context context)
	{
	    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    
	    // Integer.MAX_VALUE is the maximum list size, so no running service is left out of the
	    // search.
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) 
	    {
	        // Matches on the fully qualified class name. The first service with that component
	        // class returns true.
	        if (serviceClass.getName().equals(service.service.getClassName())) 
	        {
	            return true;
	        }
	    }
	    
	    return false;
	}
	/**
	 * Position is matched by substring, and "right" is tested before "center": "center-right"
	 * gives the right-hand button, and text with neither word returns null. Both variants use the
	 * image drawable, constant.COLOR_FAB and bottom gravity. Only the horizontal gravity and the
	 * margins differ.
	 */
	public static View_FloatingActionButton FAB(Activity activity, int image, String position)
	{
		if (position.contains("right")) return (new View_FloatingActionButton.Builder(activity).withDrawable(activity.getResources().getDrawable(image)).withButtonColor(Color.parseColor(constant.COLOR_FAB)).withGravity(Gravity.BOTTOM | Gravity.RIGHT).withMargins(0, 0, 15, 15).create());
		if (position.contains("center")) return (new View_FloatingActionButton.Builder(activity).withDrawable(activity.getResources().getDrawable(image)).withButtonColor(Color.parseColor(constant.COLOR_FAB)).withGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL).withMargins(0, 0, 0, 15).create());
		return null;
	}
	
	/**
	 * Ключи файла настроек заданий SP_Tasks по номеру поля
	 */
	public static String SPkeys(int index)
	{
		// Indices outside 0–20, such as -1 or 21, fall to default and return this empty key.
		String key = "";
		
		// Example: SPkeys(13) returns "SP_Tasks_isActiveTask", and SPkeys(4) returns
		// "SP_Tasks_SMS_Number".
		switch (index)
		{
			case 0: key = "SP_Tasks_Latitude"; break;
			case 1: key = "SP_Tasks_Longitude"; break;
			case 2: key = "SP_Tasks_Address"; break;
			case 3: key = "SP_Tasks_TaskName"; break;
			case 4: key = "SP_Tasks_SMS_Number"; break;
			case 5: key = "SP_Tasks_SMS_Text"; break;
			case 6: key = "SP_Tasks_ET_Reminder_Text"; break;
			case 7: key = "SP_Tasks_TV_App"; break;
			case 8: key = "SP_Tasks_TV_AppPM"; break;
			case 9: key = "SP_Tasks_RB_Sound"; break;
			case 10: key = "SP_Tasks_RB_Wifi"; break;
			case 11: key = "SP_Tasks_RB_Bluetooth"; break;
			case 12: key = "SP_Tasks_RB_AutoSync"; break;
			case 13: key = "SP_Tasks_isActiveTask"; break;
			case 14: key = "SP_Tasks_ChB_SMS"; break;
			case 15: key = "SP_Tasks_ChB_Sound"; break;
			case 16: key = "SP_Tasks_ChB_Wifi"; break;
			case 17: key = "SP_Tasks_ChB_Bluetooth"; break;
			case 18: key = "SP_Tasks_ChB_AutoSync"; break;
			case 19: key = "SP_Tasks_ChB_Reminder"; break;
			case 20: key = "SP_Tasks_ChB_App"; break;
			default: break;
		}
		
		return key;
	}
	
	/**
	 * Класс констант
	 */
	public static class constant
	{
	    /**
	     * Hex string parsed with Color.parseColor when FAB builds a button.
	     */
	    static String COLOR_FAB = "#00BFFF";	
		static int MIN_RANGE = 20;
    	static int MAX_RANGE = 100;
	}

  /**
   * Each of the three nested wrappers has the same methods and differs only in the preferences
   * file it opens.
   */
  public static class SP
  {
      /**
       * Класс методов для работы с файлом настроек программы SP_Settings
       */
	  public static class settings
	  {
		  /**
		   * Reassigned on every call, so these statics hold only the handle and editor of the most
		   * recent call.
		   */
		  static SharedPreferences ShP_Settings;
		  static SharedPreferences.Editor ShP_Editor;
		  static String SETTINGS = "SP_Settings";
		  
		  public static void setInt(String key, int value, Context context)
		  {
			  ShP_Settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
	          ShP_Editor = ShP_Settings.edit();
	          ShP_Editor.putInt(key, value);
	          // commit writes synchronously before returning, so a get that follows sees the new
	          // value.
	          ShP_Editor.commit();
		  }
		  
		  public static void setString(String key, String value, Context context)
		  {
			  ShP_Settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
	          ShP_Editor = ShP_Settings.edit();
	          ShP_Editor.putString(key, value);
	          ShP_Editor.commit();
		  }
		  
		  public static void setBoolean(String key, boolean value, Context context)
		  {
			  ShP_Settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
	          ShP_Editor = ShP_Settings.edit();
	          ShP_Editor.putBoolean(key, value);
	          ShP_Editor.commit();
		  }
		  
		  /**
		   * Each getter returns defValue when the key is missing. A value stored under the key
		   * with another type makes SharedPreferences throw ClassCastException.
		   */
		  public static int getInt(String key, int defValue, Context context)
		  {
			  ShP_Settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
			  return ShP_Settings.getInt(key, defValue); 
		  }
		  
		  public static String getString(String key, String defValue, Context context)
		  {
			  ShP_Settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
			  return ShP_Settings.getString(key, defValue); 
		  }
		  
		  public static boolean getBoolean(String key, boolean defValue, Context context)
		  {
			  ShP_Settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
			  return ShP_Settings.getBoolean(key, defValue); 
		  }
	  }
      
	  /**
       * Класс методов для работы с файлом лицензии программы SP_License
       */
	  public static class license
	  {
		  /**
		   * Same pattern as settings, but on the "SP_License" file.
		   */
		  static SharedPreferences ShP_License;
		  static SharedPreferences.Editor ShP_Editor;
		  static String LICENSE = "SP_License";
		  
		  public static void setInt(String key, int value, Context context)
		  {
			  ShP_License = context.getSharedPreferences(LICENSE, Context.MODE_PRIVATE);
	          ShP_Editor = ShP_License.edit();
	          ShP_Editor.putInt(key, value);
	          ShP_Editor.commit();
		  }
		  
		  public static void setString(String key, String value, Context context)
		  {
			  ShP_License = context.getSharedPreferences(LICENSE, Context.MODE_PRIVATE);
	          ShP_Editor = ShP_License.edit();
	          ShP_Editor.putString(key, value);
	          ShP_Editor.commit();
		  }
		  
		  public static void setBoolean(String key, boolean value, Context context)
		  {
			  ShP_License = context.getSharedPreferences(LICENSE, Context.MODE_PRIVATE);
	          ShP_Editor = ShP_License.edit();
	          ShP_Editor.putBoolean(key, value);
	          ShP_Editor.commit();
		  }
		  
		  public static int getInt(String key, int defValue, Context context)
		  {
			  ShP_License = context.getSharedPreferences(LICENSE, Context.MODE_PRIVATE);
			  return ShP_License.getInt(key, defValue); 
		  }
		  
		  public static String getString(String key, String defValue, Context context)
		  {
			  ShP_License = context.getSharedPreferences(LICENSE, Context.MODE_PRIVATE);
			  return ShP_License.getString(key, defValue); 
		  }
		  
		  public static boolean getBoolean(String key, boolean defValue, Context context)
		  {
			  ShP_License = context.getSharedPreferences(LICENSE, Context.MODE_PRIVATE);
			  return ShP_License.getBoolean(key, defValue); 
		  }
	  }
	  
	  /**
       * Класс методов для работы с файлом настроек заданий программы SP_Tasks
       */
	  public static class tasks
	  {
		  /**
		   * Same pattern on the "SP_Tasks" file. Its keys are the names returned by SPkeys.
		   */
		  static SharedPreferences ShP_Tasks;
		  static SharedPreferences.Editor ShP_Editor;
		  static String TASKS = "SP_Tasks";
		  
		  public static void setInt(String key, int value, Context context)
		  {
			  ShP_Tasks = context.getSharedPreferences(TASKS, Context.MODE_PRIVATE);
	          ShP_Editor = ShP_Tasks.edit();
	          ShP_Editor.putInt(key, value);
	          ShP_Editor.commit();
		  }
		  
		  public static void setString(String key, String value, Context context)
		  {
			  ShP_Tasks = context.getSharedPreferences(TASKS, Context.MODE_PRIVATE);
	          ShP_Editor = ShP_Tasks.edit();
	          ShP_Editor.putString(key, value);
	          ShP_Editor.commit();
		  }
		  
		  public static void setBoolean(String key, boolean value, Context context)
		  {
			  ShP_Tasks = context.getSharedPreferences(TASKS, Context.MODE_PRIVATE);
	          ShP_Editor = ShP_Tasks.edit();
	          ShP_Editor.putBoolean(key, value);
	          ShP_Editor.commit();
		  }
		  
		  public static int getInt(String key, int defValue, Context context)
		  {
			  ShP_Tasks = context.getSharedPreferences(TASKS, Context.MODE_PRIVATE);
			  return ShP_Tasks.getInt(key, defValue); 
		  }
		  
		  public static String getString(String key, String defValue, Context context)
		  {
			  ShP_Tasks = context.getSharedPreferences(TASKS, Context.MODE_PRIVATE);
			  return ShP_Tasks.getString(key, defValue); 
		  }
		  
		  public static boolean getBoolean(String key, boolean defValue, Context context)
		  {
			  ShP_Tasks = context.getSharedPreferences(TASKS, Context.MODE_PRIVATE);
			  return ShP_Tasks.getBoolean(key, defValue); 
		  }
		  
		  /**
		   * After removal, every getter for this key returns its defValue again.
		   */
		  public static void keyRemove(String key, Context context)
		  {
			  ShP_Tasks = context.getSharedPreferences(TASKS, Context.MODE_PRIVATE);
			  ShP_Editor = ShP_Tasks.edit();
			  ShP_Editor.remove(key);
	          ShP_Editor.commit();
		  }
	  }
  }
 
    /**
     * Класс проверки лицензии
     */
	public static class CheckLicense
 
		{ 		
    /**
     * Base64 public key that LicenseChecker uses to verify the signature on license server
     * responses.
     */
    private static final String PUBLIC_KEY = "YOUR_LICENSING_PUBLIC_KEY";
    // Replace with the application's own random salt bytes
    private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };       
    
    /**
     * Held statically and replaced by each checkLicense call, so only the latest checker stays
     * referenced.
     */
    private static LicenseChecker mChecker;
    
    public static void checkLicense(Context context, Activity activity)
    {
        // ANDROID_ID, SALT and the package name derive the AES key that ServerManagedPolicy uses
        // for its cached license data, so the cache only decodes for this app on this device.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        mChecker = new LicenseChecker(context, new ServerManagedPolicy(context, new AESObfuscator(SALT, context.getPackageName(), deviceId)), PUBLIC_KEY);
        // checkAccess runs asynchronously and reports allow, deny or error to the License
        // callback, which gets the context and activity.
        mChecker.checkAccess(new License(context, activity));        
    }
	}
}
