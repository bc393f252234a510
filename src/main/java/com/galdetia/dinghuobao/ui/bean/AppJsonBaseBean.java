package com.galdetia.dinghuobao.ui.bean;

/**
 * description 接口返回的外层数据: code, message and data, parsed first from every server response.
 */
public class AppJsonBaseBean {
    private String code ;// 返回码, "200" 成功
    private String message ;// 提示信息
    /**
     * Kept as raw text (fastjson gives a nested object or array back as its JSON text), so callers
     * parse it again into the bean they expect.
     */
    private String data ;

    /**
     * fastjson fills the bean through this no-argument constructor and the setters below.
     */
    public AppJsonBaseBean() {
    }

    /**
     * Null when the response has no code key.
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
