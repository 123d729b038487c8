/*
 * Groups app-wide helpers: a SoundPool with three loaded clips gated by an on/off flag kept in
 * preferences, and day-change checks that compare today with a date saved in the preferences named
 * by MainGo.prefsName. It also offers a network check, a stored update string, and copying each
 * present MainUI instance's signing signature into its m_playid. Preference methods use
 * MainGo.instance as the Context, so it must be set before they run, and initSounds must run
 * before playSound.
 */
package com.lemon.publish;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.lemon.play.exerc.all.MainGo;
import com.lemon.play.exerc.all.R;

import java.util.Calendar;
import java.util.HashMap;

public class SoundManager {
	public SoundPool soundPool;
	private HashMap<Integer, Integer> soundIds;
	public int soundOpened;
	final int maxSounds = 10;
	final boolean soundEnabled = true;

	public SoundManager() {
	}
	
	/**
	 * For each of the five MainUI classes whose static instance is set, reads the first signature
	 * of that activity's own package; a NameNotFoundException is printed and skips the assignments
	 * after it.
	 */
	public void cacheSignatures(int cacheid){
		
		try {
			if(com.lemon.go.shou.MainUI.instance!=null)com.lemon.go.shou.MainUI.instance.m_playid =
			com.lemon.go.shou.MainUI.instance.getPackageManager().getPackageInfo(com.lemon.go.shou.MainUI.instance.getPackageName(),
			PackageManager.GET_SIGNATURES).signatures[0];
			if(com.lemon.go.chufull.MainUI.instance!=null)com.lemon.go.chufull.MainUI.instance.m_playid =
			com.lemon.go.chufull.MainUI.instance.getPackageManager().getPackageInfo(com.lemon.go.chufull.MainUI.instance.getPackageName(),
			PackageManager.GET_SIGNATURES).signatures[0];
			if(com.lemon.go.midfull.MainUI.instance!=null)com.lemon.go.midfull.MainUI.instance.m_playid =
			com.lemon.go.midfull.MainUI.instance.getPackageManager().getPackageInfo(com.lemon.go.midfull.MainUI.instance.getPackageName(),
			PackageManager.GET_SIGNATURES).signatures[0];
			if(com.lemon.go.gaofull.MainUI.instance!=null)com.lemon.go.gaofull.MainUI.instance.m_playid =
			com.lemon.go.gaofull.MainUI.instance.getPackageManager().getPackageInfo(com.lemon.go.gaofull.MainUI.instance.getPackageName(),
			PackageManager.GET_SIGNATURES).signatures[0];
			if(com.lemon.gods.MainUI.instance!=null)com.lemon.gods.MainUI.instance.m_playid =
			com.lemon.gods.MainUI.instance.getPackageManager().getPackageInfo(com.lemon.gods.MainUI.instance.getPackageName(),
			PackageManager.GET_SIGNATURES).signatures[0];
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void saveSoftUpdate(String value) {
		String PREFS_NAME = MainGo.prefsName;
		SharedPreferences settings = MainGo.instance.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("softupdate", value);
		editor.commit();
	}

	/**
	 * True once the saved first day is not today; on the very first call it saves today and so
	 * returns false.
	 */
	public boolean isNewDay() {

		return !isFirstDayToday();
	}

	/**
	 * Returns false for a null context or when there is no active network; otherwise reports that
	 * network's availability.
	 */
	public boolean isNetworkAvailable(Context context) {
		if (context == null)
			return false;
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		if (networkInfo != null) {
			return networkInfo.isAvailable();
		} else {
			return false;
		}

	}

	public String getSoftUpdate() {
		String PREFS_NAME = MainGo.prefsName;
		SharedPreferences settings = MainGo.instance.getSharedPreferences(PREFS_NAME, 0);

		// Gives an empty string when softupdate has never been saved.
		return settings.getString("softupdate", "");
	}

	public void playSound(int sound) {
		// Plays only while soundOpened is positive; sound goes to SoundPool.play as the sample id,
		// at full left and right volume, priority 0, no loop and normal rate.
		if (soundOpened > 0) {

			soundPool.play(sound, 1, 1, 0, 0, 1);

		}
	}

	public void saveSoundOpened() {
		String PREFS_NAME = MainGo.prefsName;
		SharedPreferences settings = MainGo.instance.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("SoundOpened", soundOpened);
		editor.commit();
	}

	public void loadSoundOpened() {
		String PREFS_NAME = MainGo.prefsName;
		SharedPreferences settings = MainGo.instance.getSharedPreferences(PREFS_NAME, 0);
		// Defaults to 1, so sound is on until saveSoundOpened has stored another value.
		soundOpened = settings.getInt("SoundOpened", 1);

	}

	public void initSounds() {
		// At most four streams play at once; each clip is loaded with priority 1 and its SoundPool
		// id is kept under keys 1, 2 and 3.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
		soundIds = new HashMap<Integer, Integer>();

		soundIds.put(1, soundPool.load(MainGo.instance, R.raw.go, 1));
		soundIds.put(2, soundPool.load(MainGo.instance, R.raw.wrong, 1));
		soundIds.put(3, soundPool.load(MainGo.instance, R.raw.button, 1));

	}

	public boolean isFirstDayToday() {
		boolean firstDay = true;
		String PREFS_NAME = MainGo.prefsName;
		SharedPreferences settings = MainGo.instance.getSharedPreferences(PREFS_NAME, 0);
		// A stored year of 0, the getInt default, means no date has been saved yet; this call then
		// records today and reports true. Later calls never overwrite the date, so after the first
		// day the result stays false until saveFirstDay is called again.
		if (settings.getInt("FirstYear", 0) == 0) {
			saveFirstDay();
		} else {
			int FirstYear = settings.getInt("FirstYear", 0);
			int FirstMonth = settings.getInt("FirstMonth", 0);
			int FirstDay = settings.getInt("FirstDay", 0);

			Calendar c = Calendar.getInstance();
			int ThisYear = c.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so adding 1 gives 1 to 12, matching what saveFirstDay
			// stores; January is read as 0 and compared as 1.
			int ThisMonth = (c.get(Calendar.MONTH) + 1);
			int ThisDay = c.get(Calendar.DAY_OF_MONTH);
			Log.v("onCreate", "datecompare:" + FirstYear + "," + ThisYear + "," + FirstMonth + "," + ThisMonth + "," + FirstDay + "," + ThisDay);
			// Any differing field counts as another day, so the check does not care whether today
			// is earlier or later than the saved date.
			if (FirstYear != ThisYear || FirstMonth != ThisMonth || FirstDay != ThisDay) {
				firstDay = false;
			}

		}
		return firstDay;

	}

	public void saveFirstDay() {
		Log.v("Main", "SaveFirstDay");
		String PREFS_NAME = MainGo.prefsName;
		SharedPreferences settings = MainGo.instance.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		Calendar c = Calendar.getInstance();
		int ThisYear = c.get(Calendar.YEAR);
		int ThisMonth = (c.get(Calendar.MONTH) + 1);
		int ThisDay = c.get(Calendar.DAY_OF_MONTH);

		editor.putInt("FirstYear", ThisYear);
		editor.putInt("FirstMonth", ThisMonth);
		editor.putInt("FirstDay", ThisDay);

		// commit stores the three fields together in one write before returning.
		editor.commit();

	}

	/**
	 * Same rule as isFirstDayToday, but with its own FirstGG keys, so the two saved days are
	 * tracked independently.
	 */
	public boolean isFirstGGDayToday() {
		boolean firstDay = true;
		String PREFS_NAME = MainGo.prefsName;
		SharedPreferences settings = MainGo.instance.getSharedPreferences(PREFS_NAME, 0);
		if (settings.getInt("FirstGGYear", 0) == 0) {
			saveFirstGGDay();
		} else {
			int FirstYear = settings.getInt("FirstGGYear", 0);
			int FirstMonth = settings.getInt("FirstGGMonth", 0);
			int FirstDay = settings.getInt("FirstGGDay", 0);

			Calendar c = Calendar.getInstance();
			int ThisYear = c.get(Calendar.YEAR);
			int ThisMonth = (c.get(Calendar.MONTH) + 1);
			int ThisDay = c.get(Calendar.DAY_OF_MONTH);
			Log.v("onCreate", "datecompare:" + FirstYear + "," + ThisYear + "," + FirstMonth + "," + ThisMonth + "," + FirstDay + "," + ThisDay);
			if (FirstYear != ThisYear || FirstMonth != ThisMonth || FirstDay != ThisDay) {
				firstDay = false;
			}

		}
		return firstDay;

	}

	public void saveFirstGGDay() {
		Log.v("Main", "SaveFirstGGDay");
		String PREFS_NAME = MainGo.prefsName;
		SharedPreferences settings = MainGo.instance.getSharedPreferences(PREFS_NAME, 0);
		SharedPreferences.Editor editor = settings.edit();
		Calendar c = Calendar.getInstance();
		int ThisYear = c.get(Calendar.YEAR);
		int ThisMonth = (c.get(Calendar.MONTH) + 1);
		int ThisDay = c.get(Calendar.DAY_OF_MONTH);

		editor.putInt("FirstGGYear", ThisYear);
		editor.putInt("FirstGGMonth", ThisMonth);
		editor.putInt("FirstGGDay", ThisDay);

		editor.commit();

	}

}
