/*
 * Holds one page of signing tasks returned for a sign-list query, with the paging counters that
 * place that page in the full set. It implements Serializable so it can be passed through Java
 * serialization. The getters and setters only read and write the public fields and do no checks.
 */
package cn.org.bjca.signet.coss.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 签名任务查询结果类
 */
public class CossGetSignListResult extends CossResultBase implements Serializable
{
    /**
     * Items of the page described by pageNum and pageSize; null until setSignList is called.
     */
    public List<SignData> signList;

    /**
     * All counters are plain ints that default to 0, so a zero may mean a counter was never filled
     * in rather than an empty result.
     */
    public int pageNum;

    public int pageSize;

    public int currentNum;

    public int totalNum;

    public int totalPage;

    public int getCurrentNum() {
        return currentNum;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<SignData> getSignList() {
        return signList;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSignList(List<SignData> signList) {
        this.signList = signList;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * Prints the base fields, then the list and every paging counter in declaration order.
     */
    @Override
    public String toString() {
        return "CossGetSignListResult{" +
                super.toString() +
                ", signList=" + signList +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", currentNum=" + currentNum +
                ", totalNum=" + totalNum +
                ", totalPage=" + totalPage +
                '}';
    }
}
