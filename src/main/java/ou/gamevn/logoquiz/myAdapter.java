/*
 * Feeds a list of MyUser entries to a list view, one row per user showing rank, first name, score
 * and profile picture. getView reuses rows by keeping a view_Mot_O holder in the tag of each
 * inflated row.
 */
package ou.gamevn.logoquiz;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.widget.ProfilePictureView;

import java.util.ArrayList;

public class myAdapter extends BaseAdapter {

	Context context;
	ArrayList<MyUser> arrUser=new ArrayList<MyUser>();
	
	MyUser userhientai;
	
	
	

	/**
	 * The list is kept by reference, and the context must be an Activity because getView casts it
	 * to get its inflater.
	 */
	myAdapter(ArrayList<MyUser> arr,Context c) {
		
		context = c;
		arrUser = arr;
		
	}
	@Override
	public int getCount() {
		return arrUser.size();
	}

	@Override
	public Object getItem(int position) {
		return arrUser.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		view_Mot_O mot_o=null;
		LayoutInflater inf = ((Activity)context).getLayoutInflater();
		
		if(convertView==null)
		{
			mot_o=new view_Mot_O();
			convertView = inf.inflate(R.layout.listview_item, null);
			mot_o.textview_stt=(TextView)convertView.findViewById(R.id.textView_stt);				
			mot_o.Profilepicture_i=(ProfilePictureView)convertView.findViewById(R.id.profilePicture_i);
			mot_o.textview_FirstLastName=(TextView)convertView.findViewById(R.id.textView_name);				
			mot_o.textview_sodiem=(TextView)convertView.findViewById(R.id.textView_diem);
			convertView.setTag(mot_o);
	
		}
		else
		{
			mot_o=(view_Mot_O)convertView.getTag();
		}
		// The rank is the position plus one, so the first row shows 1.
		mot_o.textview_stt.setText(""+(position+1));		
		mot_o.textview_FirstLastName.setText(arrUser.get(position).FirstName);
		mot_o.textview_sodiem.setText(""+arrUser.get(position).Score);
		// The user's Id is handed to the profile picture view, which shows the picture for that
		// id.
		mot_o.Profilepicture_i.setProfileId(arrUser.get(position).Id);
		return convertView;
	}

}
