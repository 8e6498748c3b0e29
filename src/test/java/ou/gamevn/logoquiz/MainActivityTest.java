/*
 * Tests the home screen and holds helpers the other test classes reuse. dulieu reads the "dulieu"
 * preferences the app writes, and offline takes away the active network so the app sees no
 * connection. openFromHome taps a home button, checks which screen it starts and builds that
 * screen. After clicks and dialog presses, the main looper is idled so handlers and posted results
 * run before any assertion.
 */
package ou.gamevn.logoquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;


import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static SharedPreferences dulieu() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("dulieu",
				Context.MODE_PRIVATE);
	}

	static void offline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes getActiveNetworkInfo return null, which ConnectionDetector
		// counts as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	static String dialogMessage() {
		// Reads only the newest AlertDialog, so each check must come right after the dialog it
		// means.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static void pressPositive() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static void click(MainActivity main, int id) {
		main.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a home screen button and builds the screen that it starts. */
	static <T extends Activity> T openFromHome(int button, Class<T> screen) {
		MainActivity main = start();
		click(main, button);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// Every home button tested here finishes MainActivity when it opens a screen, except the
		// leaderboard, which keeps home underneath.
		assertTrue(main.isFinishing() || button == R.id.button_leaderbroad);
		// The screen is built from the intent MainActivity sent, so its extras reach onCreate;
		// idling afterwards lets its AsyncTask results post back.
		T opened = Robolectric.buildActivity(screen, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return opened;
	}

	@Test
	public void hostLaunchesHomeScreenWithItsButtonsAndAd() {
		Context context = RuntimeEnvironment.getApplication();
		// Going through the package manager also checks that the manifest makes MainActivity the
		// launch screen.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		int[] ids = { R.id.button_choinhanh, R.id.button_ds, R.id.button_fb, R.id.button_rate,
				R.id.button_info, R.id.button_leaderbroad };
		for (int id : ids) {
			Button button = (Button) main.findViewById(id);
			assertEquals(View.VISIBLE, button.getVisibility());
			assertFalse(button.getText().toString().isEmpty());
		}
		assertTrue(main.findViewById(R.id.adViewmain) instanceof AdView);
	}

	@Test
	public void moreAppsOpensStoreSearchOrSaysWhyNot() {
		MainActivity main = start();
		click(main, R.id.button_ds);
		assertEquals("market://search?q=pub:Example+Studio",
				shadowOf(main).getNextStartedActivity().getData().toString());

		// checkActivities(true) makes startActivity throw for intents no activity can take, as on
		// a device with no store app, and the screen answers with a toast.
		shadowOf(main.getApplication()).checkActivities(true);
		click(main, R.id.button_ds);
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

		offline();
		click(main, R.id.button_ds);
		assertEquals("You need the Internet to use this function!", dialogMessage());
	}

	@Test
	public void shareGivesFiftyRubyOncePerDay() {
		MainActivity main = start();
		// From the default 20, a share adds 50, giving 70, and stores today as dd/MM/yyyy in
		// "songay".
		click(main, R.id.button_fb);
		pressPositive();
		SimpleDateFormat ngay = new SimpleDateFormat("dd/MM/yyyy");
		assertEquals(70, dulieu().getInt("sd", 0));
		assertEquals(ngay.format(new Date()), dulieu().getString("songay", null));

		// A second share on the same day is refused, and the ruby stays at 70.
		click(main, R.id.button_fb);
		pressPositive();
		assertTrue(dialogMessage().contains("please wait until the next day"));
		assertEquals(70, dulieu().getInt("sd", 0));

		// Backdating "songay" by a day lets the next share pay again: 70 + 50 = 120.
		Calendar homqua = Calendar.getInstance();
		homqua.add(Calendar.DAY_OF_MONTH, -1);
		dulieu().edit().putString("songay", ngay.format(homqua.getTime())).commit();
		click(main, R.id.button_fb);
		pressPositive();
		assertEquals(120, dulieu().getInt("sd", 0));
		assertEquals(ngay.format(new Date()), dulieu().getString("songay", null));
	}

	@Test
	public void shareOfflineShowsNotice() {
		offline();
		MainActivity main = start();
		click(main, R.id.button_fb);
		assertEquals("You need the Internet to use this function!", dialogMessage());
		// Offline, "sd" is never written, so the -1 default comes back.
		assertEquals(-1, dulieu().getInt("sd", -1));
	}

	@Test
	public void rateOpensStorePageAndGivesHundredRubyOnce() {
		MainActivity main = start();
		click(main, R.id.button_rate);
		// Confirming rates from the default 20: 100 is added, giving 120, the store page for this
		// package opens and "israted" is set.
		pressPositive();
		assertEquals("market://details?id=ou.gamevn.logoquiz",
				shadowOf(main).getNextStartedActivity().getData().toString());
		assertEquals(120, dulieu().getInt("sd", 0));
		assertTrue(dulieu().getBoolean("israted", false));

		// With "israted" set, a second rating adds nothing.
		click(main, R.id.button_rate);
		pressPositive();
		assertEquals(120, dulieu().getInt("sd", 0));
	}

	@Test
	public void rateWithoutStoreAppGivesNothing() {
		MainActivity main = start();
		shadowOf(main.getApplication()).checkActivities(true);
		click(main, R.id.button_rate);
		pressPositive();
		// With no store app, neither the ruby nor the flag is written.
		assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, dulieu().getInt("sd", -1));
		assertFalse(dulieu().getBoolean("israted", false));
	}

	@Test
	public void infoOpensWithItsFontAndBackReturnsHome() {
		InfoActivity screen = openFromHome(R.id.button_info, InfoActivity.class);
		Typeface font = ((TextView) screen.findViewById(R.id.textView_head)).getTypeface();
		assertNotNull(font);
		// A typeface other than the default shows the screen set its own font on the header.
		assertFalse(font.equals(Typeface.DEFAULT));
		screen.onBackPressed();
		assertEquals(MainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void playOfflineShowsNoticeAndStartsNoPlay() {
		offline();
		MainActivity main = start();
		click(main, R.id.button_choinhanh);
		assertEquals("You need the Internet to use this function!", dialogMessage());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void playWithEveryQuestionDoneShowsCompletion() {
		// With "fullroi" set, play shows the completion dialog instead of starting the game, and
		// home stays open.
		dulieu().edit().putBoolean("fullroi", true).putInt("csch", 179).commit();
		MainActivity main = start();
		click(main, R.id.button_choinhanh);
		assertTrue(dialogMessage().contains("completed all the questions"));
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(main.isFinishing());
	}
}
