// Stand-in for the carrier pay SDK's exit-prompt callback; the real SDK cannot be had here.
package cn.egame.terminal.paysdk;

public interface EgameExitListener {
	void exit();

	void cancel();
}
