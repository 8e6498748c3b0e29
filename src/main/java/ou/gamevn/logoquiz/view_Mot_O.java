/*
 * Holds the views of one ranked list row, so an adapter can refill a reused row without looking
 * the views up again.
 */
package ou.gamevn.logoquiz;

import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.widget.ProfilePictureView;

public class view_Mot_O {

	TextView textview_stt;
	ImageView iv_huychuong;
	TextView textview_FirstLastName;
	TextView textview_sodiem;
	ProfilePictureView Profilepicture_i;
	TextView textview_cauhoi;
}
