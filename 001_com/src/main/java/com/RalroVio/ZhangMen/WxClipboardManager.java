/*
 * Copies text to the system clipboard and reads it back. Each call fetches the clipboard service
 * again from the given context, and pasting reads only the first item of the primary clip.
 */
package com.RalroVio.ZhangMen;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Plain-text copy and paste on Android's clipboard. GetTextFromClipboard returns null when the
 * clipboard holds nothing.
 */
public class WxClipboardManager {

	public static void CopyTextToClipboard(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText("text", text));
	}

	public static String GetTextFromClipboard(Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = cm.getPrimaryClip();
		if (clip == null || clip.getItemCount() == 0) {
			return null;
		}
		// coerceToText also turns a URI or intent item into text, so a non-text clip still yields
		// a string.
		return clip.getItemAt(0).coerceToText(context).toString();
	}
}
