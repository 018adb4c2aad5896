/*
 * Asks whether to quit. "Yes" first finishes every activity registered with ExitApplication, and
 * then either button finishes this screen, so "no" simply returns to the screen below it.
 */
package com.galvetor.starlove;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * 询问用户是否退出程序
 */
public class Exit extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit);
		findViewById(R.id.exit_yes).setOnClickListener(this);
		findViewById(R.id.exit_no).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.exit_yes) {
			ExitApplication.getInstance().exit();
		}
		// Runs for both buttons. After "yes" it also closes this screen, which is not in
		// ExitApplication's list.
		finish();
	}
}
