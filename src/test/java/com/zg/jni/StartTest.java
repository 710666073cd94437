/*
 * Launches the game under four operators in turn and checks the application class, the SDK
 * start-up logs, the content view, and ZoneJni.SIM. The log is cleared once, after the first
 * launch, so later checks also show what the earlier launches didn't log.
 */
package com.zg.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.dalvovio.bpbrzgl.CmgameApplication;
import com.dalvovio.bpbrzgl.yy.HelloCpp;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends GameTest {

	@Test
	public void startsTheOperatorsSdkUnderTheManifestsApplication() {
		HelloCpp game = launch("46000").get();
		assertTrue(game.getApplication() instanceof CmgameApplication);
		// Utils.initSDK is expected even on a China Mobile SIM.
		assertEquals(Arrays.asList("initSDK"), calls("Utils"));
		assertEquals(Arrays.asList("init HelloCpp"), calls("NTJniHelper"));
		ViewGroup content = game.findViewById(android.R.id.content);
		// The GL view that the game built must be the first child of the content view.
		assertSame(Cocos2dxGLSurfaceView.getInstance(), content.getChildAt(0));
		assertEquals(ZoneJni.YD, ZoneJni.SIM);
		assertEquals(Arrays.asList("initializeApp", "isMusicEnabled true"), calls("GameInterface"));

		ShadowLog.clear();
		launch("46001");
		assertEquals(ZoneJni.LT, ZoneJni.SIM);
		assertTrue(calls("GameInterface").isEmpty());
		assertTrue(calls("EgamePay").isEmpty());

		launch("46003");
		assertEquals(ZoneJni.DX, ZoneJni.SIM);
		// One init since the clear also shows that the 46001 launch didn't start EgamePay.
		assertEquals(Arrays.asList("init"), calls("EgamePay"));
		assertTrue(calls("GameInterface").isEmpty());

		// An operator that isn't listed leaves SIM as it was, and starts China Mobile's SDK.
		launch("31026");
		assertEquals(ZoneJni.NONE, ZoneJni.SIM);
		// These GameInterface entries can only come from this launch, because the 46001 and 46003
		// launches logged none.
		assertEquals(Arrays.asList("initializeApp", "isMusicEnabled true"), calls("GameInterface"));
	}
}
