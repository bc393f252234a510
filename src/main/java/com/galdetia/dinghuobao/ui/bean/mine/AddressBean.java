/*
 * Carries one shipping address as plain fields: an int id, a default marker, the receiver's name
 * and phone, and the area, street and detailed address as separate texts. It has getters and
 * setters only, and none of them checks or combines its values. Screens that show or send an
 * address read these parts one by one.
 */
package com.galdetia.dinghuobao.ui.bean.mine;

import java.io.Serializable;

/**
 * description 收货地址. Serializable, as the edit page receives it through the bundle.
 */
public class AddressBean implements Serializable {
    private int id ;
    /**
     * 1 marks the default address.
     */
    private int pretermission ;
    private String receiverName ;
    /**
     * The "recevier" spelling matches the server's keys (as in OrderDetailInfoBean).
     */
    private String recevierPhone ;
    private String area ;
    private String street ;
    private String recevierAddress ;

    public AddressBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPretermission() {
        return pretermission;
    }

    /**
     * A newly built bean holds 0 here, so it is not the default address until 1 is set.
     */
    public void setPretermission(int pretermission) {
        this.pretermission = pretermission;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getRecevierPhone() {
        return recevierPhone;
    }

    public void setRecevierPhone(String recevierPhone) {
        this.recevierPhone = recevierPhone;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getRecevierAddress() {
        return recevierAddress;
    }

    public void setRecevierAddress(String recevierAddress) {
        this.recevierAddress = recevierAddress;
    }
}
