/*
 * Carries two lists of Billboard items inside one DataBean, reached through getData(). Billboard
 * declares no members of its own. A separate nested bBoardBean holds avatar and top_icon strings
 * with plain accessors.
 */
package com.lordenia.zy.simonhome.element.beans;

import java.util.List;

public class BillboardBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class Billboard {
    }

    public static class DataBean {
        /**
         * Both lists start null and are stored by reference, so the list passed to a setter is the
         * same object the matching getter later returns.
         */
        private List<Billboard> charm_billboard;
        private List<Billboard> coin_billboard;

        public List<Billboard> getCharm_billboard() {
            return charm_billboard;
        }

        public void setCharm_billboard(List<Billboard> charm_billboard) {
            this.charm_billboard = charm_billboard;
        }

        public List<Billboard> getCoin_billboard() {
            return coin_billboard;
        }

        public void setCoin_billboard(List<Billboard> coin_billboard) {
            this.coin_billboard = coin_billboard;
        }

        public static class bBoardBean {
            private String avatar;
            private String top_icon;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getTop_icon() {
                return top_icon;
            }

            public void setTop_icon(String top_icon) {
                this.top_icon = top_icon;
            }
        }
    }
}
