/*
 * Checks the path from the launcher to the wheel. It starts the activity named by the package's
 * launcher intent, picks 天秤 and 美女, and taps OK. It then builds the activity that was asked for
 * and checks its tip and one spin.
 */
package com.galvetor.starlove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StarChooseActivityTest {
	@Test
	public void launcherSavesTheChoiceAndOpensTheWheel() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.galvetor.starlove");
		// The class is taken from the manifest rather than named here, so the test follows
		// whatever activity is declared as the launcher.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity choose = Robolectric.buildActivity(launcher, launch).setup().get();
		((Spinner) choose.findViewById(R.id.star_choose_star)).setSelection(9); // 天秤
		((Spinner) choose.findViewById(R.id.star_choose_sex)).setSelection(1); // 美女
		choose.findViewById(R.id.star_choose_ok).performClick();

		// Robolectric only records the intent that OK passed to startActivity, so the wheel is
		// built from that intent by hand.
		Intent next = shadowOf(choose).getNextStartedActivity();
		StarPairActivity wheel = Robolectric.buildActivity(StarPairActivity.class, next).setup().get();
		String tip = ((TextView) wheel.findViewById(R.id.star_pair_tv_tip)).getText().toString();
		// The prefix proves that the star text and the sex position saved by OK reached the
		// wheel's tip.
		assertTrue(tip, tip.startsWith("天秤: 美女 "));
		// The shared check's sector table covers only 天秤, which is why spinner index 9 is chosen
		// above.
		StarPairActivityTest.spinAndCheckSector(wheel);
	}
}
