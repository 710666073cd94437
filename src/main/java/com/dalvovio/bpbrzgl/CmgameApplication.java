/*
 * At process start, loads native library megjb, then initializes the Utils pay SDK with a listener
 * that ignores every payment result.
 */
package com.dalvovio.bpbrzgl;

import android.app.Application;

import com.unicom.dcLoader.Utils;

public class CmgameApplication extends Application {

	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
		Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() {
			@Override
			public void PayResult(String paycode, int orderid, int resultCode,
					String result) {
				
			}
		});
	}

}
