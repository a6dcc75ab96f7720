/*
 * Describes a sign-task list query: the page to fetch and its size, an optional date range given
 * as Strings, and which kind of tasks to list. SignetCossApi.cossGetSignList passes it straight to
 * the core. It is Serializable so it can travel through Java serialization.
 */
package cn.org.bjca.signet.coss.bean;

import cn.org.bjca.signet.coss.enums.SignListType;

import java.io.Serializable;

/**
 * 签名任务列表请求参数类
 */
public class SignListInfo implements Serializable
{
    /**
     * pageNum and pageSize default to 0 and are not checked in this class.
     */
    public int pageNum;

    public int pageSize;

    /**
     * Dates are plain Strings; this class enforces no format.
     */
    public String beginDate;

    public String endDate;

    /**
     * Starts as UNSIGN, so a query that never calls setSignListType asks for that type.
     */
    public SignListType signListType = SignListType.UNSIGN;

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public SignListType getSignListType() {
        return signListType;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSignListType(SignListType signListType) {
        this.signListType = signListType;
    }

    @Override
    public String toString() {
        return "SignListInfo{" +
                "pageNum=" + pageNum +
                ", pageSize=" + pageSize +
                ", beginDate='" + beginDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", signListType=" + signListType +
                '}';
    }
}
