/*
 * Settings screen for three values stored in the "menuIsShowNotification" preferences: reboot
 * clean and memory notification as 1 or -1, and the cache-notification threshold in megabytes.
 * onCreate opens the preferences, and saveInt and getSavedInt need them, so they work only after
 * onCreate. onCreateView sets the two toggles from their saved values and attaches their
 * listeners, and the settings row opens the seek-bar dialog. pendingCacheLimit carries the slider
 * step from that dialog's seek bar to its OK button.
 */
package cn.com.prinerex.taskmanager.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.com.prinerex.taskmanager.util.OnToggleListener;
import cn.com.prinerex.taskmanager.util.SlidButton;
import cn.com.prinerex.taskmanagerfb.R;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SettingFragment extends Fragment implements OnToggleListener {
    SharedPreferences prefs;
    /**
     * One map shared by every listener. Each event adds its class-name key and overwrites __ct__,
     * so keys from earlier events stay in the map and are sent again.
     */
    HashMap eventParams;
    String eventId = "bt_click_jishu";
    String rebootKey = "isRebootCleanCache";
    String notifyCacheKey = "isShowNotificationCache";
    String notifyMemoryKey = "isShowNotificationMemory";
    int rebootState = -1;
    int notifyMemoryState = -1;
    /**
     * Megabytes assumed when no threshold is saved; getSliderPosition maps 10 to step 4.
     */
    int defaultCacheLimit = 10;
    /**
     * Slider step picked in the open dialog, or -1 until the bar is released there.
     */
    public int pendingCacheLimit = -1;

    public static void logEvent(final Context context, final String event, final HashMap params, final long value) {
        // The numeric value is stored as a string under __ct__ in the caller's map, so that map
        // keeps it for later events.
        params.put("__ct__", String.valueOf(value));
        MobclickAgent.onEvent(context, event, params);
    }

    public int getSliderPosition() {
        // Step 4 stands for 10 MB. It covers both the default and any saved value not listed
        // below, such as 0.
        int position = 4;
        switch (this.getSavedInt(this.notifyCacheKey, defaultCacheLimit)) {
            case 1: {
                position = 0;
                break;
            }
            case 5: {
                position = 2;
                break;
            }
            case 20: {
                position = 6;
                break;
            }
            case 30: {
                position = 8;
                break;
            }
            case 40: {
                position = 10;
                break;
            }
            case 60: {
                position = 12;
                break;
            }
            case 100: {
                position = 14;
                break;
            }
            case -1: {
                position = 16;
                break;
            }
            default: {}
        }
        return position;
    }

    /**
     * commit() writes synchronously, so the value is stored before callers go on to start
     * NotifyingService.
     */
    public void saveInt(final String key, final int value) {
        final SharedPreferences.Editor edit = this.prefs.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    @Override
    public void onStateChanged(final boolean on) {
    }

    public int getSavedInt(final String key, final int defaultValue) {
        return this.prefs.getInt(key, defaultValue);
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.prefs = this.getActivity().getSharedPreferences("menuIsShowNotification", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        final View view = layoutInflater.inflate(R.layout.setting_fragment, viewGroup, false);
        this.eventParams = new HashMap();
        final SlidButton slidButton = (SlidButton) view.findViewById(R.id.slip_bt_autorun);
        // The default is -1, so with nothing saved the toggle starts off, and only a stored 1
        // turns it on.
        if (this.getSavedInt(this.rebootKey, this.rebootState) == 1) {
            slidButton.setChecked(true);
        } else {
            slidButton.setChecked(false);
        }
        slidButton.setOnToggleListener(new RebootCleanListener(this));
        final SlidButton slidButton2 = (SlidButton) view.findViewById(R.id.slip_bt_notify_clean);
        if (this.getSavedInt(this.notifyMemoryKey, this.notifyMemoryState) == 1) {
            slidButton2.setChecked(true);
        } else {
            slidButton2.setChecked(false);
        }
        slidButton2.setOnToggleListener(new NotifyMemoryListener(this));
        ((RelativeLayout) view.findViewById(R.id.rl_setting)).setOnClickListener(new SeekBarDialogListener(this, layoutInflater));
        return view;
    }
}
