/*
 * Row with id, sn and name Strings and a mutable checked flag.
 */
package com.norbetor.bean.user;

/** 校友验证 */
public class CheckStudentBean {
    private String id;
    private String sn;
    private String name;
    /**
     * Defaults to false; setChecked is the only way this class changes after filling.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getSn() {
        return sn;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getName() {
        return name;
    }
}
