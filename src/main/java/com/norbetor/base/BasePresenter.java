/*
 * Marker interface with no methods, the return type of BaseActivity.getPresenter.
 */
package com.norbetor.base;

public interface BasePresenter {
}
