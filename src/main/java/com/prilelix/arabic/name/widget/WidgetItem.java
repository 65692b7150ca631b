/*
 * Holds one piece of text in a public, mutable field.
 */
package com.prilelix.arabic.name.widget;

public class WidgetItem {
	public String text;

	public WidgetItem(String text) {
		this.text = text;
	}

}
