/*
 * Mirrors PkBlueRoomInfoBean with red names: redTeamNum and a list of
 * PKInfoBean.DataBean.MemberTop3Bean under an InfoBean in info. The two classes are separate, so a
 * field added to one is not added to the other. The list is stored by reference and starts null.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg;

import com.lordenia.zy.simonhome.ui.activity.fm.beans.PKInfoBean;
import java.util.List;

public class PkRedRoomInfoBean {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {
        private List<PKInfoBean.DataBean.MemberTop3Bean> redTeamMemberTop3;
        private String redTeamNum;

        public List<PKInfoBean.DataBean.MemberTop3Bean> getRedTeamMemberTop3() {
            return redTeamMemberTop3;
        }

        public void setRedTeamMemberTop3(List<PKInfoBean.DataBean.MemberTop3Bean> redTeamMemberTop3) {
            this.redTeamMemberTop3 = redTeamMemberTop3;
        }

        public String getRedTeamNum() {
            return redTeamNum;
        }

        public void setRedTeamNum(String redTeamNum) {
            this.redTeamNum = redTeamNum;
        }
    }
}
