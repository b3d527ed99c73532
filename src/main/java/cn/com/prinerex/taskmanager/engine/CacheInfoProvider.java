/*
 * Measures each installed app's cache and can ask the system to free storage. scanPackages resets
 * the list and total, sizes a latch to the package count, then issues one reflective
 * getPackageSizeInfo request per package. Each StatsObserver callback records apps with a nonzero
 * cache and counts the latch down, and the scan waits for zero. cacheItems also serves as the lock
 * for itself and totalSize.
 */
package cn.com.prinerex.taskmanager.engine;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;

import cn.com.prinerex.taskmanager.calllog.AppCacheItem;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class CacheInfoProvider {

	long totalSize;
	Method sizeMethod;
	PackageManager packageManager;
	ArrayList cacheItems = new ArrayList();

	HashMap infoMap = new HashMap();
	CountDownLatch latch;

	class dataListener extends IPackageDataObserver.Stub {

		@Override
		public void onRemoveCompleted(String packageName, boolean ret) {

		}
	}

	public long getTotalSize() {
		return totalSize;
	}

	/**
	 * Runs a full scan and returns the provider's own list, so a later scan clears what the caller
	 * holds; reflection failures are printed and the items collected so far are returned.
	 */
	public List getCacheItems(Context context) {
		try {
			scanPackages(context);

		} catch (IllegalArgumentException e) {

			e.printStackTrace();
		} catch (SecurityException e) {

			e.printStackTrace();
		} catch (NoSuchMethodException e) {

			e.printStackTrace();
		}

		return cacheItems;
	}

	public void setTotalSize(long totalSize) {
		this.totalSize = totalSize;
	}

	class StatsObserver extends IPackageStatsObserver.Stub {
		String label;
		String packageName;
		PackageInfo packageInfo;
		Drawable icon;
		Context context;

		public StatsObserver(String label, PackageInfo packageInfo,
				String packageName, Context context) {
			super();
			this.label = label;
			this.packageInfo = packageInfo;
			this.packageName = packageName;
			this.context = context;
		}

		@Override
		public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
			// The app's own package is never listed, but its callback still counts the latch down.
			if (!context.getPackageName().equals(packageName)) {
				if (pStats.cacheSize > 0) { // 有缓存 的才显示出来

					long cacheSize = pStats.cacheSize;

					if (android.os.Build.VERSION.SDK_INT >= 17
							&& cacheSize <= 25600) {
						// on API 17+ caches of 25600 bytes or less are ignored
						cacheSize = 0;
					}
					// Callbacks may come on several binder threads at once, so the total is
					// changed under the same lock as the list.
					synchronized (cacheItems) {
						totalSize += cacheSize;
					}

					icon = packageInfo.applicationInfo
							.loadIcon(packageManager);
					label = packageInfo.applicationInfo.loadLabel(
							packageManager).toString();
					// Caches zeroed by the API 17 threshold are counted in neither the total nor
					// the list.
					if (cacheSize != 0) {

						synchronized (cacheItems) {
							cacheItems.add(new AppCacheItem(context, label,
									cacheSize, icon, packageName,
									packageInfo.applicationInfo));
						}
					}
				}
			}
			synchronized (cacheItems) {
				setTotalSize(totalSize);
			}
			// Must run for every callback, skipped packages included, or scanPackages keeps
			// waiting.
			latch.countDown();
		}

	};

	public void scanPackages(Context context) throws NoSuchMethodException {
		cacheItems.clear();
		totalSize = 0;
		packageManager = context.getPackageManager();
		List<PackageInfo> packages = packageManager.getInstalledPackages(0);

		// One count per package; each callback or failed request takes one off.
		latch = new CountDownLatch(packages.size());
		sizeMethod = packageManager.getClass().getMethod("getPackageSizeInfo",
				String.class, IPackageStatsObserver.class);
		sizeMethod.setAccessible(true);
		for (PackageInfo packageInfo : packages) {

			// run() is called directly, not start(), so the requests are issued one after another
			// on this thread.
			new PackageSizeThread(this, packageInfo, context).run();
		}
		try {
			// An interrupt ends the wait early, leaving a partial list.
			latch.await();
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
	}

	public synchronized void clearAllCache(Context context) {

		try {
			// The method is looked up on the PackageManager class and invoked on the context's
			// concrete instance; any failure is printed and ignored.
			Class clazz = Class.forName("android.content.pm.PackageManager");
			Method freeStorageMethod = clazz.getMethod("freeStorageAndNotify",
					new Class[] { Long.TYPE, IPackageDataObserver.class });
			File dataDir = Environment.getDataDirectory();
			long datasize = 0;
			if (dataDir != null) {
				String path = dataDir.getPath();
				StatFs statFs = new StatFs(path);
				long blocks = statFs.getBlockCount();
				long size = statFs.getBlockSize();
				datasize = blocks * size;
			}

			// Asks to free as many bytes as the whole data partition holds; for example 1,000,000
			// blocks of 4096 bytes asks for 4,096,000,000 bytes.
			Object[] args = new Object[] { Long.valueOf(Math.max(0L,
					datasize)), new dataListener() };
			freeStorageMethod.invoke(context.getPackageManager(), args);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
}
