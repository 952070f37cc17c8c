/*
 * Carries a code and msg pair around a DataBean whose results list holds ResultsBean entries, each
 * a set of int ids and counts and string fields read through getters. ResultsBean alone implements
 * Serializable. A single entry can therefore be written with Java serialization, while the
 * envelope and DataBean cannot.
 */
package com.norbetor.bean.main;

import java.io.Serializable;
import java.util.List;

/** 我的草稿 */
public class MyDraftBean {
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

        public static class ResultsBean implements Serializable {
            /**
             * The four int fields read 0 when absent, so an id of 0 can't be told apart from a
             * missing one.
             */
            private int msgId;
            private int acId;
            /**
             * Both acTypeId as an int and acTypeName as text are kept, and nothing here keeps them
             * consistent.
             */
            private int acTypeId;
            private int acPeopleCount;
            private String acTitle;
            /**
             * Spelled acInstruction, while MessageDetailBean uses acIntroduction, so code copying
             * between the two must map the names by hand.
             */
            private String acInstruction;
            private String acTypeName;
            private String startTime;
            private String endTime;
            private String acPlace;
            private String acCost;
            private String acCostType;
            private String prompt;
            /**
             * Named imgUrl here but imgPath in MessageDetailBean and FirstPageBean.
             */
            private String imgUrl;
            private String createTime;

            public int getMsgId() {
                return msgId;
            }

            public int getAcId() {
                return acId;
            }

            public int getAcTypeId() {
                return acTypeId;
            }

            public int getAcPeopleCount() {
                return acPeopleCount;
            }

            public String getAcTitle() {
                return acTitle;
            }

            public String getAcInstruction() {
                return acInstruction;
            }

            public String getAcTypeName() {
                return acTypeName;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getAcPlace() {
                return acPlace;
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

            public String getImgUrl() {
                return imgUrl;
            }

            public String getCreateTime() {
                return createTime;
            }
        }
    }
}
