/*
 * Turns a byte count into text with a binary unit, with two decimals for KB and above.
 */
package cn.com.prinerex.taskmanager.util;

import java.text.DecimalFormat;

public class SizeFormatter {
	public static String formatSize(long size) {
		// Negative sizes are shown as 0bytes.
		if (size < 0) {
			size = 0;
		}
		DecimalFormat df = new DecimalFormat("####.00");
		String result = "";
		if (size < 1024) {
			result = String.valueOf(size) + "bytes";
		} else if (size < 1024 * 1024) {
			// 1536 bytes gives 1.5 here, which the pattern prints as 1.50KB.
			float temp = (float) size / 1024;
			result = df.format(temp) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			float temp = (float) size / 1024 / 1024;
			result = df.format(temp) + "MB";
		} else if (size < 1024L * 1024 * 1024 * 1024) {
			float temp = (float) size / 1024 / 1024 / 1024;
			result = df.format(temp) + "GB";
		} else if (size < 1024L * 1024 * 1024 * 1024 * 1024) {
			float temp = (float) size / 1024 / 1024 / 1024 / 1024;
			result = df.format(temp) + "TB";
		} else {
			// Sizes of 1024^5 bytes or more end up here.
			System.out.println(size);
			result = "size: error";
		}
		return result;
	}
}
