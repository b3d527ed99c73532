/*
 * Drives the running-process screen. onViewCreated binds the views, starts a TaskRefreshTask and
 * fetches the ActivityManager that killChecked uses. The refresh button, the clean button, item
 * taps and the select-all box all lead back into this fragment. A clean kills the checked
 * packages, toasts how many were stopped and how much memory they held, then starts another
 * refresh. Each button action also logs an analytics event through logEvent with its own numeric
 * value.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinerex.taskmanager.calllog.RunningProcess;
import cn.com.prinerex.taskmanager.engine.ProcessManager;
import cn.com.prinerex.taskmanager.util.NotificationSettings;
import cn.com.prinerex.taskmanager.util.SizeFormatter;
import cn.com.prinerex.taskmanager.util.ToastHelper;
import cn.com.prinerex.taskmanagerfb.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Lists running user processes and kills the checked ones. RunningProcess.isChecked() is the
 * checked flag throughout: select-all sets it, updateList counts it, and killChecked kills every
 * process that has it set.
 */
public class TaskListFragment extends Fragment implements View.OnClickListener {
    private final String tag = "TaskFragment";
    /**
     * Select-all box. onClick unchecks it after a clean, which fires SelectAllListener and clears
     * every flag if the box was checked.
     */
    private CheckBox selectAllBox = null;
    private TextView summaryView = null;
    private ImageView refreshButton = null;
    private ImageView cleanButton = null;
    private ListView listView = null;
    /**
     * Package names of the checked processes. updateList creates this list on first use and
     * rebuilds it on each call.
     */
    private List selectedPackages;
    ArrayList items = new ArrayList();
    private String checkedLabel;
    private String summary;
    /**
     * Text appended after the checked count. While it is null, updateList sets it to empty and
     * starts one extra refresh.
     */
    String summaryText;
    ProcessManager engine = new ProcessManager();
    /**
     * Current process list, null until the first load. killChecked, updateList and
     * SelectAllListener read it.
     */
    List processes;
    private ActivityManager activityManager;
    private TaskListAdapter adapter;
    LinearLayout loadingLayout;
    String eventId = "bt_click_jisuan";
    HashMap eventParams;

    public static void logEvent(final Context context, final String event, final HashMap params, final long value) {
        params.put("__ct__", String.valueOf(value));
        MobclickAgent.onEvent(context, event, params);
    }

