/*
 * Shows short toasts near the bottom through one shared instance, and builds a longer toast that
 * lists which kinds of data were cleaned.
 */
package cn.com.prinerex.taskmanager.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import cn.com.prinerex.taskmanagerfb.R;

import java.util.List;

public class ToastHelper {

	private static volatile ToastHelper instance = null;

	private ToastHelper(){
	}

	public static synchronized ToastHelper getInstance(){
		if (instance == null){
			synchronized (ToastHelper.class) {
				if (instance == null){
					instance = new ToastHelper();
				}
			}
		}
		return instance;
	}
	public void showToast(Context ctx, String message){
		Toast toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
		// Places the toast 150 pixels above the bottom edge.
		toast.setGravity(Gravity.BOTTOM, 0, 150);
		toast.show();
	}

	/**
	 * Each code from 0 to 8 adds one line naming a cleaned item; other codes add nothing, and a
	 * repeated code repeats its line. The list must yield at least one line, because the trim of
	 * the trailing newline throws on an empty string.
	 */
	public void showCleanedToast(Context ctx, List<Integer> items){
		String result = "";
		for (Integer type : items) {
			switch (type) {
			case 0:
				result = ctx.getString(R.string.his_memory) + " " + ctx.getString(R.string.his_cleaned) +"\n";
				break;
			case 1:
				result += ctx.getString(R.string.his_app_cache) + " " + ctx.getString(R.string.his_cleaned) + "\n";
				break;
			case 2:
				result += ctx.getString(R.string.his_system_browser) + " " + ctx.getString(R.string.his_cleaned) + "\n";
				break;
			case 3:
				result += ctx.getString(R.string.his_clipboard) + " " + ctx.getString(R.string.his_cleaned) + "\n";
				break;
			case 4:
				result += ctx.getString(R.string.his_missed_calls) + " " + ctx.getString(R.string.his_cleaned) + "\n";
				break;
			case 5:
				result += ctx.getString(R.string.his_incoming_calls) + " " + ctx.getString(R.string.his_cleaned) + "\n";
				break;
			case 6:
				result += ctx.getString(R.string.his_outgoing_calls) + " " + ctx.getString(R.string.his_cleaned) + "\n";
				break;
			case 7:
				result += ctx.getString(R.string.his_google_play_search) + " " + ctx.getString(R.string.his_cleaned) + "\n";
				break;
			case 8:
				result += ctx.getString(R.string.his_gmail_search) + " " + ctx.getString(R.string.his_cleaned) + "\n";
			default:
				break;
			}
		}
		// Drops the final newline, so codes 1 and 3 give a toast of two lines.
		Toast toast = Toast.makeText(ctx, result.subSequence(0, result.length()-1), Toast.LENGTH_LONG);
		toast.setGravity(Gravity.BOTTOM, 0, 150);
		toast.show();
		// Empties the caller's list once the toast is shown, so its contents are gone after this
		// call.
		items.clear();
	}
}
