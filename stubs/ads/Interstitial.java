package ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for an ad network's interstitial (the game names none, and ad services can't be had):
 * it loads at once and shows as a dialog that the player closes.
 */
public class Interstitial {

	private final Activity mActivity;

	public Interstitial(final Activity pActivity) {
		mActivity = pActivity;
	}

	/** The listener runs once the ad is loaded. */
	public void load(final Runnable pOnLoaded) {
		new Handler(Looper.getMainLooper()).post(pOnLoaded);
	}

	public void show() {
		new AlertDialog.Builder(mActivity).setMessage("Ad").setPositiveButton("Close", null).show();
	}
}
