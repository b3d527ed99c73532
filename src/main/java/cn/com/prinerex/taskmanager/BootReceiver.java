package cn.com.prinerex.taskmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.com.prinerex.taskmanager.engine.CacheInfoProvider;
import cn.com.prinerex.taskmanager.util.ToastHelper;
import cn.com.prinerex.taskmanagerfb.R;

/**
 * 如果设置开机自动清理，则开机自动清理所有缓存
 *
 */

public class BootReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    // This preferences file also holds the notification settings read below.
    SharedPreferences prefs = context.getSharedPreferences("menuIsShowNotification", Context.MODE_PRIVATE);
    // Cleaning runs only when the stored value is exactly 1, so unset (-1) and any other value
    // skip it. It runs whatever action the intent carries.
    int setting = prefs.getInt("isRebootCleanCache", -1);
    if (setting == 1) {
      // 开机自动清理缓存
      CacheInfoProvider cacheCleaner = new CacheInfoProvider();
      cacheCleaner.clearAllCache(context);

      // Toast弹出提示
      ToastHelper.getInstance().showToast(context,
          context.getString(R.string.his_cache) + " " + context.getString(R.string.his_cleaned));
    }

    // Launch the notification service when the device is booted, only if it has
    // a notification setting.
    int warnLevelMb = prefs.getInt("isShowNotificationCache", 10);
    int alertLevelMb = prefs.getInt("isShowNotificationMemory", -1);

    if (warnLevelMb != -1 || alertLevelMb != -1) {
      String action = intent.getAction();
      if (action.equals("android.intent.action.BOOT_COMPLETED")) {
        context.startService(new Intent(context, NotifyingService.class));
      }
    }
  }
}
