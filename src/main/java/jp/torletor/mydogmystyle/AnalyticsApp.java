package jp.torletor.mydogmystyle;

import android.app.Application;

public class AnalyticsApp extends Application {

	// The following line should be changed to include the correct property id.
	private static final String PROPERTY_ID = "UA-00000000-0";

	public static int GENERAL_TRACKER = 0;

	// TRACKER.

	public enum TrackerName {
		/**
		 * Ordinals are 0, 1 and 2 in this order, so reordering changes them.
		 */
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}

}
