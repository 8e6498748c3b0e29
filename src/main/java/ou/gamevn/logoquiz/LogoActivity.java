/*
 * Plays one question at a time: onCreate reads the saved index "csch" and ruby "sd", then
 * hienCauHoi builds the slot row and letter grid for ds_cauhoi.get(csch). Letter taps go to datChu
 * and slot taps to traChu. The vitri array links each slot to the letter button it hid, so that
 * letter can be given back. Filling the last slot calls kiemTra, which compares the spelled text
 * with dapandung, case ignored. The hint button spends ruby to place the right letter through the
 * same datChu.
 */
package ou.gamevn.logoquiz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * The game: shows the logo of the question at "csch", its empty answer slots and its 14 letters.
 * A right answer opens ResultActivity, which hands back the next index and the ruby count.
 */
public class LogoActivity extends Activity {
	static final int KETQUA = 1;
	int csch, diem;
	List<CauHoi> ds_cauhoi;
	CauHoi cauhoi;
	TextView tv_socau, tv_ruby;
	ImageView iv_logo;
	LinearLayout layout_o;
	GridLayout layout_chu;
	Button bt_goiy;
	Button[] bt_o, bt_chu;
	// For each slot, the letter button that fills it, or -1 while it is empty.
	int[] vitri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		tv_socau = (TextView) findViewById(R.id.tv_socau);
		tv_ruby = (TextView) findViewById(R.id.tv_ruby);
		iv_logo = (ImageView) findViewById(R.id.iv_logo);
		layout_o = (LinearLayout) findViewById(R.id.layout_o);
		layout_chu = (GridLayout) findViewById(R.id.layout_chu);
		bt_goiy = (Button) findViewById(R.id.bt_goiy);
		SharedPreferences laydl = getSharedPreferences("dulieu", Context.MODE_PRIVATE);
		// Defaults give a new player question 0 and 20 ruby; LeaderbActivity reads the same keys.
		csch = laydl.getInt("csch", 0);
		diem = laydl.getInt("sd", 20);
		QuanlyCauHoi qlch = new QuanlyCauHoi(this);
		try {
			qlch.createDataBase(2);
		} catch (IOException e) {
		}
		ds_cauhoi = qlch.layNCauHoi(0);
		qlch.close();
		bt_goiy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A hint costs 10 ruby; without them the player is sent to earn more.
				if (diem < 10) {
					startActivity(new Intent(getApplicationContext(), EventActivity.class));
					finish();
					return;
				}
				// The hint targets the first empty slot, so the letter wanted is the dapandung
				// character at that slot's index; with every slot full nothing happens and no ruby
				// is spent.
				int o = oTrong();
				if (o < 0) {
					return;
				}
				String dung = String.valueOf(cauhoi.dapandung.charAt(o));
				// Only a visible button whose letter matches, case ignored, is used; if none is
				// left, no ruby is taken. diem drops before datChu, so if that letter completes
				// the answer, kiemTra already passes the reduced count. Example: 20 ruby becomes
				// 10, committed to "sd".
				for (int k = 0; k < bt_chu.length; k++) {
					if (bt_chu[k].getVisibility() == View.VISIBLE
							&& bt_chu[k].getText().toString().equalsIgnoreCase(dung)) {
						diem -= 10;
						SharedPreferences.Editor editor = getSharedPreferences("dulieu",
								Context.MODE_PRIVATE).edit();
						editor.putInt("sd", diem);
						editor.commit();
						datChu(k);
						return;
					}
				}
			}
		});
		hienCauHoi();
	}

	void hienCauHoi() {
		// csch must be a valid index: get throws once it passes the last question.
		cauhoi = ds_cauhoi.get(csch);
		tv_socau.setText((csch + 1) + "/" + ds_cauhoi.size());
		tv_ruby.setText(diem + " Ruby");
		// Clearing both layouts drops the old question's buttons, and vitri restarting at all -1
		// marks every slot empty.
		layout_o.removeAllViews();
		layout_chu.removeAllViews();
		bt_o = new Button[cauhoi.soltb];
		vitri = new int[cauhoi.soltb];
		Arrays.fill(vitri, -1);
		for (int i = 0; i < bt_o.length; i++) {
			final int o = i;
			bt_o[i] = new Button(this);
			bt_o[i].setBackgroundResource(R.color.slot_empty);
			bt_o[i].setTextColor(getResources().getColor(R.color.slot_text));
			bt_o[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					traChu(o);
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			lp.setMargins(2, 2, 2, 2);
			layout_o.addView(bt_o[i], lp);
		}
		String[] chu = { cauhoi.dapana1, cauhoi.dapana2, cauhoi.dapana3, cauhoi.dapana4,
				cauhoi.dapana5, cauhoi.dapana6, cauhoi.dapana7, cauhoi.dapana8, cauhoi.dapana9,
				cauhoi.dapana10, cauhoi.dapana11, cauhoi.dapana12, cauhoi.dapana13, cauhoi.dapana14 };
		bt_chu = new Button[chu.length];
		for (int i = 0; i < chu.length; i++) {
			final int k = i;
			bt_chu[i] = new Button(this);
			bt_chu[i].setText(chu[i]);
			bt_chu[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					datChu(k);
				}
			});
			layout_chu.addView(bt_chu[i]);
		}
		// Cleared first so the previous logo does not linger; hienLogo shows the new one at once
		// if its file is already saved.
		iv_logo.setImageDrawable(null);
		hienLogo();
		// Fetches this logo and the next one into LoGoQuizs, then shows this one.
		new MyLoaderAsynTask(this, ds_cauhoi, csch - 1) {
			@Override
			protected void onPostExecute(Void result) {
				// onPostExecute runs on the main thread, so it may set the image once the download
				// is done.
				hienLogo();
			}
		}.execute();
	}

	void hienLogo() {
		// The file name is what follows the last slash, e.g. a/b/zentro.png gives zentro.png; with
		// no slash, lastIndexOf gives -1 and the whole string is kept.
		String tenfile = cauhoi.hinhanh.substring(cauhoi.hinhanh.lastIndexOf("/") + 1);
		File logo = new File(Environment.getExternalStorageDirectory(), "LoGoQuizs/" + tenfile);
		if (logo.exists()) {
			iv_logo.setImageBitmap(BitmapFactory.decodeFile(logo.getAbsolutePath()));
		}
	}

	/**
	 * Scans from the left, so slots always fill left to right; -1 means every slot holds a letter.
	 */
	int oTrong() {
		for (int i = 0; i < vitri.length; i++) {
			if (vitri[i] < 0) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * The tapped button is hidden, not removed, so traChu can show it again; filling the last slot
	 * runs the check at once.
	 */
	void datChu(int k) {
		int o = oTrong();
		if (o < 0) {
			return;
		}
		vitri[o] = k;
		bt_o[o].setText(bt_chu[k].getText());
		bt_o[o].setBackgroundResource(R.color.slot_filled);
		bt_chu[k].setVisibility(View.INVISIBLE);
		if (oTrong() < 0) {
			kiemTra();
		}
	}

	void traChu(int o) {
		// An empty slot ignores the tap; otherwise the gap it leaves is the first one the next
		// letter fills.
		if (vitri[o] < 0) {
			return;
		}
		bt_chu[vitri[o]].setVisibility(View.VISIBLE);
		vitri[o] = -1;
		bt_o[o].setText("");
		bt_o[o].setBackgroundResource(R.color.slot_empty);
	}

	void kiemTra() {
		StringBuilder traloi = new StringBuilder();
		for (Button o : bt_o) {
			traloi.append(o.getText());
		}
		if (traloi.toString().equalsIgnoreCase(cauhoi.dapandung)) {
			Intent i_ketqua = new Intent(getApplicationContext(), ResultActivity.class);
			i_ketqua.putExtra("cauhoiso", csch);
			i_ketqua.putExtra("diemso", diem);
			i_ketqua.putExtra("tongsocau", ds_cauhoi.size());
			i_ketqua.putExtra("dapancc", cauhoi.dapancuoicung);
			i_ketqua.putExtra("mota", cauhoi.mota);
			startActivityForResult(i_ketqua, KETQUA);
		} else {
			Toast.makeText(getApplicationContext(), "Wrong answer, try again!",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != KETQUA || resultCode != RESULT_OK) {
			return;
		}
		csch = data.getIntExtra("cauhoiso", csch);
		diem = data.getIntExtra("diemso", diem);
		// "max" marks that every question is done: play returns to the home screen.
		if (data.getBooleanExtra("max", false)) {
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
			finish();
		} else {
			hienCauHoi();
		}
	}

	@Override
	public void onBackPressed() {
		// MainActivity finished itself when play began, so it is opened again.
		startActivity(new Intent(getApplicationContext(), MainActivity.class));
		finish();
	}
}
