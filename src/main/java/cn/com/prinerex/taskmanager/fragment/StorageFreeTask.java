/*
 * Asks the package manager, off the UI thread, to free storage by calling the hidden
 * freeStorageAndNotify through reflection. It passes the data partition's total size and an
 * observer made from the fragment's dataListener. Before it starts, 1 is added to the fragment's
 * clearedTypes on the UI thread. Any failure in lookup or invocation is printed and swallowed, and
 * the post-execute step does no work.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.content.pm.IPackageDataObserver;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.lang.reflect.Method;

class StorageFreeTask extends AsyncTask{
	
	final HistoryListViewFragment fragment;
	
	StorageFreeTask(HistoryListViewFragment historyListViewFragment){
		fragment = historyListViewFragment;
	}
	
	protected Void freeStorage(Void ... params)
	{
		if (fragment.getActivity() != null)
        {
            Method freeStorageMethod;
            try
            {
                // hidden API, reached through reflection
                freeStorageMethod = Class.forName("android.content.pm.PackageManager").getMethod("freeStorageAndNotify", new Class[] {
                    Long.TYPE, IPackageDataObserver.class
                });
                File path;
                IPackageDataObserver observer;
                // Stays 0 if the data directory is missing, and that 0 is what gets passed on.
                long dataSize = 0L;
                path = Environment.getDataDirectory();
                if (path != null)
                {
                    String pathStr = path.getPath();
                    StatFs statfs = new StatFs(pathStr);
                    dataSize = statfs.getBlockCount();
                    // Size of the data partition in bytes. The int block size is widened to long
                    // by dataSize, so large partitions do not overflow. Example: 1,000,000 blocks ×
                    // 4096 = 4,096,000,000.
                    dataSize = Math.max(0L, statfs.getBlockSize() * dataSize);
                }
                // dataListener is an inner class of the fragment, so it is created with
                // fragment.new and holds that fragment.
                observer = fragment.new dataListener();
                Object args[] ={Long.valueOf(dataSize),observer};
                // invoke takes the PackageManager instance as receiver, and the size is boxed as a
                // Long to match Long.TYPE in the looked-up signature.
                freeStorageMethod.invoke(fragment.getActivity().getPackageManager(), args); 
                    
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return null;
	}
	
	protected void onStorageFreed(Void result)
	{
		super.onPostExecute(result);
		
	}
	
	
	

	
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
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
