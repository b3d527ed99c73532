package cn.com.prinerex.taskmanager.fragment;

import android.content.Intent;

import cn.com.prinerex.taskmanager.NotifyingService;
import cn.com.prinerex.taskmanager.util.OnToggleListener;
import cn.com.prinerex.taskmanager.util.ToastHelper;
import cn.com.prinerex.taskmanagerfb.R;

class NotifyMemoryListener implements OnToggleListener {
    final SettingFragment fragment;
    NotifyMemoryListener(final SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(final boolean on) {
        if (on) {
            fragment.saveInt(fragment.notifyMemoryKey, 1);
            ToastHelper.getInstance().showToast(fragment.getActivity(), fragment.getString(R.string.task_notify_clean_memory_on));
        } else {
            fragment.saveInt(fragment.notifyMemoryKey, -1);
            ToastHelper.getInstance().showToast(fragment.getActivity(), fragment.getString(R.string.task_notify_clean_memory_off));
        }
        // This runs after saveInt has committed, so the new value is already stored when the
        // service's condition opens and the service starts. The condition exists only once the
        // service has been created in this process.
        if (NotifyingService.stopSignal != null)
            NotifyingService.stopSignal.open();
        fragment.getActivity().startService(new Intent(fragment.getActivity(), NotifyingService.class));
    }
}
