/*
 * Holds one phone contact as a name and number pair, fixed at construction because there are no
 * setters.
 */
package com.norbetor.bean.user;

/** 通讯录联系人 */
public class ContactBean {
    private String name;
    private String phone;

    public ContactBean(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
