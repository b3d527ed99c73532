package shell.bootstrap.loader;

import android.app.Activity;

/**
 * Stand-in for an app-protection shell's loader, which wraps the packaged app and is not served
 * anywhere. The app here is not wrapped, so there is nothing to load.
 */
public class AppBootstrap {
  public static void init(Activity activity) {
  }
}
