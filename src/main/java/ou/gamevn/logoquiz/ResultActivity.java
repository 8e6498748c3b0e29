/*
 * Shows the outcome screen after a question is answered. It reads the question index, score, total
 * count, answer and description from the launching intent, advances the index by one and adds 10
 * points. It then shows a random praise word with the answer, plays a sound and loads a banner ad.
 * Its button either saves the new index and score to the "dulieu" preferences and returns them,
 * or, after the last question, saves the final state flagged as complete. Both paths need an
 * internet connection.
 */
package ou.gamevn.logoquiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ResultActivity extends Activity {

	int cauhoi, diem, tongsocauhoi;
	Button bt_tiep;
	String dapan = "", mota = "";
	TextView tv_cautraloicc, tv_loichuc, tv_mota;
	String[] loichuc = { "EXCELLENT", "COOL", "CONGRATULATION", "PERFECT",
			"EXACTLY" };
	/**
	 * The bounds for picking a praise index, covering every entry of loichuc.
	 */
	int min = 0, maxi = loichuc.length - 1;
	
	Animation animhoatHinh1, animhoatHinh2;
	CountDownTimer countDownTimer;
	MediaPlayer soundoverwin;
	ConnectionDetector cd;
	private AdView adViewkq;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		bt_tiep = (Button) findViewById(R.id.bt_choitiep);
		tv_cautraloicc = (TextView) findViewById(R.id.tv_dapancuoicung);
		tv_loichuc = (TextView) findViewById(R.id.tvloichuc);
		tv_mota = (TextView) findViewById(R.id.tvmota);
		tv_mota.setMovementMethod(new ScrollingMovementMethod());
		Intent i = getIntent();
		// getInt yields 0 for a missing key and getString yields null.
		cauhoi = i.getExtras().getInt("cauhoiso");
		diem = i.getExtras().getInt("diemso");
		tongsocauhoi = i.getExtras().getInt("tongsocau");
		dapan = i.getExtras().getString("dapancc");
		mota = i.getExtras().getString("mota");

		cauhoi = cauhoi + 1;

		diem = diem + 10;
		// Math.random() lies in [0,1), so with min 0 and maxi 4 the product lies in [0,5) and the
		// cast gives 0 to 4 with equal chance.
		int i_random = (int) (min + (Math.random() * (maxi - min + 1)));

		tv_loichuc.setText(loichuc[i_random]);
		tv_cautraloicc.setText(dapan);
		tv_mota.setText(mota);
		
		animhoatHinh1 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate_circle);
		tv_loichuc.startAnimation(animhoatHinh1);
		
		animhoatHinh2 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.zoomout);
		tv_cautraloicc.startAnimation(animhoatHinh2);

		cd = new ConnectionDetector(this);
		
		adViewkq = (AdView) this.findViewById(R.id.adViewkq);
	    
		adViewkq.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
		
		// create returns the player already prepared, so it is started at once.
		soundoverwin=MediaPlayer.create(getApplicationContext(), R.raw.right_4);
		soundoverwin.start();
		bt_tiep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (cd.isConnectingToInternet()) {

					// For example, cauhoiso 4 with tongsocau 5 becomes cauhoi 5, which is not
					// below 5, so the completion dialog is shown instead.
					if (cauhoi < tongsocauhoi) {
						/* LUU CAU VAO DIEM */

						SharedPreferences luuch = getSharedPreferences(
								"dulieu", MODE_PRIVATE);
						SharedPreferences.Editor editor = luuch.edit();
						editor.putInt("csch", cauhoi);
						editor.putInt("sd", diem);

						// fullroi false marks that questions remain, while csch and sd are the
						// keys for the next question index and the score.
						editor.putBoolean("fullroi", false);
						editor.commit();

						Intent i_trave = new Intent();

						i_trave.putExtra("cauhoiso", cauhoi);
						i_trave.putExtra("diemso", diem);
						setResult(RESULT_OK, i_trave);
						finish();
					} else {
						// Het loai
						AlertDialog.Builder alertDialogBuildertb = new AlertDialog.Builder(
								ResultActivity.this);

						alertDialogBuildertb.setTitle("Congratulations!");

						alertDialogBuildertb.setIcon(R.drawable.icon_xb);
						alertDialogBuildertb
								.setMessage(
										"You have completed all the questions. the next question will be updated later. Please check back later!")
								.setPositiveButton(
										"OK",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int id) {

												dialog.cancel();

												SharedPreferences luuch = getSharedPreferences(
														"dulieu",
														MODE_PRIVATE);
												SharedPreferences.Editor editor = luuch
														.edit();
												// One is taken back off, so the saved index is the
												// one this screen was opened with. max and fullroi
												// tell the caller that every question is done.
												editor.putInt("csch", cauhoi - 1);
												editor.putInt("sd", diem);
												editor.putBoolean("fullroi",
														true);
												editor.commit();
												Intent i_trave = new Intent();

												i_trave.putExtra("cauhoiso",
														cauhoi - 1);
												i_trave.putExtra("diemso", diem);
												i_trave.putExtra("max", true);
												setResult(RESULT_OK, i_trave);
												finish();
											}
										});

						AlertDialog alertDialog = alertDialogBuildertb.create();
						alertDialog.show();
					}
				} else {
					// Without a connection nothing is saved or returned. The dialog only closes,
					// and the screen stays open.
					AlertDialog.Builder alertDialogBuildertb = new AlertDialog.Builder(
							ResultActivity.this);

					alertDialogBuildertb.setTitle("Announcement");

					alertDialogBuildertb
					.setIcon(R.drawable.icon_xb)
							.setMessage(
									"You need the Internet to use this function!")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {

											dialog.cancel();

										}
									});

					AlertDialog alertDialoga = alertDialogBuildertb.create();
					alertDialoga.show();
				}

			}
		});
	}

	 @Override
	    protected void onPause() {
		 if (soundoverwin != null && soundoverwin.isPlaying()) {
			 soundoverwin.stop();
			 soundoverwin.release();
			 // a released player must not be queried again on a later pause
			 soundoverwin = null;
		 }
	      // The banner ad follows the activity's lifecycle: it is paused here, resumed in onResume
	      // and destroyed in onDestroy.
	      adViewkq.pause();
	    super.onPause();
	 }

	 @Override
	 protected void onResume() {
	      adViewkq.resume();
	    super.onResume();
	  }

	 @Override
	 protected void onDestroy() {
		 // a sound that ended before the pause is still held, so it is released here
		 if (soundoverwin != null) {
			 soundoverwin.release();
			 soundoverwin = null;
		 }
	      adViewkq.destroy();
	    super.onDestroy();
	 }
}
