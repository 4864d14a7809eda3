/*
 * Stand-in for the ConvenientBanner 2.0.x library, written for this project (not the real
 * library): only the members this app calls.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {
    H createHolder();
}
