/*
 * Stand-in for the JPush push SDK's base activity, which no registry here serves.
 * A push service is not rebuilt: this is a plain Activity so that the app's screens run.
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
