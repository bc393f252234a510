/*
 * Carries cart summary values: a phone string, a status int, an item count int and two double
 * amounts, behind plain accessors. cartRealPrice and counpPrice are stored separately, and nothing
 * here computes either from the other or from cart items.
 */
package com.galdetia.dinghuobao.ui.bean.cart;

public class CartTotalBean {

    private String phone;
    private int commodityStatus;
    /**
     * cartTotalNo is 0 until set, and nothing checks it against any list of cart items.
     */
    private int cartTotalNo;
    private double cartRealPrice;
    private double counpPrice;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCommodityStatus() {
        return commodityStatus;
    }

    public void setCommodityStatus(int commodityStatus) {
        this.commodityStatus = commodityStatus;
    }

    public int getCartTotalNo() {
        return cartTotalNo;
    }

    public void setCartTotalNo(int cartTotalNo) {
        this.cartTotalNo = cartTotalNo;
    }

    public double getCartRealPrice() {
        return cartRealPrice;
    }

    public void setCartRealPrice(double cartRealPrice) {
        this.cartRealPrice = cartRealPrice;
    }

    public double getCounpPrice() {
        return counpPrice;
    }

    public void setCounpPrice(double counpPrice) {
        this.counpPrice = counpPrice;
    }

    /**
     * Strings are quoted and numbers are not, so a phone never set and cartTotalNo 4 print
     * phone='null' and cartTotalNo=4.
     */
    @Override
    public String toString() {
        return "CartTotalBean{" +
                "phone='" + phone + '\'' +
                ", commodityStatus=" + commodityStatus +
                ", cartTotalNo=" + cartTotalNo +
                ", cartRealPrice=" + cartRealPrice +
                ", counpPrice=" + counpPrice +
                '}';
    }
}
