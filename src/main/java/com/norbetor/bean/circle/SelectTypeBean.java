/*
 * Holds typeId and typeName, both strings, without the code and msg pair.
 */
package com.norbetor.bean.circle;

/**
 * 圈子类型
 */
public class SelectTypeBean {
    private String typeId;
    private String typeName;

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
