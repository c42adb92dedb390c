/*
 * Wraps the default SharedPreferences with typed getters and setters. Each setter commits at once;
 * each getter returns the given default when the key is absent. The preferences and editor are
 * static, so every construction replaces them for all instances.
 */
package com.ralvivan;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class DSP {
	/**
	 * Shared by all instances; reassigned by each constructor.
	 */
	static SharedPreferences.Editor sp_editor; // Редактор настроек
	static SharedPreferences shared_preferences; // DSP
	Context ctx; // Контекст

	// Конструктор делает из класса указатель DSP
	public DSP(Context context) {
		ctx=context;
		shared_preferences = PreferenceManager.getDefaultSharedPreferences(ctx); // DefaultSharedPreferences
		sp_editor = shared_preferences.edit(); // Редактор shared preferences
	}

	// Очистить настройки
	public void clearDSP() {
		// Removes every key, including all pr_ settings.
		sp_editor.clear().commit();
	}

	// Запись в файл
	public void setInt(String name, int value) {
		sp_editor.putInt(name, value).commit();
	}

	public void setString(String name, String value) {
		sp_editor.putString(name, value).commit();
	}

	public void setBoolean(String name, boolean value) {
		sp_editor.putBoolean(name, value).commit();
	}

	// Чтение из файла
	public int getInt(String name, int defValue) {
		return shared_preferences.getInt(name, defValue);
	}

	public String getString(String name, String defValue) {
		return shared_preferences.getString(name, defValue);
	}

	public boolean getBoolean(String name, boolean defValue) {
		return shared_preferences.getBoolean(name, defValue);
	}
}
