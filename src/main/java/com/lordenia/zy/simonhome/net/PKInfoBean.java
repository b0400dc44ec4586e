/*
 * Nested holder for a PK reply. The outer class has no fields of its own and only scopes Data.
 * Data keeps an end time, a punish time and a punish length as ints, plus a list of PkData
 * entries. Each PkData entry pairs a User with a gift sum and a list of ThreeUser entries. Every
 * field is set only through its setter and read back unchanged, with nothing checked or derived.
 */
package com.lordenia.zy.simonhome.net;

import java.util.List;

/**
 * Shares its simple name with the fm.beans PKInfoBean, which has a different shape; the import
 * decides which one a caller gets.
 */
public class PKInfoBean {

    /**
     * Static nested, so it can be built without an outer PKInfoBean instance.
     */
    public static class Data {
        /**
         * Held as an int, so an unset value reads as 0, not null; a caller can't tell a missing
         * time from a zero one.
         */
        private int end_time;
        /**
         * Null until set, so callers iterating it must check for null first.
         */
        private List<PkData> pk_data;
        private int punish_time;
        private int punish_time_long;

        public int getEnd_time() {
            return end_time;
        }

        public void setEnd_time(int end_time) {
            this.end_time = end_time;
        }

        public List<PkData> getPk_data() {
            return pk_data;
        }

        public void setPk_data(List<PkData> pk_data) {
            this.pk_data = pk_data;
        }

        public int getPunish_time() {
            return punish_time;
        }

        public void setPunish_time(int punish_time) {
            this.punish_time = punish_time;
        }

        public int getPunish_time_long() {
            return punish_time_long;
        }

        public void setPunish_time_long(int punish_time_long) {
            this.punish_time_long = punish_time_long;
        }

        /**
         * One entry of pk_data; its three fields start null.
         */
        public static class PkData {
            /**
             * A String, so any numeric use needs parsing by the caller.
             */
            private String gift_sum;
            private List<ThreeUser> threeUser;
            private User user;

            public String getGift_sum() {
                return gift_sum;
            }

            public void setGift_sum(String gift_sum) {
                this.gift_sum = gift_sum;
            }

            public List<ThreeUser> getThreeUser() {
                return threeUser;
            }

            public void setThreeUser(List<ThreeUser> threeUser) {
                this.threeUser = threeUser;
            }

            public User getUser() {
                return user;
            }

            public void setUser(User user) {
                this.user = user;
            }

            public static class ThreeUser {
                private String avatar;
                private String user_id;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }
            }

            public static class User {
                private String avatar;
                private String nick_name;

                public String getAvatar() {
                    return avatar;
                }

                public void setAvatar(String avatar) {
                    this.avatar = avatar;
                }

                public String getNick_name() {
                    return nick_name;
                }

                public void setNick_name(String nick_name) {
                    this.nick_name = nick_name;
                }
            }
        }
    }
}
