/*
 * Returns the clipboard's current text through the text-only ClipboardManager, or "" when it holds
 * none.
 */
package cn.com.prinerex.taskmanager.engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.ClipboardManager;

public class ClipboardReader {

	/**
	 * Kept between calls, so a read that throws returns the previous result.
	 */
	String text = "";
	@SuppressLint("NewApi")
	public String readClipboard(Context context) {
		try {
			ClipboardManager cm = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			CharSequence clip = cm.getText();
			text = clip == null ? null : clip.toString();
			if (text == null) {
				text = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;

	}

}
