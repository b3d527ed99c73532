package cn.com.prinerex.taskmanager;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.com.prinerex.taskmanager.util.AppUsagePrefs;

class RateYesListener implements DialogInterface.OnClickListener {
  private final boolean finishOnYes;
  final MainActivity activity;

  RateYesListener(MainActivity activity, boolean finishOnYes) {
    this.activity = activity;
    this.finishOnYes = finishOnYes;
  }

  /**
   * The positive button logs 100081 and opens this package's store page. It then saves the rate
   * flag that MainActivity checks on exit, also when no app store is installed to open.
   */
  public void onClick(DialogInterface dialog, int which) {
    this.activity.eventParams.put(getClass().getSimpleName(), "make5stars_yes");
    MainActivity.trackEvent(this.activity, this.activity.eventId, this.activity.eventParams, 100081L);
    Intent intent = new Intent();
    String uri = "market://details?id=" + this.activity.getPackageName();
    intent.setData(Uri.parse(uri));
    intent.setAction("android.intent.action.VIEW");
    try {
      this.activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
    }
    AppUsagePrefs.getInstance().saveRateFlag(this.activity);
    // Finishes only when the dialog came from the exit path.
    if (this.finishOnYes) {
      this.activity.finish();
    }
    return;
  }
}
