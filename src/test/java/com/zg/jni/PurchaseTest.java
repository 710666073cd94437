/*
 * Runs ZoneJni.Order against each operator's billing SDK and checks the result code, the toast,
 * and the isBilling flag. order drains the main looper so the SDK call and its callback finish
 * before any assert. Each SDK answers once with the preset result and then falls back to unpaid or
 * cancel. assertBought gives the GL thread up to 100 waits of 50 ms, 5 s in all, to clear
 * isBilling.
 */
package com.zg.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.dalvovio.bpbrzgl.yy.HelloCpp;
import com.unicom.dcLoader.Utils;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class PurchaseTest extends GameTest {

	/** Checks what the game made of the result, once the GL thread has run the queued event. */
	private static void assertBought(HelloCpp game, boolean paid) throws InterruptedException {
		// Result code 1 means paid and 0 means not paid.
		assertEquals(paid ? 1 : 0, game.getResultCode());
		runMainLooper();
		assertEquals(paid ? "购买成功" : "购买失败", ShadowToast.getTextOfLatestToast());
		// The loop polls, because isBilling is cleared on the GL thread and not on the test
		// thread.
		for (int wait = 0; ZoneJni.isBilling && wait < 100; wait++) {
			Thread.sleep(50);
		}
		assertFalse("the GL thread cleared isBilling", ZoneJni.isBilling);
	}

	private static void order(int id) {
		ZoneJni.Order(id);
		runMainLooper();
	}

	/** A purchase that a test pays, then one that the stand-in answers unpaid, both of item 2. */
	private static void buyPaidThenUnpaid(HelloCpp game, Runnable pay, String stub, String call)
			throws InterruptedException {
		// The preset must come before the order, because the SDK reads it during the pay call and
		// resets it afterwards.
		pay.run();
		order(2);
		assertBought(game, true);
		order(2);
		assertBought(game, false);
		// Each order logs once under the SDK's tag with the same item code.
		assertEquals(Arrays.asList(call, call), calls(stub));
	}

	@Test
	public void chinaMobile() throws InterruptedException {
		// Item 2 is billed as "003", which is the id plus one.
		buyPaidThenUnpaid(play("46000"), () -> GameInterface.setNextResult(1), "GameInterface", "doBilling 003");
	}

	@Test
	public void chinaUnicom() throws InterruptedException {
		buyPaidThenUnpaid(play("46001"), () -> Utils.setNextFlag(1), "Utils", "pay 003");
	}

	@Test
	public void chinaTelecom() throws InterruptedException {
		HelloCpp game = play("46003");
		// The Telecom SDK is given a tool alias, so item 2 becomes TOOL3.
		buyPaidThenUnpaid(game, () -> EgamePay.setNextResult(EgamePay.SUCCESS), "EgamePay", "pay TOOL3");
		// 5 is neither SUCCESS nor CANCEL, so EgamePay takes its payFailed path.
		EgamePay.setNextResult(5);
		order(2);
		assertBought(game, false);
	}

	@Test
	public void anOperatorThatIsNotListedBuysFromChinaMobile() throws InterruptedException {
		HelloCpp game = play("31026");
		GameInterface.setNextResult(1);
		order(0);
		assertBought(game, true);
		// Item 0 becomes "001" under China Mobile.
		assertEquals(Arrays.asList("doBilling 001"), calls("GameInterface"));
	}

	@Test
	public void billingIndexIsIdPlusOneInThreeDigits() throws InterruptedException {
		HelloCpp game = play("46000");
		order(8);
		assertBought(game, false);
		order(9);
		assertBought(game, false);
		// 8 becomes "009" and 9 becomes "010", so the padding stays three digits when the count
		// crosses ten.
		assertEquals(Arrays.asList("doBilling 009", "doBilling 010"), calls("GameInterface"));
	}

	@Test
	public void unicomFlags1And21And23And25AloneSucceed() throws InterruptedException {
		HelloCpp game = play("46001");
		for (int flag : new int[] {1, 21, 23, 25}) {
			Utils.setNextFlag(flag);
			order(9);
			assertBought(game, true);
		}
		for (int flag : new int[] {0, 22, 24}) {
			Utils.setNextFlag(flag);
			order(9);
			assertBought(game, false);
		}
		// Only the first call is checked: item 9 gives pay code "010".
		assertEquals("pay 010", calls("Utils").get(0));
	}

	@Test
	public void anOrderWhileOneIsOpenIsIgnored() throws InterruptedException {
		HelloCpp game = play("46003");
		ZoneJni.Order(1);
		ZoneJni.Order(4);
		runMainLooper();
		// The second order arrives while the first is still open, so only TOOL2 reaches the SDK.
		assertEquals(Arrays.asList("pay TOOL2"), calls("EgamePay"));
		assertBought(game, false);
		// The log is cleared so the next check sees only the order placed after isBilling was
		// cleared.
		ShadowLog.clear();
		order(4);
		assertEquals(Arrays.asList("pay TOOL5"), calls("EgamePay"));
	}
}
