package com.zg.jni;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.telephony.TelephonyManager;

import com.dalvovio.bpbrzgl.yy.HelloCpp;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Android would, on a SIM of the given operator. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	/** Starts the game in a new process, as far as ZoneJni's static state goes. */
	static ActivityController<HelloCpp> launch(String operator) {
		// ZoneJni's statics outlive a launch within one JVM. Resetting them gives each launch an
		// unset SIM and no open purchase, as a fresh process would have.
		ZoneJni.SIM = ZoneJni.NONE;
		ZoneJni.isBilling = false;
		TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		// This is the MCC+MNC code that getSimOperator returns, for example 46000.
		shadowOf(telephony).setSimOperator(operator);
		// setup() runs create, start, postCreate, resume and visible, so startup has fully run
		// when this returns.
		return Robolectric.buildActivity(HelloCpp.class).setup();
	}

	/** Starts the game and forgets what startup told the stand-ins. */
	static HelloCpp play(String operator) {
		HelloCpp game = launch(operator).get();
		// Drops the startup entries, so calls() sees only what the test itself caused.
		ShadowLog.clear();
		return game;
	}

	/** What reached a stand-in, one entry a call. */
	static List<String> calls(String stub) {
		List<String> calls = new ArrayList<String>();
		// Entries come back in the order they were logged. The tag is the name each class logs
		// under.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(stub)) {
			calls.add(item.msg);
		}
		return calls;
	}

	static void runMainLooper() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
