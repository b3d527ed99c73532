/*
 * Builds the nine-row clean list from the parallel iconIds and titleIds arrays, then starts the
 * load tasks that fill in sizes and contents. The checked flag of each row lives in
 * SharedPreferences and is read afresh on every build and every clean. A tap on the clean button
 * runs cleanChecked, which starts one clear step per checked row; each step appends its type
 * number to clearedTypes, the toast reports that batch, and reloadItems then refreshes the rows.
 * Row taps go to HistoryItemClickListener, whose dialogs call back into the clear methods here.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.content.pm.IPackageDataObserver;
import android.os.Bundle;
import android.provider.Browser;
import android.provider.SearchRecentSuggestions;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.prinerex.taskmanager.calllog.RunningProcess;
import cn.com.prinerex.taskmanager.engine.BookmarkReader;
import cn.com.prinerex.taskmanager.engine.ProcessManager;
import cn.com.prinerex.taskmanager.util.ToastHelper;
import cn.com.prinerex.taskmanagerfb.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One-tap clean list. Rows 0-8 follow ToastHelper.showCleanedToast's type order: memory, app
 * cache, system browser, clipboard, missed, incoming and outgoing calls, Play search, Gmail search.
 * The load tasks replace rows 0-6 with their sizes; each row's checked flag is kept in
 * SharedPreferences.
 */
public class HistoryListViewFragment extends Fragment implements View.OnClickListener {
	/**
	 * tag is both the analytics page name and the name of the SharedPreferences file that holds
	 * the checked flags.
	 */
	private final String tag = "HistoryListViewFragment";
	private CheckBox selectAllBox = null;
	private ImageView cleanButton = null;
	ListView listView = null;
	LinearLayout loadingLayout;

	/**
	 * iconIds and titleIds are read by the same index, so entry i of each forms row i. buildItems
	 * takes the row count from iconIds.length, so both arrays must keep the same length (nine) and
	 * the order that cleanChecked uses for its type numbers.
	 */
	private int[] iconIds = {
			R.drawable.ic_task_manager_128,
			R.drawable.ic_task_manager_yellow,
			R.drawable.ic_systembrowser,
			R.drawable.ic_clipboard,
			R.drawable.ic_call_missed,
			R.drawable.ic_call_incoming,
			R.drawable.ic_call_outgoing,
			R.drawable.ic_googlesearch,
			R.drawable.ic_gmail
	};
	private int[] titleIds = {
			R.string.his_memory,
			R.string.his_app_cache,
			R.string.his_system_browser,
			R.string.his_clipboard,
			R.string.his_missed_calls,
			R.string.his_incoming_calls,
			R.string.his_outgoing_calls,
			R.string.his_google_play_search,
			R.string.his_gmail_search
	};

	/**
	 * buildItems fills both lists in the same order, so index i in either list is row i.
	 */
	ArrayList<HashMap<String, Object>> itemMaps = new ArrayList<HashMap<String, Object>>();
	ArrayList historyItems = new ArrayList();

	// Browser history rows (calllog.HistoryItem) and the dialog's adapter.
	ArrayList browserHistory;
	SystemBrowserAdapter browserAdapter;
	// Clipboard text.
	String clipboardText;
	// Missed, incoming and outgoing calls, made by CallLogLoadTask.
	ArrayList missedCalls;
	ArrayList incomingCalls;
	ArrayList outgoingCalls;
	// Types cleared since the last toast; showCleanedToast empties it.
	List<Integer> clearedTypes = new ArrayList<Integer>();

	static List userProcesses;
	static long availableMemory;
	ProcessManager processManager = new ProcessManager();

	/**
	 * eventParams is created in onViewCreated, and onClick puts a key into it before each report,
	 * so it has to exist before the clean button can be tapped.
	 */
	HashMap eventParams;
	String clickEventKey = "bt_click_jishu";

	/**
	 * The value is stored in the caller's map under "__ct__" as a string before sending, and the
	 * map keeps that entry afterwards. For example, a value of 100001L sends params with "__ct__"
	 * = "100001".
	 */
	public static void reportEvent(Context context, String event, HashMap params, long value) {
		params.put("__ct__", String.valueOf(value));
		MobclickAgent.onEvent(context, event, params);
	}

