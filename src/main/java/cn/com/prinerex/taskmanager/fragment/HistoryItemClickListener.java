/*
 * Responds to taps on the history list rows by position. Rows 0 and 1 replace the content of the
 * activity's main layout with a task list or cache screen. Row 2 opens the browser history, row 3
 * the clipboard text, and rows 4 to 6 the missed, incoming and outgoing call lists. A data row
 * with empty data shows a no-record toast; otherwise it opens a centred, slightly transparent
 * dialog whose clean and cancel buttons go to separate listener objects. After every tap the
 * fragment's selection is refreshed.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;

import cn.com.prinerex.taskmanagerfb.R;
import cn.com.prinerex.taskmanager.util.ToastHelper;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * This is the fragment whose data the rows show; the dialog button listeners reach it through
     * this field as parent.fragment.
     */
    final HistoryListViewFragment fragment;

    HistoryItemClickListener(HistoryListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // These are shared across the switch cases; each dialog branch builds, styles and shows
        // its own dialog through them.
        Dialog alert;
        WindowManager.LayoutParams lp;
        Window window;
        // Positions map directly to rows, so this order must match the rows the load tasks fill in
        // historyItems: 2 browser, 3 clipboard, 4 missed, 5 incoming, 6 outgoing. Positions
        // outside 0 to 6 only reach the selection refresh.
        switch (position) {
        case 0:
            TaskListFragment taskFragment = new TaskListFragment();
            // replace removes whatever fragment main_layout currently holds and adds the task
            // list. commit schedules the change rather than running it at once.
            fragment.getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_layout, taskFragment).commit();
            break;
        case 1:
            CacheFragment cacheFragment = new CacheFragment();
            fragment.getActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_layout, cacheFragment).commit();
            break;
        case 2:
            // browserHistory is null until the browser load finishes, so a tap does nothing then.
            // An empty list shows the no-record toast.
            if (fragment.browserHistory != null) {
                if (fragment.browserHistory.size() == 0) {
                    ToastHelper.getInstance().showToast(fragment.getActivity(),
                            fragment.getString(R.string.his_norecord));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    builder.setTitle(
                            fragment.getString(R.string.his_system_browser) + " "
                                    + fragment.getString(R.string.his_history))
                            .setIcon(R.drawable.ic_systembrowser)
                            .setPositiveButton(fragment.getString(R.string.his_clean),
                                    new BrowserHistoryClearListener(this))
                            .setNegativeButton(fragment.getString(R.string.his_cancel),
                                    new BrowserHistoryCancelListener(this));

                    // This adapter is stored in browserAdapter on the fragment. The call adapters
                    // are kept only as locals.
                    fragment.browserAdapter = new SystemBrowserAdapter(fragment);
                    // Passing null as the click listener means tapping a bookmark entry runs no
                    // code of this class.
                    builder.setAdapter(fragment.browserAdapter, null);
                    alert = builder.create();
                    // The window is taken from the dialog made by create and styled before show.
                    // The same sequence is repeated in every dialog branch.
                    window = alert.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setWindowAnimations(R.style.dialog_style);
                    lp = window.getAttributes();
                    // An alpha of 0.9 makes the whole dialog window 90 percent opaque.
                    lp.alpha = 0.9f;
                    window.setAttributes(lp);
                    alert.show();
                }
            }
            break;
        case 3:
            // The dialog opens only when clipboardText is non-null and has at least one character.
            // The middle test compares references with ==, so the length check is what catches an
            // empty string held in a different object.
            if (fragment.clipboardText == null || fragment.clipboardText == ""
                    || fragment.clipboardText.length() == 0) {
                ToastHelper.getInstance().showToast(fragment.getActivity(),
                        fragment.getString(R.string.his_norecord));
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setTitle(fragment.getString(R.string.his_clipboard))
                        .setIcon(R.drawable.ic_clipboard);
                // The dialog body is the clipboard text itself, so this branch sets no adapter,
                // unlike the list rows.
                builder.setMessage(fragment.clipboardText);

                builder.setPositiveButton(fragment.getString(R.string.his_clean),
                        new ClipboardClearListener(this))
                        .setNegativeButton(fragment.getString(R.string.his_cancel),
                                new ClipboardCancelListener(this));
                alert = builder.create();
                window = alert.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.dialog_style);
                lp = window.getAttributes();
                lp.alpha = 0.9f;
                window.setAttributes(lp);
                alert.show();
            }
            break;
        case 4:
            // missedCalls is null until CallLogLoadTask runs onPreExecute, and a tap does nothing
            // then.
            if (fragment.missedCalls != null) {
                if (fragment.missedCalls.size() == 0) {
                    ToastHelper.getInstance().showToast(fragment.getActivity(),
                            fragment.getString(R.string.his_norecord));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    // Row 4 shows missedCalls, row 5 incomingCalls and row 6 outgoingCalls. This
                    // must stay in step with CallLogLoadTask.
                    builder.setTitle(fragment.getString(R.string.his_missed_calls))
                            .setIcon(R.drawable.ic_call_missed)
                            .setPositiveButton(fragment.getString(R.string.his_clean),
                                    new MissedCallsClearListener(this))
                            .setNegativeButton(fragment.getString(R.string.his_cancel),
                                    new MissedCallsCancelListener(this));

                    // The dialog's entries come from CallRecordAdapter, which is built from the
                    // fragment. The count on row 4 comes from missedCalls.size() instead.
                    builder.setAdapter(new CallRecordAdapter(fragment), null);
                    alert = builder.create();
                    window = alert.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setWindowAnimations(R.style.dialog_style);
                    lp = window.getAttributes();
                    lp.alpha = 0.9f;
                    window.setAttributes(lp);
                    alert.show();
                }
            }
            break;
        case 5:
            // Like row 4, a null list means the call log load has not started, and an empty list
            // gives the toast.
            if (fragment.incomingCalls != null) {
                if (fragment.incomingCalls.size() == 0) {
                    ToastHelper.getInstance().showToast(fragment.getActivity(),
                            fragment.getString(R.string.his_norecord));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    builder.setTitle(fragment.getString(R.string.his_incoming_calls))
                            .setIcon(R.drawable.ic_call_incoming)
                            .setPositiveButton(fragment.getString(R.string.his_clean),
                                    new ClearIncomingCallListener(this))
                            .setNegativeButton(fragment.getString(R.string.his_cancel),
                                    new CancelClickListener(this));

                    // The entries come from MissedCallAdapter. The clean button uses
                    // ClearIncomingCallListener, and the cancel button uses CancelClickListener.
                    builder.setAdapter(new MissedCallAdapter(fragment), null);
                    alert = builder.create();
                    window = alert.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setWindowAnimations(R.style.dialog_style);
                    lp = window.getAttributes();
                    lp.alpha = 0.9f;
                    window.setAttributes(lp);
                    alert.show();
                }
            }
            break;
        case 6:
            // outgoingCalls becomes non-null in the same onPreExecute step as missedCalls and
            // incomingCalls, so rows 4 to 6 start responding together.
            if (fragment.outgoingCalls != null) {
                if (fragment.outgoingCalls.size() == 0) {
                    ToastHelper.getInstance().showToast(fragment.getActivity(),
                            fragment.getString(R.string.his_norecord));
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    builder.setTitle(fragment.getString(R.string.his_outgoing_calls))
                            .setIcon(R.drawable.ic_call_outgoing)
                            .setPositiveButton(fragment.getString(R.string.his_clean),
                                    new ClearOutgoingCallListener(this))
                            .setNegativeButton(fragment.getString(R.string.his_cancel),
                                    new OutgoingCallsCancelListener(this));

                    // DialedCallAdapter supplies this dialog's entries.
                    builder.setAdapter(new DialedCallAdapter(fragment), null);
                    alert = builder.create();
                    window = alert.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setWindowAnimations(R.style.dialog_style);
                    lp = window.getAttributes();
                    lp.alpha = 0.9f;
                    window.setAttributes(lp);
                    alert.show();
                }
            }
            break;
        }

        // This runs after every tap, including the navigation and toast paths. It also runs before
        // any dialog button is pressed, since show returns without waiting.
        fragment.refreshSelection();

    }
}
