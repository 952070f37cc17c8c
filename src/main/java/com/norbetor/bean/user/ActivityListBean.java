/*
 * Response envelope listing rows that combine user profile fields with ac-prefixed fields, two
 * counts and an isNotAtten string. data wraps the results list; isNotAtten is the only row value
 * with a setter, and the rest are read through getters only.
 */
package com.norbetor.bean.user;

import java.util.List;

/** 圈子活动列表 */
public class ActivityListBean {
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

    public static class DataBean {
        /**
         * Null when the response has no results, so check it before iterating.
         */
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {
            private String userId;
            private String userName;
            private String headImg;
            private String department;
            private String profession;
            private String rookieYear;
            /**
             * msgId and acId are Strings here, unlike the int msgId and acId in PublishListBean
             * results and MainSearchBean activity rows, so compare them as text or convert first.
             */
            private String msgId;
            private String acId;
            private String createTime;
            private String imgPath;
            private String acTitle;
            /**
             * Kept as a raw String, so any parsing into a date happens in the caller.
             */
            private String startTime;
            private String permission;
            private String acPlace;
            private String isNotAtten;
            /**
             * readCount and commentCount are ints that read 0 when missing; unlike PublishListBean
             * rows, these rows have no likeCount.
             */
            private int readCount;
            private int commentCount;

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

            public String getAcId() {
                return acId;
            }

            public String getMsgId() {
                return msgId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getImgPath() {
                return imgPath;
            }

            public String getAcTitle() {
                return acTitle;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getPermission() {
                return permission;
            }

            public String getAcPlace() {
                return acPlace;
            }

            public String getIsNotAtten() {
                return isNotAtten;
            }

            /**
             * The only setter here, so isNotAtten can be changed on a loaded row without fetching
             * the list again.
             */
            public void setIsNotAtten(String isNotAtten) {
                this.isNotAtten = isNotAtten;
            }

            public int getReadCount() {
                return readCount;
            }

            public int getCommentCount() {
                return commentCount;
            }
        }
    }
}
