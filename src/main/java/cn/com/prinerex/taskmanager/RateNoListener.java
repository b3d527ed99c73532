/*
 * Handles the rating dialog's negative button. It logs 100080 with the activity's shared
 * eventParams and finishes the activity only when the dialog came from the exit path. It never
 * saves the rate flag.
 */
package cn.com.prinerex.taskmanager;

import android.content.DialogInterface;

class RateNoListener implements DialogInterface.OnClickListener {
  private final boolean finishOnNo;
  final MainActivity activity;

  RateNoListener(MainActivity activity, boolean finishOnNo) {
    this.activity = activity;
    this.finishOnNo = finishOnNo;
  }

  public void onClick(DialogInterface dialog, int which) {
    this.activity.eventParams.put(getClass().getSimpleName(), "make5stars_no");
    MainActivity.trackEvent(this.activity, this.activity.eventId, this.activity.eventParams, 100080L);
    if (this.finishOnNo) {
      this.activity.finish();
    }
    return;
  }
}
