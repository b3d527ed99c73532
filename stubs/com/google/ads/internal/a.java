package com.google.ads.internal;

import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Stand-in for the ad SDK's bridge to an ad's page. Its static a gives the one instance through
 * b(); a(WebView, HashMap) hands the results of a canOpenURLs message back to the page as a
 * JavaScript call carrying them as JSON.
 */
public class a {
  public static final a a = new a();

  public Object b() {
    return this;
  }

  public void a(WebView webView, HashMap results) {
    webView.loadUrl("javascript:openableURLs(" + new JSONObject(results) + ");");
  }
}
