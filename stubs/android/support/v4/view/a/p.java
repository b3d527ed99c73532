package android.support.v4.view.a;

/**
 * Stand-in for the support library's bridge (obfuscated as p) that u's platform provider calls:
 * n's answers, and the focused node as well.
 */
class p extends n {
  p(q_2 impl, k compat) {
    super(impl, compat);
  }

  Object b(int focus) {
    return compat.b(focus);
  }
}
