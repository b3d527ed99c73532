/*
 * Stubs k with answers that depend only on the arguments: view 7 gives the shared node, a click on
 * view 7 returns true, the text "ok" gives the shared list, and input focus gives the node. The
 * test expects the providers built by m and o to hand back those exact objects, and q_2 to return
 * null.
 */
package android.support.v4.view.a;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProviderImplTest {
  private final AccessibilityNodeInfo node = AccessibilityNodeInfo.obtain();
  private final List found = new ArrayList();
  /**
   * Every other argument gets null or false, so a forwarded call can be told apart from a default
   * answer.
   */
  private final k compat = new k() {
    @Override
    public Object a(int virtualViewId) {
      return virtualViewId == 7 ? node : null;
    }

    @Override
    public boolean a(int virtualViewId, int action, Bundle arguments) {
      return virtualViewId == 7 && action == AccessibilityNodeInfo.ACTION_CLICK;
    }

    @Override
    public List b(String text, int virtualViewId) {
      return "ok".equals(text) ? found : null;
    }

    @Override
    public Object b(int focus) {
      return focus == AccessibilityNodeInfo.FOCUS_INPUT ? node : null;
    }
  };

  @Test
  public void mAndOWrapTheCompatProviderAndQ2GivesNull() {
    assertNull(((l) new q_2()).a(compat));
    // assertSame checks identity, so the test expects each result to come through as the same
    // object.
    for (l impl : new l[] {new m(), new o()}) {
      AccessibilityNodeProvider provider = (AccessibilityNodeProvider) impl.a(compat);
      assertSame(node, provider.createAccessibilityNodeInfo(7));
      assertTrue(provider.performAction(7, AccessibilityNodeInfo.ACTION_CLICK, null));
      assertSame(found, provider.findAccessibilityNodeInfosByText("ok", 7));
    }
    // Only o's provider answers the focused node.
    assertNull(((AccessibilityNodeProvider) new m().a(compat)).findFocus(AccessibilityNodeInfo.FOCUS_INPUT));
    assertSame(node, ((AccessibilityNodeProvider) new o().a(compat)).findFocus(AccessibilityNodeInfo.FOCUS_INPUT));
  }
}
