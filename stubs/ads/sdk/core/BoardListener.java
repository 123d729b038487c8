/*
 * Stand-in for the outside ad SDK's banner callback; the real SDK is not rebuilt here.
 */
package ads.sdk.core;

public interface BoardListener {
	void onClose();

	void onClicked();

	void onShown();
}
