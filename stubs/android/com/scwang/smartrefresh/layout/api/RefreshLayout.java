// Stand-in for SmartRefreshLayout 1.x RefreshLayout: what a refresh callback may do with the layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout setEnableLoadMore(boolean enabled);
}
