/*
 * Mutable data holder for one search entry. It pairs a circle's details (id, name, introduction,
 * type id and name, member count, creation time, permission type) with a user's details (id, name,
 * head image, department, profession, rookie year). Every field is read and written through a
 * plain getter and setter with no checks.
 */
package com.norbetor.bean.search;

public class DataBean {
    /**
     * cirUserCount : 1
     * circleId : 1
     * circleIntroduction : circleIntroduction
     * circleName : circleName
     * circleTypeId : 1
     * circleTypeName : circleTypeName
     * createTime : createTime
     * department : department
     * headImg : headImg
     * permissionType permissionType
     * profession : profession
     * rookieYear : rookieYear
     * userId : 1
     * userName : userName
     */

    private int cirUserCount;
    /**
     * The int fields start at 0 and the String fields at null until a setter or other assignment
     * gives them a value.
     */
    private int circleId;
    private String circleIntroduction;
    private String circleName;
    private int circleTypeId;
    private String circleTypeName;
    /**
     * Kept as a string and never parsed, so whatever format it receives is returned unchanged.
     */
    private String createTime;
    private String department;
    private String headImg;
    /**
     * Stored as free text, not as a number or enum, so any string is accepted.
     */
    private String permissionType;
    private String profession;
    /**
     * Also a string, not a year number, so no range is checked.
     */
    private String rookieYear;
    /**
     * The user id is an int here, while the circle type is described by both an id and a name.
     */
    private int userId;
    private String userName;

    /**
     * Each setter overwrites its field with no range or null check, and each getter returns the
     * field as stored.
     */
    public int getCirUserCount() {
        return cirUserCount;
    }

    public void setCirUserCount(int cirUserCount) {
        this.cirUserCount = cirUserCount;
    }

    public int getCircleId() {
        return circleId;
    }

    public void setCircleId(int circleId) {
        this.circleId = circleId;
    }

    public String getCircleIntroduction() {
        return circleIntroduction;
    }

    public void setCircleIntroduction(String circleIntroduction) {
        this.circleIntroduction = circleIntroduction;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public int getCircleTypeId() {
        return circleTypeId;
    }

    public void setCircleTypeId(int circleTypeId) {
        this.circleTypeId = circleTypeId;
    }

    public String getCircleTypeName() {
        return circleTypeName;
    }

    public void setCircleTypeName(String circleTypeName) {
        this.circleTypeName = circleTypeName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getRookieYear() {
        return rookieYear;
    }

    public void setRookieYear(String rookieYear) {
        this.rookieYear = rookieYear;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


}
