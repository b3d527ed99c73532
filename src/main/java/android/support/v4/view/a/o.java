/*
 * Returns u.a applied to a new p built from this and compat.
 */
package android.support.v4.view.a;

class o extends q_2 {
  @Override
  public Object a(k compat) {
    return u.a(new p(this, compat));
  }
}
