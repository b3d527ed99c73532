/*
 * Saves the reboot-clean toggle as 1 for on and -1 for off under SettingFragment.rebootKey, then
 * shows a matching toast and logs an event. SettingFragment.onCreateView reads the same key and
 * treats only 1 as on.
 */
package cn.com.prinerex.taskmanager.fragment;

import cn.com.prinerex.taskmanager.util.OnToggleListener;
import cn.com.prinerex.taskmanager.util.ToastHelper;
import cn.com.prinerex.taskmanagerfb.R;

class RebootCleanListener implements OnToggleListener {
    final SettingFragment fragment;

    RebootCleanListener(final SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(final boolean on) {
        if (on) {
            fragment.saveInt(fragment.rebootKey, 1);
            ToastHelper.getInstance().showToast(fragment.getActivity(), fragment.getString(R.string.task_clear_up_cache_after_reboot_mobile_on));
            fragment.eventParams.put(this.getClass().getSimpleName(), "task_reboot_clean_cache_on");
            // Event values 500001 for on and 500002 for off tell the two states apart in
            // analytics.
            SettingFragment.logEvent(fragment.getActivity(), fragment.eventId, fragment.eventParams, 500001L);
        } else {
            fragment.saveInt(fragment.rebootKey, -1);
            ToastHelper.getInstance().showToast(fragment.getActivity(), fragment.getString(R.string.task_clear_up_cache_after_reboot_off));
            fragment.eventParams.put(this.getClass().getSimpleName(), "task_reboot_clean_cache_off");
            SettingFragment.logEvent(fragment.getActivity(), fragment.eventId, fragment.eventParams, 500002L);
        }
    }
}
