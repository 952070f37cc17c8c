/*
 * Response envelope for a list of published entries: code and msg report the outcome, and data
 * wraps a results list. Each result implements MultiItemEntity, so a multi-type adapter from the
 * same library can render it and choose the row layout from msgType through getItemType.
 * isNotAtten is the only field with a setter; the others can only be read once the object is
 * filled.
 */
package com.norbetor.bean.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** 发布列表 */
public class PublishListBean {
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
         * Stays null when nothing fills it, so callers check it before iterating.
         */
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        /**
         * One row of the list, carrying message fields and ac-prefixed fields side by side in the
         * same object, plus three int counts that read 0 when missing.
         */
        public static class ResultsBean implements MultiItemEntity {
            private String userId;
            private String userName;
            private String headImg;
            private String department;
            private String profession;
            private String rookieYear;
            /**
             * Exposed only through getItemType, so it doubles as the adapter view type; e.g. a row
             * whose msgType is 2 is drawn with the layout registered for type 2, and a row with no
             * msgType falls back to 0.
             */
            private int msgType;
            private int msgId;
            private int acId;
            private String createTime;
            private String msgContent;
            private String imgPath;
            private String acTitle;
            private String acPlace;
            private String endTime;
            private String acIntroduction;
            private String isNotAtten;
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

            public int getMsgId() {
                return msgId;
            }

            public int getAcId() {
                return acId;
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

            public String getAcTitle() {
                return acTitle;
            }

            public String getAcPlace() {
                return acPlace;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getAcIntroduction() {
                return acIntroduction;
            }

            public String getIsNotAtten() {
                return isNotAtten;
            }

            /**
             * The only setter in this class, so isNotAtten is the one value a caller can change in
             * place on a loaded row without fetching the list again.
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

            public int getLikeCount() {
                return likeCount;
            }

            @Override
            public int getItemType() {
                return msgType;
            }
        }
    }
}
