/*
 * Holds an int resourceId and two strings, set once by the constructor. With no setters and no
 * no-argument constructor, instances are built through this constructor.
 */
package com.norbetor.bean.answer;

/**
 * 校友服务
 */
public class ServiceBean {
    private int resourceId;
    private String name;
    private String title;

    public ServiceBean(int resourceId, String name, String title) {
        this.resourceId = resourceId;
        this.name = name;
        this.title = title;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
