/*
 * Model of a response with an int status, a message and a data object describing authentication
 * state. DataBean holds two AuthListBean instances of the same shape, one under the voice-video
 * key and one under the voice key, each beside an int status and, for voice-video, a button icon
 * string. Every nested type is static and Serializable, so the whole tree can be passed through an
 * Intent or Bundle.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.io.Serializable;

public class MengchaAuthBean implements Serializable {

    private int status;
    /**
     * Stays null when the response has no data object, so callers must check before reading
     * through it.
     */
    private DataBean data;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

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

    /**
     * Static nested so it holds no reference to an outer instance; a non-static inner class would
     * drag that instance into serialization.
     */
    public static class DataBean implements Serializable {

        private int apply_desc_value;
        /**
         * Both auth lists use AuthListBean, so the same per-item flags are read for either mode.
         */
        private AuthListBean voice_video_auth_list;
        private int voice_video_auth_status;
        private String voice_video_btn_icon;
        private AuthListBean voice_auth_list;
        /**
         * Like every int here, this reads 0 when the key is absent, which cannot be told apart
         * from an explicit 0.
         */
        private int voice_auth_status;

        public int getApply_desc_value() {
            return apply_desc_value;
        }

        public void setApply_desc_value(int apply_desc_value) {
            this.apply_desc_value = apply_desc_value;
        }

        public AuthListBean getVoice_video_auth_list() {
            return voice_video_auth_list;
        }

        public void setVoice_video_auth_list(AuthListBean voice_video_auth_list) {
            this.voice_video_auth_list = voice_video_auth_list;
        }

        public int getVoice_video_auth_status() {
            return voice_video_auth_status;
        }

        public void setVoice_video_auth_status(int voice_video_auth_status) {
            this.voice_video_auth_status = voice_video_auth_status;
        }

        public AuthListBean getVoice_auth_list() {
            return voice_auth_list;
        }

        public void setVoice_auth_list(AuthListBean voice_auth_list) {
            this.voice_auth_list = voice_auth_list;
        }

        public int getVoice_auth_status() {
            return voice_auth_status;
        }

        public void setVoice_auth_status(int voice_auth_status) {
            this.voice_auth_status = voice_auth_status;
        }

        public String getVoice_video_btn_icon() {
            return voice_video_btn_icon;
        }

        public void setVoice_video_btn_icon(String voice_video_btn_icon) {
            this.voice_video_btn_icon = voice_video_btn_icon;
        }

        /**
         * Five int flags, one per auth item; no values beyond what the server sends are checked or
         * enforced here.
         */
        public static class AuthListBean implements Serializable {

            private int id_auth;
            private int avatar_auth;
            private int voice_auth;
            private int video_auth;
            private int agreement_auth;

            public int getId_auth() {
                return id_auth;
            }

            public void setId_auth(int id_auth) {
                this.id_auth = id_auth;
            }

            public int getAvatar_auth() {
                return avatar_auth;
            }

            public void setAvatar_auth(int avatar_auth) {
                this.avatar_auth = avatar_auth;
            }

            public int getVoice_auth() {
                return voice_auth;
            }

            public void setVoice_auth(int voice_auth) {
                this.voice_auth = voice_auth;
            }

            public int getVideo_auth() {
                return video_auth;
            }

            public void setVideo_auth(int video_auth) {
                this.video_auth = video_auth;
            }

            public int getAgreement_auth() {
                return agreement_auth;
            }

            public void setAgreement_auth(int agreement_auth) {
                this.agreement_auth = agreement_auth;
            }
        }
    }
}
