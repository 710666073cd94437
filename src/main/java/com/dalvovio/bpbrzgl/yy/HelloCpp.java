/*
 * Hosts the native game in a Cocos2d-x activity and gives native code static hooks for dialogs,
 * exit and store links. Callers post a two-element String array (title, then message) to mHandler
 * or helpHandler, and the handler fills and shows the matching dialog. onCreate must run first,
 * since it builds both dialogs and sets the static activity that the handlers, button listeners
 * and openUrl rely on. Confirming the exit dialog finishes the activity and tells ZoneJni to end
 * the game. Resume and pause events are forwarded to ZoneJni.
 */
package com.dalvovio.bpbrzgl.yy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import cn.cmgame.billing.api.GameInterface;

import com.nt.common.NTJniHelper;
import com.zg.jni.ZoneJni;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class HelloCpp extends Cocos2dxActivity {
	private static AlertDialog mDialog = null;
	private static AlertDialog helpDialog = null;
	/**
	 * Expects msg.obj to be a String array with at least two entries, or the cast or index fails;
	 * it runs on the looper of the thread that initializes this class.
	 */
	public static Handler helpHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			String [] content = (String [])msg.obj;
			helpDialog.setTitle(content[0]);
			helpDialog.setMessage(content[1]);
			helpDialog.show();
			return true;
		}
	});
	
	public static HelloCpp activity = null;
	public static void exitGame() {
		String [] content = {"退出","确定退出游戏？"};
		Message msg = new Message();
		msg.obj = content;
		// Posting through the handler lets this be called from any thread, while the dialog is
		// shown on the handler's thread.
		mHandler.sendMessage(msg);
	}
	
	public static native void finishGame();
	public static Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			String [] content = (String [])msg.obj;
			mDialog.setTitle(content[0]);
			mDialog.setMessage(content[1]);
			mDialog.show();
			return true;
		}
	});
	
	/**
	 * Static, so every instance shares one value, and setResultCode writes this shared field
	 * through this.
	 */
	private static int resultCode = 0;
	private static int buystatus = 0;
	
	static {
		 // Runs at class initialization, so the native methods finishGame and buyBack resolve
		 // before any instance exists.
		 System.loadLibrary("hellocpp");
	 }

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		NTJniHelper.init(this);
		
		// Set before ZoneJni.init and before any dialog can be shown, because the OK listener and
		// openUrl read this field.
		activity = this;
		mDialog = new AlertDialog.Builder(this).create();
		mDialog.setButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The activity is finished first, then the native side is told to end the game.
				activity.finish();
				ZoneJni.finishGame();
			}
		});
		mDialog.setButton2("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which){
				
			}
		});
		helpDialog = new AlertDialog.Builder(this).create();
		helpDialog.setButton("返回", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which){
				
			}
		});
		ZoneJni.init(this);
	}
	
	@Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Asks for an RGB565 surface with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5,6,5,0,16,8);
        return glSurfaceView;
    }
    
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// The back key stops here: super's default back handling would finish the game
    		// before the exit dialog is answered.
    		ZoneJni.ExitGame();
    		Log.e("onKeyUp", "onKeyUp");
    		return true;
        }
        return super.onKeyUp(keyCode, event);
    }
    
    public static void openUrl() {
    	// Uses the static activity, which stays null until onCreate has run.
    	GameInterface.viewMoreGames(activity);
	}
    
    public native static void buyBack(int type, int buyRet);
    
    public int getResultCode()
	{
		return resultCode;
	}
	public void setResultCode(int resultCode)
	{
		this.resultCode = resultCode;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Called after super.onResume so the native side resumes only once the activity and its GL
		// view have resumed.
		ZoneJni.onResume();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		ZoneJni.onPause();
	}
    
    
}
