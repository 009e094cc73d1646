package cn.zalreria.iprotect.service;

/**
 * Callback listener when a soft key pressed
 */
public interface KeyInputListener {
	/**
	 * Called once per soft key press; length arrives as a char.
	 */
	public void onKeyInput(String value, int keyid, char length);
}
