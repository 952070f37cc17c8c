/*
 * Carries a code and msg pair around one DataBean that holds a single entry's fields. These are
 * profile strings, message text and image, a group of ac-prefixed strings, start and end times,
 * four is-prefixed flags and four int counters. DataBean implements Serializable, so it can be
 * written with Java serialization on its own. The outer envelope does not implement it, so only
 * the DataBean can be passed that way. Everything is read through getters, and nothing here
 * assigns it.
 */
package com.norbetor.bean.main;

import java.io.Serializable;

/** 动态详情 */
public class MessageDetailBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Every field is a String or an int, so default serialization covers all of them without extra
     * code.
     */
    public static class DataBean implements Serializable {
        private String userId;
        private String userName;
        private String headImg;
        private String department;
        private String profession;
        private String rookieYear;
        private String createTime;
        private String msgContent;
        private String imgPath;
        private String acId;
        private String acTitle;
        private String acPlace;
        /**
         * Start and end times are strings, and nothing here parses or orders them, so callers must
         * parse them before comparing.
         */
        private String startTime;
        private String endTime;
        private String acIntroduction;
        /**
         * Spelled actypeName with a lower-case t, and getActypeName follows that spelling.
         */
        private String actypeName;
        /**
         * Cost is held as text, so any arithmetic needs it parsed first.
         */
        private String acCost;
        private String acCostType;
        private String prompt;
        private String permissionName;
        /**
         * The four flags are strings, so callers compare their text and should expect null when a
         * flag is absent.
         */
        private String isNotApply;
        private String isNotCollect;
        private String isNotLike;
        private String isNotAtten;
        /**
         * The counters are ints that read 0 when absent, and nothing here keeps applyCount within
         * acPeopleCount.
         */
        private int acPeopleCount;
        private int applyCount;
        private int commentCount;
        private int likeCount;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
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

        public String getCreateTime() {
            return createTime;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getAcId() {
            return acId;
        }

        public String getAcTitle() {
            return acTitle;
        }

        public String getAcPlace() {
            return acPlace;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getAcIntroduction() {
            return acIntroduction;
        }

        public String getActypeName() {
            return actypeName;
        }

        public String getAcCost() {
            return acCost;
        }

        public String getAcCostType() {
            return acCostType;
        }

        public String getPrompt() {
            return prompt;
        }

        public String getPermissionName() {
            return permissionName;
        }

        public String getIsNotApply() {
            return isNotApply;
        }

        public String getIsNotCollect() {
            return isNotCollect;
        }

        public String getIsNotLike() {
            return isNotLike;
        }

        public String getIsNotAtten() {
            return isNotAtten;
        }

        public int getAcPeopleCount() {
            return acPeopleCount;
        }

        public int getApplyCount() {
            return applyCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getLikeCount() {
            return likeCount;
        }
    }
}
