/*
 * Registers itself for app-wide exit and, when OK is tapped, reads both spinners. It stores the
 * star's display text under "star" and the sex position under "sex", then opens StarPairActivity,
 * which builds its tip from those values.
 */
package com.galvetor.starlove;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

/**
 * 启动界面：选择并保存用户的星座和性别
 */
public class StarChooseActivity extends Activity implements
		View.OnClickListener {
	private Spinner starSpinner, sexSpinner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_choose);
		// Registering lets the "yes" button in Exit finish this screen as well.
		ExitApplication.getInstance().addActivity(this);

		starSpinner = findViewById(R.id.star_choose_star);
		sexSpinner = findViewById(R.id.star_choose_sex);
		findViewById(R.id.star_choose_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 0 帅哥，1 美女
		MyApplication.settings.setString("star",
				starSpinner.getSelectedItem().toString());
		MyApplication.settings.setInt("sex",
				sexSpinner.getSelectedItemPosition());
		// This screen is not finished here, so it stays below the wheel on the back stack.
		startActivity(new Intent(this, StarPairActivity.class));
	}
}
