/*
 * Models the saved-items response: code and msg with a DataBean list of ResultsBean entries that
 * mix user, activity and message fields in one type. Each entry implements MultiItemEntity, so a
 * multi-type RecyclerView adapter from that library can read getItemType and choose a layout for
 * each row.
 */
package com.norbetor.bean.user;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/** 我的收藏 */
public class MyCollectBean {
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
             * getItemType returns this field unchanged, so the adapter's layout choice rests
             * entirely on the value parsed into it.
             */
            private int itemType;
            private String msgQueId;
            private String acId;
            private String title;
            private String instrcortype;
            private String acPlace;
            private String endTime;
            private String imgPath;
            private String createTime;
            /**
             * This is the only field with a setter, so a screen can flip an entry's follow state
             * in place without reloading the list.
             */
            private String isNotAtten;
            /**
             * readCount is a primitive int, so it reads as 0 when never assigned rather than null.
             */
            private int readCount;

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

            public String getMsgQueId() {
                return msgQueId;
            }

            public String getAcId() {
                return acId;
            }

            public String getTitle() {
                return title;
            }

            public String getInstrcortype() {
                return instrcortype;
            }

            public String getAcPlace() {
                return acPlace;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getImgPath() {
                return imgPath;
            }

            public String getCreateTime() {
                return createTime;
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

            /**
             * Required by MultiItemEntity; there is no setter for itemType, so an entry's type
             * cannot change after it is built.
             */
            @Override
            public int getItemType() {
                return itemType;
            }
        }
    }
}
