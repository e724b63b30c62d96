/*
 * Declares every call the game makes to the platform hosting it, so game code depends only on
 * these methods. They cover messages, payments with a stored result flag, leaderboard sign-in,
 * scores and achievements, rating and sharing, ads and offers, analytics screens and events, and
 * leaving the game.
 */
package com.jallalia.game.ninjahero.config;

/** What the game asks of its host: toasts, paying, exit and the platform services. */
public interface IHandle {
	void game_ShowToast(String str);
	void SDKPay(int pay_id);
	boolean getSDKPay_Callback();
	void setSDKPay_Callback(boolean mbool);
	void showToast(String str, int time);
	void buyLiense();
	void buyGold(String id);
	boolean getSignedInGPGS();
	void loginGPGS();
	void submitScoreGPGS(int score);
	void unlockAchievementGPGS(String achievementId);
	void getAchievementsGPGS();
	void rate();
	void more();
	void shareFacebook();
	boolean checkAvailableGPGS();
	void getHightScoreGPGS();
	void showOffers();
	void requestTapjoyEarned();
	void showTapjoyFullScreeen();
	void showExitDialogLicense();
	void showStartAppAds();
	void createStartAppBanner();
	void showExitDialogGame();
	void sendScreen(String screenName);
	void sendEvent(String channel, String action);
	void showStartappBaner(boolean b);
	void gameExit();
	void DX_MoreGame();
}
