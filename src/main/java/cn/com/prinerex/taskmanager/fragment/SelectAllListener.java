/*
 * Handles the select-all box of the task list. Each change sets every running process to the box's
 * state, then calls updateList so the adapter and the checked count refresh. It also logs an
 * analytics event for the direction of the change.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.widget.CompoundButton;

import cn.com.prinerex.taskmanager.calllog.RunningProcess;

import java.util.List;

/**
 * Sets or clears the checked flag on every process; updateList counts that flag and killChecked
 * acts on it. While processes is null the box changes nothing and logs nothing.
 */
class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
    final TaskListFragment fragment;

    SelectAllListener(final TaskListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
        // processes stays null until a refresh has delivered a list, so toggling before then is
        // ignored.
        if (fragment.processes != null) {
            if (isChecked) {
                for (RunningProcess runningProcess : (List<RunningProcess>) fragment.processes) {
                    runningProcess.setChecked(true);
                }
                // updateList runs after the loop, so the summary counts the flags just set.
                fragment.updateList();
                fragment.eventParams.put(this.getClass().getSimpleName(), "cb_task_all_checked");
                // 200003 marks select all, and 200004 below marks clear all.
                TaskListFragment.logEvent(fragment.getActivity(), fragment.eventId, fragment.eventParams, 200003L);
            } else {
                for (RunningProcess runningProcess2 : (List<RunningProcess>) fragment.processes) {
                    runningProcess2.setChecked(false);
                }
                fragment.updateList();
                fragment.eventParams.put(this.getClass().getSimpleName(), "cb_task_all_not_checked");
                TaskListFragment.logEvent(fragment.getActivity(), fragment.eventId, fragment.eventParams, 200004L);
            }
        }
    }
}
