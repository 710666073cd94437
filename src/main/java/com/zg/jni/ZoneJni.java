/*
 * Routes a game's native side to one of several billing SDKs, chosen by the SIM operator code read
 * in init. The native side calls Order, ExitGame, MoreGame and about, and each branches on the
 * static SIM value. A purchase first stores orderID and sets isBilling. It then runs the matching
 * SDK payment, directly or through buyHandler. Every SDK callback stores a result code on the
 * HelloCpp activity and calls orderResult, which reports back to native code on the GL thread and
 * shows a toast.
 */
package com.zg.jni;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.dalvovio.bpbrzgl.yy.HelloCpp;
import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class ZoneJni {
	public static final int MM = 0;
	public static final int YD = 1;
	public static final int LT = 3;
	public static final int DX = 2;
	public static final int NONE = -1;
	private static int CHANNEL = -1;
	private static ZoneJni zoneJni;
	public static Context context;
	/**
	 * Carrier selector shared by every dispatch switch; stays NONE until checkSIM matches a known
	 * operator code, and NONE falls into the default branches.
	 */
	public static int SIM = NONE;
	/**
	 * The item being bought; read later by buyHandler and by the runnable in orderResult, so only
	 * one order can be in flight at a time.
	 */
	public static int orderID;
	private static HelloCpp activity;
	/**
	 * Guard against overlapping purchases: set in Order and cleared only inside the runnable
	 * queued by orderResult.
	 */
	public static boolean isBilling = false;

	/**
	 * Lazy singleton without synchronization; the instance carries only the tip text.
	 */
	public static ZoneJni getInstance(){
		if(zoneJni==null){
			zoneJni = new ZoneJni();
		}
		return zoneJni;
	}

	/**
	 * Must run before any other call, since it stores the context, casts it to HelloCpp (so a
	 * different Context type throws here) and fills SIM.
	 */
	public static void init(Context con) {
		context = con;
		activity = (HelloCpp)context;
		checkSIM(context);
		
		switch(SIM){
		case YD:
			initYD();
			break;
		case LT:
			initLT();
			break;
		case DX:
			initDX();
			break;
		default:
			initYD();
			break;
		}
		
		// Pushes the detected carrier to native code once the SDK is initialized.
		SIM(SIM);
	}

	/***************************************************
	 * 移动计费回调
	 ***************************************************/
	static final GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			String result = "";
			// Only code 1 counts as success (result code 1); 2 and anything else both store 0. The
			// message text is built but not shown.
			switch (resultCode) {
			case 1:
				result = "购买道具：[" + billingIndex + "] 成功！";
				activity.setResultCode(1);
				break;
			case 2:
				activity.setResultCode(0);
				result = "购买道具：[" + billingIndex + "] 失败！";
				break;
			default:
				activity.setResultCode(0);
				result = "购买道具：[" + billingIndex + "] 取消！";
				break;
			}
			getInstance().orderResult();
		}
	};

	private static void initDX() {
		EgamePay.init(context);

	}

	private static void initLT() {

	}

	private static void initYD() {
		GameInterface.initializeApp(activity);
		if (GameInterface.isMusicEnabled()) {
			openMusic();
		}
	}

	/*******************************************************************
	 * 检测SIM卡运营商
	 *******************************************************************/
	public static int checkSIM(Context context) {
		// Reads the operator code from the SIM, for example "46001" sets SIM to LT.
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telManager.getSimOperator();
		// Operator codes that are not listed leave SIM at its previous value, which is NONE on first
		// use.
		if (operator != null) {
			if (operator.equals("46000") || operator.equals("46002")) {
				SIM = ZoneJni.YD;
			} else if (operator.equals("46001")) {
				SIM = ZoneJni.LT;
			} else if (operator.equals("46003")) {
				SIM = ZoneJni.DX;
			}
		}
		Log.e("SIM", SIM + "");
		return SIM;
	}

	// 游戏退出
	public static void ExitGame() {
		// An unknown carrier falls back to the YD exit dialog, as in init.
		switch (SIM) {
		case YD:
			ZoneJni.getInstance().ExitGameYD();
			break;
		case DX:
			ZoneJni.getInstance().ExitGameDX();
			break;
		case LT:
			ZoneJni.getInstance().ExitGameLT();
			break;
		default:
			ZoneJni.getInstance().ExitGameYD();
			break;
		}

	}

	public void ExitGameYD() {
		GameInterface.exit(ZoneJni.activity,
				new GameInterface.GameExitCallback() {
			@Override
			public void onConfirmExit() {
				// The activity is finished first, then native finishGame tears down the game side.
				ZoneJni.activity.finish();
				ZoneJni.finishGame();
			}

			@Override
			public void onCancelExit() {

			}
		});
	}

	public void ExitGameLT() {
		HelloCpp.exitGame();
	}

	public static native void finishGame();

	public static void getSIM() {
		SIM(SIM);
	}

	public static native void SIM(int sim);

	public void ExitGameDX() {
		HelloCpp.exitGame();
	}

	public void ExitGameMM() {

	}

	/****************************************************************
	 * 打开更多游戏界面回调接口
	 ****************************************************************/
	public static void MoreGame() {
		// MM and YD share the GameInterface page, DX does nothing, and LT opens a browser intent.
		switch (SIM) {
		case MM:
		case YD:
			GameInterface.viewMoreGames(activity);
			break;
		case DX:
			break;
		case LT:
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://mstore.wo.com.cn")));
			break;
		default:
			GameInterface.viewMoreGames(activity);
			break;
		}
	}

	/*******************************************************************
	 * 发起购买
	 *******************************************************************/
	public static void Order(int id) {
		// A repeated call while a purchase is pending is dropped silently rather than queued.
		if (isBilling) {
			return;
		}
		isBilling = true;
		orderID = id;
		switch (SIM) {
		case MM:
			OrderMM(orderID);
			break;
		case YD:
			OrderYD(orderID);
			break;
		case DX:
			getInstance();
			// DX and LT are not paid directly here; buyHandler re-reads SIM and orderID when its
			// message is handled, so orderID must already be set.
			buyHandler.sendEmptyMessage(0);
			break;
		case LT:
			getInstance();
			buyHandler.sendEmptyMessage(0);
			break;
		default:
			OrderYD(orderID);
			break;
		}
	}

	// 移动购买接口
	public static void OrderYD(int orderID) {
		String orderValue = "";
		// Builds a three-digit, one-based code, for example id 0 gives "001", id 8 gives "009" and
		// id 9 gives "010". Ids of 99 or more give four digits.
		if (orderID >= 9) {
			orderValue += "0" + (orderID + 1);
		} else {
			orderValue += "00" + (orderID + 1);
		}
		// Both branches make the same doBilling call.
		switch (orderID) {
		case 0:
			GameInterface.doBilling(activity, true, true, (String) orderValue,
					null, billingCallback);
			break;
		default:
			GameInterface.doBilling(activity, true, true, orderValue, null,
					billingCallback);
			break;
		}
	}

	// 联通购买接口
	public static void OrderLT(int orderID) {
		String orderValue = "";
		if (orderID >= 9) {
			orderValue += "0" + (orderID + 1);
		} else {
			orderValue += "00" + (orderID + 1);
		}
		// Uses the same three-digit code scheme as OrderYD.
		Utils.getInstances().pay(activity, orderValue,
				new Utils.UnipayPayResultListener() {

					@Override
					public void PayResult(String arg0, int arg1, int arg2,
							String arg3) {
						// Codes 1, 21, 23 and 25 count as success, and every other code reports
						// failure; each path still calls orderResult so isBilling gets cleared.
						switch (arg1) {
						case 1:
						case 21:
						case 23:
						case 25:
							activity.setResultCode(1);
							getInstance().orderResult();
							break;
						case 2:
							activity.setResultCode(0);
							getInstance().orderResult();
							break;
						default:
							activity.setResultCode(0);
							getInstance().orderResult();
							break;
						}
					}
				});
	}

	// 电信购买接口
	public static void OrderDX(int orderID) {
		// The alias is "TOOL" plus the one-based id, for example id 2 gives "TOOL3".
		int temstatus = orderID + 1;
		String orderValue = "TOOL" + temstatus;
		Log.v("==================",orderValue);
		Map<String, String> chargeMap = new HashMap<String, String>();
		chargeMap.put("toolsAlias", orderValue);

		EgamePay.pay(activity, chargeMap, new EgamePayListener() {

			@Override
			public void paySuccess(Map<String, String> params) {
				activity.setResultCode(1);
				getInstance().orderResult();
				Log.v("paySuccess","paySuccess");
			}

			@Override
			public void payFailed(Map<String, String> params, int errorInt) {

				activity.setResultCode(0);
				getInstance().orderResult();
				Log.v("payFailed",errorInt+"");
			}

			@Override
			public void payCancel(Map<String, String> params) {
				activity.setResultCode(0);
				getInstance().orderResult();
				Log.v("payCancel","payCancel");
			}

		});

	}

	// MM购买接口
	public static void OrderMM(int orderID) {
	}

	/**
	 * 
	 * 购买成功 1 or 购买失败0 用于回调
	 */
	public void orderResult() {
		// buyBack runs on the Cocos2d-x GL thread, where native code expects to be called.
		// isBilling is reset there just before it, so a new Order is accepted only after this
		// event runs.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			public void run() {
				isBilling = false;
				buyBack(activity.getResultCode(), orderID);
			}
		});
		// The toast reads the same stored result code, so 1 shows success and any other value
		// shows failure.
		switch (activity.getResultCode()) {
		case 1:
			initTip("购买成功");
			break;
		default:
			initTip("购买失败");
			break;
		}
	}

	
	public String tip;

	/**
	 * Stores the text on the singleton and defers the toast to tipHandler, so callers on SDK or GL
	 * threads do not build UI themselves.
	 */
	public void initTip(String tip) {
		this.tip = tip;
		tipHandler.sendEmptyMessage(0);
	}

	public  native static void openMusic();

	public static native void buyBack(int i, int orderId);

	/**
	 * Handles every message the same way, by showing whatever text initTip stored last.
	 */
	private static Handler tipHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			getInstance().showTip();
			return true;
		}
	});

	public void showTip() {
		Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Sends a two-element array, title then body text, as the message object for
	 * HelloCpp.helpHandler to display.
	 */
	public static void about(){
		String[] info = {"游戏关于","游戏名称:《奔跑吧忍者归来》\n"
				 +"发行商：示例科技有限公司\n"
				 +"客服电话：10000000000\n"
				 +"客服邮箱：support@mail.example\n"
				 +"客服QQ：10000\n"
				 +"微信公众号：example_account"};
		Message mes = new Message();
		mes.obj = info;
		HelloCpp.helpHandler.sendMessage(mes);
	}
	public static boolean getIsOpenMusic() {
		return GameInterface.isMusicEnabled();
	}

	/**
	 * Runs the carrier-specific payment when its message is handled. SIM values not listed,
	 * including NONE, start no payment.
	 */
	public static Handler buyHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			switch (SIM) {
			case MM:
				break;
			case YD:
				ZoneJni.OrderYD(orderID);
				break;
			case LT:
				ZoneJni.OrderLT(orderID);
				break;
			case DX:
				ZoneJni.OrderDX(orderID);
				break;
			}
			return true;
		}
	});
	public static void onResume(){
		switch(SIM){
		case ZoneJni.MM:
			break;
		case ZoneJni.YD:
			break;
		}
	}
	public static void onPause(){
		switch(SIM){
		case ZoneJni.MM:
			break;
		case ZoneJni.YD:
			break;
		}
	}

}
