/*
 * Downloads, on a background thread, the images of the two questions that follow index start in
 * the given list, and saves each as a JPEG under a LoGoQuizs folder on external storage. The
 * constructor only stores the list and the index, and doInBackground does all the work. The pre
 * and post hooks only call their parents, so nothing is reported back to the UI.
 */
package ou.gamevn.logoquiz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class MyLoaderAsynTask extends AsyncTask<Void, Void, Void> {

	Context context;
	List<CauHoi> ds_cauhoi;
	int start;
	public MyLoaderAsynTask(Context context,List<CauHoi> ds_cauhoi,int start) {
		super();
		this.context = context;
		this.ds_cauhoi=ds_cauhoi;
		this.start=start;
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		
	}

	@Override
	protected Void doInBackground(Void... params) {
		
		try {
			// The range runs from start+1 to start+2 inclusive, so for start 3 the images of items
			// 4 and 5 are fetched. An index past the end throws, the outer catch absorbs it, and
			// the remaining iterations are skipped.
			int start1 = start+1;
			int stop = start+2;
			if(start<ds_cauhoi.size()) {
			for (int i = start1; i < stop+1; i++) {

				String dd = ds_cauhoi.get(i).hinhanh;

				// The saved file takes the last path segment of the URL as its name, so
				// "a/b/logo.png" becomes "logo.png".
				String tenfile = dd.substring(dd.lastIndexOf("/") + 1,
						dd.length());

				// Each image has its own catch, so a failed download skips only that item.
				try {
					URL url = new URL(dd);

					HttpURLConnection connection = (HttpURLConnection) url.openConnection();

					InputStream ishinh = connection.getInputStream();

					Bitmap img = BitmapFactory.decodeStream(ishinh);
					ishinh.close();
					connection.disconnect();
					File mypath;

					// Nothing is saved unless the data is an image and external storage is mounted.
					if (img != null && Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						
						
						File sdcard = Environment
								.getExternalStorageDirectory();
						File dir = new File(sdcard.getAbsolutePath()
								+ "/LoGoQuizs/");
						if (dir.exists() == false) {
							dir.mkdirs();
						}
						mypath = new File(dir, tenfile);
						

						FileOutputStream fos;
						try {
							fos = new FileOutputStream(mypath);

							img.compress(Bitmap.CompressFormat.JPEG, 75, fos);
							fos.flush();
							fos.close();
						} catch (IOException e) {

						}
					}

				} catch (Exception ex) {

				}

			}
			}
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		super.onPostExecute(result);
		
	}

}
