/*
 * Stand-in for the Waps ad SDK's AppConnect, which no registry here serves.
 * An ad service is not rebuilt: it shows placeholder dialogs in place of real ads.
 */
package cn.waps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class AppConnect {
	private static AppConnect instance;
	private Dialog popAdDialog;

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	/** Shows a placeholder pop-up ad in the given theme. */
	public void showPopAd(Context context, int theme) {
		TextView ad = new TextView(context);
		ad.setText("广告");
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(Color.DKGRAY);
		ad.setPadding(40, 40, 40, 40);
		popAdDialog = new Dialog(context, theme);
		popAdDialog.setContentView(ad);
		popAdDialog.show();
	}

	public Dialog getPopAdDialog() {
		return popAdDialog;
	}

	/** Shows a placeholder for the app offers wall. */
	public void showAppOffers(Context context) {
		new AlertDialog.Builder(context).setMessage("精品推荐").show();
	}
}
