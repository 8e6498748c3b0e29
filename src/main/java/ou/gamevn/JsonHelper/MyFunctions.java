/*
 * Wraps the game's two server requests. Each method builds a list of name/value pairs and hands
 * it, with one of the two fixed URLs, to the shared JSONParser. It returns whatever JSONObject
 * getJSONFromUrl yields, so callers only handle parsed results.
 */
package ou.gamevn.JsonHelper;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

//Các chức năng trong game
public class MyFunctions {
	String alluserurl="http://quizserver.example/getuserleadLogoquiz.php";
	String checkuser="http://quizserver.example/checkandupdateULogoquiz.php";
    JSONParser jsonparser = new JSONParser();
    Context context;
    
    public MyFunctions(Context context){
        this.context = context;
    }
    public JSONObject getAllUsers() {
        // The leaderboard request carries no parameters, so an empty list is passed.
        List<NameValuePair> cacdoiso= new ArrayList<NameValuePair>();           
        return jsonparser.getJSONFromUrl(alluserurl, cacdoiso);                
    }
    public JSONObject CheckUserUI(String id,String name,int score,int cauhoi) {
    	 List<NameValuePair> cacdoiso = new ArrayList<NameValuePair>();        
         cacdoiso.add(new BasicNameValuePair("id", id));
         cacdoiso.add(new BasicNameValuePair("name", name));
         // The pairs hold text only, so the ints are converted first; for example a score of 120
         // is sent as "120".
         cacdoiso.add(new BasicNameValuePair("score", String.valueOf(score)));
         cacdoiso.add(new BasicNameValuePair("cauhoi", String.valueOf(cauhoi)));
         return jsonparser.getJSONFromUrl(checkuser, cacdoiso);   
	}
    

}
