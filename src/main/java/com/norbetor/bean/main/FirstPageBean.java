/*
 * Carries a code and msg pair around a DataBean whose results list holds ResultsBean entries. Each
 * entry implements MultiItemEntity from BaseRecyclerViewAdapterHelper. A multi-type adapter
 * therefore calls getItemType, which returns msgType, to choose the layout for that row. Four
 * setters let callers update two flags and two counters on an entry in place after it is loaded.
 */
package com.norbetor.bean.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** 首页动态 */
public class FirstPageBean {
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
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean implements MultiItemEntity {
            private String userId;
            private String userName;
            private String headImg;
            private String department;
            private String profession;
            private String rookieYear;
            /**
             * Has no getter of its own and is exposed only through getItemType. It selects a
             * layout only if the adapter has registered that same type.
             */
            private int msgType;
            private String msgId;
            private String createTime;
            private String msgContent;
            private String imgPath;
            /**
             * The is-prefixed fields are strings, so callers compare text rather than test a
             * boolean, and expect null when a field is absent.
             */
            private String isNotReport;
            private String acId;
            private String acTitle;
            private String acPlace;
            private String endTime;
            private String permission;
            private String isNotLike;
            private String isNotAtten;
            /**
             * The three counters are ints that read 0 when absent, while MainCricleBean keeps the
             * same names as strings.
             */
            private int readCount;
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

            public String getMsgId() {
                return msgId;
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

            public String getIsNotReport() {
                return isNotReport;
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

            public String getEndTime() {
                return endTime;
            }

            public String getPermission() {
                return permission;
            }

            public String getIsNotLike() {
                return isNotLike;
            }

            /**
             * Nothing here notifies a view, so after this change the adapter must be told to
             * redraw the row.
             */
            public void setIsNotLike(String isNotLike) {
                this.isNotLike = isNotLike;
            }

            public String getIsNotAtten() {
                return isNotAtten;
            }

            public void setIsNotAtten(String isNotAtten) {
                this.isNotAtten = isNotAtten;
            }

            public int getReadCount() {
                return readCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            /**
             * There is no increment method, so callers pass the new value themselves, for example
             * getCommentCount() + 1.
             */
            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            /**
             * Returns msgType unchanged, so a value of 2 from the payload selects whichever layout
             * the adapter registered for type 2.
             */
            @Override
            public int getItemType() {
                return msgType;
            }
        }
    }
}
