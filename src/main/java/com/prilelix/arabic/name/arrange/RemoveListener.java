package com.prilelix.arabic.name.arrange;

/**
 * Remove event listener.
 */
public interface RemoveListener {

	/**
	 * On remove method is called when remove event happen.
	 * 
	 * @param which
	 *            position to remove.
	 */
	void onRemove(int which);

}
