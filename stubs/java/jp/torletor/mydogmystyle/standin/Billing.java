package jp.torletor.mydogmystyle.standin;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the billing service's helper, which can't run here and is not rebuilt: its
 * purchase flow always answers "not bought".
 */
public class Billing {
	public interface OnPurchaseFinished {
		void onPurchaseFinished(String sku, boolean bought);
	}

	public void launchPurchaseFlow(Activity activity, String sku, OnPurchaseFinished listener) {
		Log.d("testpas", "Billing stand-in : " + sku + " not bought");
		listener.onPurchaseFinished(sku, false);
	}
}
