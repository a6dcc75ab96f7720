/*
 * Request body for one page of sign jobs, filled through setters. SignTask sets only the token,
 * pageNum 1 and pageSize 1 to fetch a single job, leaving the dates and status null.
 */
package cn.org.bjca.signet.coss.impl.bean.protocol;

/**
 * One page of the user's sign jobs; without status the unsigned ones.
 */
public class CossGetSignDataListRequest extends CossRequestBase {

    public int pageNum;
    public int pageSize;
    public String beginDate;
    public String endDate;
    public String status;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
