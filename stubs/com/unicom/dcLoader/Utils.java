// Stand-in for China Unicom's billing SDK (Utils): no charge is ever made. pay answers with the pay
// code and, as the second argument, result flag 2 (unpaid) unless a test's own call set the next flag.
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
	private static final String TAG = "Utils";
	private static final int UNPAID = 2;
	private static final Utils instance = new Utils();
	private static int nextFlag = UNPAID;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int code, String msg);
	}

	public static Utils getInstances() {
		return instance;
	}

	/** For tests only: the result flag that the next pay answers. */
	public static void setNextFlag(int flag) {
		nextFlag = flag;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		Log.i(TAG, "initSDK");
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		int flag = nextFlag;
		nextFlag = UNPAID;
		Log.i(TAG, "pay " + payCode);
		listener.PayResult(payCode, flag, 0, "");
	}
}
