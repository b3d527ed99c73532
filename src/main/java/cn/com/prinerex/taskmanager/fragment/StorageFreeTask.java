package cn.com.prinerex.taskmanager.fragment;

import android.content.pm.IPackageDataObserver;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.lang.reflect.Method;

/**
 * Asks the package manager to free storage through a hidden method found by reflection.
 */
class StorageFreeTask extends AsyncTask{
	
	final HistoryListViewFragment fragment;
	
	StorageFreeTask(HistoryListViewFragment mHistoryListViewFragment){
		fragment = mHistoryListViewFragment;
	}
	
	protected Void freeStorage(Void ... arrayf)
	{
		if (fragment.getActivity() != null)
        {
            // Any reflection or invoke failure is caught and logged; the task then ends normally.
            Method mApiFunc;
            try
            {
                // hidden API, reached through reflection
                mApiFunc = Class.forName("android.content.pm.PackageManager").getMethod("freeStorageAndNotify", new Class[] {
                    Long.TYPE, IPackageDataObserver.class
                });
                File path;
                IPackageDataObserver mDataObserver;
                // Stays 0 if the data directory is null.
                long BufMin = 0L;
                path = Environment.getDataDirectory();
                if (path != null)
                {
                    String pathStr = path.getPath();
                    StatFs statfs = new StatFs(pathStr);
                    BufMin = statfs.getBlockCount();
                    // Size of the data partition in bytes. The int block size is widened to long
                    // by BufMin, so large partitions do not overflow. Example: 1,000,000 blocks ×
                    // 4096 = 4,096,000,000.
                    BufMin = Math.max(0L, statfs.getBlockSize() * BufMin);
                }
                // Its callback reports when the request completes.
                mDataObserver = fragment.new dataListener();
                Object obj[] ={Long.valueOf(BufMin),mDataObserver};
                mApiFunc.invoke(fragment.getActivity().getPackageManager(), obj); 
                    
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return null;
	}
	
	protected void onStorageFreed(Void void1)
	{
		super.onPostExecute(void1);
		
	}
	
	
	

	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
    	// Records type 1 before the background work starts, so it is recorded even if the call
    	// later fails.
    	fragment.clearedTypes.add(Integer.valueOf(1));
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return freeStorage((Void[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		onStorageFreed((Void) result);
	}
}
