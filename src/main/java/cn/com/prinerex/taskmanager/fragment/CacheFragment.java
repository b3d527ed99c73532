package cn.com.prinerex.taskmanager.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.prinerex.taskmanager.engine.CacheInfoProvider;
import cn.com.prinerex.taskmanagerfb.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps that hold a cache, with their sizes, and clears all caches with
 * CacheClearTask. cacheInfoList starts empty so the adapter and CacheClearTask can use it before
 * the first load ends.
 */
public class CacheFragment extends Fragment implements View.OnClickListener {
    private LinearLayout loadingLayout;
    ListView cacheListView = null;
    List cacheInfoList = new ArrayList();
    CacheInfoProvider infoProvider = new CacheInfoProvider();

    /**
     * getCacheItems blocks until every package's size callback has come, so it runs here off the
     * main thread. The list is swapped in only in onPostExecute, where the adapter is notified.
     */
    private class CacheLoadTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingLayout.setVisibility(View.VISIBLE);
        }

        @Override
        protected Object doInBackground(Object params[]) {
            final Context context = getActivity();
            // A detached fragment skips the scan and keeps the list it has.
            if (context == null) {
                return cacheInfoList;
            }
            return infoProvider.getCacheItems(context);
        }

        @Override
        protected void onPostExecute(Object result) {
            loadingLayout.setVisibility(View.INVISIBLE);
            cacheInfoList = (List) result;
            refreshListView();
        }
    }

    private void bindViews(final View view) {
        this.loadingLayout = (LinearLayout) view.findViewById(R.id.ll_loading_cache);
        this.cacheListView = (ListView) view.findViewById(R.id.lv_cache);
        view.findViewById(R.id.iv_cache_clean).setOnClickListener(this);
        this.cacheListView.setAdapter(new CacheListAdapter(this));
        this.cacheListView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Starts the package's launcher activity, as ManualClearFragment does for Downloads. A package
     * without one gives a null intent, whose failure is only printed.
     */
    void launchApp(final String packageName) {
        try {
            this.startActivity(this.getActivity().getPackageManager().getLaunchIntentForPackage(packageName));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Opens the package's app-details settings screen (API 9 and up). Any failure is only printed.
     */
    void openAppDetails(final String packageName) {
        try {
            this.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + packageName)));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void refreshListView() {
        ((CacheListAdapter) this.cacheListView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onClick(final View view) {
        // Only the clean button listens.
        new CacheClearTask(this).execute(new Void[0]);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.cache_listview_fragment, viewGroup, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CacheFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CacheFragment");
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Views and the adapter must be bound before the load, whose results go to them.
        this.bindViews(view);
        new CacheLoadTask().execute(new Void[0]);
    }
}
