package com.prilelix.arabic.name.arrange;

import android.view.View;
import android.widget.ListView;

/**
 * DragListener interface. Report drag & drop events.
 */
public interface DragListener {
	
	/**
	 * On drag method call when dragging.
	 * 
	 * @param x
	 *            Current horizontal location of the item.
	 * @param y
	 *            Current vertical location of the item.
	 * @param listView 
	 *            List view of view currently dragging.
	 */
	void onDrag(int x, int y, ListView listView);

	/**
	 * On start drag method called when drag started.
	 * 
	 * @param itemView
	 *            The view of the dragging item, just to do visual effects to
	 *            the dragging item.
	 */
	void onStartDrag(View itemView);

	/**
	 * On stop drag method called when the dragging stopped.
	 * 
	 * @param itemView
	 *            The view of the dragging item, just to do visual effects to
	 *            the dragging item.
	 */
	void onStopDrag(View itemView);

}
