/*
 * Shows the user's saved star sign and gender, then on each tap of the start button picks one of
 * the three compatible signs for that sign at random and spins a wheel image so it stops inside
 * that sign's 30-degree sector. onCreate must run first: it resolves the saved sign into
 * starIndex, which onClick and computeRotation use as the row into compatibleSigns.
 * computeRotation writes startAngle and rotateAngle, and onClick then feeds them straight into a
 * five-second RotateAnimation. The static spun flag switches later spins to start from where the
 * previous one stopped. The activity also places an ad banner, offers a home-screen shortcut once,
 * and attaches a cancel listener to the pop-up ad dialog.
 */
package com.galvetor.starlove;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;
import cn.waps.AdView;
import cn.waps.AppConnect;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class StarPairActivity extends InstrumentedActivity implements
		View.OnClickListener {
	/**
	 * 
	 * 用户点击返回按钮，跳转到退出活动
	 * 
	 */
	@Override
	public void onBackPressed() {
		// Back does not finish this activity; it opens the Exit activity on top of it instead.
		startActivity(new Intent(StarPairActivity.this, Exit.class));
	}
	private Button rightButton, prevButton, startButton;// 界面按钮
	/**
	 * Holds the first live instance only, so a later instance cannot overwrite it while the first
	 * one is still alive.
	 */
	private static StarPairActivity instance;

	private RotateAnimation rotateAnimation;
	/**
	 * Target end angle of the current spin, including the whole turns. Its value modulo 360 is
	 * where the wheel rests afterwards.
	 */
	private float rotateAngle = 0;
	private float startAngle = 0;

	private String starName, genderLabel;// 星座名，性别标签
	private TextView tipView;// 显示相关信息
	private ImageView turntable;// 罗盘图片控件
	TextView starTips;
	private static int spun = 0;// 是否已经抽选过，以做连续两次转盘处理
	/** 用户星座索引，匹配星座索引 */
	int starIndex = -1, matchIndex = -1;
	//罗盘上星座起始角度
	private float[] sectorStarts = { 0f, 30f, 60f, 90f, 120f, 150f, 180f,
			210f, 240f, 270f, 300f, 330f };
	//罗盘上星座结束角度
	private float[] sectorEnds = { 29f, 59f, 89f, 119f, 149f, 179f, 209f,
			239f, 269f, 299f, 329f, 359f };
	//星座数组
	private String[] starNames = { "金牛", "狮子", "射手", "水瓶", "摩羯", "白羊", "双鱼",
			"天蝎", "巨蟹", "天秤", "处女", "双子" };
	/**
	 * Row i lists the compatible signs for starNames[i], and descriptions uses the same row and
	 * column layout. computeRotation looks each entry up in starNames to find its sector on the
	 * wheel.
	 */
	private String[][] compatibleSigns = {
			{ "摩羯", "处女", "金牛" }, // 金牛
			{ "白羊", "射手", "狮子" }, // 狮子
			{ "白羊", "双子", "巨蟹" }, // 射手
			{ "双子", "天秤", "水瓶" }, // 水瓶
			{ "处女", "金牛", "摩羯" }, // 摩羯
			{ "狮子", "射手", "白羊" }, // 白羊
			{ "巨蟹", "天蝎", "双鱼" }, // 双鱼
			{ "双鱼", "巨蟹", "天蝎" }, // 天蝎
			{ "双鱼", "天蝎", "巨蟹" }, // 巨蟹
			{ "水瓶", "双子", "天秤" }, // 天秤
			{ "金牛", "摩羯", "处女" }, // 处女
			{ "水瓶", "天秤", "双子" }, // 双子

	};

	// 描述
	String[][] descriptions = {
			{
					"金牛座人重视安全与舒适，坚韧不拔的魔羯座是最合适的对象。",
					"金牛座人重视安全与舒适，有正确周密的生活设计并努力于建设和平家庭的处女座是适合的对象。",
					"金牛座人重视安全与舒适，和你兴趣及嗜好相投同属金牛座的也是适合的对象。" },
			{
					"狮子座好表现，喜欢被人恭维，理想的对象是可以和你分忧、同甘共苦的白羊座是最合适的对象。",
					"狮子座好表现，有自由、进步思想、开朗、愿和你享受人生、实现理想的射手座是适合的对象。",
					"狮子座好表现，和你兴趣及嗜好相投同属狮子座的人也是相称的对象。" },
			{
					"射手座无拘无束、天马行空，拒绝被操控，和白羊是天造地设的一对。",
					"射手座无拘无束、天马行空，拒绝被操控，但跳跃的双子则对其具有致命的吸引力。",
					"射手座无拘无束、天马行空，拒绝被操控，和巨蟹也会有神秘的缘分哦。" },
			{
					"水瓶座和具有通融性又能尊重他人的双子座最为合适。",
					"水瓶座和保持暧昧及关怀的天秤座是最合适的对象。",
					"水瓶座和具有深邃洞察力又富人道精神的水瓶座，也是最适合的。" },
			{
					"魔羯座孤独、忍耐的性格，加上半生的努力，比一般人晚发，温和体贴富有同情心的处女座是其最合适星座。",
					"魔羯座孤独、忍耐的性格，加上半生的努力，比一般人晚发，永远年轻的金牛座是合适的对象。",
					"魔羯座孤独、忍耐的性格，加上半生的努力，比一般人晚发，有耐心、殷实可靠同属魔羯座的人也很相称。" },
			{
					"白羊座人有刚强的倔强的天性，会巧妙地安排生活的狮子座是最合适的对象。",
					"白羊座人有刚强的倔强的天性，个性明朗乐观的射手座会以最宽厚的态度谦让你，个性相投。",
					"白羊座人有刚强的倔强的天性，有共同目的又能互相勉励的白羊座也是相称的对象。" },
			{
					"双鱼座人具有牺牲奉献精神、同甘共苦同的天性，心灵手巧又爱家的巨蟹座是最合适的对象。",
					"双鱼座人具有牺牲奉献精神、同甘共苦同的天性，对爱情及私生活相当重视的天蝎座，个性相投。",
					"双鱼座人具有牺牲奉献精神、同甘共苦同的天性，有共同目的又能互相勉励的双鱼座也是相称的对象。" },
			{
					"天蝎座相称对象是爱情、钱财及精神上都能相互尊重对方秘密的双鱼座。",
					"天蝎座与能负起建设及保卫家园的巨蟹座，个性相投。",
					"天蝎座与同样属于天蝎座的对象，能互相保持诚信，过着和平而快乐的生活。" },
			{
					"巨蟹座是多情人，喜欢'爱情长跑'，一旦恋爱则会奉献到底。充满罗曼蒂克且重视内在及爱情的双鱼座是其最合适星座。",
					"巨蟹座是多情人，喜欢'爱情长跑'，一旦恋爱则会奉献到底。同样能献出生命的天蝎座是合适的对象。",
					"巨蟹座是多情人，喜欢'爱情长跑'，一旦恋爱则会奉献到底。与还有同是巨蟹座的对象，也是最理想的搭配。" },
			{
					"天秤座中庸平和，与追求安全和快乐生活及遇到困难决不退缩的水瓶座是其最合适星座。",
					"天秤座中庸平和，天真活泼爱美且富幽默，使你不会感到孤独的双子座也是合适的对象。",
					"天秤座中庸平和，与同样具有中庸平和性格的天秤座，也是最理想的搭配。" },
			{
					"处女座憧憬纯情，与尊敬又具童心的金牛座是其最合适星座。",
					"处女座憧憬纯情，稳重踏实又有经济基础的魔羯座也是合适的对象。",
					"处女座憧憬纯情，与同样具有重精神生活的处女座，也是最理想的搭配。" },
			{
					"双子座不喜欢单调的生活，所以水瓶座能带来新鲜的变化，是最理想的对象。",
					"双子座不喜欢单调的生活，给你年轻及活力。聪明活泼，温柔可爱的天秤座极其般配。",
					"双子座不喜欢单调的生活，，与知识水准相当高的双子座，也是最理想的搭配。" } };

	/**
	 * 360 degrees divided by the twelve signs; computeRotation uses it to move by whole sectors
	 * and to bound the random offset.
	 */
	private int sectorWidth = 30;

	// 计算罗盘旋转角度
	private void computeRotation(int position) {
		// offset is 0 to 26 degrees into the sector. turns is 0 to 9 here and becomes 5 to 14 full
		// turns after the addition below.
		Random random = new Random();
		int offset = random.nextInt(sectorWidth - 3);
		int turns = random.nextInt(10);
		// If the name is not found in starNames, matchSector stays 0 and the wheel targets the
		// first sector.
		String matchName = compatibleSigns[starIndex][position];
		int matchSector = 0;
		// Names are compared after trimming, so the sector index equals the sign's position in
		// starNames.
		for (int i = 0; i < starNames.length; i++) {
			if (starNames[i].trim().equals(matchName.trim())) {
				matchSector = i;
				break;
			}
		}
		turns += 5;
		// 第二次转盘
		if (spun != 0) {
			// 求出第一次转盘以后的结束角度
			float lastRotate = rotateAngle % 360.0f;
			// rotateAngle is always built from whole-number parts, so lastRotate is integral and
			// lands in one of the start–end ranges. The 29-to-30 style gaps are never hit.
			int currentSector = -1;
			for (int i = 0; i < sectorStarts.length; i++) {
				if (lastRotate >= sectorStarts[i]
						&& lastRotate <= sectorEnds[i]) {
					currentSector = i;
					break;
				}
			}
			this.startAngle = lastRotate;
			// Keeps the offset inside the current sector and moves by whole sectors. For example,
			// lastRotate 70 (sector 2), matchSector 5, turns 8 gives 30*3 + 70 + 2880 = 3040, which
			// is 160 mod 360, inside sector 5 (150–179).
			this.rotateAngle = sectorWidth * (matchSector - currentSector) + lastRotate + turns
					* 360.0f;
		} else {
			// 第一次转盘
			this.startAngle = 0f;
			// The first candidate (position 0) checks whether start plus offset reaches the sector
			// end. If it does, the offset is measured back from the end so the angle stays inside
			// the sector.
			if (position == 0) {
				if (sectorStarts[matchSector] + offset >= sectorEnds[matchSector]) {
					this.rotateAngle = sectorEnds[matchSector] - offset + turns
							* 360.0f;
				} else {
					this.rotateAngle = sectorStarts[matchSector] + offset + turns
							* 360.0f;
				}
			} else {
				// For example, matchSector 2, offset 10 and turns 8 give 60 + 10 + 2880 = 2950, which
				// is 70 mod 360, inside sector 2 (60–89).
				this.rotateAngle = sectorStarts[matchSector] + offset + turns
						* 360.0f;
			}
		}
		// Marks that a spin has happened. Every later call takes the branch that continues from
		// the previous resting angle.
		spun = 1;
	}

	/**
	 * 添加桌面快捷方式
	 * 
	 * @param context
	 */
	public static void addShortcut(Context context) {
		// Builds the legacy launcher broadcast whose extras carry the launch intent, name and icon
		// of this package.
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");

		// 快捷方式的启动对象
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, context
				.getPackageManager().getLaunchIntentForPackage(
						context.getPackageName()));

		// 快捷方式名称，获取失败时为空
		String applicationName = null;
		// If the label lookup fails, the exception is swallowed and the shortcut name extra is
		// sent as null.
		try {
			PackageManager packageManager = context.getPackageManager();
			applicationName = packageManager.getApplicationLabel(
					packageManager.getApplicationInfo(
							context.getPackageName(),
							PackageManager.GET_META_DATA)).toString();
		} catch (Exception e) {
		}
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, applicationName);
		shortcut.putExtra("duplicate", false); // 不允许重复创建

		// 快捷方式的图标
		Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource
				.fromContext(context, R.drawable.ic_launcher);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
		context.sendBroadcast(shortcut);
	}

	/**
	 * 显示弹出插播广告
	 */
	protected final void showPopAd() {
		AppConnect.getInstance(this).showPopAd(this,
				android.R.style.Theme_Translucent_NoTitleBar);
	}

	/**
	 * 重写onClick（View v）方法，处理标题栏按钮和开始转盘按钮的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.star_pair_title_bar_btn_prev:
			startActivity(new Intent(StarPairActivity.this,
					WebViewActivity.class));
			break;

		case R.id.star_pair_title_bar_right:
			AppConnect.getInstance(this).showAppOffers(this);
			break;

		case R.id.star_pair_start:
			// Needs starIndex to be a valid row. Any star name not in starNames leaves it at -1.
			// Without one, ask for the star first.
			if (starIndex < 0) {
				startActivity(new Intent(StarPairActivity.this, StarChooseActivity.class));
				break;
			}
			Random random = new Random();
			// Picks column 0, 1 or 2 of the user's row. The same column selects the entry in
			// descriptions, which is why it is kept in matchIndex.
			int position = random.nextInt(compatibleSigns[starIndex].length);
			matchIndex = position;
			Log.d("StarPairActivity", starName + "星座，匹配星座："
					+ compatibleSigns[starIndex][position]);
			// Must run before the animation is built, because it sets the startAngle and
			// rotateAngle read next.
			computeRotation(position);
			//更新罗盘位置和匹配星座
			rotateAnimation = new RotateAnimation(startAngle, rotateAngle,
					Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			Log.d("StarPairActivity", "startrot = " + startAngle
					+ ", rotateAngle = " + rotateAngle);
			// Pivots at the image centre, accelerates then slows over 5000 ms, and fills after.
			// Without fill-after the image would snap back to its original angle while the next
			// spin still starts from the previous resting angle.
			rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
			rotateAnimation.setDuration(5000);
			rotateAnimation.setFillAfter(true);
			// The listener receives this activity and is called when the spin ends.
			rotateAnimation.setAnimationListener(new TurntableAnimationListener(StarPairActivity.this));
			turntable.startAnimation(rotateAnimation);

			break;
			
		default:
			break;
		}
	}

	/**
	 * 重写onCreate方法
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 初始化布局
		super.onCreate(savedInstanceState);
		setContentView(R.layout.star_pair);

		// Registers this activity with the application-wide list held by ExitApplication.
		ExitApplication.getInstance().addActivity(this);

		// Only the first instance is kept; later instances do not replace it.
		// onDestroy clears it.
		if (instance == null) {
			instance = this;
		}

		// 初始化
		prevButton = findViewById(R.id.star_pair_title_bar_btn_prev);
		rightButton = findViewById(R.id.star_pair_title_bar_right);
		tipView = findViewById(R.id.star_pair_tv_tip);
		turntable = findViewById(R.id.star_pair_turntable);
		startButton = findViewById(R.id.star_pair_start);
		starTips = findViewById(R.id.star_pair_star_tips);

		prevButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		startButton.setOnClickListener(this);

		// 读取用户保存的星座和性别
		starName = MyApplication.settings.getString("star", "星星");
		// A stored value of 0 selects the first label; any other value selects the second.
		if (MyApplication.settings.getInt("sex") == 0) {
			genderLabel = "帅哥";
		} else {
			genderLabel = "美女";
		}
		// 格式化显示当前日期，时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String curtime = formatter.format(new Date());
		tipView.setText(starName + ": " + genderLabel + "     " + curtime);
		starTips.setText("亲爱的" + starName + genderLabel
				+ "赶快寻找您今天的幸运之星吧！");

		// 解析用户所属星座
		for (int i = 0; i < starNames.length; i++) {
			if (starName.trim().equals(starNames[i].trim())) {
				starIndex = i;
				break;
			}
		}

		// 显示广告条
		LinearLayout adLayout = findViewById(R.id.AdLinearLayout);
		AdView adView = new AdView(this, adLayout);
		adView.DisplayAd();

		// 首次启动时询问是否添加桌面快捷方式
		if (MyApplication.settings.getBoolean("isshortcut") == false) {
			MyApplication.settings.setFlag("isshortcut");
			AlertDialog addShortcutDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.shortcut_notify)
					.setMessage(R.string.shortcut_notify_text)
					.setPositiveButton(R.string.yes,
							new ShortcutConfirmListener(this)).setNegativeButton(
							R.string.no, new ShortcutDeclineListener(this))
					.create();
			addShortcutDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static reference only if it points to this instance, leaving any other
		// instance's registration untouched.
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * 为插播广告对话框设置取消监听
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);

		// Re-read on every focus change. When a pop-up ad dialog exists, it gets a fresh cancel
		// listener bound to this activity.
		Dialog popAdDialog = AppConnect.getInstance(this).getPopAdDialog();
		if (null != popAdDialog) {
			popAdDialog.setOnCancelListener(new PopAdCancelListener(this));
		}
	}

}
