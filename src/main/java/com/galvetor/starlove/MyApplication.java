/*
 * Opens the private "settings" preferences file once, when the process starts, and shares it
 * through the static Settings wrapper. Every screen therefore reads and writes the star, sex and
 * flags in the same way. Reads return fixed defaults, and every write is committed at once.
 */
package com.galvetor.starlove;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class MyApplication extends Application {
	/** 用户设置（星座、性别、是否已询问快捷方式） */
	public static Settings settings;

	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity is created, so activities can use
		// MyApplication.settings as soon as they start.
		settings = new Settings(getSharedPreferences("settings",
				Context.MODE_PRIVATE));
	}

	/**
	 * 基于SharedPreferences的设置
	 */
	public static class Settings {
		private final SharedPreferences preferences;

		Settings(SharedPreferences preferences) {
			this.preferences = preferences;
		}

		public String getString(String key, String defValue) {
			return preferences.getString(key, defValue);
		}

		public void setString(String key, String value) {
			// commit() writes synchronously, so the value is already stored when the next screen
			// reads it.
			preferences.edit().putString(key, value).commit();
		}

		/**
		 * A missing key gives 0, which for "sex" reads as the first choice.
		 */
		public int getInt(String key) {
			return preferences.getInt(key, 0);
		}

		public void setInt(String key, int value) {
			preferences.edit().putInt(key, value).commit();
		}

		public boolean getBoolean(String key) {
			return preferences.getBoolean(key, false);
		}

		/**
		 * Only ever stores true, so once a flag is set, getBoolean keeps returning true.
		 */
		public void setFlag(String key) {
			preferences.edit().putBoolean(key, true).commit();
		}
	}
}
