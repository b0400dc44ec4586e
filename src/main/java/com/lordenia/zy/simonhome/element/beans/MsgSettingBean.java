/*
 * Holds a status code and one DataBean of four switch values, each with a plain getter and setter.
 */
package com.lordenia.zy.simonhome.element.beans;

public class MsgSettingBean {
    private DataBean data;
    /**
     * Defaults to 0 until setStatus is called.
     */
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * All four switches are Strings, not booleans, so the class does not fix what an on or off
     * value looks like. Any field never set reads as null, which a caller must handle apart from
     * either state.
     */
    public static class DataBean {
        private String interactMsgSwitch;
        private String articleMsgSwitch;
        private String callMsgSwitch;
        private String applyMsgSwitch;

        public String getInteractMsgSwitch() {
            return interactMsgSwitch;
        }

        public void setInteractMsgSwitch(String interactMsgSwitch) {
            this.interactMsgSwitch = interactMsgSwitch;
        }

        public String getArticleMsgSwitch() {
            return articleMsgSwitch;
        }

        public void setArticleMsgSwitch(String articleMsgSwitch) {
            this.articleMsgSwitch = articleMsgSwitch;
        }

        public String getCallMsgSwitch() {
            return callMsgSwitch;
        }

        public void setCallMsgSwitch(String callMsgSwitch) {
            this.callMsgSwitch = callMsgSwitch;
        }

        public String getApplyMsgSwitch() {
            return applyMsgSwitch;
        }

        public void setApplyMsgSwitch(String applyMsgSwitch) {
            this.applyMsgSwitch = applyMsgSwitch;
        }
    }
}
