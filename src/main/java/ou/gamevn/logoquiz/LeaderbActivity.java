/*
 * One AsyncTask started from onCreate does the work. Off the main thread it passes the player's
 * saved ruby ("sd", default 20) and question index ("csch", default 0) to CheckUserUI, then
 * fetches all users. Back on the main thread, onPostExecute turns the "users" array into MyUser
 * rows for myAdapter. A null reply and a malformed one end in the same toast.
 */
package ou.gamevn.logoquiz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;
import android.widget.Toast;

import com.facebook.Profile;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ou.gamevn.JsonHelper.MyFunctions;

/**
 * Leaderboard: uploads the signed-in player's progress, then lists every user from the server.
 */
public class LeaderbActivity extends Activity {
	ListView lv_leaderb;
	ArrayList<MyUser> arrUser = new ArrayList<MyUser>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leaderb);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		lv_leaderb = (ListView) findViewById(R.id.listView_leaderb);
		new LoadLeaderb().execute();
	}

	class LoadLeaderb extends AsyncTask<Void, Void, JSONObject> {

		@Override
		protected JSONObject doInBackground(Void... params) {
			MyFunctions myfunc = new MyFunctions(getApplicationContext());
			Profile nguoichoi = Profile.getCurrentProfile();
			// Only a signed-in profile is sent; the list is fetched either way.
			if (nguoichoi != null) {
				SharedPreferences laydl = getSharedPreferences("dulieu", Context.MODE_PRIVATE);
				myfunc.CheckUserUI(nguoichoi.getId(), nguoichoi.getFirstName(),
						laydl.getInt("sd", 20), laydl.getInt("csch", 0));
			}
			return myfunc.getAllUsers();
		}

		@Override
		protected void onPostExecute(JSONObject json) {
			try {
				if (json == null) {
					// Null means the request failed; throwing JSONException reuses the toast path
					// for malformed replies.
					throw new JSONException("no reply");
				}
				JSONArray users = json.getJSONArray("users");
				// One bad entry jumps to the catch before setAdapter, so no list shows even when
				// earlier rows parsed.
				for (int i = 0; i < users.length(); i++) {
					JSONObject u = users.getJSONObject(i);
					arrUser.add(new MyUser(u.getString("id"), u.getString("name"),
							u.getInt("score"), u.getInt("cauhoi")));
				}
				lv_leaderb.setAdapter(new myAdapter(arrUser, LeaderbActivity.this));
			} catch (JSONException e) {
				Toast.makeText(getApplicationContext(), "Unable to reach the server, try again later!",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
