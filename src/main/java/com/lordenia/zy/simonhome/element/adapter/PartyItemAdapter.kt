/*
 * Binds a mixed RecyclerView list of party rooms and an ad banner, where each entry is a
 * PartyListAllTypeBean whose item type (200 or 100) picks the layout registered in init. convert
 * sends room entries to setItemData, which fills texts, cover, gender icon, tag background and
 * charge/lock icons. Banner entries go through setBannerData, which stores the bound BGABanner in
 * mBanner; setBanner then loads the ads and initBanner sets autoplay, Glide page loading and click
 * routing through AdverToWhereUtils.
 */
package com.lordenia.zy.simonhome.element.adapter

import android.util.Log
import android.view.View
import android.widget.ImageView

import cn.bingoogolapple.bgabanner.BGABanner

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.beans.BannerAdBean
import com.lordenia.zy.simonhome.element.beans.PartyListAllTypeBean
import com.lordenia.zy.simonhome.element.beans.PartyListBean2
import com.lordenia.zy.simonhome.ui.view.RoundImage
import com.lordenia.zy.simonhome.utils.AdverToWhereUtils

/**
 * A room shows its lock icon only when isPassword equals this value.
 */
private const val LOCK = "1"
/**
 * A room shows its charge icon only when isCharge equals this value.
 */
private const val CHARGE = "1"

class PartyItemAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    /**
     * Holds the banner from the latest banner bind; each banner bind replaces it.
     */
    private var mBanner: BGABanner?=null
    /**
     * Nine tag backgrounds, picked by adapter position modulo 9.
     */
    private val getBgTagColor=intArrayOf(
        R.drawable.bg_room_tag_multi_color1,
        R.drawable.bg_room_tag_multi_color2,
        R.drawable.bg_room_tag_multi_color3,
        R.drawable.bg_room_tag_multi_color4,
        R.drawable.bg_room_tag_multi_color5,
        R.drawable.bg_room_tag_multi_color6,
        R.drawable.bg_room_tag_multi_color7,
        R.drawable.bg_room_tag_multi_color8,
        R.drawable.bg_room_tag_multi_color9);
    init {
        // 200: party room item, 100: banner item
        addItemType(200, R.layout.party_item_layout)
        addItemType(100, R.layout.item_banner_type_for_party_layout)
    }
    private val bannerAdapter=BGABanner.Adapter<RoundImage,BannerAdBean> { banner, image, bean, i ->
        Glide.with(mContext).load(bean?.attach).into(image)
    }
    override fun convert(helper: BaseViewHolder, item: MultiItemEntity) {
        // Any item that is not a PartyListAllTypeBean throws ClassCastException here.
        val multiData=item as PartyListAllTypeBean
        when(item.itemType){
            200->{
                val listBean = multiData.listBean
                // A room entry whose listBean is null throws here.
                setItemData(helper,listBean!!)
            }
            100->{
                // With an empty ad list, banner setup is skipped.
                if (multiData.adBeanList.isNotEmpty()){
                    setBannerData(helper, multiData.adBeanList)
                }
            }
        }
    }

    private fun setBannerData(helper: BaseViewHolder, item: List<BannerAdBean>) {
        mBanner = helper?.getView<BGABanner>(R.id.bga_banner)
        setBanner(item)
    }
    private fun setBanner(list:List<BannerAdBean>){
        // Uses one page layout per ad and passes no tip texts.
        mBanner?.setData(R.layout.round_image_banner_layout, list, null)
        initBanner()
    }

    private fun initBanner() {
        mBanner?.apply {
            setAutoPlayAble(true)
            setAdapter(bannerAdapter)
            setDelegate { banner, view, model, p ->
                val adverBeanModel=model as BannerAdBean
                // The ad type string must parse as an Int, or toInt throws NumberFormatException.
                AdverToWhereUtils.skipSecond(mContext,adverBeanModel.type.toInt(),adverBeanModel.typeValue)
                Log.i("SeanYuan","click: $p")
            }
        }
    }

    private fun setItemData(helper: BaseViewHolder,item:PartyListBean2.DataBean.ListBean){
        Glide.with(mContext).load(item.roomCoverUrl).into(helper.getView<RoundImage>(R.id.riv_live_bg))
        helper.setText(R.id.user_name,item.nick_name)
        helper.setText(R.id.party_name,item.title)
        helper.setText(R.id.tv_room_hot,item.hot)
        helper.setText(R.id.party_type,item.tagsTitle)
        // For example, position 10 gives index 1, the second color.
        helper.setBackgroundRes(R.id.party_type, getBgTagColor.get(helper.adapterPosition % 9))
        if(item.sex.equals("0"))
            helper.getView<ImageView>(R.id.iv_gender).setImageResource(R.mipmap.icon_gender_girl)
        else if (item.sex.equals("1"))
            helper.getView<ImageView>(R.id.iv_gender).setImageResource(R.mipmap.icon_gender_boy)
        if(item.isCharge.equals(CHARGE))
            helper.getView<View>(R.id.iv_charge).visibility = View.VISIBLE
        else
            helper.getView<View>(R.id.iv_charge).visibility = View.GONE

        if (item.isPassword.equals(LOCK))
            helper.getView<View>(R.id.iv_lock).visibility = View.VISIBLE
        else
            helper.getView<View>(R.id.iv_lock).visibility = View.GONE

        // Clicks on the room root reach the adapter's child click listener.
        helper.addOnClickListener(R.id.fl_root)
    }
}
