// Stand-in for the ConvenientBanner library (not served by the registry): written from this app's calls.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /**
     * @param position index of the tapped page in the data list
     */
    void onItemClick(int position);
}
