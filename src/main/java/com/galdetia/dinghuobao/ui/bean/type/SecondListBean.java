/*
 * Wraps a list of SecondClassBean. The setter stores the given reference without copying, so later
 * changes to that list show through the getter; the getter returns null until the setter is
 * called.
 */
package com.galdetia.dinghuobao.ui.bean.type;

import java.util.List;

public class SecondListBean {

    private List<SecondClassBean> secondClassBeanList;

    public List<SecondClassBean> getSecondClassBeanList() {
        return secondClassBeanList;
    }

    public void setSecondClassBeanList(List<SecondClassBean> secondClassBeanList) {
        this.secondClassBeanList = secondClassBeanList;
    }

    @Override
    public String toString() {
        return "SecondListBean{" +
                "secondClassBeanList=" + secondClassBeanList +
                '}';
    }
}
