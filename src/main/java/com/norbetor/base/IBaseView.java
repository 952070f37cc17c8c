/*
 * Contract for views that can show and dismiss a dialog.
 */
package com.norbetor.base;

public interface IBaseView {
    void showDialog();
    void dismissDialog();
}
