/*
 * Callback that receives an element of type T together with its int index.
 */
package com.telrofen.cmnObject.ui.taglayout;

public interface onTagClick<T>{
	
	public abstract void onClick(T element,int index);
	
}
