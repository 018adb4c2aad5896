/*
 * Handles the dialog's decline button, which only dismisses the dialog. The context argument is
 * accepted but not kept.
 */
package com.galvetor.starlove;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 用户拒绝时只关闭询问对话框
 */
public class ShortcutDeclineListener implements DialogInterface.OnClickListener {
	public ShortcutDeclineListener(Context context) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
