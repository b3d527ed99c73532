package android.support.v4.view.a;

/**
 * Stand-in for the support library's accessibility node-provider impl (obfuscated as l in the
 * app's copy of the library, so not served under this name): a turns the compat provider into a
 * platform provider, or null where the platform has none.
 */
interface l {
  Object a(k compat);
}
