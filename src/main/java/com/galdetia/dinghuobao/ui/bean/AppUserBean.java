/*
 * Maps one logged-in user to a row of the app_user table through the xUtils column annotations:
 * each annotated field becomes a column with the given name, and the getters and setters are the
 * only access path. The login flag is a column too, so the stored row also records whether the
 * session is active.
 */
package com.galdetia.dinghuobao.ui.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * description 登录用户, stored in the xUtils database (MyApplication.saveUser / getAppUser / updateUser).
 */
@Table(name = "app_user")
public class AppUserBean {
    /**
     * xUtils needs an id column; it is generated on save.
     */
    @Column(name = "id", isId = true)
    private int id ;
    @Column(name = "phone")
    private String phone ;// 手机号, updateUser(bean, "phone") writes this column
    @Column(name = "username")
    private String username ;
    @Column(name = "address")
    private String address ;
    @Column(name = "login")
    private boolean login ;// 是否已登录

    /**
     * xUtils builds a row object through this public no-argument constructor before filling its
     * columns, so it must stay.
     */
    public AppUserBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    @Override
    public String toString() {
        return "AppUserBean{" +
                "id=" + id +
                ", phone='" + phone + '\'' +
                ", username='" + username + '\'' +
                ", address='" + address + '\'' +
                ", login=" + login +
                '}';
    }
}
