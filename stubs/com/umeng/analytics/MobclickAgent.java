package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK, which no registry serves and which reports to a remote
 * server. It has only the calls the app makes; each logs itself and sends nothing.
 */
public class MobclickAgent {
  private static final String TAG = "MobclickAgent";

  public static void setDebugMode(boolean debug) {
    Log.d(TAG, "setDebugMode " + debug);
  }

  public static void onError(Context context) {
    Log.d(TAG, "onError");
  }

  public static void onResume(Context context) {
    Log.d(TAG, "onResume");
  }

  public static void onPause(Context context) {
    Log.d(TAG, "onPause");
  }

  public static void onPageStart(String page) {
    Log.d(TAG, "onPageStart " + page);
  }

  public static void onPageEnd(String page) {
    Log.d(TAG, "onPageEnd " + page);
  }

  public static void onEvent(Context context, String eventId, Map<String, String> params) {
    Log.d(TAG, "onEvent " + eventId + " " + params);
  }
}
