/*
 * Shows the features of a membership tier as one or two four-column grids, with a tier image above
 * them. The factory methods pack the tier type and the feature data into the arguments. initView
 * copies them into fields through getExtras, and initData uses those fields to pick the layout and
 * fill the adapters. Tapping a feature's clFunction view opens its url in WebActivity.
 */
package com.lordenia.zy.simonhome.ui.fragment.vip

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.adapter.VipFunctionAdapter
import com.lordenia.zy.simonhome.element.beans.VipFunctionBean
import com.lordenia.zy.simonhome.element.beans.VipFunctionBean.DataBean.ContentBean
import com.lordenia.zy.simonhome.element.beans.VipFunctionBean.DataBean.MonthBean
import com.lordenia.zy.simonhome.element.web.WebActivity

import kotlinx.android.synthetic.main.fragment_vip_function.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * 会员功能折页Fragment
 */
class VipFunctionFragment:KMyFragment(R.layout.fragment_vip_function),CoroutineScope by CoroutineScope(Dispatchers.Main) {

	companion object {
		@JvmStatic
		fun getInstance(type: Int): VipFunctionFragment {
			return VipFunctionFragment().also {
				val bundle = Bundle()
				bundle.putInt("type", type)
				it.arguments = bundle
			}
		}

		/**
		 * Writes the month bean and year list as Serializable under "month" and "year", the keys
		 * getExtras reads back. The single-argument factory stores only the type, so initData
		 * would show the error toast and stop.
		 */
		@JvmStatic
		fun getInstance(type: Int,
						monthBean: VipFunctionBean.DataBean.MonthBean,
						yearBean: ArrayList<ContentBean>): VipFunctionFragment {
			return VipFunctionFragment().also {
				val bundle = Bundle()
				bundle.putInt("type", type)
				bundle.putSerializable("month", monthBean)
				bundle.putSerializable("year", yearBean)
				it.arguments = bundle
			}
		}
	}

	// 展示 type
	// 0、月会员、连续包月会员
	// 1、年会员、超级年会员
	var mType:Int = 0

	/**
	 * Both stay null until getExtras runs.
	 */
	var mMonthBean:MonthBean? = null
	var mYearList:ArrayList<ContentBean>? = null

	/**
	 * Lazy, so each adapter is created once per fragment instance and keeps its click listener.
	 */
	val mainAdapter by lazy { VipFunctionAdapter() }
	val unGotAdapter by lazy { VipFunctionAdapter() }

	override fun initView() {
		// initData reads the fields this call fills in.
		getExtras()
	}

	override fun initData() {

		// Stops only when both are null. For example, type 0 with only a year list still continues
		// and gives the adapters null month data.
		if(mMonthBean == null && mYearList == null){
			MyToast.showMessage("访问出错，请稍后再试！")
			return
		}

		rcvTop.setHasFixedSize(true)
		rcvTop.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
		rcvBottom.setHasFixedSize(true)
		rcvBottom.overScrollMode = RecyclerView.OVER_SCROLL_NEVER

		mainAdapter.setOnItemChildClickListener { _, view, position ->
			onMainItemChildClick(view, position)
		}

		// Any type other than 0 or 1 leaves both grids without a layout manager or adapter.
		when(mType){
			0 -> {
				// 月会员 和 连续包月
				llBottom.visibility = View.VISIBLE
				ivTopDes.setImageResource(R.mipmap.pic_vip_month_seven_function)
				rcvTop.layoutManager = GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false)
				rcvBottom.layoutManager = GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false)
				rcvTop.adapter = mainAdapter
				rcvBottom.adapter = unGotAdapter

				unGotAdapter.setOnItemChildClickListener { _, view, position ->
					onUnGotItemChildClick(view, position)
				}
				// The top grid gets the vip list and the bottom grid gets the svip list.
				mainAdapter.setNewData(mMonthBean?.vip)
				unGotAdapter.setNewData(mMonthBean?.svip)
			}
			1 -> {
				// 年会员 和 超级年会员
				ivTopDes.setImageResource(R.mipmap.pic_title_svip12_14516)
				// Type 1 hides the bottom section and uses only the year list.
				llBottom.visibility = View.GONE
				rcvTop.layoutManager = GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false)
				rcvTop.adapter = mainAdapter
				mainAdapter.setNewData(mYearList)
			}
		}
	}

	private fun onMainItemChildClick(view: View, position: Int) {
		when(view.id){
			R.id.clFunction -> {
				// 点击了功能标签
				val contentBean = mainAdapter.getItem(position)
				gotoFunctionDes(contentBean?.url)
			}
		}
	}

	private fun onUnGotItemChildClick(view: View, position: Int) {
		when(view.id){
			R.id.clFunction -> {
				// 点击了功能标签
				val contentBean = unGotAdapter.getItem(position)
				gotoFunctionDes(contentBean?.url)
			}
		}
	}

	fun getExtras() {
		// Throws if the fragment was built without arguments rather than through getInstance.
		arguments!!.apply {
			mType = getInt("type", 0)
			mMonthBean = getSerializable("month") as MonthBean?
			mYearList = getSerializable("year") as ArrayList<ContentBean>?
		}
	}

	private fun gotoFunctionDes(url: String?) {
		// isEmpty is true for both null and "", so no page is opened in either case.
		if(!TextUtils.isEmpty(url)){
			val intent = Intent(mActivity, WebActivity::class.java)
			intent.putExtra("url", url)
			startActivity(intent)
		}
	}
}
