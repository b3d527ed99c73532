package android.support.v4.view.a;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

/**
 * Stand-in for the support library's platform glue (obfuscated as r): a makes a platform
 * accessibility node provider that answers through the bridge.
 */
class r {
  static Object a(n bridge) {
    return new Provider(bridge);
  }

  static class Provider extends AccessibilityNodeProvider {
    final n bridge;

    Provider(n bridge) {
      this.bridge = bridge;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
      return (AccessibilityNodeInfo) bridge.a(virtualViewId);
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
      return bridge.a(virtualViewId, action, arguments);
    }

    @Override
    public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
      return bridge.b(text, virtualViewId);
    }
  }
}
