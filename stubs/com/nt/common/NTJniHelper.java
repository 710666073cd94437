// Stand-in for the JNI helper library's NTJniHelper: keeps the activity that the game hands it.
package com.nt.common;

import android.app.Activity;
import android.util.Log;

public class NTJniHelper {
	private static Activity activity;

	public static void init(Activity act) {
		activity = act;
		Log.i("NTJniHelper", "init " + act.getClass().getSimpleName());
	}
}
