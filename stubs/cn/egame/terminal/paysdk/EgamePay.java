// Stand-in for China Telecom's billing SDK (EgamePay): no charge is ever made. pay answers
// payCancel unless a test's own call set the next result.
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EgamePay {
	private static final String TAG = "EgamePay";
	public static final int SUCCESS = 0;
	public static final int CANCEL = -1;
	private static int nextResult = CANCEL;

	/** For tests only: SUCCESS, CANCEL, or an error code that payFailed passes on. */
	public static void setNextResult(int result) {
		nextResult = result;
	}

	public static void init(Context context) {
		Log.i(TAG, "init");
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		int result = nextResult;
		nextResult = CANCEL;
		Log.i(TAG, "pay " + params.get("toolsAlias"));
		if (result == SUCCESS) {
			listener.paySuccess(params);
		} else if (result == CANCEL) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, result);
		}
	}
}
