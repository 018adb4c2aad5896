/*
 * Stand-in for the Waps ad SDK's banner view, which no registry here serves.
 * An ad service is not rebuilt: DisplayAd() puts a placeholder banner into the layout.
 */
package cn.waps;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdView {
	private final Context context;
	private final LinearLayout layout;

	public AdView(Context context, LinearLayout layout) {
		this.context = context;
		this.layout = layout;
	}

	public void DisplayAd() {
		TextView banner = new TextView(context);
		banner.setText("广告");
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.LTGRAY);
		layout.addView(banner);
	}
}
