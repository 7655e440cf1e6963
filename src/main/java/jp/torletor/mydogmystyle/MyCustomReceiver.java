/*
 * Receives a broadcast whose "com.nifty.Data" extra carries a JSON object, logs every key with its
 * value, and passes the integer stored under the key "coin" to MyDogMyStyle.ndkPushNoticeSet;
 * every other key is only logged.
 */
package jp.torletor.mydogmystyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCustomReceiver extends BroadcastReceiver {
	private static final String TAG = "MyCustomReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Log.d("testpas","push receiver action:"+intent.getAction());
			String jsonData = intent.getStringExtra("com.nifty.Data");
			// A missing extra ends the call at once. Text that is not a JSON object raises
			// JSONException, which the empty catch below drops, so nothing reaches native code.
			if (jsonData == null) return;
			JSONObject json = new JSONObject(jsonData);
			// json_dataからキーのリストを取り出す
			Iterator<String> keys = json.keys();
	    	while (keys.hasNext()){    		
       	    	// keyをキーのリストから取得
           	    String key = keys.next();            	  
           	    Log.d("testpas","push receiver key:"+key+", json_data:"+json.get(key));
           	    if(key.equals("coin"))
           	    {
            		// The value is read through toString, so both "coin":5 and "coin":"5" give
            		// ndkPushNoticeSet(5).
            		MyDogMyStyle.ndkPushNoticeSet(Integer.parseInt(json.get(key).toString()));	
           	    }
	    	}
			  
		} catch (JSONException e) {
		
		}
	}
}
