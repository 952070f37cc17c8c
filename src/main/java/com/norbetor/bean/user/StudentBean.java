/*
 * Holds one student record as plain Strings: id, sn, name, rookieYear, department, profession and
 * a registration flag.
 */
package com.norbetor.bean.user;

/** 学生信息 */
public class StudentBean {
    private String id;
    private String sn;
    private String name;
    private String rookieYear;
    private String department;
    private String profession;
    /**
     * isNotRegister is a String, so callers compare its text rather than test a boolean.
     */
    private String isNotRegister;

    public String getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }

    public String getRookieYear() {
        return rookieYear;
    }

    public String getDepartment() {
        return department;
    }

    public String getProfession() {
        return profession;
    }

    public String getIsNotRegister() {
        return isNotRegister;
    }
}