	class dataListener extends IPackageDataObserver.Stub {

		@Override
		public void onRemoveCompleted(String packageName, boolean succeeded) {

		}
	}

	/**
	 * Binds the views and the listeners for the clean button and for row taps; the adapter is set
	 * later, in buildItems.
	 */
	private void initViews(View view) {
		this.selectAllBox = (CheckBox) view.findViewById(R.id.cb_history_all);
		this.loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading_history);
		this.listView = (ListView) view.findViewById(R.id.lv_history);
		this.cleanButton = (ImageView) view.findViewById(R.id.iv_history_clean);
		this.cleanButton.setOnClickListener(this);
		this.listView.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	/**
	 * One itemMaps entry and one HistoryItem per row, sizes empty until the load tasks fill them.
	 */
	private void buildItems() {
		// getString and isItemChecked both need an attached activity, and onViewCreated, which
		// calls this, provides one.
		for (int i = 0; i < iconIds.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("icon", Integer.valueOf(iconIds[i]));
			item.put("name", getString(titleIds[i]));
			item.put("selected", Boolean.valueOf(isItemChecked(i)));
			itemMaps.add(item);
			historyItems.add(new HistoryItem(this, iconIds[i], getString(titleIds[i]), "", isItemChecked(i)));
		}
		// The adapter is created only after both lists have every row.
		this.listView.setAdapter(new HistoryAdapter(this));
	}

	/**
	 * The key is "checked_" plus the row index, so row 4 (missed calls) is "checked_4". commit
	 * writes synchronously, so the next isItemChecked sees the new value.
	 */
	void saveCheckedFlag(int position, boolean checked) {
		getActivity().getSharedPreferences(tag, Context.MODE_PRIVATE).edit()
				.putBoolean("checked_" + position, checked).commit();
	}

	/**
	 * A key that was never set reads as false, so on first run every row is unchecked, and a clean
	 * then only shows the task_not_checked toast.
	 */
	boolean isItemChecked(int position) {
		return getActivity().getSharedPreferences(tag, Context.MODE_PRIVATE).getBoolean("checked_" + position, false);
	}

