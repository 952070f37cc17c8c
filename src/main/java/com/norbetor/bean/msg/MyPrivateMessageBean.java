/*
 * Response envelope for a private-letter thread: data wraps results, each holding a privateletters
 * list of rows. Each row implements MultiItemEntity, so a multi-type adapter picks its layout from
 * itemType.
 */
package com.norbetor.bean.msg;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * 私信列表，itemType 1 我发的 2 对方发的
 */
public class MyPrivateMessageBean {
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

        public static class ResultsBean {
            /**
             * Rows sit two levels down, so a full thread is read by looping over results and then
             * over each result's privateletters.
             */
            private List<PrivatelettersBean> privateletters;

            public List<PrivatelettersBean> getPrivateletters() {
                return privateletters;
            }

            public static class PrivatelettersBean implements MultiItemEntity {
                private String headImg;
                private String letterContent;
                private String createTime;
                /**
                 * Read straight from the response with no setter; a row lacking it reads 0, which
                 * is neither of the two values named above.
                 */
                private int itemType;

                public String getHeadImg() {
                    return headImg;
                }

                public String getLetterContent() {
                    return letterContent;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getItemType() {
                    return itemType;
                }
            }
        }
    }
}
