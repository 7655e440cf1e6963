/*
 * Sends each message to onPostCompleted or onPostFailed according to its boolean
 * http_post_success, passing the http_response value as text.
 */
package jp.torletor.mydogmystyle;

import android.os.Handler;
import android.os.Message;

abstract public class HttpPostHandler extends Handler{
	@Override
	public void handleMessage(Message msg) {
		boolean bSuccess = msg.getData().getBoolean("http_post_success");
		String response = msg.getData().get("http_response").toString();
		if(bSuccess){
			onPostCompleted(response);
		}else{
			onPostFailed(response);
		}
	}
	/** Listener 処理 */
	abstract public void onPostCompleted(String response);
	abstract public void onPostFailed(String response);

}
