/*
 * Builds a UTF-8 url-encoded body from the pairs and writes it through one HttpURLConnection. It
 * then reads the whole reply line by line into one string for JSONObject. Any exception on the way
 * ends in the catch. That includes a reply status of 400 or above, where getInputStream throws.
 */
package ou.gamevn.JsonHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * POSTs the pairs as a form to the server and reads the reply as JSON. Returns null when the
 * request or the parse fails.
 */
public class JSONParser {

	public JSONObject getJSONFromUrl(String url, List<NameValuePair> params) {
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair cap : params) {
				// The separator goes only between pairs, so two pairs give a=1&b=2 and an empty
				// list sends an empty body.
				if (form.length() > 0) {
					form.append('&');
				}
				// A null name or value makes encode throw, and the catch turns that into a null
				// result.
				form.append(URLEncoder.encode(cap.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(cap.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = connection.getOutputStream();
			os.write(form.toString().getBytes("UTF-8"));
			os.close();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream(), "UTF-8"));
			StringBuilder json = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				json.append(line).append('\n');
			}
			reader.close();
			return new JSONObject(json.toString());
		} catch (Exception e) {
			return null;
		}
	}
}