	/**
	 * The adapter reads each row's checkbox from isItemChecked.
	 */
	void refreshSelection() {
		((HistoryAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

	/**
	 * This runs when the view is first created and after each clean, so the sizes show what was
	 * removed. The five tasks are started one after another, and the shown code puts no order on
	 * when their results arrive.
	 */
	void reloadItems() {
		new StorageUsageUpdateTask(this).execute(new Void[0]);
		new CacheSizeUpdateTask(this).execute(new Void[0]);
		new BrowserHistoryLoadTask(this).execute(new Void[0]);
		new ClipboardLoadTask(this).execute(new Void[0]);
		new CallLogLoadTask(this).execute(new Void[0]);
	}

	/**
	 * Kills the background processes of each listed RunningProcess's package.
	 */
	void killBackgroundApps(List processes) {
		// killBackgroundProcesses works per package, so a package that has several listed
		// processes is killed once for each of them.
		ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		for (int i = 0; i < processes.size(); i++) {
			am.killBackgroundProcesses(((RunningProcess) processes.get(i)).getPackageName());
		}
	}

	/**
	 * Deletes the history rows BookmarkReader lists, one URL at a time; bookmarks stay.
	 */
	void clearBrowserHistory() {
		// The delete filter also needs BOOKMARK=0, so a URL that is both a history entry and a
		// bookmark keeps its bookmark row.
		ArrayList history = new BookmarkReader().loadBookmarks(getActivity());
		for (int i = 0; i < history.size(); i++) {
			getActivity().getContentResolver().delete(Browser.BOOKMARKS_URI,
					Browser.BookmarkColumns.URL + "=? AND " + Browser.BookmarkColumns.BOOKMARK + "=0",
					new String[] { ((cn.com.prinerex.taskmanager.calllog.HistoryItem) history.get(i)).getUrl() });
		}
		// Type 2 is recorded even when the list was empty or the deletes removed nothing.
		clearedTypes.add(Integer.valueOf(2));
	}

	void clearClipboard() {
		new ClearClipboardTask(this).execute(new Void[0]);
		// Each clear method here starts its task and records the type at once, before the task has
		// run, so cleanChecked can show the toast without waiting for the clear.
		clearedTypes.add(Integer.valueOf(3));
	}

	void clearMissedCalls() {
		// Row 4 starts CallLogClearAllTask, while the incoming and outgoing rows each start their
		// own task.
		new CallLogClearAllTask(this).execute(new Void[0]);
		clearedTypes.add(Integer.valueOf(4));
	}

	void clearIncomingCalls() {
		new CallLogClearIncomingTask(this).execute(new Void[0]);
		clearedTypes.add(Integer.valueOf(5));
	}

	void clearOutgoingCalls() {
		new CallLogClearOutgoingTask(this).execute(new Void[0]);
		clearedTypes.add(Integer.valueOf(6));
	}

	/**
	 * Each Gmail authority has its own try, as in SearchHistoryClearTask.
	 */
	private void clearGmailSearch() {
		// If one authority fails, the error is printed and the other is still tried. Type 8 is
		// recorded whether or not either call succeeded.
		try {
			(new SearchRecentSuggestions(getActivity(), "com.google.android.gm.SuggestionsProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES)).clearHistory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			(new SearchRecentSuggestions(getActivity(), "com.google.android.gmail.SuggestionsProvider", SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES)).clearHistory();
		} catch (Exception e) {
			e.printStackTrace();
		}
		clearedTypes.add(Integer.valueOf(8));
	}

	/**
	 * Clears every checked row in order 0-8. StorageFreeTask records type 1 itself.
	 */
	private void cleanChecked() {
		// The flags are checked in row order, and that order sets the order of types in
		// clearedTypes. For example, with rows 2 and 5 checked the list is [2, 5].
		if (isItemChecked(0)) {
			new HistoryLoadTask(this).execute(new Void[0]);
			clearedTypes.add(Integer.valueOf(0));
		}
		if (isItemChecked(1))
			new StorageFreeTask(this).execute(new Void[0]);
		if (isItemChecked(2))
			clearBrowserHistory();
		if (isItemChecked(3))
			clearClipboard();
		if (isItemChecked(4))
			clearMissedCalls();
		if (isItemChecked(5))
			clearIncomingCalls();
		if (isItemChecked(6))
			clearOutgoingCalls();
		if (isItemChecked(7)) {
			new SearchHistoryClearTask(this).execute(new Void[0]);
			clearedTypes.add(Integer.valueOf(7));
		}
		if (isItemChecked(8))
			clearGmailSearch();

		// showCleanedToast needs at least one type.
		if (clearedTypes.size() == 0) {
			// This returns before reloadItems, so the rows are not reloaded when nothing was
			// recorded.
			ToastHelper.getInstance().showToast(getActivity(), getString(R.string.task_not_checked));
			return;
		}
		// The toast comes before reloadItems so that it reports the batch that was just cleared.
		ToastHelper.getInstance().showCleanedToast(getActivity(), clearedTypes);
		reloadItems();
	}

	@Override
	public void onClick(View v) {
		// Only the clean button is registered with this listener, so no other id gets here.
		switch (v.getId()) {
		case R.id.iv_history_clean:
			cleanChecked();
			// The report goes out after cleanChecked, with the class's simple name as the key and
			// 100001 as the "__ct__" value.
			eventParams.put(getClass().getSimpleName(), "iv_history_clean");
			reportEvent(getActivity(), clickEventKey, eventParams, 100001L);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.history_listview_fragment, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initViews must run first: buildItems sets the adapter on listView, and the next lines
		// need selectAllBox.
		initViews(view);
		buildItems();
		eventParams = new HashMap();
		this.selectAllBox.setOnCheckedChangeListener(new HistorySelectAllListener(this));
		// The loads start only after buildItems has set the adapter.
		reloadItems();
	}
}
