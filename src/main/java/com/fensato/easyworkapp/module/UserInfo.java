/*
 * Carries one user's session and profile data as public fields with plain getters and setters,
 * plus a nested DetailBean that holds a single type string. Nothing here validates, derives or
 * cross-links values, and every setter only assigns. Both classes implement Serializable, so an
 * instance, including its detail object, can be written and read with standard Java serialization.
 * Several facts appear under two names, such as role_id and roleId or tenant_id and tenantId. Each
 * name is a separate field, so a caller has to set whichever one its readers use.
 */
package com.fensato.easyworkapp.module;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change then
 * fail to deserialize with InvalidClassException.
 */
public class UserInfo implements Serializable {


    /**
     * Token-related values are Strings, including expires_in, so no numeric expiry is computed
     * here. tokenTime is a separate long, and nothing in this class relates it to expires_in.
     */
    public String access_token;
    public String token_type;
    public String refresh_token;
    public String expires_in;
    /**
     * The nested DetailBean type must itself be Serializable. If it were not, serializing a
     * UserInfo whose detail is non-null would throw NotSerializableException. A null detail
     * serializes without problem.
     */
    public DetailBean detail;
    public String user_id;
    public String oauth_id;
    public String user_name;
    public String nick_name;
    public String realName;
    public String avatar;
    public String email;
    public String phone;
    public String birthday;
    /**
     * Defaults to 0 until set. The class attaches no meaning to particular values, and the same
     * holds for userType, status and isDeleted.
     */
    public int sex;
    public String role_id;
    public String dept_id;
    public String post_id;
    public String role_name;
    public String jobNumber;
    public String voucher;
    public String idCard;
    public String license;
    public int userType;
    public String createUser;
    public String createDept;
    public String createTime;
    public String updateUser;
    public String updateTime;
    public int status;
    public int isDeleted;
    public String tenantId;

    /**
     * The field is named isLogin, but its accessors are isLogin() and setLogin(boolean), so
     * JavaBeans introspection reports a property called login. A mapper that works from field
     * names sees isLogin, while one that works from accessors sees login.
     */
    public boolean isLogin ;
    /**
     * id is a String here. user_id and uniqueId are further separate String fields, and none of
     * them is copied into another.
     */
    public String id;
    public String account;
    public String password;
    public String hx_account;
    public String hx_password;
    public String token;
    /**
     * errMsg, error_code and error_msg are three independent fields. Setting one leaves the others
     * null unless they are set too.
     */
    public String errMsg;
    public String md5Pwd;
    /**
     * tenant_id and tenantId are the same name in two spellings, yet they are separate storage.
     * The same applies to deptId and dept_id, and to postId and post_id.
     */
    public String tenant_id;
    public String mobilePhone;
    public String deptId;
    public String departName;
    public String originPwd;
    public String uniqueId;
    public String msspId;
    public String userOrgCode;
    public String postId;
    public String token_id;
    public String error_code;
    public String error_msg;
    /**
     * A long that defaults to 0. By contrast, timestamps such as createTime and updateTime are
     * stored as text with no parsing.
     */
    public long tokenTime;
    public String code;
    public String name;
    /**
     * roleId and role_id are distinct fields, as are name, user_name and realName. Callers must
     * pick the one their data source fills.
     */
    public String roleId;

    public String getAccess_token() {
        return access_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getOauth_id() {
        return oauth_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getRealName() {
        return realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getSex() {
        return sex;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getDept_id() {
        return dept_id;
    }

    public String getPost_id() {
        return post_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getVoucher() {
        return voucher;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getLicense() {
        return license;
    }

    public int getUserType() {
        return userType;
    }

    public String getCreateUser() {
        return createUser;
    }

    public String getCreateDept() {
        return createDept;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getStatus() {
        return status;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public String getTenantId() {
        return tenantId;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public String getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public String getHx_account() {
        return hx_account;
    }

    public String getHx_password() {
        return hx_password;
    }

    public String getToken() {
        return token;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getMd5Pwd() {
        return md5Pwd;
    }

    public String getTenant_id() {
        return tenant_id;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDepartName() {
        return departName;
    }

    public String getOriginPwd() {
        return originPwd;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public String getMsspId() {
        return msspId;
    }

    public String getUserOrgCode() {
        return userOrgCode;
    }

    public String getPostId() {
        return postId;
    }

    public String getToken_id() {
        return token_id;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public long getTokenTime() {
        return tokenTime;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * Every setter below assigns its argument as given, null included, with no trimming, copying
     * or check.
     */
    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setOauth_id(String oauth_id) {
        this.oauth_id = oauth_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public void setCreateDept(String createDept) {
        this.createDept = createDept;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * This is the only setter whose name differs from its field, because the boolean getter is
     * isLogin(). Renaming the field without renaming the accessors leaves the bean property as
     * login.
     */
    public void setLogin(boolean login) {
        isLogin = login;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setHx_account(String hx_account) {
        this.hx_account = hx_account;
    }

    public void setHx_password(String hx_password) {
        this.hx_password = hx_password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setMd5Pwd(String md5Pwd) {
        this.md5Pwd = md5Pwd;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDepartName(String departName) {
        this.departName = departName;
    }

    public void setOriginPwd(String originPwd) {
        this.originPwd = originPwd;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setMsspId(String msspId) {
        this.msspId = msspId;
    }

    public void setUserOrgCode(String userOrgCode) {
        this.userOrgCode = userOrgCode;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setToken_id(String token_id) {
        this.token_id = token_id;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setTokenTime(long tokenTime) {
        this.tokenTime = tokenTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * A static nested class, so it holds no reference to an enclosing UserInfo and can be created
     * and serialized on its own. It also declares no serialVersionUID, so the same rule about
     * structural changes applies as for the outer class.
     */
    public static class DetailBean implements Serializable {

        /**
         * The type String defaults to null. UserInfo.getDetail() also returns null until setDetail
         * is called, so readers should check both levels.
         */
        public String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
