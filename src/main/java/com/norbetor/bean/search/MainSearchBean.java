/*
 * Serializable search result holding three independent lists, of users, circles and activity rows,
 * each read through its own getter. All three row types are Serializable too, so the whole object
 * can pass through Java serialization as one unit. Only the user row's isNotAtten has a setter;
 * every other field has only a getter.
 */
package com.norbetor.bean.search;

import java.io.Serializable;
import java.util.List;

/**
 * 全局搜索结果
 */
public class MainSearchBean implements Serializable {
    /**
     * Each list is null rather than empty when its field is missing, so check each one separately
     * before showing its section.
     */
    private List<UserListBean> userList;
    private List<CircleListBean> circleList;
    private List<ActivityList> activityList;

    public List<UserListBean> getUserList() {
        return userList;
    }

    public List<CircleListBean> getCircleList() {
        return circleList;
    }

    public List<ActivityList> getActivityList() {
        return activityList;
    }

    public static class UserListBean implements Serializable {
        private String userId;
        private String userName;
        /**
         * name sits beside userName; both are Strings, and nothing here ties one to the other.
         */
        private String name;
        private String headImg;
        private String department;
        private String profession;
        private String rookieYear;
        private String isNotAtten;
        private String isNotRegister;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getName() {
            return name;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getDepartment() {
            return department;
        }

        public String getProfession() {
            return profession;
        }

        public String getRookieYear() {
            return rookieYear;
        }

        public String getIsNotAtten() {
            return isNotAtten;
        }

        /**
         * Lets a caller change one user's isNotAtten in place; because the bean is Serializable,
         * the new value travels with it if the object is serialized afterwards.
         */
        public void setIsNotAtten(String isNotAtten) {
            this.isNotAtten = isNotAtten;
        }

        public String getIsNotRegister() {
            return isNotRegister;
        }
    }

    public static class CircleListBean implements Serializable {
        private int circleId;
        private String circleName;
        private String circleIntroduction;
        /**
         * An int, while UserListBean.userId is a String, so matching a circle row's userId to a
         * user row needs a conversion, e.g. 12 against "12".
         */
        private int userId;
        private String userName;
        private String headImg;
        private String isOrNotJoin;
        private String isOrNotJBlack;

        public int getCircleId() {
            return circleId;
        }

        public String getCircleName() {
            return circleName;
        }

        public String getCircleIntroduction() {
            return circleIntroduction;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getIsOrNotJoin() {
            return isOrNotJoin;
        }

        public String getIsOrNotJBlack() {
            return isOrNotJBlack;
        }
    }

    /**
     * Named without the Bean suffix but built the same way; msgId, acId and userId are ints that
     * read 0 when missing.
     */
    public static class ActivityList implements Serializable {
        private int msgId;
        private int acId;
        private int userId;
        private String acTitle;
        private String imgUrl;
        private String userName;
        private String createTime;

        public int getMsgId() {
            return msgId;
        }

        public int getAcId() {
            return acId;
        }

        public int getUserId() {
            return userId;
        }

        public String getAcTitle() {
            return acTitle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getUserName() {
            return userName;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
