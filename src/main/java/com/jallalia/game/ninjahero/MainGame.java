/*
 * Top-level game class: init sets input handling and DConfig flags, loads Settings and Pref,
 * builds the screens and opens the loading screen with id 0. Each show method passes a prebuilt
 * screen to setScreen and reports a fixed label to the handle. The static WDCCC methods forward
 * pay requests and results to that same static handle.
 */
package com.jallalia.game.ninjahero;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.jallalia.game.ninjahero.actor.DailyGift;
import com.jallalia.game.ninjahero.config.Assets;
import com.jallalia.game.ninjahero.config.IHandle;
import com.jallalia.game.ninjahero.config.Pref;
import com.jallalia.game.ninjahero.config.Settings;
import com.jallalia.game.ninjahero.screen.BonusScreen;
import com.jallalia.game.ninjahero.screen.GameScreen;
import com.jallalia.game.ninjahero.screen.HelpScreen;
import com.jallalia.game.ninjahero.screen.IntroScreen;
import com.jallalia.game.ninjahero.screen.LoadingScreen;
import com.jallalia.game.ninjahero.screen.MenuScreen;
import com.jallalia.game.ninjahero.screen.WorldmapScreen;
import com.dlib.libgdx.DGame;
import com.dlib.libgdx.utils.DConfig;

public class MainGame extends DGame
{
	/**
	 * Static and assigned only by the constructor, so the static pay methods throw
	 * NullPointerException if called before any MainGame exists.
	 */
	public static IHandle handle;
	
	/**
	 * Built in init and reused by the show methods, so returning to a screen gets the same object
	 * rather than a new one.
	 */
	Screen help,intro, menu, gamelogic, loadgame, worldmap,bonus, loading;
	
	public MainGame(IHandle mhandle)
	{
		handle = mhandle;
	}

	@Override
	public void init()
	{
		// Catching the back key stops libGDX from passing it to the platform, leaving the press to
		// the game.
		Gdx.input.setCatchBackKey(true);
		DConfig.musicEnable = true;
		DConfig.vibrateEnable = true;
		
		DConfig.setSize(720, 1280);
		
		// Both stores are loaded before any screen is constructed.
		Settings.load();
		Pref.load();

		gamelogic = new GameScreen(this);
		menu = new MenuScreen(this);
		worldmap = new WorldmapScreen(this);
		bonus= new BonusScreen(this);
		help = new HelpScreen(this);
		intro = new IntroScreen(this);
		DailyGift.isShow = false;
		loading = new LoadingScreen(this);
		
		showLoading(0);
	}
	public void dispose()
	{
		super.dispose();
		Assets.dispose();
	}
	/**
	 * The id is written to the static LoadingScreen.id before setScreen, so it is already set when
	 * the loading screen becomes current.
	 */
	public void showLoading(int id){		
		LoadingScreen.id = id;
		setScreen(loading);
		  handle.sendScreen("LoadingScreen");
	}
	public void showIntro(){
		setScreen(intro);
		handle.sendScreen("IntroScreen");
	}
	public void showGame(){		
				setScreen(gamelogic);
		handle.sendScreen("GameScreen");
	}
	public void showHelp(){		
		setScreen(help);
		   handle.sendScreen("HelpScreen");
	}
	
	public void showMenu(){		
		setScreen(menu);
          handle.sendScreen("MenuScreen");
	}
	
	public void showWorld(){		
		setScreen(worldmap);
		  // The labels are fixed literals, not class names; this one is "WorldScreen", not
		  // "WorldmapScreen".
		  handle.sendScreen("WorldScreen");
	}
	
	public void showBonus(){		
		setScreen(bonus);
		   handle.sendScreen("BonusScreen");
	}
	public static void WDCCC_SDKPay(int payid)
	{
		handle.SDKPay(payid);
	}
	/**
	 * Shared static value that stays 1 until WDCCC_SetGamePayID stores another; neither the setter
	 * nor the getter checks it.
	 */
	public static int WDCCC_PayID = 1;
	public static void WDCCC_SetGamePayID(int ID)
	{
		WDCCC_PayID = ID;
	}
	public static int WDCCC_GetGamePayID()
	{
		return WDCCC_PayID;
	}
	public static void WDCCC_SetSDKPayResult(boolean Result)
	{
		// The result is held by the handle, and WDCCC_GetSDKPayResult reads it back from there.
		handle.setSDKPay_Callback(Result);
	}
	public static boolean WDCCC_GetSDKPayResult()
	{
		return handle.getSDKPay_Callback();
	}
}
