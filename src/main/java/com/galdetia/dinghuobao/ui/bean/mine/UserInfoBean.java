/*
 * Holds a user's profile: contact details, personal data, account status, order counters by state
 * and a return code. Every field has a plain getter and setter with no checks or conversions, so
 * values pass through unchanged. Unset ints read as 0 and unset strings as null. Birth date, sex
 * and code time are kept as strings, so any date parsing is left to callers.
 */
package com.galdetia.dinghuobao.ui.bean.mine;

/**
 * description 用户信息
 */
public class UserInfoBean {

    /**
     * userStatus is a bare int with no constants or range check here, so whatever value is set is
     * returned as is.
     */
    private int userStatus ;
    /**
     * The four order counters (complete, receiving, cancle, obligation) are independent ints; the
     * bean does not relate them to each other or to any order list.
     */
    private int orderCompleteNum ;
    private String userPhone ;
    private String codeTime ;
    private int id ;
    private String userName ;
    private int orderReceivingNum ;
    private int orderCancleNum ;
    private String userAddress ;
    private int orderObligationNum ;
    private String userPassword ;
    private String userEmail ;
    private String userBirthDate ;
    private String userSex ;
    /**
     * code sits in the same object as the profile data, so one instance carries both the result
     * status and the user fields.
     */
    private int code ;// 返回码

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getUserBirthDate() {
        return userBirthDate;
    }

    public void setUserBirthDate(String userBirthDate) {
        this.userBirthDate = userBirthDate;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public int getOrderObligationNum() {
        return orderObligationNum;
    }

    public void setOrderObligationNum(int orderObligationNum) {
        this.orderObligationNum = orderObligationNum;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getOrderCompleteNum() {
        return orderCompleteNum;
    }

    public void setOrderCompleteNum(int orderCompleteNum) {
        this.orderCompleteNum = orderCompleteNum;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getCodeTime() {
        return codeTime;
    }

    public void setCodeTime(String codeTime) {
        this.codeTime = codeTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getOrderReceivingNum() {
        return orderReceivingNum;
    }

    public void setOrderReceivingNum(int orderReceivingNum) {
        this.orderReceivingNum = orderReceivingNum;
    }

    public int getOrderCancleNum() {
        return orderCancleNum;
    }

    public void setOrderCancleNum(int orderCancleNum) {
        this.orderCancleNum = orderCancleNum;
    }

    /**
     * Lists twelve of the fifteen fields in a fixed order; userEmail, userBirthDate and userSex
     * are left out of the output.
     */
    @Override
    public String toString() {
        return "UserInfoBean{" +
                "userAddress='" + userAddress + '\'' +
                ", orderObligationNum=" + orderObligationNum +
                ", userPassword='" + userPassword + '\'' +
                ", code=" + code +
                ", userStatus=" + userStatus +
                ", orderCompleteNum=" + orderCompleteNum +
                ", userPhone='" + userPhone + '\'' +
                ", codeTime='" + codeTime + '\'' +
                ", id=" + id +
                ", userName='" + userName + '\'' +
                ", orderReceivingNum=" + orderReceivingNum +
                ", orderCancleNum=" + orderCancleNum +
                '}';
    }
}
