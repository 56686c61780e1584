/*
 * Stand-in for ConvenientBanner's CBViewHolderCreator, written for this project (the library is
 * not served here): makes a new Holder for each banner page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
