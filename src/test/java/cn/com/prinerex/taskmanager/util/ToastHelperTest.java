/*
 * Checks the text of ToastHelper's cleaned toast for a list of cleaned-item types, and that the
 * call empties the list.
 */
package cn.com.prinerex.taskmanager.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastHelperTest {

  @Test
  public void cleanedToastRestartsAtMemorySkipsUnknownTypesAndEmptiesTheList() {
    // Uses a mutable ArrayList because the call empties the list, and a fixed-size Arrays.asList
    // list cannot be cleared.
    List<Integer> types = new ArrayList<>(Arrays.asList(2, 0, 3, 8, 9));
    ToastHelper.getInstance().showCleanedToast(RuntimeEnvironment.getApplication(), types);
    // Five types give three lines, so 8 and 9 add nothing, and the text begins with the memory
    // line.
    assertEquals("Memory cleaned\nClipboard cleaned\nGmail search cleaned", ShadowToast.getTextOfLatestToast());
    assertTrue(types.isEmpty());
  }
}
