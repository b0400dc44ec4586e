/*
 * Holds task centre data as a tree. DataXX contains a daily report section, a daily task section,
 * a rule link and the user's grade info. DayReportConfig lists report entries with a day, daily
 * total and click flag, DayTaskConfig lists tasks with a completion count, and UserGradeInfo holds
 * grade and experience values. Data, DataX and DataXX are three distinct types at different
 * depths, so references must use the full nested path. Every member only stores or returns a
 * field.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class TaskCenterInfoBean {
    /**
     * The top-level field is typed DataXX, not DayReportConfig.Data or DayTaskConfig.DataX; the
     * similar names belong to unrelated types.
     */
    private DataXX data;
    private String message;

    public DataXX getData() {
        return data;
    }

    public void setData(DataXX data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static class DataXX {
        private DayReportConfig dayReportConfig;
        private DayTaskConfig dayTaskConfig;
        /**
         * The rule link is stored as a plain String with no format check.
         */
        private String ruleUrl;
        private UserGradeInfo userGradeInfo;

        public DayReportConfig getDayReportConfig() {
            return dayReportConfig;
        }

        public void setDayReportConfig(DayReportConfig dayReportConfig) {
            this.dayReportConfig = dayReportConfig;
        }

        public DayTaskConfig getDayTaskConfig() {
            return dayTaskConfig;
        }

        public void setDayTaskConfig(DayTaskConfig dayTaskConfig) {
            this.dayTaskConfig = dayTaskConfig;
        }

        public String getRuleUrl() {
            return ruleUrl;
        }

        public void setRuleUrl(String ruleUrl) {
            this.ruleUrl = ruleUrl;
        }

        public UserGradeInfo getUserGradeInfo() {
            return userGradeInfo;
        }

        public void setUserGradeInfo(UserGradeInfo userGradeInfo) {
            this.userGradeInfo = userGradeInfo;
        }

        public static class DayReportConfig {
            /**
             * Each Data entry pairs an experience String with an is_report int. The list is null
             * until set, and an empty list simply has no entries.
             */
            private List<Data> data;
            private String day;
            /**
             * The daily total is a String, so reading it as a number needs parsing first.
             */
            private String dayTotal;
            /**
             * isClick is an int that reads 0 until set; this class gives it no other meaning.
             */
            private int isClick;

            public List<Data> getData() {
                return data;
            }

            public void setData(List<Data> data) {
                this.data = data;
            }

            public String getDay() {
                return day;
            }

            public void setDay(String day) {
                this.day = day;
            }

            public String getDayTotal() {
                return dayTotal;
            }

            public void setDayTotal(String dayTotal) {
                this.dayTotal = dayTotal;
            }

            public int getIsClick() {
                return isClick;
            }

            public void setIsClick(int isClick) {
                this.isClick = isClick;
            }

            public static class Data {
                private String experience;
                private int is_report;

                public String getExperience() {
                    return experience;
                }

                public void setExperience(String experience) {
                    this.experience = experience;
                }

                public int getIs_report() {
                    return is_report;
                }

                public void setIs_report(int is_report) {
                    this.is_report = is_report;
                }
            }
        }

        public static class DayTaskConfig {
            /**
             * completeNum is a String, so numeric use needs parsing, for example "3" to 3.
             */
            private String completeNum;
            private List<DataX> data;

            public String getCompleteNum() {
                return completeNum;
            }

            public void setCompleteNum(String completeNum) {
                this.completeNum = completeNum;
            }

            public List<DataX> getData() {
                return data;
            }

            public void setData(List<DataX> data) {
                this.data = data;
            }

            /**
             * One daily task: experience, icon, title and type are Strings and status is an int,
             * so a task with no status set reads as 0.
             */
            public static class DataX {
                private String experience;
                private String icon;
                private int status;
                private String title;
                private String type;

                public String getExperience() {
                    return experience;
                }

                public void setExperience(String experience) {
                    this.experience = experience;
                }

                public String getIcon() {
                    return icon;
                }

                public void setIcon(String icon) {
                    this.icon = icon;
                }

                public int getStatus() {
                    return status;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }

        public static class UserGradeInfo {
            /**
             * The grade and experience values are separate Strings with no link between them in
             * this class. Any arithmetic on them needs parsing first, for example "40" to 40.
             */
            private String experience;
            private String grade;
            private String next_grade;
            private String now_experience;
            private String now_grade;

            public String getExperience() {
                return experience;
            }

            public void setExperience(String experience) {
                this.experience = experience;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public String getNext_grade() {
                return next_grade;
            }

            public void setNext_grade(String next_grade) {
                this.next_grade = next_grade;
            }

            public String getNow_experience() {
                return now_experience;
            }

            public void setNow_experience(String now_experience) {
                this.now_experience = now_experience;
            }

            public String getNow_grade() {
                return now_grade;
            }

            public void setNow_grade(String now_grade) {
                this.now_grade = now_grade;
            }
        }
    }
}
