package cn.zalreria.iprotect.service;

/**
 * Callback handed to the keyboard together with the bound editor.
 */
public interface ReadyCheck {

	/**
	 * @return whether the caller is ready
	 */
	public boolean isReady(); 
}
