/*
 * Holds the header part of an order detail. It covers ids, status, timeout, prices and freight,
 * payment type and the ordering user's phone. It also holds the receiver's name and phone and an
 * address split into area, street and a full address string. It is a mutable holder that returns
 * what was set, computing and checking nothing. Item lines of an order are modelled by
 * OrderDetailListBean, which carries its own orderId field.
 */
package com.galdetia.dinghuobao.ui.bean.order;

/**
 * description 订单详情数据 --  即   info
 */
public class OrderDetailInfoBean {

    private double orderRealPrice ;
    /**
     * area, street and recevierAddress are separate strings; the bean does not build one from the
     * others, so the caller must assemble or choose the address to show.
     */
    private String area ;
    private double orderMoney ;
    private int orderFreight ;
    private String receiverName ;
    /**
     * Two phone fields are kept, userPhone and recevierPhone, and neither is filled from the
     * other.
     */
    private String userPhone ;
    private String recevierAddress ;
    private String createOrderTime ;
    /**
     * addressId is a String here, matching OrderBaseBean rather than the int used in OrderBean.
     */
    private String addressId ;
    private String recevierPhone ;
    private String street ;
    /**
     * expirationTime is an int with no unit stated in this bean; it reads 0 when unset.
     */
    private int expirationTime ;
    private String id ;
    private int orderStatue ;

    /**
     * paymentType is an int here, as in OrderBaseBean, but a String in OrderBean.
     */
    private  int  paymentType ; //  支付方式


    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public double getOrderRealPrice() {
        return orderRealPrice;
    }

    public void setOrderRealPrice(double orderRealPrice) {
        this.orderRealPrice = orderRealPrice;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public double getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(double orderMoney) {
        this.orderMoney = orderMoney;
    }

    public int getOrderFreight() {
        return orderFreight;
    }

    public void setOrderFreight(int orderFreight) {
        this.orderFreight = orderFreight;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getRecevierAddress() {
        return recevierAddress;
    }

    public void setRecevierAddress(String recevierAddress) {
        this.recevierAddress = recevierAddress;
    }

    public String getCreateOrderTime() {
        return createOrderTime;
    }

    public void setCreateOrderTime(String createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getRecevierPhone() {
        return recevierPhone;
    }

    public void setRecevierPhone(String recevierPhone) {
        this.recevierPhone = recevierPhone;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public int getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(int expirationTime) {
        this.expirationTime = expirationTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getOrderStatue() {
        return orderStatue;
    }

    public void setOrderStatue(int orderStatue) {
        this.orderStatue = orderStatue;
    }

    /**
     * Prints fourteen of the fifteen fields; paymentType is not in the output.
     */
    @Override
    public String toString() {
        return "OrderDetailInfoBean{" +
                "orderRealPrice=" + orderRealPrice +
                ", area='" + area + '\'' +
                ", orderMoney=" + orderMoney +
                ", orderFreight=" + orderFreight +
                ", receiverName='" + receiverName + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", recevierAddress='" + recevierAddress + '\'' +
                ", createOrderTime='" + createOrderTime + '\'' +
                ", addressId='" + addressId + '\'' +
                ", recevierPhone='" + recevierPhone + '\'' +
                ", street='" + street + '\'' +
                ", expirationTime=" + expirationTime +
                ", id='" + id + '\'' +
                ", orderStatue=" + orderStatue +
                '}';
    }
}
