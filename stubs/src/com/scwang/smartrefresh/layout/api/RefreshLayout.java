// Stand-in for SmartRefreshLayout 1.x (not served by the registry): the calls this app makes.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    /**
     * @param rate how far the header may be pulled, in multiples of its height
     */
    RefreshLayout setHeaderMaxDragRate(float rate);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout finishRefresh();
}
