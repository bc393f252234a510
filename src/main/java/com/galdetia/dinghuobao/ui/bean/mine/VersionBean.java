/*
 * Describes one version-update record: its id, type, date and time, upgrader, version number,
 * content text, remarks and a customer-service phone number. All values are stored as set and
 * returned as is. Version number and datetime are strings, so comparing or ordering versions needs
 * parsing outside this bean.
 */
package com.galdetia.dinghuobao.ui.bean.mine;

/**
 * descriotion 版本更新数据
 */
public class VersionBean {
    /**
     * id is the only int field and reads 0 until set.
     */
    private  int id ;
    private String versiontype ;
    private String datetime ;
    private String upgradedperson ;
    /**
     * Kept as text, so a plain string comparison orders "10" before "9"; a numeric comparison
     * requires splitting and parsing the parts.
     */
    private String versionnumber ;
    private String content ;
    private String remarks ;
    private String customerServicePhone ;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVersiontype() {
        return versiontype;
    }

    public void setVersiontype(String versiontype) {
        this.versiontype = versiontype;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getUpgradedperson() {
        return upgradedperson;
    }

    public void setUpgradedperson(String upgradedperson) {
        this.upgradedperson = upgradedperson;
    }

    public String getVersionnumber() {
        return versionnumber;
    }

    public void setVersionnumber(String versionnumber) {
        this.versionnumber = versionnumber;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getCustomerServicePhone() {
        return customerServicePhone;
    }

    public void setCustomerServicePhone(String customerServicePhone) {
        this.customerServicePhone = customerServicePhone;
    }

    /**
     * Prints all eight fields in declaration order, quoting each string value.
     */
    @Override
    public String toString() {
        return "VersionBean{" +
                "id=" + id +
                ", versiontype='" + versiontype + '\'' +
                ", datetime='" + datetime + '\'' +
                ", upgradedperson='" + upgradedperson + '\'' +
                ", versionnumber='" + versionnumber + '\'' +
                ", content='" + content + '\'' +
                ", remarks='" + remarks + '\'' +
                ", customerServicePhone='" + customerServicePhone + '\'' +
                '}';
    }
}
