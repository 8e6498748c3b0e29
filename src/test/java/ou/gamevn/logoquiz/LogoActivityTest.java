/*
 * Drives the game screen on Robolectric. setUp starts the local QuizServer and mounts external
 * storage so logos can be saved under LoGoQuizs, and each test opens LogoActivity from the home
 * screen. Letters are tapped through the real buttons, and ResultActivity is built from the intent
 * LogoActivity starts. Its result is fed back with receiveResult to check the next question, the
 * saved "csch" and "sd", and the return home. Expected answers, such as ZENTRO first and MOOPLEX
 * at index 4 of five, come from the question data the app loads.
 */
package ou.gamevn.logoquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ou.gamevn.logoquiz.MainActivityTest.dialogMessage;
import static ou.gamevn.logoquiz.MainActivityTest.dulieu;
import static ou.gamevn.logoquiz.MainActivityTest.offline;
import static ou.gamevn.logoquiz.MainActivityTest.pressPositive;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import quizserver.QuizServer;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

	QuizServer server;

	/** The game's server stand-in, reached through the JVM's proxy settings, and tasks run at once. */
	static QuizServer startServer() throws Exception {
		// Port 0 lets the system choose a free port, read back through port(); the proxy
		// properties route the app's HttpURLConnection requests to this local server.
		QuizServer server = new QuizServer(0, new File("stubs/server/quizserver/logos"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		// AsyncTask work runs on the thread that calls execute rather than on a pool thread, so no
		// test waits on background threads.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return server;
	}

	@Before
	public void setUp() throws Exception {
		server = startServer();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Gives the win sound's resource a 60-second length with no preparation delay, so
		// ResultActivity can play it; the 61-second idle in the sound test is chosen to pass this
		// length.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://ou.gamevn.logoquiz/"
				+ R.raw.right_4), new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static LogoActivity play() {
		return MainActivityTest.openFromHome(R.id.button_choinhanh, LogoActivity.class);
	}

	/**
	 * For each character, taps the first visible button with exactly that text, case-sensitive; a
	 * character with no such button is skipped silently.
	 */
	static void spell(LogoActivity screen, String word) {
		for (char c : word.toCharArray()) {
			for (Button letter : screen.bt_chu) {
				if (letter.getVisibility() == View.VISIBLE
						&& letter.getText().toString().equals(String.valueOf(c))) {
					letter.performClick();
					break;
				}
			}
		}
	}

	/** Answers right and hands back what ResultActivity gives when Continue is pressed. */
	static ResultActivity answerRight(LogoActivity screen, String word) {
		spell(screen, word);
		Intent result = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		// setup runs the create-to-resume steps, so ResultActivity is showing and its sound has
		// started.
		return Robolectric.buildActivity(ResultActivity.class, result).setup().get();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void playShowsFirstQuestionWithLogoSlotsAndLetters() {
		LogoActivity screen = play();
		assertEquals("1/5", text(screen, R.id.tv_socau));
		assertEquals(6, screen.layout_o.getChildCount());
		assertEquals(14, screen.layout_chu.getChildCount());
		assertEquals("N", screen.bt_chu[0].getText().toString());
		// A drawable proves the logo was fetched and decoded before this point, since the task ran
		// on the test thread.
		assertNotNull(((ImageView) screen.findViewById(R.id.iv_logo)).getDrawable());
	}

	@Test
	public void logoAndTheNextOneAreFetchedIntoLoGoQuizs() {
		play();
		File dir = new File(Environment.getExternalStorageDirectory(), "LoGoQuizs");
		// The current logo and the next one are saved, but not brixo, which is fetched only once
		// play reaches the second question.
		assertTrue(new File(dir, "zentro.png").length() > 0);
		assertTrue(new File(dir, "kaluma.png").length() > 0);
		assertFalse(new File(dir, "brixo.png").exists());
	}

	@Test
	public void rightAnswerShowsResultAndContinueMovesOn() {
		LogoActivity screen = play();
		ResultActivity result = answerRight(screen, "ZENTRO");
		assertTrue(Arrays.asList(result.loichuc).contains(text(result, R.id.tvloichuc)));
		assertEquals("Zentro", text(result, R.id.tv_dapancuoicung));
		assertEquals("A made-up maker of running shoes.", text(result, R.id.tvmota));
		assertTrue(result.soundoverwin.isPlaying());

		result.findViewById(R.id.bt_choitiep).performClick();
		// Continue saves the next index and the ruby: 20 at the start plus 10 for the answer gives
		// 30.
		assertEquals(1, dulieu().getInt("csch", 0));
		assertEquals(30, dulieu().getInt("sd", 0));
		// receiveResult passes ResultActivity's result to LogoActivity.onActivityResult as
		// RESULT_OK, which then shows question 2 with 30 ruby.
		shadowOf(screen).receiveResult(shadowOf(screen).peekNextStartedActivity(), Activity.RESULT_OK,
				shadowOf(result).getResultIntent());
		assertEquals("2/5", text(screen, R.id.tv_socau));
		assertEquals("30 Ruby", text(screen, R.id.tv_ruby));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "LoGoQuizs/brixo.png").exists());
	}

	@Test
	public void winSoundThatHasEndedIsReleasedWhenResultCloses() {
		LogoActivity screen = play();
		spell(screen, "ZENTRO");
		ActivityController<ResultActivity> result = Robolectric.buildActivity(ResultActivity.class,
				shadowOf(screen).getNextStartedActivityForResult().intent).setup();
		MediaPlayer sound = result.get().soundoverwin;
		ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
		assertFalse(sound.isPlaying());
		result.pause().stop().destroy();
		// END is the state release leaves, so destroying ResultActivity must release the player
		// that had already stopped.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
	}

	@Test
	public void wrongAnswerShowsNoticeAndSavesNothing() {
		LogoActivity screen = play();
		spell(screen, "NDREBK");
		assertEquals("Wrong answer, try again!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());
		// -1 as the default tells a key that was never written apart from a stored 0.
		assertEquals(-1, dulieu().getInt("csch", -1));

		// The first slot holds N from bt_chu[0], so tapping it empties the slot and shows that
		// button again.
		screen.bt_o[0].performClick();
		assertEquals("", screen.bt_o[0].getText().toString());
		assertEquals(View.VISIBLE, screen.bt_chu[0].getVisibility());
	}

	@Test
	public void lastQuestionCompletesAndReturnsHome() {
		// Index 4 is the last of five, so Continue ends the game: the completion dialog shows,
		// "fullroi" is set, "csch" stays at 4, and LogoActivity goes home and finishes.
		dulieu().edit().putInt("csch", 4).commit();
		LogoActivity screen = play();
		ResultActivity result = answerRight(screen, "MOOPLEX");
		result.findViewById(R.id.bt_choitiep).performClick();
		assertTrue(dialogMessage().contains("completed all the questions"));
		pressPositive();
		assertTrue(dulieu().getBoolean("fullroi", false));
		assertEquals(4, dulieu().getInt("csch", 0));
		shadowOf(screen).receiveResult(shadowOf(screen).peekNextStartedActivity(), Activity.RESULT_OK,
				shadowOf(result).getResultIntent());
		assertEquals(MainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void resultOfflineShowsNoticeAndStays() {
		ResultActivity result = answerRight(play(), "ZENTRO");
		// Going offline only after ResultActivity is open puts the check on its Continue button
		// rather than on the play button.
		offline();
		result.findViewById(R.id.bt_choitiep).performClick();
		assertEquals("You need the Internet to use this function!", dialogMessage());
		assertFalse(result.isFinishing());
		assertEquals(-1, dulieu().getInt("csch", -1));
	}

	@Test
	public void hintPlacesALetterForTenRuby() {
		LogoActivity screen = play();
		// With the default 20 ruby, the hint puts Z, ZENTRO's first letter, into slot 0 and leaves
		// 10.
		screen.bt_goiy.performClick();
		assertEquals("Z", screen.bt_o[0].getText().toString());
		assertEquals(10, dulieu().getInt("sd", 0));
	}

	@Test
	public void hintWithoutRubyOpensEventWhichLeadsToRewardsAndBack() {
		// 5 is below the hint's cost of 10.
		dulieu().edit().putInt("sd", 5).commit();
		LogoActivity screen = play();
		screen.bt_goiy.performClick();
		Intent event = shadowOf(screen).getNextStartedActivity();
		assertEquals(EventActivity.class.getName(), event.getComponent().getClassName());
		assertTrue(screen.isFinishing());

		int[] buttons = { R.id.button_eventrate, R.id.button_eventshare };
		for (int id : buttons) {
			// Each button gets a fresh EventActivity from the same intent, since every tap leaves
			// for MainActivity.
			EventActivity offer = Robolectric.buildActivity(EventActivity.class, event).setup().get();
			offer.findViewById(id).performClick();
			assertEquals(MainActivity.class.getName(),
					shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
		}
		EventActivity offer = Robolectric.buildActivity(EventActivity.class, event).setup().get();
		offer.onBackPressed();
		assertEquals(LogoActivity.class.getName(),
				shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
	}
}
