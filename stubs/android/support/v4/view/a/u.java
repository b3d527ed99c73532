package android.support.v4.view.a;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Stand-in for the support library's later platform glue (obfuscated as u): r's provider, which
 * also answers the focused node through the bridge.
 */
class u {
  static Object a(final p bridge) {
    return new r.Provider(bridge) {
      @Override
      public AccessibilityNodeInfo findFocus(int focus) {
        return (AccessibilityNodeInfo) ((p) bridge).b(focus);
      }
    };
  }
}
