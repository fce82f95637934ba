/*
 * Tracks paging for a list. setTotal derives the page count, and hasMore compares it with the
 * current page.
 */
package com.evrovo.fhyy.framework.bean;

/**
 * 分页状态：当前页码（从1开始）、每页条数、总条数与总页数
 */
public class BasePagerItem {

    private int pageIndex = 1;
    private int pageSize = 10;
    private int total;
    private int totalPage;

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * 设置总条数，同时按每页条数算出总页数
     */
    public void setTotal(int total) {
        this.total = total;
        // Ceiling division: 25 items at 10 per page give (25+9)/10 = 3 pages, and 0 items give 0
        // pages.
        this.totalPage = (total + pageSize - 1) / pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public boolean hasMore() {
        // With 3 pages, pages 1 and 2 report more and page 3 does not. With 0 pages, none do.
        return pageIndex < totalPage;
    }

    public void setNextPageIndex() {
        pageIndex++;
    }

    public void initPageIndex() {
        pageIndex = 1;
    }
}
