/*
 * Carries blueTeamNum and a list of PKInfoBean.DataBean.MemberTop3Bean entries inside an InfoBean
 * under info. It reuses that nested type rather than defining its own, so its entries share the
 * shape used by PKInfoBean. PkRedRoomInfoBean has the same layout with red names.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg;

import com.lordenia.zy.simonhome.ui.activity.fm.beans.PKInfoBean;
import java.util.List;

public class PkBlueRoomInfoBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private List<PKInfoBean.DataBean.MemberTop3Bean> blueTeamMemberTop3;
        private String blueTeamNum;

        public List<PKInfoBean.DataBean.MemberTop3Bean> getBlueTeamMemberTop3() {
            return blueTeamMemberTop3;
        }

        public void setBlueTeamMemberTop3(List<PKInfoBean.DataBean.MemberTop3Bean> blueTeamMemberTop3) {
            this.blueTeamMemberTop3 = blueTeamMemberTop3;
        }

        public String getBlueTeamNum() {
            return blueTeamNum;
        }

        public void setBlueTeamNum(String blueTeamNum) {
            this.blueTeamNum = blueTeamNum;
        }
    }
}
