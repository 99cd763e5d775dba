package com.gd.sdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Stand-in for the GD SDK's tip: a dialog with the message and one button. */
public class GDTip {
	private final AlertDialog.Builder builder;

	public GDTip(Context ctx) {
		builder = new AlertDialog.Builder(ctx).setCancelable(false);
	}

	public GDTip setMessage(String message) {
		builder.setMessage(message);
		return this;
	}

	public GDTip setOnSingleListener(String text, final SingleListener listener) {
		builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				listener.onPositive();
			}
		});
		return this;
	}

	public void show() {
		builder.show();
	}

	public interface SingleListener {
		void onPositive();
	}
}
