/*
 * Runs as a JUnit test so that Robolectric can host the real activity and its layouts off a
 * device. The launcher class is taken by name from the package's launch intent. The main looper is
 * then drained for about three seconds so that results posted by background work reach the views.
 * After that, the first ListView under R.id.main_layout is found depth-first and the visible text
 * of each row is printed. The picture is drawn from the decor view after these steps, so it shows
 * the loaded rows.
 */
package cn.com.prinerex.taskmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.prinerex.taskmanagerfb.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): launches the app's launcher activity, found through the manifest, under
 * Robolectric, lets its background tasks finish, prints the home list's rows and writes a picture
 * of the window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
  @Test
  public void start() throws Exception {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    // setup() takes the activity through create, start, resume and visible, so its fragment views
    // and their load tasks are live before the wait loop.
    Activity activity = Robolectric.buildActivity(
        Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    // Thirty rounds of a 100 ms sleep followed by a main-looper idle give background threads time
    // to finish, then run what they posted. A single idle could run before any task is done.
    for (int i = 0; i < 30; i++) {
      Thread.sleep(100);
      shadowOf(Looper.getMainLooper()).idle();
    }

    // The list is searched for under main_layout, the container that holds the current fragment.
    ListView list = findList((ViewGroup) activity.findViewById(R.id.main_layout));
    System.out.println(activity.getTitle());
    for (int i = 0; i < list.getCount(); i++) {
      // getView with a null convertView builds a fresh row view for each position, whatever is on
      // screen at the time.
      System.out.println(" " + texts(list.getAdapter().getView(i, null, list)));
    }

    View window = activity.getWindow().getDecorView();
    // The bitmap is ARGB_8888 at the decor view's size; NATIVE graphics mode is what lets draw
    // produce real pixels under Robolectric.
    Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
    window.draw(new Canvas(bitmap));
    // The target directory must already exist, because FileOutputStream does not create
    // directories.
    try (FileOutputStream out = new FileOutputStream("target/start.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  /**
   * Searches depth-first in child order and returns the first ListView it meets, so a nested group
   * is searched fully before its later siblings.
   */
  private static ListView findList(ViewGroup group) {
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      ListView list = child instanceof ListView ? (ListView) child
          : child instanceof ViewGroup ? findList((ViewGroup) child) : null;
      if (list != null) {
        return list;
      }
    }
    return null;
  }

  /**
   * Joins the text of visible TextViews in tree order, each with a leading space. A row holding
   * visible "A" and "B" gives " A B". Hidden TextViews add nothing, but the children of a hidden
   * ViewGroup are still walked.
   */
  private static String texts(View view) {
    if (view instanceof TextView) {
      return view.getVisibility() == View.VISIBLE ? " " + ((TextView) view).getText() : "";
    }
    String text = "";
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        text += texts(((ViewGroup) view).getChildAt(i));
      }
    }
    return text;
  }
}
