/*
 * One page of results: that page's items, a last-page flag encoded as 1 or 0, and the total row
 * count.
 */
package com.wellatro.ydstore.model.basemodel;

import java.util.List;

public class PageResponse<T> {
    private List<T> list; // 当前页数据
    private int isLastPage; // 是否最后一页 1:是 0:否
    private int rowCount; // 总记录数

    public List<T> getList() {
        return list;
    }

    public int getIsLastPage() {
        return isLastPage;
    }

    public int getRowCount() {
        return rowCount;
    }
}
