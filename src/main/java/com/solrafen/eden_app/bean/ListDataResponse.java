package com.solrafen.eden_app.bean;

import java.util.List;

/**
 * description: 分页列表数据
 */

public class ListDataResponse<T> {

    /**
     * pageIndex starts at 1; total is the item count over all pages.
     */
    private List<T> data;
    private int pageIndex;
    private int pageSize;
    private int total;

    public List<T> getData() {
        return data;
    }

    /**
     * More items follow this page.
     */
    public boolean hasNextPage() {
        return pageIndex * pageSize < total;
    }

    @Override
    public String toString() {
        return "ListDataResponse{" +
                "data=" + data +
                ", pageIndex=" + pageIndex +
                ", pageSize=" + pageSize +
                ", total=" + total +
                '}';
    }
}
