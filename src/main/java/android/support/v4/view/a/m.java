/*
 * Returns r.a applied to a new n built from this and compat.
 */
package android.support.v4.view.a;

class m extends q_2 {
  @Override
  public Object a(k compat) {
    return r.a(new n(this, compat));
  }
}
