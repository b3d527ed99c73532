/*
 * Lists running processes that belong to killable apps and reports memory figures. Both listing
 * methods map each process name to an installed package and skip system apps, the app itself and
 * names that match no package. getUserProcesses also loads icon, label and memory, while
 * getUserProcessesLite leaves them empty. getAvailableMemory and getTotalMemory return bytes taken
 * from ActivityManager and from /proc/meminfo.
 */
package cn.com.prinerex.taskmanager.engine;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;
import android.text.format.Formatter;
import android.util.Log;

import cn.com.prinerex.taskmanager.calllog.RunningProcess;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessManager {

	public List getUserProcesses(Context context) {
		List runnings = new ArrayList();
		List userProcesses = new ArrayList();

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		List<RunningAppProcessInfo> infos = am.getRunningAppProcesses();// 正在运行的进程相关信息的集合

		String processName;

		PackageManager pm = context.getPackageManager();
		for (RunningAppProcessInfo info : infos) {
			RunningProcess running = new RunningProcess();
			processName = info.processName;
			try {
				// A process name that matches no package, such as one with a ":" suffix, throws
				// here and that process is skipped.
				PackageInfo packageInfo = pm.getPackageInfo(processName, 0);

				ApplicationInfo applicationinfo = packageInfo.applicationInfo;
				boolean killable = this.isKillable(applicationinfo);
				if (!killable) {
					running.setKillable(false);
					continue;
				} else {
					running.setKillable(true);
					// The app's own process is never listed.
					if (processName.equals(context.getPackageName())) {
						continue;
					}
					running.setIcon(applicationinfo.loadIcon(pm));
					running.setLabel(applicationinfo.loadLabel(pm).toString());
					running.setPid(info.pid);
				}
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(new int[] { info.pid });
			// getTotalPrivateDirty reports kilobytes; times 1024 gives bytes, so 2048 KB becomes
			// 2,097,152.
			running.setMemory(memoryInfo[0].getTotalPrivateDirty() * 1024);

			running.setPackageName(processName);
			runnings.add(running);

		}
		for (Object running : runnings) {
			RunningProcess rpr = (RunningProcess) running;
			if (rpr.isKillable()) {
				userProcesses.add(running);
			}
		}
		return userProcesses;
	}

	/**
	 * True for apps without FLAG_SYSTEM and for system apps that were updated; a preinstalled
	 * system app that was never updated gives false.
	 */
	public boolean isKillable(ApplicationInfo applicationinfo) {
		return (applicationinfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 || (applicationinfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
	}

	/**
	 * Applies the same filtering as getUserProcesses but skips the icon, label and memory lookups,
	 * leaving package name, pid and killable set.
	 */
	public List getUserProcessesLite(Context context) {
		List runnings = new ArrayList();
		List userProcesses = new ArrayList();

		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		List<RunningAppProcessInfo> infos = am.getRunningAppProcesses();

		String processName;

		PackageManager pm = context.getPackageManager();
		for (RunningAppProcessInfo info : infos) {
			RunningProcess running = new RunningProcess();
			processName = info.processName;
			try {
				PackageInfo packageInfo = pm.getPackageInfo(processName, 0);

				ApplicationInfo applicationinfo = packageInfo.applicationInfo;
				boolean killable = isKillable(applicationinfo);
				if (!killable) {
					running.setKillable(false);
					continue;
				} else {
					running.setKillable(true);
					if (processName.equals(context.getPackageName())) {
						continue;
					}
					running.setIcon(null);
					running.setLabel(null);
					running.setPid(info.pid);
				}
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			running.setMemory(0);
			running.setPackageName(processName);
			runnings.add(running);

		}
		for (Object running : runnings) {
			RunningProcess rpr = (RunningProcess) running;
			if (rpr.isKillable()) {
				userProcesses.add(running);
			}
		}
		return userProcesses;
	}

	public long getAvailableMemory(Context context) {
		// 获得MemoryInfo对象
		MemoryInfo memoryInfo = new MemoryInfo();
		// 获得系统可用内存，保存在MemoryInfo对象上
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// availMem is in bytes, as the system reports it at call time.
		am.getMemoryInfo(memoryInfo);
		long availMemory = memoryInfo.availMem;

		return availMemory;
	}

	public long getTotalMemory(Context context) {
		long total = 0;
		String path = "/proc/meminfo";// 系统内存信息文件
		String firstLine;

		String[] parts;
		long initial_memory = 0;

		try {
			FileReader fileReader = new FileReader(path);
			BufferedReader bufferedReader = new BufferedReader(
					fileReader, 8192);
			// The first line is the MemTotal line, such as "MemTotal:  3809052 kB", which splits
			// on whitespace into "MemTotal:", "3809052" and "kB".
			firstLine = bufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

			parts = firstLine.split("\\s+");
			for (String str : parts) {
				Log.i(firstLine, str + "\t");
			}

			// parts[1] is in kilobytes, so 3809052 times 1024 gives 3,900,469,248 bytes; the long
			// literal keeps the product from overflowing int.
			initial_memory = Integer.valueOf(parts[1]).intValue() * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte
			total = initial_memory;
			bufferedReader.close();
			Formatter.formatFileSize(context, total);

			return total;
		} catch (IOException e) {
			// Read failures return 0.
			return total;

		} catch (NullPointerException e) {
			// An empty file makes readLine return null, and the NullPointerException from split
			// also returns 0.
			return total;
		}
	}
}
