/*
 * Wraps a code and msg pair with a list of DataBean entries, each pairing an int typeId with a
 * typeName string.
 */
package com.norbetor.bean.answer;

import java.util.List;

/**
 * 类型列表（活动、圈子、问题）
 */
public class QuestionSelectTypeBean {
    private String code;
    private String msg;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int typeId;
        private String typeName;

        /**
         * Declaring the two-argument constructor removes Java's implicit one, so this empty
         * constructor keeps no-argument creation possible.
         */
        public DataBean() {
        }

        public DataBean(int typeId, String typeName) {
            this.typeId = typeId;
            this.typeName = typeName;
        }

        public int getTypeId() {
            return typeId;
        }

        public String getTypeName() {
            return typeName;
        }
    }
}
