/*
 * Shows a fixed list of entries, one per app, and on a tap opens the screen where that app's data
 * can be cleared: app details settings for Gmail and maps, the search settings, YouTube's
 * settings, Chrome's history page or the downloads app. onViewCreated loads the titles, binds the
 * views and builds the rows, then creates eventParams. Each action adds its name to that shared
 * map and reports an analytics event through reportEvent. Each action returns whether it started
 * an activity, and ManualClearItemClickListener turns false into a toast.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinerex.taskmanagerfb.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ManualClearFragment extends Fragment
		implements View.OnClickListener {
	/**
	 * Page name passed to MobclickAgent page start and end in onResume and onPause.
	 */
	private final String tag = "HistoryManualListViewFragment";
	private TextView titleView = null;
	private ListView listView = null;
	
	/**
	 * Icon ids in row order; index i pairs with titles[i] and sizes[i]. The same order fixes which
	 * action the click listener runs for each position.
	 */
	private int[] iconIds = {
			R.drawable.ic_gmail,
			R.drawable.ic_googlemap,
			R.drawable.ic_googlesearch,
			R.drawable.ic_youtube2,
			R.drawable.ic_chrome,
			R.drawable.ic_downloads
	};
	/**
	 * Placeholder until loadMenuTitles replaces it with the string array resource, whose length
	 * then sets the row count.
	 */
	private String[] titles = new String[6];
	
	/**
	 * Size text for each row; all six are empty.
	 */
	private String[] sizes = {
	        "" , "" , "" , "" , "" , ""
	};
	
	/**
	 * Raw list of row maps with the keys icon, name, size and selected, cleared and refilled by
	 * buildItems.
	 */
	ArrayList menuData = new ArrayList<HashMap<String, String>>();
	private Resources resources;
	private ItemAdapter adapter;
	
	/**
	 * CleanItem rows made from menuData; buildItems assigns a new list each call, so any reference
	 * to the earlier list keeps the old rows.
	 */
	List historyItems ;
	
	private List itemCache;
	
	/**
	 * Shared analytics parameters, null until onViewCreated finishes, so the clear actions need
	 * the view to exist. Each action puts its name under the same class-name key, overwriting the
	 * previous one.
	 */
	private HashMap eventParams;
    /**
     * Event name sent with every action report.
     */
    private String eventName = "bt_click_jishu" ;
	

    /**
     * Writes value as a string under __ct__ into the caller's map, changing it, then sends the
     * event. With eventParams, that key is overwritten on each report.
     */
    public static void reportEvent(Context context, String event, HashMap params, long value)
    {
    	params.put("__ct__", String.valueOf(value));
    	MobclickAgent.onEvent(context, event, params);
    }
	
	private void initViews(View view) {
		this.titleView = (TextView) view.findViewById(R.id.tv_history_manual);
		this.listView = ((ListView) view.findViewById(R.id.lv_history_manual));
		// Row taps go to ManualClearItemClickListener, which calls back into this fragment's
		// action methods.
		this.listView.setOnItemClickListener(new ManualClearItemClickListener(this));
	}

	/**
	 * Any failure to build or start the intent is printed and swallowed, so callers cannot tell
	 * whether the settings screen opened.
	 */
	private void openAppSettings(String packName) {
		try {
			int sdkVersion = android.os.Build.VERSION.SDK_INT;
			Intent appdetail = null;
			Intent intent = new Intent();
			// API 9 and later have a standard details action that takes a package: URI. Older
			// releases need the Settings app's InstalledAppDetails class, and the extra key that
			// holds the package name differs between API 8 (pkg) and earlier.
			if (sdkVersion >= 9) {
				appdetail = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						Uri.parse("package:" + packName));
			} else {
				if (sdkVersion == 8){
					// for 2.2
					intent.setAction(Intent.ACTION_VIEW);
					intent.setClassName("com.android.settings",
							"com.android.settings.InstalledAppDetails");
					intent.putExtra("pkg", packName);
				}else{
					// before 2.2
					intent.setAction(Intent.ACTION_VIEW);
					intent.setClassName("com.android.settings",
							"com.android.settings.InstalledAppDetails");
					intent.putExtra("com.android.settings.ApplicationPkgName", packName);
				}
				
				appdetail = intent;
			}
			startActivity(appdetail);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void loadMenuTitles() {
		// Needs resources, which onCreateView sets. The array may hold at most six entries, since
		// buildItems indexes iconIds and sizes with the same index.
		titles = this.resources.getStringArray(R.array.history_manual_list);
	}
	
	private void buildItems() {
		int size = this.titles.length;
		// A view made again for this fragment builds the rows anew, so the earlier ones go first.
		this.menuData.clear();
		for (int i = 0; i < size; i++) {
			HashMap item = new HashMap();
			item.put("icon", Integer.valueOf(this.iconIds[i]));
			item.put("name", this.titles[i]);
			item.put("size", this.sizes[i]);
			item.put("selected", Boolean.valueOf(false));
			
			this.menuData.add(item);
		}

		historyItems=new ArrayList<>();
		
		if(itemCache == null) {
			itemCache = new ArrayList<>();
		}
		for (int i = 0; i < menuData.size(); i++)
		{
			// The icon id passes through String.valueOf and back through parseInt, which yields
			// the same int.
			historyItems.add(new CleanItem(this,Integer.parseInt(String.valueOf(((HashMap) this.menuData.get(i)).get("icon"))),
					(String) ((HashMap) this.menuData.get(i)).get("name"),
					(String) ((HashMap) this.menuData.get(i)).get("size"),Boolean.
							parseBoolean( (String) ((HashMap) this.menuData.get(i)).get("seleted"))));
		}
		
		// Needs listView and titleView, so initViews must run before this.
		this.refreshList();
	}

	private boolean isGmailInstalled() {
		boolean isInstalled = false;

		try {
			// getApplicationInfo throws NameNotFoundException for an absent package rather than
			// returning null, so the catch is the not-installed path, and the second name is tried
			// next.
			if (getActivity().getPackageManager().getApplicationInfo("com.google.android.gm", 0) != null) {
				isInstalled = true;
				// gmailPackage is only assigned when a package is found and is never reset, so
				// after one success it keeps that name even if a later check finds nothing.
				gmailPackage = "com.google.android.gm";
				return isInstalled;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		try {
			if (getActivity().getPackageManager().getApplicationInfo("com.google.android.gmail", 0) != null) {
				isInstalled = true;
				gmailPackage = "com.google.android.gmail";
				return isInstalled;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			isInstalled = false;
		}
		return isInstalled;
	}
	
	String gmailPackage = "";

	final boolean clearGmail() {
		
		/**
		 * 报告友盟统计点击行为
		 */
		eventParams.put(getClass().getSimpleName(), "clearGmail");
 		reportEvent(getActivity(), eventName, eventParams, 400001) ;
		
		// The boolean result is ignored; the decision below rests on gmailPackage.
		isGmailInstalled();

		boolean isOpen = false;
		try {
			// openAppSettings catches its own exceptions, so this returns true whenever a package
			// name is known, whether or not settings opened.
			if (this.gmailPackage != null && this.gmailPackage.trim().length() != 0) {
				openAppSettings(this.gmailPackage);
				isOpen = true;
				return isOpen;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isOpen = false;
		}

		return isOpen;
	}

	private boolean isGoogleMapsInstalled() {
		boolean isInstalled = false;
		try {
			// Same two-step lookup as isGmailInstalled; the first name found is kept in
			// mapsPackage and never cleared.
			if (getActivity().getPackageManager().getApplicationInfo("com.google.android.maps", 0) != null) {
				isInstalled = true;
				mapsPackage = "com.google.android.maps";
				return isInstalled;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		try {
			if (getActivity().getPackageManager().getApplicationInfo("com.google.android.apps.maps", 0) != null) {
				isInstalled = true;
				mapsPackage = "com.google.android.apps.maps";
				return isInstalled;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			isInstalled = false;
		}
		
		return isInstalled;
	}
	
	String mapsPackage = "";
	final boolean clearGoogleMaps() {
		
		/**
		 * 报告友盟统计点击行为
		 */
		eventParams.put(getClass().getSimpleName(), "clearGoogleMapSearchStub");
 		reportEvent(getActivity(), eventName, eventParams, 400002) ;
		
		// Result ignored; mapsPackage decides, by the same rule as clearGmail.
		isGoogleMapsInstalled();

		boolean isOpen = false;
		try {
			if (this.mapsPackage != null && this.mapsPackage.trim().length() != 0) {
				openAppSettings(this.mapsPackage);
				isOpen = true;
				return isOpen;
			}

		} catch (Exception e) {
			e.printStackTrace();
			isOpen = false;
		}

		return isOpen;
	}

	final boolean clearGoogleSearch() {
		
		boolean isOpen = false;
		/**
		 * 报告友盟统计点击行为
		 */
		eventParams.put(getClass().getSimpleName(), "cleargooglesearchStub");
 		reportEvent(getActivity(), eventName, eventParams, 400003) ;
 		
		// Checking first that some activity resolves the search settings action keeps
		// startActivity from failing when none exists; a false result then brings the
		// not-installed toast.
		if (isSearchSettingsAvailable()) {
			try {
				startActivity(new Intent("android.search.action.SEARCH_SETTINGS"));
				isOpen = true;
			} catch (Exception e) {
				e.printStackTrace();
				isOpen = false;
			}
		}

		return isOpen;
	}

	private boolean isSearchSettingsAvailable() {
		boolean isAvailable = false;

		try {
			Intent searchSettingsIntent = new Intent("android.search.action.SEARCH_SETTINGS");
			// resolveActivity returns null when no activity handles the intent.
			ComponentName componentName = searchSettingsIntent.resolveActivity(getActivity().getPackageManager());
			if (componentName != null) {
				isAvailable = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isAvailable = false;
		}

		return isAvailable;
	}
	
	private boolean loadDownloadsInfo() {
		 boolean isSuccessful = false;
		    
		    try {
		      // Succeeds only when the downloads UI package is installed.
		      ApplicationInfo installInfo = getActivity().getPackageManager().getApplicationInfo("com.android.providers.downloads.ui", 0);
		      if (installInfo != null)
		      {
		    	  isSuccessful = true;
		    	  this.downloadsIcon = installInfo.loadIcon(getActivity().getPackageManager());
		    	  this.downloadsLabel = ((String)installInfo.loadLabel(getActivity().getPackageManager()));
		    	  isSuccessful = true;
		      }
		    }
		    catch (PackageManager.NameNotFoundException e)
		    {
		      e.printStackTrace();
		      isSuccessful = false;
		    }

		    return isSuccessful;
	}
	
	 final boolean openDownloads()
	  {

		    // Unlike the other actions, no analytics event is sent when the downloads package is
		    // missing, because reporting happens inside launchDownloads.
		    boolean hasLoadedDownloads = loadDownloadsInfo();
		    if (!hasLoadedDownloads) {
		      return false;
		    }
		    return launchDownloads();
	  }
	 String downloadsLabel;
	  Drawable downloadsIcon;
	  private boolean launchDownloads()
	  {
		  /**
			 * 报告友盟统计点击行为
			 */
			eventParams.put(getClass().getSimpleName(), "gotoDownloads");
	 		reportEvent(getActivity(), eventName, eventParams, 400006) ;
	 		
		    boolean isSuccessful = false;
		    try
		    {
		      // Any exception from starting the package's launch intent is caught and gives false.
		      startActivity(getActivity().getPackageManager().getLaunchIntentForPackage("com.android.providers.downloads.ui"));
		      isSuccessful = true;
		    }
		    catch (Exception e)
		    {
		      e.printStackTrace();
		      isSuccessful = false;
		    }
		    
		    return isSuccessful;
	  }
	
	private boolean isChromeInstalled() {
		boolean isInstalled = false;
		try {
			// Any exception, not only a missing package, counts as not installed.
			if (getActivity().getPackageManager().getApplicationInfo("com.android.chrome", 0) != null) {
				isInstalled = true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}catch(Exception e){

		}

		return isInstalled;
	}

	private boolean openChromeHistory() {
		boolean isGot = false;
		  try
		    {
		      Intent intent = new Intent("android.intent.action.MAIN");
		      intent.setComponent(ComponentName.unflattenFromString("com.android.chrome/com.android.chrome.Main"));
		      intent.addCategory("android.intent.category.LAUNCHER");
		      intent.setData(Uri.parse("chrome://history"));
		      startActivity(intent);
		      isGot = true;
		    }
		    catch (Exception e)
		    {
		      e.printStackTrace();
		      isGot = false;
		    }
		    return isGot;
	}
	
	final boolean clearYoutube() {
		boolean isOpen = false;
		/**
		 * 报告友盟统计点击行为
		 */
		eventParams.put(getClass().getSimpleName(), "clearyoutube");
 		reportEvent(getActivity(), eventName, eventParams, 400004) ;
		
		// Opening is tried only when the YouTube package is present; otherwise false brings the
		// not-installed toast.
		if (isYoutubeInstalled()) {
			isOpen = openYoutubeSettings();
		}

		return isOpen;
	}
	
	private boolean isYoutubeInstalled() {
		boolean isInstalled = false;
	    try
	    {
	      if (getActivity().getPackageManager().getApplicationInfo("com.google.android.youtube", 0) != null) {
	        isInstalled = true;
	      }
	    }
	    catch (PackageManager.NameNotFoundException e)
	    {
	      e.printStackTrace();
	    }
	    
	    return isInstalled;
	}

	/**
	 * Tries three intents in turn and returns at the first that starts: two SettingsActivity class
	 * names, then the network usage action limited to the YouTube package. It returns false only
	 * if all three throw.
	 */
	private boolean openYoutubeSettings() {
	    boolean isSuccessful = false;
	    
	    try
	    {
	      Intent intent = new Intent();
	      intent.setClassName("com.google.android.youtube", "com.google.android.youtube.app.froyo.phone.SettingsActivity");
	      
	      intent.addCategory("android.intent.category.DEVELOPMENT_PREFERENCE");
	      startActivity(intent);
	      isSuccessful = true;
	      return isSuccessful;
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    
	    try
	    {
	      Intent intent = new Intent();
	      intent.setClassName("com.google.android.youtube", "com.google.android.youtube.SettingsActivity");
	      
	      startActivity(intent);
	      isSuccessful = true;
	      return isSuccessful;
	    }
	    catch (Exception e)
	    {
	      e.printStackTrace();
	    }
	    
	    try
	    {
	      Intent intent = new Intent("android.intent.action.MANAGE_NETWORK_USAGE");
	      intent.setPackage("com.google.android.youtube");
	      
	      intent.addCategory("android.intent.category.DEFAULT");
	      startActivity(intent);
	      isSuccessful = true;
	    }
	    catch (Exception e)
	    {
	      isSuccessful = false;
	    }
	    
	    return isSuccessful;
	}

	

	
	/**
	 * Creates and attaches an adapter when listView has none, as on a view made anew, and
	 * otherwise only notifies it. listView and titleView must already be set.
	 */
	public void refreshList() {
		if (this.listView.getAdapter() == null) {
			this.adapter = new ItemAdapter(this);
			
			this.listView.setAdapter(this.adapter);
		} else {
			this.adapter.notifyDataSetChanged();
		}

		// The title is set again on every refresh.
		this.titleView.setText(getString(R.string.task_clear_up_data_and_history));
	}
	
	protected boolean clearChrome() {
		
		/**
		 * 报告友盟统计点击行为
		 */
		eventParams.put(getClass().getSimpleName(), "clearChrome");
 		reportEvent(getActivity(), eventName, eventParams, 400005) ;

		// Chrome history is opened only if com.android.chrome is installed.
		if (isChromeInstalled()) {
			return this.openChromeHistory();
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Cached here because loadMenuTitles, run from onViewCreated, reads it.
		this.resources = getResources();
		return inflater.inflate(R.layout.history_manual_listview_fragment, container, false);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume, so the analytics page time covers only the span in
		// which the fragment is resumed.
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
		// Order matters: the titles must be loaded and the views bound before buildItems makes the
		// rows and calls refreshList.
		loadMenuTitles();
		initViews(view);
		buildItems();
		// Created after buildItems; an action run before this point would fail on the null map.
		eventParams = new HashMap();
	}
}
