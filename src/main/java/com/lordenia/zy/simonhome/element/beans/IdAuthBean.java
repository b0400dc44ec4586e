/*
 * Nests data three levels deep: IdAuthBean holds a status, a message and a DataBean, which holds
 * an AuthTokenBean with is_open and verifyToken. Reaching verifyToken means calling
 * getData().getAuthToken().getVerifyToken(), and any link in that chain can be null.
 */
package com.lordenia.zy.simonhome.element.beans;

public class IdAuthBean {
    private DataBean data;
    private String message;
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {
        private AuthTokenBean authToken;

        public AuthTokenBean getAuthToken() {
            return authToken;
        }

        public void setAuthToken(AuthTokenBean authToken) {
            this.authToken = authToken;
        }

        public static class AuthTokenBean {
            /**
             * An int defaulting to 0, so an unset flag reads as 0.
             */
            private int is_open;
            private String verifyToken;

            public int getIs_open() {
                return is_open;
            }

            public void setIs_open(int is_open) {
                this.is_open = is_open;
            }

            /**
             * Returned exactly as set, with no check or conversion.
             */
            public String getVerifyToken() {
                return verifyToken;
            }

            public void setVerifyToken(String verifyToken) {
                this.verifyToken = verifyToken;
            }
        }
    }
}
