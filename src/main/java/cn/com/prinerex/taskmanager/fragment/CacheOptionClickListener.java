/*
 * Handles the OK button of the cache-notification dialog. It turns the chosen slider step into a
 * megabyte threshold, saves it under the fragment's cache key, shows a toast describing the
 * setting, wakes or starts NotifyingService and logs an analytics event. The step comes from
 * SettingFragment.pendingCacheLimit, which SeekBarChangeListener writes when the bar is released.
 * While that field is still -1, the step passed in at construction is used instead.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.prinerex.taskmanager.NotifyingService;
import cn.com.prinerex.taskmanager.util.ToastHelper;
import cn.com.prinerex.taskmanagerfb.R;

class CacheOptionClickListener implements DialogInterface.OnClickListener {
    final SeekBarDialogListener owner;
    private final int option;

    CacheOptionClickListener(final SeekBarDialogListener owner, final int option) {
        this.owner = owner;
        this.option = option;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        // -1 means the bar was not released in this dialog, so the step the dialog opened with is
        // used. The fallback is written back, so the field is no longer -1 after this click.
        if (this.owner.fragment.pendingCacheLimit == -1) {
            this.owner.fragment.pendingCacheLimit = this.option;
        }
        int megabytes = 0;
        // Maps even slider steps 0 to 16 to megabytes, the reverse of
        // SettingFragment.getSliderPosition, with step 16 giving -1. Any step not listed leaves
        // megabytes at 0, and 0 is what gets saved, toasted and logged.
        switch (this.owner.fragment.pendingCacheLimit) {
            case 0: {
                megabytes = 1;
                break;
            }
            case 2: {
                megabytes = 5;
                break;
            }
            case 6: {
                megabytes = 20;
                break;
            }
            case 4: {
                megabytes = 10;
                break;
            }
            case 8: {
                megabytes = 30;
                break;
            }
            case 10: {
                megabytes = 40;
                break;
            }
            case 12: {
                megabytes = 60;
                break;
            }
            case 14: {
                megabytes = 100;
                break;
            }
            case 16: {
                megabytes = -1;
                break;
            }
        }
        this.owner.fragment.saveInt(this.owner.fragment.notifyCacheKey, megabytes);
        // 1 MB and -1 each get their own message. Any other value, e.g. 20, is shown as the cache
        // label, then " > 20 MB ", then the notification label.
        if (megabytes == 1) {
            ToastHelper.getInstance().showToast(this.owner.fragment.getActivity(), this.owner.fragment.getString(R.string.task_always_displayed_notification));
        } else if (megabytes == -1) {
            ToastHelper.getInstance().showToast(this.owner.fragment.getActivity(), this.owner.fragment.getString(R.string.task_never_notify_clean_cache));
        } else {
            ToastHelper.getInstance().showToast(this.owner.fragment.getActivity(), String.valueOf(this.owner.fragment.getString(R.string.his_cache)) + " > " + megabytes + " MB " + this.owner.fragment.getString(R.string.task_send_notification));
        }
        // The new threshold is already committed, so the service sees it once its condition is
        // opened and the start request arrives.
        if (NotifyingService.stopSignal != null) {
            NotifyingService.stopSignal.open();
        }
        this.owner.fragment.getActivity().startService(new Intent(this.owner.fragment.getActivity(), NotifyingService.class));
        this.owner.fragment.eventParams.put(this.getClass().getSimpleName(), "setNotifyCacheValue_" + megabytes + "_MB");
        // The event value is the megabytes plus 510000, e.g. 20 MB logs 510020 and -1 logs 509999.
        SettingFragment.logEvent(this.owner.fragment.getActivity(), this.owner.fragment.eventId, this.owner.fragment.eventParams, megabytes + 510000);
    }
}
