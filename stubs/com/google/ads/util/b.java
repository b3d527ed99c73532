package com.google.ads.util;

import android.util.Log;

/**
 * Stand-in for the ad SDK's log: e logs an error.
 */
public class b {
  public static void e(String message) {
    Log.e("Ads", message);
  }
}
