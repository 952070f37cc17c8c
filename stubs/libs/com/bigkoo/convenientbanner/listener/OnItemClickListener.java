/*
 * Stand-in for bigkoo ConvenientBanner's OnItemClickListener (not served): the page tapped.
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
