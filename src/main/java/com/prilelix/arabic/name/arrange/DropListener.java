package com.prilelix.arabic.name.arrange;

/**
 * DropListener interface. Report drop & drag events.
 */
public interface DropListener {
	
	/**
	 * On drop method call when the drop event happen.
	 * 
	 * @param from
	 *            position to drag from.
	 * @param to
	 *            position to drop to.
	 */
	void onDrop(int from, int to);

}
