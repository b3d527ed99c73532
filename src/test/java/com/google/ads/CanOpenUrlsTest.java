/*
 * Checks how q_2 answers a canOpenURLs message. Each comma-separated entry of the urls parameter
 * is resolved against installed activities. The outcomes reach the page as a
 * javascript:openableURLs(...) call whose JSON maps each entry to true or false. Handlers for a
 * market VIEW and a tel DIAL are registered before each test.
 */
package com.google.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;

import com.google.ads.internal.d;

import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CanOpenUrlsTest {
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void installHandlers() {
    handles(Intent.ACTION_VIEW, "market");
    handles(Intent.ACTION_DIAL, "tel");
  }

  /**
   * Registers one activity whose filter holds the action, CATEGORY_DEFAULT and the scheme; an
   * activity needs the default category for implicit intents to reach it.
   */
  private void handles(String action, String scheme) {
    ComponentName activity = new ComponentName("com.example.handler", "com.example.handler." + scheme);
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
    IntentFilter filter = new IntentFilter(action);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataScheme(scheme);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
  }

  /** Sends a canOpenURLs message and gives the results handed to the page, or null when none was. */
  private JSONObject canOpen(String urls) throws Exception {
    WebView webView = new WebView(app);
    HashMap params = new HashMap();
    params.put("urls", urls);
    new q_2().a(new d(), params, webView);
    // The reply is read back as the last URL the shadowed WebView loaded; no URL means nothing was
    // sent to the page.
    String js = shadowOf(webView).getLastLoadedUrl();
    if (js == null) {
      return null;
    }
    assertTrue(js.startsWith("javascript:openableURLs(") && js.endsWith(");"));
    // Cutting the prefix and the trailing ");" leaves the JSON object alone.
    return new JSONObject(js.substring("javascript:openableURLs(".length(), js.length() - 2));
  }

  @Test
  public void resolvesEachUrlAndHandsTheResultsToThePage() throws Exception {
    JSONObject results = canOpen("market://details?id=x,foo://bar");
    assertEquals(2, results.length());
    assertEquals(true, results.get("market://details?id=x"));
    // No activity handles the foo scheme, so that entry maps to false. Keys are the entries
    // exactly as sent.
    assertEquals(false, results.get("foo://bar"));
  }

  @Test
  public void entriesMayNameTheirActionAndAMissingListSendsNothing() throws Exception {
    // Text after ';' names the intent action, so tel:123 with DIAL matches the registered handler.
    // Plain tel:123 is resolved under another action, for which no tel handler exists.
    JSONObject results = canOpen("tel:123;android.intent.action.DIAL,tel:123");
    assertEquals(true, results.get("tel:123;android.intent.action.DIAL"));
    assertEquals(false, results.get("tel:123"));
    // A null urls parameter makes the handler load nothing into the page.
    assertNull(canOpen(null));
  }
}
