/*
 * Holds one record of yearly counts and growth figures as public fields, each with a plain getter
 * and setter. No method computes, validates or links any value to another, so reading a field
 * directly gives the same result as calling its accessor. A freshly constructed instance has 0 in
 * every int field and null in every String field.
 */
package com.fensato.easyworkapp.module;

public class MainEnNumData {

    public String attributionTime; //归属年份
    /**
     * Declared int, so any growth figure stored here is a whole number. Passing a fractional rate
     * to the setter does not compile without a cast, and that cast drops the fraction.
     */
    public int capitalYoy;//资本增长率
    public int createDept;
    /**
     * Timestamps and years are kept as raw Strings. Nothing here parses or checks their format, so
     * whatever text is assigned is returned unchanged.
     */
    public String createTime;
    public int createUser;
    public int id;
    /**
     * This is an int rather than a boolean, so any value can be stored. The class itself gives no
     * meaning to particular numbers.
     */
    public int isDeleted;
    /**
     * The previous and new counts are independent of capitalYoy and userYoy. Changing a count
     * through its setter does not update the matching growth field.
     */
    public int lastCapitalNum;
    public int lastUserNum;
    public String mainClass; // 大类
    public int newCapitalNum;
    public int newUserNum;
    public int status;
    public String subClass; // 小类
    public int type;
    public String updateTime;
    public int updateUser;
    public int userYoy;
    /**
     * This field is separate from attributionTime, and nothing here compares the two or keeps them
     * in step.
     */
    public String year;

    public String getAttributionTime() {
        return attributionTime;
    }

    public int getCapitalYoy() {
        return capitalYoy;
    }

    public int getCreateDept() {
        return createDept;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCreateUser() {
        return createUser;
    }

    public int getId() {
        return id;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public int getLastCapitalNum() {
        return lastCapitalNum;
    }

    public int getLastUserNum() {
        return lastUserNum;
    }

    public String getMainClass() {
        return mainClass;
    }

    public int getNewCapitalNum() {
        return newCapitalNum;
    }

    public int getNewUserNum() {
        return newUserNum;
    }

    public int getStatus() {
        return status;
    }

    public String getSubClass() {
        return subClass;
    }

    public int getType() {
        return type;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUpdateUser() {
        return updateUser;
    }

    public int getUserYoy() {
        return userYoy;
    }

    public String getYear() {
        return year;
    }

    public void setAttributionTime(String attributionTime) {
        this.attributionTime = attributionTime;
    }

    public void setCapitalYoy(int capitalYoy) {
        this.capitalYoy = capitalYoy;
    }

    public void setCreateDept(int createDept) {
        this.createDept = createDept;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setLastCapitalNum(int lastCapitalNum) {
        this.lastCapitalNum = lastCapitalNum;
    }

    public void setLastUserNum(int lastUserNum) {
        this.lastUserNum = lastUserNum;
    }

    public void setMainClass(String mainClass) {
        this.mainClass = mainClass;
    }

    public void setNewCapitalNum(int newCapitalNum) {
        this.newCapitalNum = newCapitalNum;
    }

    public void setNewUserNum(int newUserNum) {
        this.newUserNum = newUserNum;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubClass(String subClass) {
        this.subClass = subClass;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(int updateUser) {
        this.updateUser = updateUser;
    }

    public void setUserYoy(int userYoy) {
        this.userYoy = userYoy;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
