/*
 * Serializable pair of a name and a circleId, read only through getters and filled only by
 * reflection or deserialization.
 */
package com.norbetor.bean.main;

import java.io.Serializable;

/** 发布权限 */
public class PermissionBean implements Serializable {
    private String name;
    private String circleId;

    public String getName() {
        return name;
    }

    public String getCircleId() {
        return circleId;
    }
}
