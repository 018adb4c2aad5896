/*
 * Handles the dialog's agree button by passing the stored context to StarPairActivity.addShortcut.
 * Which button was pressed is ignored.
 */
package com.galvetor.starlove;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 用户同意时添加桌面快捷方式
 */
public class ShortcutConfirmListener implements DialogInterface.OnClickListener {
	private final Context context;

	public ShortcutConfirmListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StarPairActivity.addShortcut(context);
	}
}
