/*
 * Callback that receives an int index when a click is reported.
 */
package com.norbetor.spannable;

public interface ISpanClick {
    void onClick(int index);
}
