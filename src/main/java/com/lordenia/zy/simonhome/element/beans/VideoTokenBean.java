/*
 * Carries a status, a message and a DataBean that pairs an uploadPath string with a nested
 * CredentialsBean. That CredentialsBean holds three strings: accessKeyId, accessKeySecret and
 * securityToken. Reaching the credentials takes two steps, getData().getCredentials(), and either
 * step may return null when nothing was set.
 */
package com.lordenia.zy.simonhome.element.beans;

public class VideoTokenBean {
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
        /**
         * Null unless setCredentials is called. The nested class is static, so a CredentialsBean
         * can be built and set without a DataBean instance.
         */
        private CredentialsBean credentials;
        private String uploadPath;

        public CredentialsBean getCredentials() {
            return credentials;
        }

        public void setCredentials(CredentialsBean credentials) {
            this.credentials = credentials;
        }

        public String getUploadPath() {
            return uploadPath;
        }

        public void setUploadPath(String uploadPath) {
            this.uploadPath = uploadPath;
        }

        public static class CredentialsBean {
            private String accessKeyId;
            /**
             * Stored and returned as a plain String, and the class applies no masking or clearing
             * of its own.
             */
            private String accessKeySecret;
            private String securityToken;

            public String getAccessKeyId() {
                return accessKeyId;
            }

            public void setAccessKeyId(String accessKeyId) {
                this.accessKeyId = accessKeyId;
            }

            public String getAccessKeySecret() {
                return accessKeySecret;
            }

            public void setAccessKeySecret(String accessKeySecret) {
                this.accessKeySecret = accessKeySecret;
            }

            public String getSecurityToken() {
                return securityToken;
            }

            public void setSecurityToken(String securityToken) {
                this.securityToken = securityToken;
            }
        }
    }
}
