/*
 * Answers a canOpenURLs message by asking the PackageManager whether any activity handles each
 * comma-separated entry in urls, then passes the map of results and the WebView to a_3.a.
 */
package com.google.ads;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;

import java.util.HashMap;

public class q_2
  implements o
{
  private static final com.google.ads.internal.a a_3 = (com.google.ads.internal.a)com.google.ads.internal.a.a.b();

  @Override
  public void a(com.google.ads.internal.d ad, HashMap params, WebView webView)
  {
  	String urls = (String)params.get("urls");
    // With no urls parameter it only logs, and a_3.a is not called.
    if (urls == null)
    {
      com.google.ads.util.b.e("Could not get the urls param from canOpenURLs gmsg.");
      return;
    }
    String[] urlEntries = urls.split(",");
    HashMap results = new HashMap();
    PackageManager packageManager = webView.getContext().getPackageManager();
    int count = urlEntries.length;
    for (int j = 0; j < count; j++)
    {
      // An entry "u;A" checks action A on URI u, with any further semicolons kept in A, while a
      // bare "u" uses the VIEW action.
      String arrStr[] = urlEntries[j].split(";", 2);
	  String url = arrStr[0];
      String action = "android.intent.action.VIEW";
	  if (arrStr.length >= 2)
		action = arrStr[1];
		Uri uri = Uri.parse(url);
		// Keyed by the whole entry; true if an activity resolves.
		results.put(urlEntries[j], packageManager.resolveActivity(new Intent(action, uri), PackageManager.MATCH_DEFAULT_ONLY) != null);
    }
    a_3.a(webView, results);
  }
}
