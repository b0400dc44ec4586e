/*
 * Adapter list entry wrapping either one secret-chat list item or a list of banner ads, so both
 * kinds share one multi-type list.
 */
package com.lordenia.zy.simonhome.element.beans;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SecretChatAllTypeBean implements MultiItemEntity {

    private SecretChatBean2.DataBean.ListBean listBean;
    private List<BannerAdBean> adBeanList;

    public SecretChatBean2.DataBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(SecretChatBean2.DataBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public List<BannerAdBean> getAdBeanList() {
        return adBeanList;
    }

    public void setAdBeanList(List<BannerAdBean> adBeanList) {
        this.adBeanList = adBeanList;
    }

    @Override
    public int getItemType() {

        // The type comes only from listBean: null gives 100, otherwise 200; an entry holding both
        // a list item and ads reports 200.
        if(listBean==null){
            return 100;
        }else{
            return 200;
        }

    }
}
