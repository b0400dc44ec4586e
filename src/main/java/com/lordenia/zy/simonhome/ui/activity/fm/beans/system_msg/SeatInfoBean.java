/*
 * Here info is the seat list itself, a List of RoomInfoBean.DataBean.MicSeatListBean rather than
 * an InfoBean; it is stored by reference and starts null.
 */
package com.lordenia.zy.simonhome.ui.activity.fm.beans.system_msg;

import com.lordenia.zy.simonhome.ui.activity.fm.beans.RoomInfoBean;
import java.util.List;

public class SeatInfoBean {
    private List<RoomInfoBean.DataBean.MicSeatListBean> info;

    public List<RoomInfoBean.DataBean.MicSeatListBean> getInfo() {
        return info;
    }

    public void setInfo(List<RoomInfoBean.DataBean.MicSeatListBean> info) {
        this.info = info;
    }
}
