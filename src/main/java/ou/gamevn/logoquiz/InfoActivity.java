/*
 * Displays a full-screen info page whose heading uses the asset font, and on Back starts
 * MainActivity before closing.
 */
package ou.gamevn.logoquiz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

public class InfoActivity extends Activity {
	TextView tv1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info);
	  getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN); 
	  tv1=(TextView)findViewById(R.id.textView_head);
	   Typeface typeface=Typeface.createFromAsset(getAssets(), "fonts/VHREVU.TTF");
	   tv1.setTypeface(typeface);
	  
	}
	@Override
	public void onBackPressed()
	{
		// MainActivity is started before this page finishes because the menu's info button
		// finishes the menu when it opens this page, so there may be no menu left to return to.
		Intent i_main=new Intent(this,MainActivity.class);
		startActivity(i_main);
		finish();
		super.onBackPressed();
	}
}
