// Stand-in for the ConvenientBanner library (not served by the registry): written from this app's calls.
package com.bigkoo.convenientbanner.holder;

/**
 * Gives the banner a new holder for each page.
 */
public interface CBViewHolderCreator<H extends Holder> {
    H createHolder();
}
