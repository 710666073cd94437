/*
 * Drives the game's back-key exit under several SIM operators and checks which dialog asks.
 * pressBack sends a full down and up back-key pair, drains the main looper, and returns the latest
 * dialog. answer clicks a button and drains again. exit cancels once and then confirms, so every
 * operator sees two back presses.
 */
package com.zg.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.dalvovio.bpbrzgl.yy.HelloCpp;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ExitTest extends GameTest {

	private static AlertDialog pressBack(HelloCpp game) {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The dialog is shown through posted work, so the looper is drained before the latest
		// dialog is read.
		runMainLooper();
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	private static void answer(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		runMainLooper();
	}

	/** Cancel keeps the game going, confirm finishes it; returns the dialog that asked. */
	private static AlertDialog exit(String operator) {
		HelloCpp game = play(operator);
		answer(pressBack(game), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		AlertDialog dialog = pressBack(game);
		answer(dialog, DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
		return dialog;
	}

	@Test
	public void chinaMobileAndUnlistedOperatorsAskInTheSdksDialog() {
		for (String operator : new String[] {"46000", "31026"}) {
			exit(operator);
			// Two entries, one for each back press that reached GameInterface.exit. play clears
			// the log on each pass, so the counts don't carry over between operators.
			assertEquals(Arrays.asList("exit", "exit"), calls("GameInterface"));
		}
	}

	@Test
	public void unicomAndTelecomAskInTheGamesOwnDialog() {
		for (String operator : new String[] {"46001", "46003"}) {
			AlertDialog dialog = exit(operator);
			assertEquals("退出", shadowOf(dialog).getTitle());
			assertEquals("确定退出游戏？", shadowOf(dialog).getMessage());
			// An empty list means the exit dialog came from the game and not from GameInterface.
			assertEquals(Collections.emptyList(), calls("GameInterface"));
		}
	}
}
