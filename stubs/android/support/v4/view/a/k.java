package android.support.v4.view.a;

import android.os.Bundle;

import java.util.List;

/**
 * Stand-in for the support library's compat accessibility node provider (obfuscated as k, so not
 * served under this name). A view's provider overrides what it answers; by default it has no
 * nodes, performs no action and finds nothing.
 */
public class k {
  public Object a(int virtualViewId) {
    return null;
  }

  public boolean a(int virtualViewId, int action, Bundle arguments) {
    return false;
  }

  public List b(String text, int virtualViewId) {
    return null;
  }

  public Object b(int focus) {
    return null;
  }
}
