/*
 * Runs the app's main screen. An overlay slide-out menu either swaps a fragment into main_layout
 * or shares the app, opens a store search or shows a rating dialog. onCreate records the launch,
 * starts NotifyingService when either notification setting is not -1, and shows the history list
 * first. Each menu click logs an analytics event through trackEvent, which writes the event value
 * into the shared eventParams map under __ct__ before sending it. Back presses close an open menu
 * first. Exiting then needs a second press within two seconds, and on every thirtieth launch the
 * rate dialog replaces the exit while the stored rate flag is "0".
 */
package cn.com.prinerex.taskmanager;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import cn.com.prinerex.taskmanager.fragment.CacheFragment;
import cn.com.prinerex.taskmanager.fragment.HistoryListViewFragment;
import cn.com.prinerex.taskmanager.fragment.ManualClearFragment;
import cn.com.prinerex.taskmanager.fragment.SettingFragment;
import cn.com.prinerex.taskmanager.fragment.TaskListFragment;
import cn.com.prinerex.taskmanager.util.AppUsagePrefs;
import cn.com.prinerex.taskmanager.util.NotificationSettings;
import cn.com.prinerex.taskmanager.util.ToastHelper;
import cn.com.prinerex.taskmanagerfb.R;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.MenuDrawer.Type;

import shell.bootstrap.loader.AppBootstrap;

public class MainActivity extends SherlockFragmentActivity implements View.OnClickListener {
  /**
   * Bundle key under which onSaveInstanceState stores the drawer state.
   */
  private static final String STATE_MENUDRAWER = "cn.com.prinerex.taskmanager.MainActivity.menuDrawer";

  /**
   * Set in onCreate; onClick, onKeyDown, onOptionsItemSelected and onSaveInstanceState all
   * dereference it, so none of them may run before onCreate.
   */
  private MenuDrawer menuDrawer;

  // 界面行为统计分析
  String eventId = "bt_click_jishu";
  /**
   * Never cleared, so each event sends every key put so far. This activity's simple name holds the
   * last menu choice, the rate listeners add their own class names, and __ct__ holds the latest
   * event value.
   */
  HashMap eventParams;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppBootstrap.init(MainActivity.this);

    // 界面行为统计分析
    eventParams = new HashMap();
    AppUsagePrefs.getInstance().saveStartDate(this);
    // Runs on every onCreate, so a recreated activity also counts as a start; onKeyDown reads this
    // count for the every-30th rating prompt.
    AppUsagePrefs.getInstance().incrementStartTimeValue(this);
    getSupportActionBar();
    MobclickAgent.setDebugMode(false);// 是否调试模式，往控制台打印日志
    MobclickAgent.onError(this);



    // A value of -1 means that notification is switched off. Starting an already running service
    // only delivers another start command and does not create a second instance.
    if (NotificationSettings.getInstance(this).getCacheNotifyValue() != -1
        || NotificationSettings.getInstance(this).getMemoryNotifyValue() != -1) {
      startService(new Intent(this, NotifyingService.class));
    }

    // Menu and content views must be in place before the findViewById calls below, which look the
    // item views up in the activity's window.
    menuDrawer = MenuDrawer.attach(this, Type.OVERLAY);
    menuDrawer.setMenuView(R.layout.menu_scrollview);

    menuDrawer.setSlideDrawable(R.drawable.ic_drawer);
    menuDrawer.setDrawerIndicatorEnabled(true);
    menuDrawer.dispatchSetSelected(true);
    // This layout supplies the main_layout container that every fragment replace in this class
    // targets.
    menuDrawer.setContentView(R.layout.activity_main_windowsample);
    // Show some content
    HistoryListViewFragment content = new HistoryListViewFragment();
    // Also runs when the activity is recreated, so any restored fragment is replaced by a fresh
    // history list.
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.replace(R.id.main_layout, content);
    transaction.commit();

