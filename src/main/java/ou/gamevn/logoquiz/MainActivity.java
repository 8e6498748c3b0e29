/*
 * Runs the main menu. It reads progress and the ruby total from the "dulieu" preferences, shows a
 * banner ad, and wires six buttons to the leaderboard, the store, sharing, rating, the info page
 * and quick play. Sharing and rating add rubies and write the new total to "sd", together with a
 * day stamp or flag that limits how often each reward is granted. Buttons that need the network
 * first ask ConnectionDetector and otherwise show an Internet notice. onResume rereads "csch" so
 * the quick-play check uses the stored index.
 */
package ou.gamevn.logoquiz;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainActivity extends Activity {
	Button bt_ds, btchoinhanh, bt_sharefb, bt_rate,bt_info,bt_leaderbroad;
	private AdView adViewmain;
	String ngayshare;
	/**
	 * index mirrors the stored "csch" value and diemsobdau the stored "sd" total. diemsobdau is
	 * raised in memory right before each write, so the two stay equal.
	 */
	int csch, index, ds, diemsobdau;
	/**
	 * In the quick-play handler an index of tsch - 1 or more, that is 179 with 180, counts as
	 * every question being done.
	 */
	int tsch = 180;
	CountDownTimer canhgio;
	/**
	 * Read once in onCreate from "fullroi"; getBoolean returns a primitive, so this boxed value is
	 * never null when unboxed.
	 */
	Boolean isfull;
	MediaPlayer soundclick;
	ConnectionDetector cd;
	/**
	 * Filled only by the share handler, which uses them to build today's date.
	 */
	private int Nam, Thang, Ngay;
	SimpleDateFormat dd;
	Date ngaycu, ngayhtai;
	TextView tv_index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		btchoinhanh = (Button) findViewById(R.id.button_choinhanh);
		bt_ds = (Button) findViewById(R.id.button_ds);
		bt_sharefb = (Button) findViewById(R.id.button_fb);
		bt_rate = (Button) findViewById(R.id.button_rate);
		bt_info = (Button) findViewById(R.id.button_info);
		bt_leaderbroad=(Button)findViewById(R.id.button_leaderbroad);
		// On first launch the defaults apply: index 0, a starting total of 20 in "sd", and
		// "fullroi" false.
		SharedPreferences laydl = getSharedPreferences("dulieu",
				Context.MODE_PRIVATE);
		index = laydl.getInt("csch", 0);
		diemsobdau = laydl.getInt("sd", 20);
		isfull = laydl.getBoolean("fullroi", false);
		cd = new ConnectionDetector(this);
		adViewmain = (AdView) findViewById(R.id.adViewmain);
		AdRequest ad = new AdRequest.Builder().addTestDevice(
				AdRequest.DEVICE_ID_EMULATOR).build();
		adViewmain.loadAd(ad);
		bt_leaderbroad.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				// The leaderboard opens on top without finishing the menu, so Back returns here.
				Intent i_leader=new Intent(getApplicationContext(),LeaderbActivity.class);
				startActivity(i_leader);
			}
		});
		bt_ds.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With a connection, the button opens the store search for the publisher. If no
				// app handles market: links, the exception is caught and a toast is shown instead
				// of a crash.
				if (cd.isConnectingToInternet()) {
					Uri uri = Uri
							.parse("market://search?q=pub:Example+Studio");
					Intent myAppLinkToMarket = new Intent(
							Intent.ACTION_VIEW, uri);
					try {
						startActivity(myAppLinkToMarket);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(getApplicationContext(),
								" unable to find market app",
								Toast.LENGTH_LONG).show();
					}
				} else {
					// The same Internet notice is built separately in three handlers, and its OK
					// button only dismisses it.
					AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
							MainActivity.this);
					alertDialogBuildertb1.setTitle("Announcement");
					alertDialogBuildertb1.setIcon(R.drawable.icon_xb);

					alertDialogBuildertb1
							.setMessage(
									"You need the Internet to use this function!")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();

										}
									});
					AlertDialog alertDialog = alertDialogBuildertb1.create();
					alertDialog.show();
				}
			}
		});
		// The share button first explains the daily reward; it acts only when the user picks Share
		// Now, and Later just closes the dialog.
		bt_sharefb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cd.isConnectingToInternet()) {
					AlertDialog.Builder alertDialogBuildertb2 = new AlertDialog.Builder(
							MainActivity.this);
					alertDialogBuildertb2.setTitle("NEWS");
					alertDialogBuildertb2.setIcon(R.drawable.icon_xb);

					alertDialogBuildertb2
							.setMessage(
									"share the this app and get 50 Ruby each day. This function is limited to once times/day. Good luck!")
							.setPositiveButton("Share Now",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											// Today's date is rebuilt at midnight. The deprecated
											// Date constructor takes years since 1900 and the
											// zero-based month that Calendar.MONTH already gives,
											// so the later subtraction compares whole days.
											Calendar c = Calendar.getInstance();
											Nam = c.get(Calendar.YEAR);
											Thang = c.get(Calendar.MONTH);
											Ngay = c.get(Calendar.DAY_OF_MONTH);
											dd = new SimpleDateFormat();
											dd.applyPattern("dd/MM/yyyy");
											// Lenient parsing rolls out-of-range fields into the
											// next unit instead of failing when the stored day is
											// read back.
											dd.setLenient(true);
											ngayhtai = new Date(Nam - 1900,
													Thang, Ngay);
											SharedPreferences laydl = getSharedPreferences(
													"dulieu",
													Context.MODE_PRIVATE);
											ngayshare = laydl.getString(
													"songay", null);
											// No stored day means the reward was never claimed, so
											// sharing starts at once and 50 is added. The day is
											// saved as dd/MM/yyyy text so the next tap can parse
											// it.
											if (ngayshare == null) {
												shareAppLinkViaFacebook();
												diemsobdau += 50;
												SharedPreferences luuch = getSharedPreferences(
														"dulieu",
														Context.MODE_PRIVATE);
												SharedPreferences.Editor editor = luuch
														.edit();
												editor.putString("songay",
														dd.format(ngayhtai));
												editor.putInt("sd", diemsobdau);
												// commit writes synchronously, so the new total and
												// the day are stored before the handler returns.
												editor.commit();
											} else {

												// Any exception in this block, such as an unparsable
												// stored day, reaches the empty catch, so that tap
												// neither shares, rewards nor shows a message.
												try {
													Date ngaycu = dd
															.parse(ngayshare);
													long ndi = ngaycu.getTime();
													long nde = ngayhtai
															.getTime();
													// Elapsed milliseconds are cut into 14-hour units by
													// integer division. Both dates sit at midnight, so a
													// stored day one calendar day earlier gives
													// 86,400,000 / 1000 / 60 / 60 / 14 = 1 and the
													// reward is granted. The same day gives 0, which
													// shows the wait dialog.
													long ndd = (nde - ndi)
															/ 1000 / 60 / 60
															/ 14;
													if (ndd >= 1) {
														shareAppLinkViaFacebook();
														diemsobdau += 50;
														SharedPreferences luuch = getSharedPreferences(
																"dulieu",
																Context.MODE_PRIVATE);
														SharedPreferences.Editor editor = luuch
																.edit();
														editor.putString(
																"songay",
																dd.format(ngayhtai));
														editor.putInt("sd",
																diemsobdau);
														editor.commit();
													} else {
														// On a same-day tap only a notice appears, and
														// neither "songay" nor "sd" changes.
														AlertDialog.Builder alertDialogBuildertb2 = new AlertDialog.Builder(
																MainActivity.this);
														alertDialogBuildertb2
																.setTitle("NEWS");
														alertDialogBuildertb2
																.setIcon(R.drawable.icon_xb);

														alertDialogBuildertb2
																.setMessage(
																		"Today, You shared this app, please wait until the next day.")
																.setPositiveButton(
																		"OK",
																		new DialogInterface.OnClickListener() {
																			public void onClick(
																					DialogInterface dialog,
																					int id) {
																				dialog.cancel();
																			}
																		});
														alertDialogBuildertb2
																.create()
																.show();
													}

												} catch (Exception e) {
												}

											}
										}
									}).setNegativeButton("Later",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
					AlertDialog alertDialog = alertDialogBuildertb2.create();
					alertDialog.show();
				} else {
					AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
							MainActivity.this);
					alertDialogBuildertb1.setTitle("Announcement");
					alertDialogBuildertb1.setIcon(R.drawable.icon_xb);

					alertDialogBuildertb1
							.setMessage(
									"You need the Internet to use this function!")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();

										}
									});
					AlertDialog alertDialog = alertDialogBuildertb1.create();
					alertDialog.show();
				}
			}
		});
		bt_rate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder alertDialogBuildertb2 = new AlertDialog.Builder(
						MainActivity.this);
				alertDialogBuildertb2.setTitle("Announcement");
				alertDialogBuildertb2.setIcon(R.drawable.icon_xb);

				alertDialogBuildertb2
						.setMessage(
								"Rate 5* for the app and will receive 100 Ruby, good luck!")
						.setPositiveButton("Rate Now",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
										// The 100 reward depends only on the store activity
										// starting, not on a rating being given. The "israted"
										// flag makes it a one-time grant across launches.
										if (launchMarket()) {
											SharedPreferences laydl = getSharedPreferences(
													"dulieu",
													Context.MODE_PRIVATE);
											Boolean israte = laydl.getBoolean(
													"israted", false);
											if (israte == false) {
												diemsobdau += 100;
												SharedPreferences luuch = getSharedPreferences(
														"dulieu",
														Context.MODE_PRIVATE);
												SharedPreferences.Editor editor = luuch
														.edit();
												editor.putInt("sd", diemsobdau);
												editor.putBoolean("israted",
														true);
												editor.commit();
											}
										}
									}
								}).setNegativeButton("Later",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});
				AlertDialog alertDialog = alertDialogBuildertb2.create();
				alertDialog.show();
			}
		});
		bt_info.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				// finish() removes the menu when the info page opens, which is why InfoActivity
				// starts MainActivity again on Back.
				Intent i_info=new Intent(getApplicationContext(),InfoActivity.class);
				startActivity(i_info);
				finish();
			}
		});
		btchoinhanh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cd.isConnectingToInternet()) {
					// When "fullroi" is set, quick play is blocked only once index reaches tsch -
					// 1; otherwise the flag is cleared and play continues. For example, index 178
					// is below 179, so "fullroi" is reset to false and LogoActivity opens.
					if (isfull) {
						if (index >= tsch - 1) {
							AlertDialog.Builder alertDialogBuildertb = new AlertDialog.Builder(
									MainActivity.this);
							alertDialogBuildertb.setTitle("Congratulations!");
							alertDialogBuildertb.setIcon(R.drawable.icon_xb);
							alertDialogBuildertb
									.setMessage(
											"You have completed all the questions. the next question will be updated later. Please check back later!")
									.setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.cancel();
												}
											});
							AlertDialog alertDialog = alertDialogBuildertb
									.create();
							alertDialog.show();
						} else if (index < tsch - 1) {
							SharedPreferences luuch = getSharedPreferences(
									"dulieu", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = luuch.edit();
							editor.putBoolean("fullroi", false);
							editor.commit();
							Intent i_choinhanh = new Intent(
									getApplicationContext(), LogoActivity.class);
							startActivity(i_choinhanh);
							finish();
						}
					} else {
						// Without the flag, LogoActivity opens directly, and finish() takes the
						// menu off the back stack.
						Intent i_choinhanh = new Intent(getApplicationContext(),
								LogoActivity.class);
						startActivity(i_choinhanh);
						finish();
					}
				} else {
					AlertDialog.Builder alertDialogBuildertb1 = new AlertDialog.Builder(
							MainActivity.this);
					alertDialogBuildertb1.setTitle("Announcement");
					alertDialogBuildertb1.setIcon(R.drawable.icon_xb);

					alertDialogBuildertb1
							.setMessage(
									"You need the Internet to use this function!")
							.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();

										}
									});
					AlertDialog alertDialog = alertDialogBuildertb1.create();
					alertDialog.show();
				}

			}
		});

	}

	/**
	 * Returns true when an activity accepted the store details link for this package. It returns
	 * false after a toast when none was found, and the rate handler uses that result to decide
	 * whether to grant the reward.
	 */
	private boolean launchMarket() {
		boolean success = true;
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, " unable to find market app",
					Toast.LENGTH_LONG).show();
			success = false;
		}
		return success;
	}

	// Share fbk noi bo
	private void shareAppLinkViaFacebook() {
		// Collects every activity that accepts plain-text ACTION_SEND. For each one whose package
		// name contains the matched package string, it keeps a targeted intent that carries the
		// store link as text.
		List<Intent> targetShareIntents = new ArrayList<Intent>();
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		List<ResolveInfo> resInfos = getPackageManager()
				.queryIntentActivities(shareIntent, 0);
		// If the system reports no plain-text share targets at all, nothing opens, not even the
		// web fallback.
		if (!resInfos.isEmpty()) {
			for (ResolveInfo resInfo : resInfos) {
				String packageName = resInfo.activityInfo.packageName;
				Log.i("Package Name", packageName);
				if (packageName.contains("com.facebook.katana")) {

					String urlToShare = "https://play.google.com/store/apps/details?id=ou.gamevn.logoquiz";

					Intent intent = new Intent();
					intent.setType("text/plain");
					intent.setComponent(new ComponentName(packageName,
							resInfo.activityInfo.name));
					intent.setAction(Intent.ACTION_SEND);
					intent.putExtra(Intent.EXTRA_TEXT, urlToShare);
					intent.setPackage(packageName);

					targetShareIntents.add(intent);
				}
			}
			// The first targeted intent becomes the chooser's main entry and the rest go in
			// EXTRA_INITIAL_INTENTS. remove(0) comes first so that entry is not listed twice.
			if (!targetShareIntents.isEmpty()) {
				Intent chooserIntent = Intent.createChooser(
						targetShareIntents.remove(0), "Choose app to share");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetShareIntents.toArray(new Parcelable[] {}));
				startActivity(chooserIntent);
			} else {
				// With no matching app installed, the web sharer page opens in whatever handles
				// ACTION_VIEW, with the store link appended as the u parameter.
				final String urlToShare = "https://play.google.com/store/apps/details?id=ou.gamevn.logoquiz";
				final String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u="
						+ urlToShare;
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
				startActivity(intent);

			}
		}
	}

	/**
	 * Computes a SHA digest of each signing certificate of this package, Base64-encodes it and
	 * logs it under "Hash key"; each failure is only logged.
	 */
	private void getAppKeyHash() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(
					getPackageName(), PackageManager.GET_SIGNATURES);
			// GET_SIGNATURES is the flag that makes info.signatures populated.
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String keyHash = new String(
						Base64.encode(md.digest(), Base64.DEFAULT));
				Log.d("Hash key", keyHash);
			}
		} catch (NameNotFoundException e) {
			Log.e("name not found", e.toString());
		} catch (NoSuchAlgorithmException e) {
			Log.e("no such an algorithm", e.toString());
		} catch (Exception e) {
			Log.e("exception", e.toString());

		}
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		SharedPreferences laydl = getSharedPreferences("dulieu",
				Context.MODE_PRIVATE);
		// Reloading "csch" here lets a value written to the preferences while the menu was paused
		// take effect before quick play is next tapped.
		index = laydl.getInt("csch", 0);
		// Ad resume, pause and destroy follow the activity callbacks, so the banner only runs
		// while the menu is visible.
		adViewmain.resume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		adViewmain.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		adViewmain.pause();
		super.onPause();
	}
}
