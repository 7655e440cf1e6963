package jp.torletor.mydogmystyle.standin;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the two ad networks' views (AdMob and adg), which can't run here and are not
 * rebuilt: a banner, a rectangle or an interstitial is a solid box with its network's name. An
 * interstitial closes when tapped and then runs its close action.
 */
public class AdBox extends TextView {
	public static final String[] NETWORK = { "", "AdMob", "adg" };

	public AdBox(Context context, int network, String kind, final Runnable onClose) {
		super(context);
		setText(NETWORK[network] + " " + kind);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(network == 1 ? 0xff1a5fb4 : 0xffa51d2d);
		if (onClose != null) {
			setOnClickListener(v -> {
				((ViewGroup) getParent()).removeView(this);
				onClose.run();
			});
		}
	}
}
