// Stand-in for the carrier pay SDK (billing service). No payment can be made here: pay always
// answers unpaid (payFailed) unless a test's own call to setPaySucceeds(true) says otherwise. exit
// shows a plain Android dialog whose buttons call the listener.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.HashMap;

public class EgamePay {
	/** Error code reported with every refused payment. */
	public static final int UNPAID = -1;

	private static boolean paySucceeds;

	/** For tests only: nothing in the game or a script calls it. */
	public static void setPaySucceeds(boolean succeeds) {
		paySucceeds = succeeds;
	}

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, HashMap<String, String> params, EgamePayListener listener) {
		if (paySucceeds)
			listener.paySuccess(params);
		else
			listener.payFailed(params, UNPAID);
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		new AlertDialog.Builder(activity).setTitle("Exit game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.exit();
					}
				}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel();
					}
				}).show();
	}

	public static void moreGame(Activity activity) {
	}
}
