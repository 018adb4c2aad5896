/*
 * Shows a short toast when a pop-up ad dialog is cancelled. The stored context is used only to
 * build that toast.
 */
package com.galvetor.starlove;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * 插播广告被取消时提示用户
 */
public class PopAdCancelListener implements DialogInterface.OnCancelListener {
	private final Context context;

	public PopAdCancelListener(Context context) {
		this.context = context;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Toast.makeText(context, R.string.pop_ad_closed, Toast.LENGTH_SHORT)
				.show();
	}
}
