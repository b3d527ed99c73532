package cn.com.prinerex.taskmanager.engine;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.lang.reflect.InvocationTargetException;

/**
 * Issues the size request for one package. The StatsObserver it passes records the result into
 * provider and counts down its latch; a request that throws counts it down here instead.
 */
class PackageSizeThread extends Thread {
	PackageInfo packageInfo;
	Context context;
	final CacheInfoProvider provider;
	public PackageSizeThread(CacheInfoProvider provider, PackageInfo packageInfo, Context context) {
		super();
		this.provider = provider;

		this.packageInfo = packageInfo;
		this.context = context;
	}

	@Override
	public void run() {
		// The label starts empty; the observer loads the real label from packageInfo when the
		// callback arrives.
		Object[] args = new Object[] {
				this.packageInfo.packageName, provider.new StatsObserver("", this.packageInfo, this.packageInfo.applicationInfo.packageName, this.context)
		};


		try {

			this.provider.sizeMethod.invoke(this.provider.packageManager,args);


		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// No callback will come for this package, so its count is taken off here.
			this.provider.latch.countDown();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			this.provider.latch.countDown();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			this.provider.latch.countDown();
		}
	}
}
