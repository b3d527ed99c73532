package com.google.ads;

import android.webkit.WebView;

import com.google.ads.internal.d;

import java.util.HashMap;

/**
 * Stand-in for the ad SDK's handler of one message from an ad's page (the SDK is not served under
 * these names): params are the message's parameters, webView the page that sent it.
 */
public interface o {
  void a(d ad, HashMap params, WebView webView);
}
