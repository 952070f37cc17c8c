/*
 * Single-method callback that the dialogs here invoke when a row or button is chosen.
 */
package com.norbetor.dialog;

public interface DialogOnClick<T> {

    void onClick(T t);

}
