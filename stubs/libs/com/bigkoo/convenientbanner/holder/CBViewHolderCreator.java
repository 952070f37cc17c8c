/*
 * Stand-in for bigkoo ConvenientBanner's CBViewHolderCreator (not served): makes a Holder for
 * each page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<VH> {

    VH createHolder();
}
