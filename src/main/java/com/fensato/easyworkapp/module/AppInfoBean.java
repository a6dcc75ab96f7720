/*
 * Carries one app-centre record as public fields that Room maps column for column onto the
 * AppInfoBean table, keyed by id. The long constructor copies each of its 37 arguments into the
 * field of the same name, and the two-argument constructor sets only the name and the logo. Every
 * field has a getter, two of which keep the is-prefix of their field. Only collect and installed
 * also have setters, so they are the two values with a method for changing them after
 * construction.
 */
package com.fensato.easyworkapp.module;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An app of the portal's app centre, as the API sends it and as the AppInfoBean table stores it
 * (app.dao.AppInfoDaoImpl reads and writes these 37 columns in this order).
 */
@Entity
public class AppInfoBean {
    @PrimaryKey
    @NonNull
    public String id;
    public int classify;
    public String createDept;
    public String createTime;
    public String createUser;
    public String roleIds;
    public String showType;
    public String todourl;
    public String token;
    public String updateTime;
    public String updateUser;
    public String userId;
    @NonNull
    public String appKey;
    public String applyAddress;
    public String applyDept;
    public String applyDesc;
    public String applyIp;
    public String applyCityUrl;
    @NonNull
    public String applyLogoUrl;
    public String applyName;
    public String applyNo;
    public int applyType;
    public String applyUrl;
    public String applyUserMobile;
    public String applyUserName;
    public String applyVersionDesc;
    public String applyVersionId;
    public String applyVersionName;
    public String isDefault;
    public int isDeleted;
    @NonNull
    public String secretKey;
    public int shouldUpdate;
    public int status;
    public int collect;
    public int installed;
    public String pluginName;
    public String targetPage;

    /**
     * Parameters follow the field declaration order one to one, so the two lists must be kept in
     * step when a field is added. Many neighbours share a type (createDept, createTime and
     * createUser are all String), so a swapped argument still compiles and only shows up as wrong
     * data.
     */
    public AppInfoBean(String id, int classify, String createDept, String createTime,
            String createUser, String roleIds, String showType, String todourl, String token,
            String updateTime, String updateUser, String userId, String appKey, String applyAddress,
            String applyDept, String applyDesc, String applyIp, String applyCityUrl,
            String applyLogoUrl, String applyName, String applyNo, int applyType, String applyUrl,
            String applyUserMobile, String applyUserName, String applyVersionDesc,
            String applyVersionId, String applyVersionName, String isDefault, int isDeleted,
            String secretKey, int shouldUpdate, int status, int collect, int installed,
            String pluginName, String targetPage) {
        this.id = id;
        this.classify = classify;
        this.createDept = createDept;
        this.createTime = createTime;
        this.createUser = createUser;
        this.roleIds = roleIds;
        this.showType = showType;
        this.todourl = todourl;
        this.token = token;
        this.updateTime = updateTime;
        this.updateUser = updateUser;
        this.userId = userId;
        this.appKey = appKey;
        this.applyAddress = applyAddress;
        this.applyDept = applyDept;
        this.applyDesc = applyDesc;
        this.applyIp = applyIp;
        this.applyCityUrl = applyCityUrl;
        this.applyLogoUrl = applyLogoUrl;
        this.applyName = applyName;
        this.applyNo = applyNo;
        this.applyType = applyType;
        this.applyUrl = applyUrl;
        this.applyUserMobile = applyUserMobile;
        this.applyUserName = applyUserName;
        this.applyVersionDesc = applyVersionDesc;
        this.applyVersionId = applyVersionId;
        this.applyVersionName = applyVersionName;
        this.isDefault = isDefault;
        this.isDeleted = isDeleted;
        this.secretKey = secretKey;
        this.shouldUpdate = shouldUpdate;
        this.status = status;
        this.collect = collect;
        this.installed = installed;
        this.pluginName = pluginName;
        this.targetPage = targetPage;
    }

    /**
     * An entry that only shows a name and an icon, such as the grid's "全部应用" item.
     */
    public AppInfoBean(String applyName, String applyLogoUrl) {
        // Only these two fields are assigned: every other String stays null and every int stays 0,
        // and that includes id, appKey and secretKey.
        this.applyName = applyName;
        this.applyLogoUrl = applyLogoUrl;
    }

    public String getId() {
        return id;
    }

    public int getClassify() {
        return classify;
    }

    public String getCreateDept() {
        return createDept;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getRoleIds() {
        return roleIds;
    }

    public String getShowType() {
        return showType;
    }

    public String getTodourl() {
        return todourl;
    }

    public String getToken() {
        return token;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getApplyAddress() {
        return applyAddress;
    }

    public String getApplyDept() {
        return applyDept;
    }

    public String getApplyDesc() {
        return applyDesc;
    }

    public String getApplyIp() {
        return applyIp;
    }

    public String getApplyCityUrl() {
        return applyCityUrl;
    }

    public String getApplyLogoUrl() {
        return applyLogoUrl;
    }

    public String getApplyName() {
        return applyName;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public int getApplyType() {
        return applyType;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public String getApplyUserMobile() {
        return applyUserMobile;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public String getApplyVersionDesc() {
        return applyVersionDesc;
    }

    public String getApplyVersionId() {
        return applyVersionId;
    }

    public String getApplyVersionName() {
        return applyVersionName;
    }

    /**
     * Returns the stored String unchanged rather than a boolean, so callers must compare its text
     * themselves.
     */
    public String isDefault() {
        return isDefault;
    }

    /**
     * Returns the raw int as stored; nothing converts it to a boolean here.
     */
    public int isDeleted() {
        return isDeleted;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public int getShouldUpdate() {
        return shouldUpdate;
    }

    public int getStatus() {
        return status;
    }

    public int getCollect() {
        return collect;
    }

    public int getInstalled() {
        return installed;
    }

    public String getPluginName() {
        return pluginName;
    }

    public String getTargetPage() {
        return targetPage;
    }

    /**
     * Stores the given int as is, with no range check; setInstalled below works the same way.
     */
    public void setCollect(int collect) {
        this.collect = collect;
    }

    public void setInstalled(int installed) {
        this.installed = installed;
    }
}