    // Click listener
    findViewById(R.id.item1).setOnClickListener(this);
    findViewById(R.id.item2).setOnClickListener(this);
    findViewById(R.id.item3).setOnClickListener(this);
    findViewById(R.id.item5).setOnClickListener(this);
    findViewById(R.id.item7).setOnClickListener(this);
    findViewById(R.id.item8).setOnClickListener(this);
    findViewById(R.id.item9).setOnClickListener(this);
    findViewById(R.id.item10).setOnClickListener(this);
  }

  /**
   * 侧滑菜单选项事件处理
   */
  @Override
  public void onClick(View v) {
    // Event values are 10000 plus the item number, for example item7 sends 10007.
    switch (v.getId()) {
      case R.id.item1:
        // 界面行为统计分析
        eventParams.put(this.getClass().getSimpleName(), "histroyListViewFragment");
        // trackEvent also puts __ct__ into eventParams, so the map changes on every call.
        trackEvent(this, eventId, eventParams, 10001);

        HistoryListViewFragment fragment1 = new HistoryListViewFragment();
        FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
        transaction1.replace(R.id.main_layout, fragment1);
        transaction1.commit();
        // commit is asynchronous, so the new fragment appears on a later pass of the main loop
        // while the menu is already closing.
        menuDrawer.closeMenu();
        break;

      case R.id.item2:
        // 界面行为统计分析
        eventParams.put(this.getClass().getSimpleName(), "taskFragment");
        trackEvent(this, eventId, eventParams, 10002);

        TaskListFragment taskFragment = new TaskListFragment();
        FragmentTransaction transactionTaskFragment = getSupportFragmentManager().beginTransaction();
        transactionTaskFragment.replace(R.id.main_layout, taskFragment);
        transactionTaskFragment.commit();
        menuDrawer.closeMenu();
        break;

      case R.id.item3:
        // 界面行为统计分析
        eventParams.put(this.getClass().getSimpleName(), "cacheFragment");
        trackEvent(this, eventId, eventParams, 10003);

        CacheFragment fragment = new CacheFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.main_layout, fragment);
        transaction.commit();
        menuDrawer.closeMenu();
        break;

      case R.id.item5:
        // 界面行为统计分析
        eventParams.put(this.getClass().getSimpleName(), "histroyManualListViewFragment");
        trackEvent(this, eventId, eventParams, 10005);

        ManualClearFragment homeFragment = new ManualClearFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.main_layout, homeFragment);
        fragmentTransaction.commit();
        menuDrawer.closeMenu();
        break;

      case R.id.item7:
        // 界面行为统计分析
        eventParams.put(this.getClass().getSimpleName(), "settingFragment");
        trackEvent(this, eventId, eventParams, 10007);

        SettingFragment settingFragment = new SettingFragment();

        FragmentManager fragmentManagerS = getSupportFragmentManager();
        FragmentTransaction fragmentTransactionS = fragmentManagerS.beginTransaction();
        fragmentTransactionS.replace(R.id.main_layout, settingFragment);
        fragmentTransactionS.commit();
        menuDrawer.closeMenu();
        break;

      case R.id.item8:
        // 界面行为统计分析
        eventParams.put(this.getClass().getSimpleName(), "make5stars");
        // This branch and the share and more-apps branches leave the menu open, because none of
        // them calls closeMenu.
        trackEvent(this, eventId, eventParams, 10008);

        // 当点击五星评论时，显示Dialog让用户选择是否要去市场评论应用
        showRateDialog(false);
        break;

      case R.id.item9:
        // 界面行为统计分析
        eventParams.put(this.getClass().getSimpleName(), "share");
        trackEvent(this, eventId, eventParams, 10009);

        shareApp();
        break;
      case R.id.item10:
        // 界面行为统计分析
        eventParams.put(this.getClass().getSimpleName(), "myMoreApp");
        trackEvent(this, eventId, eventParams, 10010);

        openMarketSearch();
        break;
      // Falls back to the history list without logging an event.
      default:
        HistoryListViewFragment fragmentM = new HistoryListViewFragment();
        FragmentTransaction transactionM = getSupportFragmentManager().beginTransaction();
        transactionM.replace(R.id.main_layout, fragmentM);
        transactionM.commit();
        menuDrawer.closeMenu();
        break;
    }
  }

  protected void onResume() {
    super.onResume();

    // 界面行为统计分析
    MobclickAgent.onResume(this);
  }

  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  private void shareApp() {
    // Built from getPackageName, so the shared link always names the installed package.
    String content = "http://play.google.com/store/apps/details?id=" + getPackageName();

    try {
      Intent sharingIntent = new Intent(Intent.ACTION_SEND);
      sharingIntent.setType("text/plain");
      // Any failure to start the chooser is caught and ignored, so nothing is shown to the user.
      sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
      startActivity(Intent.createChooser(sharingIntent, getString(R.string.task_menu_share)));
    } catch (Exception e) {
    }
  }

  /**
   * 统计事件分析
   *
   * @param context Context
   * @param eventId 统计的事件ID
   * @param params hashmap类型
   * @param eventValue 作为params里面的__ct__写入
   */
  public static void trackEvent(Context context, String eventId, HashMap params, long eventValue) {
    // Changes the caller's map in place. For example, eventValue 10003 is stored as the string
    // "10003" and replaces the previous __ct__.
    params.put("__ct__", String.valueOf(eventValue));
    MobclickAgent.onEvent(context, eventId, params);
  }

  /**
   * 跳转到market搜索开发者的其他应用
   */
  private void openMarketSearch() {
    Intent i = new Intent();
    // The market: scheme is handled by an installed store app; this search is by publisher name.
    i.setData(Uri.parse("market://search?q=pub:Sample+Publisher"));
    i.setAction(Intent.ACTION_VIEW);
    // Only ActivityNotFoundException is caught, which is what happens when no app handles the
    // market: URI.
    try {
      startActivity(i);
    } catch (ActivityNotFoundException e) {
      // No app store is installed, so there is nothing to open.
      e.printStackTrace();
    }
  }

  /**
   * 显示评论对话框，INPUT参数判断是否是退出时触发评论对话框，如果是，则点击按钮后退出
   */
  public void showRateDialog(final boolean isFinishWhenClick) {
    // With isFinishWhenClick true (the exit path), either button finishes the activity after
    // logging; with false (the menu), the dialog just closes. Only the positive button saves the
    // rate flag, so choosing No keeps the prompt coming back on later thirtieth launches.
    new AlertDialog.Builder(this).setTitle(getString(R.string.task_menu_rate))
        .setIcon(R.drawable.ic_star_48)
        .setMessage(getString(R.string.task_box_message_rate))
        .setPositiveButton(getString(R.string.task_menu_rate), new RateYesListener(this, isFinishWhenClick))
        .setNegativeButton(getString(R.string.his_cancel), new RateNoListener(this, isFinishWhenClick))
        .show();
  }

  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stores the drawer's own parcelable state beside the activity's saved state.
    outState.putParcelable(STATE_MENUDRAWER, menuDrawer.saveState());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The home button or drawer indicator toggles the menu; every item still goes on to the
        // superclass.
        menuDrawer.toggleMenu();
        break;
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * Starts at 0, so the first back press always shows the toast.
   */
  private long lastBackPressTime = 0;

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The drawer check runs for every key, not only back: any key pressed while the menu is open
    // or opening just closes it and is consumed.
    final int drawerState = menuDrawer.getDrawerState();
    if (drawerState == MenuDrawer.STATE_OPEN || drawerState == MenuDrawer.STATE_OPENING) {
      menuDrawer.closeMenu();
      return true;
    }

    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // 双击退出
      if (System.currentTimeMillis() - lastBackPressTime > 2000) {
        ToastHelper.getInstance().showToast(this, getString(R.string.task_press_again_to_exit));
        lastBackPressTime = System.currentTimeMillis();
        return true;
      } else {
        String flag = AppUsagePrefs.getInstance().getRateFlag(this);

        if (flag.equals("0")) {
          // 当启动次数是30的倍数时，弹出评论对话框
          if (AppUsagePrefs.getInstance().getStartTimeValue(this) % 30 == 0) {

            showRateDialog(true);
            return true;
          } else {
            finish();
            return true;
          }
        } else {
          finish();
          return true;
        }
      }
    }
    // Keys other than back get the default handling.
    return super.onKeyDown(keyCode, event);
  }
}
