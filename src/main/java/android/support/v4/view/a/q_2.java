/*
 * Base l whose a returns null for any argument; m and o override it.
 */
package android.support.v4.view.a;

class q_2 implements l {
  @Override
  public Object a(k compat) {
    return null;
  }
}
