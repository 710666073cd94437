/*
 * Checks the menu actions that ZoneJni exposes: more games, the about dialog, and the music
 * switch. Each play call resets ZoneJni's SIM and billing state and clears the log, so the calls
 * checked after it come only from that section.
 */
package com.zg.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.cmgame.billing.api.GameInterface;

import com.dalvovio.bpbrzgl.yy.HelloCpp;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends GameTest {

	@Test
	public void moreGamesOpensTheOperatorsStore() {
		play("46000");
		ZoneJni.MoreGame();
		HelloCpp.openUrl();
		// Two entries because, on 46000, both ZoneJni.MoreGame and HelloCpp.openUrl are expected
		// to reach viewMoreGames.
		assertEquals(Arrays.asList("viewMoreGames", "viewMoreGames"), calls("GameInterface"));

		HelloCpp game = play("46001");
		ZoneJni.MoreGame();
		// getNextStartedActivity returns the intent that the game started, which here is a view of
		// the store's address.
		Intent browser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("http://mstore.wo.com.cn"), browser.getData());

		game = play("46003");
		ZoneJni.MoreGame();
		// On 46003, more games starts nothing and calls no SDK.
		assertNull(shadowOf(game).getNextStartedActivity());
		assertEquals(Collections.emptyList(), calls("GameInterface"));
	}

	@Test
	public void aboutShowsTheHelpDialog() {
		play("46000");
		ZoneJni.about();
		runMainLooper();
		AlertDialog help = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("游戏关于", shadowOf(help).getTitle());
		// Only the start of the message is fixed, so the game's name may change without breaking
		// the test.
		assertTrue(shadowOf(help).getMessage().toString().startsWith("游戏名称:《"));
		help.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		runMainLooper();
		assertFalse(help.isShowing());
	}

	@Test
	public void musicFollowsTheSwitchAcrossPauseAndResume() {
		ActivityController<HelloCpp> game = launch("46000");
		assertTrue(ZoneJni.getIsOpenMusic());
		GameInterface.setMusicEnabled(false);
		// GameInterface keeps the music switch in a static field, so the finally block turns it
		// back on for tests that run later in the same process.
		try {
			game.pause();
			ZoneJni.getSIM();
			game.resume();
			// The flag is expected to follow the switch after the pause and resume cycle, not the
			// value read at startup.
			assertFalse(ZoneJni.getIsOpenMusic());
		} finally {
			GameInterface.setMusicEnabled(true);
		}
	}
}
