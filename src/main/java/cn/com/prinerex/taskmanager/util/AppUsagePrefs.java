/*
 * Keeps small usage records in private SharedPreferences through one shared instance: a first-use
 * date string and a counter in the "startTime" file, and a rating flag in the "rate" file. Each
 * method opens its file from the Context it is given and writes with commit, so a read right after
 * a write sees the new value.
 */
package cn.com.prinerex.taskmanager.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;

public class AppUsagePrefs {
	private static volatile AppUsagePrefs instance = null;

	private AppUsagePrefs(){

	}

	public static synchronized AppUsagePrefs getInstance(){
		if (instance == null){
			synchronized (AppUsagePrefs.class) {
				if (instance == null) {
					instance = new AppUsagePrefs();
				}
			}
		}
		return instance;
	}

	public void saveStartDate(Context ctx){
		SharedPreferences prefs = ctx.getSharedPreferences("startTime", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("startDate", currentDateString());
		editor.commit();
	}

	/**
	 * Joins the year, the 1-based month and the day with no padding or separator, so month 3 and
	 * day 5 add the digits "35" after the year.
	 */
	public String currentDateString(){
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.YEAR) 
				+ ""
				+ (calendar.get(Calendar.MONTH)+1) 
				+ ""
				+ calendar.get(Calendar.DAY_OF_MONTH);
	}

	public String getStartDate(Context ctx){
		SharedPreferences prefs = ctx.getSharedPreferences("startTime", Context.MODE_PRIVATE);
		// Returns this fixed default when saveStartDate has never run.
		return prefs.getString("startDate", "2014330");
	}

	public int getStartTimeValue(Context ctx){
		SharedPreferences prefs = ctx.getSharedPreferences("startTime", Context.MODE_PRIVATE);
		return prefs.getInt("startTimeValue", 0);
	}

	public void incrementStartTimeValue(Context ctx){
		SharedPreferences prefs = ctx.getSharedPreferences("startTime", Context.MODE_PRIVATE);
		int value = prefs.getInt("startTimeValue", 0);
		SharedPreferences.Editor editor = prefs.edit();
		// Adds one to the stored count, and a missing key counts as 0, so the first call stores 1.
		editor.putInt("startTimeValue", +1+value);
		editor.commit();
	}

	public void saveRateFlag(Context ctx){
		SharedPreferences prefs = ctx.getSharedPreferences("rate", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("rateFlag", "1");
		editor.commit();
	}

	public String getRateFlag(Context ctx){
		SharedPreferences prefs = ctx.getSharedPreferences("rate", Context.MODE_PRIVATE);
		// The flag is the string "1" once saveRateFlag has run and "0" until then.
		return prefs.getString("rateFlag", "0");
	}

}
