/*
 * Shows a full-screen page with a styled heading, a banner ad and two buttons. Both buttons open
 * MainActivity and close this page, while Back opens LogoActivity. The banner's resume, pause and
 * destroy calls are tied to the matching activity callbacks, so the ad stops working while the
 * page is hidden or gone.
 */
package ou.gamevn.logoquiz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class EventActivity extends Activity {
	Button bt_rate,bt_share;
	TextView tv1;
	private AdView adVieweven;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event);
		  getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN); 
	     bt_rate=(Button)findViewById(R.id.button_eventrate);
	     bt_share=(Button)findViewById(R.id.button_eventshare);
	     tv1=(TextView)findViewById(R.id.textView_headevent);
	     // The path must match a font packaged under assets, or createFromAsset throws and the
	     // screen fails to open.
	     Typeface typeface=Typeface.createFromAsset(getAssets(), "fonts/VHREVU.TTF");
		 tv1.setTypeface(typeface);
	     adVieweven= (AdView)findViewById(R.id.adViewevent);
	     // The emulator is registered as a test device, so ads loaded there are test ads.
	     AdRequest adeven=new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
	  	   adVieweven.loadAd(adeven);
	  	 bt_rate.setOnClickListener(new OnClickListener(){
	  		 @Override
	  		 public void onClick(View v){
	  			 // Starting MainActivity and then calling finish() swaps this page for the menu
	  			 // instead of stacking the menu on top of it.
	  			 Intent i_mainrate=new Intent(getApplicationContext(),MainActivity.class);
	  			 startActivity(i_mainrate);
	  			 finish();
	  		 }
	  	 });
	  	 bt_share.setOnClickListener(new OnClickListener(){
	 		 @Override
	 		 public void onClick(View v){
	 			 Intent i_mainshare=new Intent(getApplicationContext(),MainActivity.class);
	 			 startActivity(i_mainshare);
	 			 finish();
	 		 }
	 	 });
	}
	@Override
	public void onBackPressed()
	{
		// LogoActivity is started first, then the default Back handling finishes this activity, so
		// the user lands on LogoActivity.
		Intent i_logo=new Intent(getApplicationContext(),LogoActivity.class);
		startActivity(i_logo);
		super.onBackPressed();
	}
	@Override
	protected void onResume() {
		adVieweven.resume();
		super.onResume();
	}
	@Override
	protected void onPause() {
		adVieweven.pause();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		adVieweven.destroy();
		super.onDestroy();
	}

}
