/*
 * Runs the leaderboard against the local QuizServer: setUp starts it and stores An at 40 and Binh
 * at 90 through MyFunctions. Each test opens the board from the home screen and reads rows through
 * its adapter. The facebook system properties decide whether the current player is sent. tearDown
 * clears them so no test inherits a signed-in player.
 */
package ou.gamevn.logoquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ou.gamevn.JsonHelper.MyFunctions;
import quizserver.QuizServer;

@RunWith(RobolectricTestRunner.class)
public class LeaderbActivityTest {

	QuizServer server;

	@Before
	public void setUp() throws Exception {
		server = LogoActivityTest.startServer();
		MyFunctions others = new MyFunctions(RuntimeEnvironment.getApplication());
		others.CheckUserUI("101", "An", 40, 4);
		others.CheckUserUI("102", "Binh", 90, 9);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("facebook.id");
		System.clearProperty("facebook.name");
	}

	static ListView openBoard() {
		return (ListView) MainActivityTest.openFromHome(R.id.button_leaderbroad, LeaderbActivity.class)
				.findViewById(R.id.listView_leaderb);
	}

	/**
	 * Renders one row and joins rank, name, score and the picture view's description, which
	 * setProfileId sets to the id, e.g. "1 Binh 90 102".
	 */
	static String row(ListView board, int position) {
		View item = board.getAdapter().getView(position, null, board);
		return ((TextView) item.findViewById(R.id.textView_stt)).getText() + " "
				+ ((TextView) item.findViewById(R.id.textView_name)).getText() + " "
				+ ((TextView) item.findViewById(R.id.textView_diem)).getText() + " "
				+ item.findViewById(R.id.profilePicture_i).getContentDescription();
	}

	@Test
	public void signedInPlayerIsUploadedAndListedInScoreOrder() {
		System.setProperty("facebook.id", "103");
		System.setProperty("facebook.name", "Chi");
		// Chi's 60 ruby and index 5 are what the screen sends, so Chi ranks between Binh at 90 and
		// An at 40.
		MainActivityTest.dulieu().edit().putInt("sd", 60).putInt("csch", 5).commit();
		ListView board = openBoard();
		assertEquals(3, board.getAdapter().getCount());
		assertEquals("1 Binh 90 102", row(board, 0));
		assertEquals("2 Chi 60 103", row(board, 1));
		assertEquals("3 An 40 101", row(board, 2));
		assertEquals(5, ((MyUser) board.getAdapter().getItem(1)).Cauhoi);
	}

	@Test
	public void boardShowsWithoutUploadWhenNobodyIsSignedIn() {
		ListView board = openBoard();
		assertEquals(2, board.getAdapter().getCount());
		assertEquals("1 Binh 90 102", row(board, 0));
	}

	@Test
	public void serverDownShowsNotice() {
		// With the server stopped before opening, the request fails, onPostExecute gets null and
		// no adapter is ever set.
		server.stop();
		ListView board = openBoard();
		assertNull(board.getAdapter());
		assertEquals("Unable to reach the server, try again later!", ShadowToast.getTextOfLatestToast());
	}
}
