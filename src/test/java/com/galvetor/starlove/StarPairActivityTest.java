/*
 * Robolectric tests for the wheel screen. Each test starts from the settings 天秤 and 美女 with the
 * static "spun" counter reset. Helpers read private fields by reflection. spinAndCheckSector taps
 * start and checks that the resting angle lies inside the 30-degree sector of the chosen match,
 * and idle runs queued main-looper work. The tests cover the greeting and banner, the one-time
 * shortcut prompt, the spin result and pop ad, the fallback to choosing a star, the ad-cancel
 * toast, both title buttons and the exit prompt.
 */
package com.galvetor.starlove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.waps.AppConnect;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StarPairActivityTest {
	/** Sectors of 天秤's matches 水瓶, 双子, 天秤 on the wheel, by matchIndex. */
	static final int[] LIBRA_MATCH_SECTORS = { 3, 11, 9 };

	private ActivityController<StarPairActivity> controller;
	private StarPairActivity activity;

	@Before
	public void openWheel() throws Exception {
		// These must be set before setup(), because onCreate reads them. 天秤 with sex 1 gives the
		// tip checked below.
		MyApplication.settings.setString("star", "天秤");
		MyApplication.settings.setInt("sex", 1);
		// "spun" is static, so a value left by an earlier test in the same JVM would carry over. A
		// null target is how a static field is set by reflection.
		field("spun").setInt(null, 0); // a fresh process
		controller = Robolectric.buildActivity(StarPairActivity.class).setup();
		activity = controller.get();
	}

	static Field field(String name) throws Exception {
		Field field = StarPairActivity.class.getDeclaredField(name);
		// The fields are private, so setAccessible is needed before getting or setting them.
		field.setAccessible(true);
		return field;
	}

	/** Where the wheel rests after the last spin, checked to lie inside the matched sector. */
	static float spinAndCheckSector(StarPairActivity activity) throws Exception {
		activity.findViewById(R.id.star_pair_start).performClick();
		// Taking the angle modulo 360 removes whole turns. For example, 1395 becomes 315.
		float rest = field("rotateAngle").getFloat(activity) % 360;
		int sector = LIBRA_MATCH_SECTORS[activity.matchIndex];
		// Both bounds are inclusive. For example, matchIndex 1 gives sector 11, so 330 to 359
		// passes and 315 fails.
		assertTrue(rest + " in sector " + sector,
				rest >= sector * 30 && rest <= sector * 30 + 29);
		return rest;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensWithTipGreetingAndBanner() {
		String tip = ((TextView) activity.findViewById(R.id.star_pair_tv_tip)).getText().toString();
		// The pattern is star, sex label, five spaces, then a yyyy-MM-dd HH:mm:ss time. Matching a
		// pattern avoids pinning the clock.
		assertTrue(tip, tip.matches("天秤: 美女     \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("亲爱的天秤美女赶快寻找您今天的幸运之星吧！", activity.starTips.getText().toString());
		// A single child means the banner was added exactly once.
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.AdLinearLayout)).getChildCount());
	}

	@Test
	public void firstLaunchAsksOnceForShortcut() {
		// On a first launch the prompt is already showing when setup() returns.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(prompt.isShowing());
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The shortcut request is the first broadcast the application sent after the agree button.
		Intent shortcut = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals("星座配对", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent launch = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(StarChooseActivity.class.getName(), launch.getComponent().getClassName());
		Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertTrue(icon.resourceName.endsWith("drawable/ic_launcher"));

		Robolectric.buildActivity(StarPairActivity.class).setup();
		// assertSame passes only if no new dialog appeared, which shows that the second launch did
		// not ask again.
		assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void spinStopsOnAMatchThenShowsItAndThePopAd() throws Exception {
		float rest = spinAndCheckSector(activity);
		// The main looper is paused, so it must be advanced by 6 seconds to let the spin animation
		// end and run onAnimationEnd.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		// Row 9 of descriptions is the row the wheel uses for 天秤.
		assertEquals(activity.descriptions[9][activity.matchIndex], activity.starTips.getText().toString());
		assertTrue(AppConnect.getInstance(activity).getPopAdDialog().isShowing());

		for (int i = 0; i < 10; i++) {
			float next = spinAndCheckSector(activity);
			// Each spin must start exactly where the previous one rested, folded into the range 0
			// to 359.
			assertEquals(rest, field("startAngle").getFloat(activity), 0f);
			rest = next;
		}
	}

	@Test
	public void startWithoutAKnownStarAsksForOne() {
		// With a star the wheel does not know, setup still succeeds, but tapping start opens the
		// chooser instead of spinning.
		MyApplication.settings.setString("star", "星星");
		StarPairActivity unknown = Robolectric.buildActivity(StarPairActivity.class).setup().get();
		unknown.findViewById(R.id.star_pair_start).performClick();
		Intent intent = shadowOf(unknown).getNextStartedActivity();
		assertEquals(StarChooseActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void cancellingThePopAdSaysItClosed() {
		activity.showPopAd();
		controller.windowFocusChanged(false);
		Dialog popAd = AppConnect.getInstance(activity).getPopAdDialog();
		// The test calls cancel(), not dismiss(), because only a cancel reaches the
		// OnCancelListener that shows the toast.
		popAd.cancel();
		idle();
		assertEquals("广告已关闭", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leftTitleButtonOpensTheWikiPage() {
		activity.findViewById(R.id.star_pair_title_bar_btn_prev).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		WebView webView = web.findViewById(R.id.web_view);
		assertEquals("https://zh.m.wikipedia.org/wiki/黄道十二宫", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void rightTitleButtonShowsTheAppOffers() {
		// The shortcut prompt is captured first, so that the offers dialog can be told apart from
		// it.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		activity.findViewById(R.id.star_pair_title_bar_right).performClick();
		AlertDialog offers = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(prompt, offers);
		assertTrue(offers.isShowing());
	}

	@Test
	public void backAsksToExit() {
		// Back opens Exit rather than finishing the wheel, as the isFinishing check below
		// confirms.
		activity.onBackPressed();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		Exit no = Robolectric.buildActivity(Exit.class, intent).setup().get();
		no.findViewById(R.id.exit_no).performClick();
		assertTrue(no.isFinishing());
		assertFalse(activity.isFinishing());

		Exit yes = Robolectric.buildActivity(Exit.class, intent).setup().get();
		// "Yes" finishes the wheel through ExitApplication's list, even though the wheel is not
		// the activity that was clicked.
		yes.findViewById(R.id.exit_yes).performClick();
		assertTrue(yes.isFinishing());
		assertTrue(activity.isFinishing());
	}
}
