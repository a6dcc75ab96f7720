/*
 * Holds one page of a signature list: the SignData entries plus the current page, page size,
 * entries on this page, total entries and total pages. It implements Serializable, and the paging
 * fields are primitive ints that read 0 until set. No field is derived from another, so totalPage
 * and currentNum are stored as given rather than computed from totalNum, pageSize or the list
 * size.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

import cn.org.bjca.signet.coss.bean.SignData;

import java.io.Serializable;
import java.util.List;

public class GetSignListData implements Serializable {

    /**
     * 签名集合
     */
    public List<SignData> signList;

    /**
     * 当前页
     */
    public int pageNum;

    /**
     * 每页条数
     */
    public int pageSize;

    /**
     * 当页条数
     */
    public int currentNum;

    /**
     * 总条数
     */
    public int totalNum;

    /**
     * 总页数
     */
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
     * Labels the output GetSignListResp rather than this class's name, so a log search for
     * GetSignListData will not match it; the list is printed through its own toString.
     */
    @Override
    public String toString() {
        return "GetSignListResp{" +
                "signList=" + signList +
                ", pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", currentNum=" + currentNum +
                ", totalNum=" + totalNum +
                ", totalPage=" + totalPage +
                '}';
    }
}