    private void bindViews(final View view) {
        this.selectAllBox = (CheckBox) view.findViewById(R.id.cb_task_all);
        this.summaryView = (TextView) view.findViewById(R.id.tv_task);
        this.loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading_task);
        this.listView = (ListView) view.findViewById(R.id.lv_task);
        this.refreshButton = (ImageView) view.findViewById(R.id.iv_task_refresh);
        this.cleanButton = (ImageView) view.findViewById(R.id.iv_task_clean);
        this.refreshButton.setOnClickListener(this);
        this.cleanButton.setOnClickListener(this);
        this.listView.setOnItemClickListener(new TaskItemClickListener(this));
    }

    /**
     * Finds the launcher activity of the given package and starts it in a new task. It shows a
     * toast when no launcher activity matches.
     */
    void launchApp(final String pkgName) {
        final PackageManager packageManager = this.getActivity().getPackageManager();
        final Intent intent = new Intent("android.intent.action.MAIN", null);
        // The package lookup only confirms that the package is installed. Either way, the query
        // below is limited to that package name.
        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setPackage(packageInfo.packageName);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            // Keeps the query to this package, so a missing one finds nothing instead of any app.
            intent.setPackage(pkgName);
        }
        final List queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        // Reached when the package is missing or has no launcher activity.
        if (queryIntentActivities.size() == 0) {
            ToastHelper.getInstance().showToast(this.getActivity(), "CAN'T FORWARD!");
            return;
        }
        // Only the first matching activity is started, even if the package has several launcher
        // entries.
        final ResolveInfo resolveInfo = (ResolveInfo) queryIntentActivities.iterator().next();
        if (resolveInfo != null) {
            final String packageName = resolveInfo.activityInfo.packageName;
            final String name = resolveInfo.activityInfo.name;
            final Intent intent2 = new Intent("android.intent.action.MAIN");
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.addCategory("android.intent.category.LAUNCHER");
            intent2.setComponent(new ComponentName(packageName, name));
            this.startActivity(intent2);
        }
    }

    /**
     * Each call starts a new TaskRefreshTask, and nothing here stops several from being started by
     * repeated taps.
     */
    final void refreshTasks() {
        new TaskRefreshTask(this).execute(new Void[0]);
    }

    private void startLoadTask() {
        new StorageInfoTask(this).execute(new Void[0]);
    }

    /**
     * Loads a new process list, then starts StorageInfoTask. The list is returned, not stored:
     * TaskRefreshTask puts it in place of processes on the main thread.
     */
    List loadProcesses() {
        // The list comes from the engine and is returned to the caller as is. The storage task is
        // started before the return.
        final List list = engine.getUserProcesses(this.getActivity().getApplicationContext());
        this.startLoadTask();
        return list;
    }

    /**
     * Kills the package of every checked process with killBackgroundProcesses and totals their
     * memory for the toast.
     */
    public void killChecked(final View view) {
        int killedCount = 0;
        long releasedMemory = 0L;
        if (this.processes != null) {
            final Iterator<RunningProcess> iterator = this.processes.iterator();

            while (iterator.hasNext()) {
                final RunningProcess runningProcess = iterator.next();
                if (runningProcess.isChecked()) {
                    // Memory is summed from each process's last reading before the kill. For
                    // example, checked processes reporting 1000 and 2500 give formatSize(3500) in
                    // the toast.
                    releasedMemory += runningProcess.getMemory();
                    activityManager.killBackgroundProcesses(runningProcess.getPackageName());
                    ++killedCount;
                }
            }
        }

        // When nothing was killed, including when processes is null, only the not-checked toast is
        // shown and no refresh runs.
        if (killedCount > 0) {
            final String formatSize = SizeFormatter.formatSize(releasedMemory);
            ToastHelper.getInstance().showToast(this.getActivity(), getString(R.string.task_stopped_app_number) + ":" + killedCount + "," + getString(R.string.task_release_memory) + ":" + formatSize + ".");
            // After a kill, the notification helper may cancel its notification, and the list is
            // reloaded so the killed processes drop out.
            NotificationSettings.getInstance(this.getActivity()).cancelNotificationIfNeeded(this.getActivity());
            this.refreshTasks();
            return;
        }

        ToastHelper.getInstance().showToast(this.getActivity(), getString(R.string.task_not_checked));
    }

    public void openAppSettings(final String packageName) {
        try {
            final int sdkVersion = Build.VERSION.SDK_INT;
            final Intent intent = new Intent();
            // API 9 and up use the public application-details settings action with a package: URI.
            // Older releases start the settings app's details activity directly, with the extra
            // key "pkg" on API 8 and the longer key below that.
            if (sdkVersion >= 9) {
                this.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + packageName)));
            } else {
                final String extra = (sdkVersion == 8) ? "pkg" : "com.android.settings.ApplicationPkgName";
                intent.setAction("android.intent.action.VIEW");
                intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                intent.putExtra(extra, packageName);
                this.startActivity(intent);
            }
        } catch (Exception ex) {
            // Any failure, such as no activity to handle the intent, is printed and otherwise
            // ignored.
            ex.printStackTrace();
        }
    }

    /**
     * Creates the adapter on the first call and otherwise notifies it. Then it rebuilds
     * selectedPackages from the isChecked flags and refreshes the summary.
     */
    public void updateList() {
        if (this.adapter == null) {
            this.adapter = new TaskListAdapter(this);
            this.listView.setAdapter(this.adapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }
        if (this.selectedPackages == null) {
            this.selectedPackages = new ArrayList();
        }
        // The list is cleared first, so the remove branch changes it only when a package name
        // appears more than once: a later unchecked entry removes one earlier checked copy.
        this.selectedPackages.clear();
        // With no list loaded, the summary text on screen is left unchanged.
        if (this.processes != null) {
            for (int i = 0; i < this.processes.size(); ++i) {
                if (((RunningProcess) this.processes.get(i)).isChecked()) {
                    this.selectedPackages.add(((RunningProcess) this.processes.get(i)).getPackageName());
                } else {
                    this.selectedPackages.remove(((RunningProcess) this.processes.get(i)).getPackageName());
                }
            }
            // E.g. three checked processes give the checked label, then ": 3. ", then summaryText.
            this.summary = String.valueOf(this.checkedLabel) + ": " + this.selectedPackages.size() + ". ";
            // The first update with a loaded list starts one more refresh. After that, updates do
            // not refresh for as long as summaryText stays non-null.
            if (this.summaryText == null) {
                this.summaryText = "";
                this.refreshTasks();
            }
            this.summaryView.setText(String.valueOf(this.summary) + this.summaryText);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_CANCELED triggers a reload; any other result code leaves the list as it is.
        if (resultCode == Activity.RESULT_CANCELED) {
            this.refreshTasks();
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_task_refresh: {
                // The spin animation is started on the refresh icon, found through the activity's
                // view tree.
                this.getActivity().findViewById(R.id.iv_task_refresh).startAnimation(AnimationUtils.loadAnimation(this.getActivity(), R.anim.round_loading));
                this.refreshTasks();
                this.eventParams.put(this.getClass().getSimpleName(), "iv_task_refresh");
                logEvent(this.getActivity(), this.eventId, this.eventParams, 200001L);
                break;
            }
            case R.id.iv_task_clean: {
                this.killChecked(view);
                // Unchecking after the kill clears the select-all state for the reloaded list. It
                // fires SelectAllListener only if the box was checked.
                this.selectAllBox.setChecked(false);
                this.eventParams.put(this.getClass().getSimpleName(), "iv_task_clean");
                logEvent(this.getActivity(), this.eventId, this.eventParams, 200002L);
                break;
            }
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.task_listview_fragment, viewGroup, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TaskFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TaskFragment");
    }

    @Override
    public void onStart() {
        super.onStart();
        // updateList prefixes the summary with this label, which stays null until onStart has run.
        this.checkedLabel = this.getString(R.string.task_checked_number);
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.bindViews(view);
        this.refreshTasks();
        // killChecked needs this manager.
        this.activityManager = (ActivityManager) this.getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // Created here, so the logEvent calls in onClick and SelectAllListener depend on
        // onViewCreated having run first.
        this.eventParams = new HashMap();
        this.selectAllBox.setOnCheckedChangeListener(new SelectAllListener(this));
    }
}
