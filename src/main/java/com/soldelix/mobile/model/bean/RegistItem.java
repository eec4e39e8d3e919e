/*
 * Carries the result of a registration as a BaseResponse subclass: user id, username, password,
 * registration time, IP and platform, update time and a user flag, all as Strings with matching
 * getters and setters. It performs no validation or formatting, and every field is null until its
 * setter runs.
 */
package com.soldelix.mobile.model.bean;

import com.soldelix.mobile.model.response.BaseResponse;

/**
 * 注册bean
 */
public class RegistItem extends BaseResponse {
    /**
     * Fixed serialization version; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = -3502657469526568325L;
    private String user_id;
    private String username;
    private String password;
    private String reg_time;
    private String reg_ip;
    private String update_time;
    private String user_flag;
    private String reg_platform;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getReg_ip() {
        return reg_ip;
    }

    public void setReg_ip(String reg_ip) {
        this.reg_ip = reg_ip;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * The flag is an uninterpreted String; this class gives no meaning to its values.
     */
    public String getUser_flag() {
        return user_flag;
    }

    public void setUser_flag(String user_flag) {
        this.user_flag = user_flag;
    }

    public String getReg_platform() {
        return reg_platform;
    }

    public void setReg_platform(String reg_platform) {
        this.reg_platform = reg_platform;
    }
}
