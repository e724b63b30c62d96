/*
 * Android host activity that embeds the libGDX game view and implements the game's IHandle
 * callbacks. onCreate builds a full-screen layout around MainGame, reads the license into
 * Settings.version_pro and initialises the EgamePay SDK. A purchase starts in SDKPay, which
 * records the game's pay id and hops to the UI thread. DianxinSDKPay then turns that id into a
 * tool alias, and Pay's listener stores the result in SDKPay_Callback, which the game reads
 * through getSDKPay_Callback. Dialogs and toasts reach the UI thread through mHandle or
 * runOnUiThread.
 */
package com.garberix.wdccc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.jallalia.game.ninjahero.MainGame;
import com.jallalia.game.ninjahero.actor.Mission;
import com.jallalia.game.ninjahero.config.IHandle;
import com.jallalia.game.ninjahero.config.Settings;
import com.jallalia.game.ninjahero.obj.ListMission;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AndroidApplication implements IHandle {

	static final int EXIT_LICENSE_DIALOG = 4;
	static final int EXIT_GAME_DIALOG = 5;
	static final int CREATE_STARTAPP = 0;

	protected RelativeLayout layout;

	/**
	 * The Handler is created during activity construction on the main thread, so showDialog calls
	 * made from handleMessage run there. Message codes without a case here are ignored.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandle = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case EXIT_LICENSE_DIALOG:
				showDialog(EXIT_LICENSE_DIALOG);
				break;
			case EXIT_GAME_DIALOG:
				showDialog(EXIT_GAME_DIALOG);
				break;

			}
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must be called before setContentView further down, or Android
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		layout = new RelativeLayout(this);

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useGL20 = true;

		// initializeForView creates the libGDX surface running MainGame with this activity as its
		// IHandle. The view is added to layout before layout becomes the content view.
		View gameView = initializeForView(new MainGame(this), config);
		layout.addView(gameView);

		// Lấy phiên bản game từ key.
		Settings.version_pro = Settings.getLicense();

		setContentView(layout);

		EgamePay.init(this);// 初始化SDK 

	}

	/**
	 * Only EXIT_LICENSE_DIALOG builds a dialog, and any other id returns null. The dialog is not
	 * cancelable, so the only way out is Ok, which finishes the activity.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		AlertDialog.Builder alertboxExitCliense;
		switch (id) {
		case EXIT_LICENSE_DIALOG:// Bản quyền thành công //dialog complete
									// licen.
			alertboxExitCliense = new AlertDialog.Builder(this);
			alertboxExitCliense.setTitle("Remove ads complete");// thong bao.
			alertboxExitCliense.setMessage("Version pro is activated.Please exit game and replay. Thanks you!");
			alertboxExitCliense.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			});
			alertboxExitCliense.setCancelable(false);
			dialog = alertboxExitCliense.create();
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	public String string_ShowToast="";
	@Override
	public void game_ShowToast(final String str) {
		// Each runnable shows its own call's text; the field keeps the latest one.
		string_ShowToast = str;		
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(MainActivity.this, str,
						Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Payment state shared between the caller of SDKPay and the UI thread. Game_PayID is written
	 * by SDKPay, SDK_PayID by DianxinSDKPay and SDKPay_Callback by the pay listener.
	 */
	public boolean SDKPay_Callback = false;
	public int Game_PayID = 0;
	public String SDK_PayID = "001";
	@Override
	public void SDKPay(int pay_id){
	
		// The runnable reads Game_PayID when it runs, not the argument passed here, so the field
		// must still hold this id when DianxinSDKPay executes.
		Game_PayID = pay_id;		
		runOnUiThread(new Runnable() {
			public void run() {
				DianxinSDKPay();
			}
		});	
		
	};

	// Maps the game's pay id to the SDK tool alias and starts the payment.
	public void DianxinSDKPay(){

		// Ids 1 to 10 map to TOOL1 to TOOL10; for example, pay id 3 sends toolsAlias TOOL3. Any
		// other id leaves SDK_PayID unchanged, initially "001", so whatever alias was last set is
		// sent.
		if(Game_PayID==1){
			SDK_PayID = "TOOL1";
		}

		if(Game_PayID==2){
			SDK_PayID = "TOOL2";
		}

		if(Game_PayID==3){
			SDK_PayID = "TOOL3";
		}

		if(Game_PayID==4){
			SDK_PayID = "TOOL4";
		}

		if(Game_PayID==5){
			SDK_PayID = "TOOL5";
		}

		if(Game_PayID==6){
			SDK_PayID = "TOOL6";
		}

		if(Game_PayID==7){
			SDK_PayID = "TOOL7";
		}

		if(Game_PayID==8){
			SDK_PayID = "TOOL8";
		}

		if(Game_PayID==9){
			SDK_PayID = "TOOL9";
		}

		if(Game_PayID==10){
			SDK_PayID = "TOOL10";
		}
		
		System.out.println(SDK_PayID );

		// The SDK receives the purchase as a parameter map, and its only entry here is toolsAlias.
		HashMap<String,String> payParams = new HashMap<String,String>();
		payParams.put("toolsAlias", SDK_PayID);
		Pay(payParams);

	}

	
	/**
	 * Starts the SDK payment. Each outcome (success, failure, cancel) sets SDKPay_Callback and
	 * shows a toast, with true only on success, so the flag reflects the latest outcome reported.
	 */
	private void Pay(HashMap<String,String> payParams) {
		EgamePay.pay(this, payParams, new EgamePayListener() {
			@Override
            public void paySuccess(Map<String, String> params) {
                // 支付成功之后的逻辑
            	setSDKPay_Callback(true);
                Toast.makeText(MainActivity.this, "成功获得道具！祝你玩得愉快!", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void payFailed(Map<String, String> params, int errorInt) {
                // 支付失败之后的逻辑
            	setSDKPay_Callback(false);
                System.out.println(">>>>>>> errorInt = "+errorInt);
                Toast.makeText(MainActivity.this, "付费失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void payCancel(Map<String, String> params) {
                // 支付取消的逻辑
            	setSDKPay_Callback(false);
                Toast.makeText(MainActivity.this, "付费取消", Toast.LENGTH_SHORT).show();
            }
		});
	}
	
	@Override
	public boolean getSDKPay_Callback() {	
		return SDKPay_Callback;
	}

	@Override
	public void setSDKPay_Callback(boolean mbool) {
		 SDKPay_Callback=mbool;
	}

	/**
	 * Posts through mHandle so the toast is built on the main thread whatever thread calls this.
	 * time is passed straight to Toast.makeText as the duration.
	 */
	@Override
	public void showToast(final String str, final int time) {
		mHandle.post(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(getApplicationContext(), str, time);
				toast.show();
			}

		});
	}

	@Override
	public void buyLiense() {
	}

	@Override
	public void buyGold(String id) {
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean getSignedInGPGS() {
		return false;
	}

	@Override
	public void loginGPGS() {
		try {
			runOnUiThread(new Runnable() {
				public void run() {
				}

			});
		} catch (final Exception ex) {
		}
	}

	@Override
	public void submitScoreGPGS(int score) {
		// The flag is set before Mission.updateMs19 is called, so it is already true while that
		// method runs.
		ListMission.isSubmitScore = true;
		Mission.updateMs19();
	}

	@Override
	public void unlockAchievementGPGS(String achievementId) {
	}

	@Override
	public void getAchievementsGPGS() {
	}

	@Override
	public void rate() {
	}

	@Override
	public void more() {
	}

	@Override
	public void shareFacebook() {
	}

	@Override
	public boolean checkAvailableGPGS() {
		return true;
	}

	@Override
	public void getHightScoreGPGS() {
	}

	public void createStartAppAds(Activity activity, Bundle savedInstanceState) {
	}

	@Override
	public void showOffers() {
	}

	@Override
	public void requestTapjoyEarned() {
	}

	@Override
	public void showTapjoyFullScreeen() {
	}

	// exit game
	@Override
	public void showExitDialogLicense() {
		// Goes through mHandle so that showDialog runs on the main thread regardless of the
		// calling thread.
		Message m = new Message();
		m.what = EXIT_LICENSE_DIALOG;
		// Gui ban tin toi Handle
		mHandle.sendMessage(m);
	}

	@Override
	public void showStartAppAds() {
	}

	@Override
	public void createStartAppBanner() {
			Message m = new Message();
			m.what = CREATE_STARTAPP;
			mHandle.sendMessage(m);
	}

	@Override
	public void showExitDialogGame() {
	}

	@Override
	public void sendScreen(String screenName) {

	}

	@Override
	public void sendEvent(String channel, String action) {

	}

	@Override
	public void showStartappBaner(boolean b) {

	}
	

	@Override
	public void gameExit() {
		// Delegates to the SDK's exit prompt.
		DX_GameExit();//电信退出提示框
	}
	
	public void DX_GameExit() {
		// If the user confirms, the SDK calls exit(), which terminates the process via
		// System.exit(0). If the user cancels, cancel() does nothing and the game keeps running.
		EgamePay.exit(this, new EgameExitListener() {
			   
			   @Override
			   public void exit() {
			    System.exit(0);
			    //结束游戏的逻辑
			   	Gdx.app.exit();
			    MainActivity.this.finish();
			       
			   }
			   
			   @Override
			   public void cancel() {
			    //取消退出游戏后的逻辑
			   }
			  });
	}
	
	@Override
	public void DX_MoreGame(){
		 EgamePay.moreGame(this);
	}

}
