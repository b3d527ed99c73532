package android.support.v4.view.a;

import android.os.Bundle;

import java.util.List;

/**
 * Stand-in for the support library's bridge (obfuscated as n) that r's platform provider calls:
 * it answers through the compat provider it holds.
 */
class n {
  final q_2 impl;
  final k compat;

  n(q_2 impl, k compat) {
    this.impl = impl;
    this.compat = compat;
  }

  Object a(int virtualViewId) {
    return compat.a(virtualViewId);
  }

  boolean a(int virtualViewId, int action, Bundle arguments) {
    return compat.a(virtualViewId, action, arguments);
  }

  List b(String text, int virtualViewId) {
    return compat.b(text, virtualViewId);
  }
}
