/*
 * Shows one red envelope's details and the list of people who took from it. initData reads the id
 * and detail data from the Intent extras, fills the header from the detail data and then requests
 * the receive list, which is appended to mList, the list the adapter was given in initView.
 * initView must therefore run before initData, since both steps use the bound views and the
 * adapter. Without extras nothing is filled in beyond the layout.
 */
package com.lordenia.zy.simonhome.ui.activity.qun

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorrovan.common.utils.MyToast
import com.dorrovan.common.widget.CircleImageView
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity
import com.lordenia.zy.simonhome.element.adapter.RedEnvelopeAdapter
import com.lordenia.zy.simonhome.element.beans.RedEnvelopeDetailData
import com.lordenia.zy.simonhome.element.beans.RedEnvelopeListData
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.ui.activity.wallet.BillDetailActivity
import io.rong.imlib.model.Message

/**
 * 过期
 */
private const val ENVELOPE_TYPE_EXPIRED = "-1"

/**
 * 已领取
 */
private const val ENVELOPE_TYPE_RECEIVED = "2"

/**
 * 领完啦
 */
private const val ENVELOPE_TYPE_NONE_LEFT = "1"

/**
 * 红包详情
 */
class RedEnvelopeDetailActivity : MyActivity() {

    private lateinit var ivBack: ImageView
    private lateinit var cirAvatar: CircleImageView
    private lateinit var tvDescribe: TextView
    private lateinit var tvRedEnvelopeRemarks: TextView
    private lateinit var rlCoinCount: RelativeLayout
    private lateinit var tvReceiveCoin: TextView
    private lateinit var tvCoinLabel: TextView
    private lateinit var tvCheckIncome: TextView
    private lateinit var mRecycleView: RecyclerView
    private lateinit var tvTitle: TextView
    private var redEnvelopeAdapter: RedEnvelopeAdapter? = null
    /**
     * Shared with redEnvelopeAdapter by reference; it is only appended to, never cleared, so each
     * getReceiveList call adds rows.
     */
    private val mList = mutableListOf<RedEnvelopeListData>()
    private var detailData: RedEnvelopeDetailData? = null
    private var message: Message? = null

    override fun getLayoutId(): Int = R.layout.activity_red_envelope_detail
    override fun initView() {
        ivBack = findViewById(R.id.iv_back)
        cirAvatar = findViewById(R.id.civ_avatar)
        tvDescribe = findViewById(R.id.tv_describe)//**的红包
        tvRedEnvelopeRemarks = findViewById(R.id.tv_red_envelope_remarks)
        rlCoinCount = findViewById(R.id.rl_coin_count)
        tvReceiveCoin = findViewById(R.id.tv_receive_coin)//领取金币
        tvCoinLabel = findViewById(R.id.tv_coin_label)//金币
        tvCheckIncome = findViewById(R.id.tv_check_income)//查看收益
        tvTitle = findViewById(R.id.tv_title)//标题
        mRecycleView = findViewById(R.id.recycler_view)
        redEnvelopeAdapter = RedEnvelopeAdapter(
            mList,
            this
        )
        mRecycleView.layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRecycleView.adapter = redEnvelopeAdapter
        initListener()
    }

    private fun initListener() {
        ivBack.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        val bundle = intent.extras

        if (bundle != null) {
            val redEnvelopeId =
                bundle.getInt(RED_ENVELOPE_ID, INTENT_GET_INT_NONE)
            message = bundle.getParcelable(PARCELABLE_MESSAGE)
            detailData = bundle.getParcelable(PARCELABLE_DETAIL_DATA)
            setDetailInfo(detailData)
            getReceiveList(redEnvelopeId)
        }
    }

    private fun getReceiveList(redEnvelopeId: Int) {
        RetrofitClient.api().getReceiveRedEnvelopeList(redEnvelopeId)
            .subscribe({
                when {
                    // A non-200 status only toasts the server message and leaves the list as it
                    // was.
                    it.status != 200 ->
                        MyToast.showMessage(it.message)
                    else -> {
                        val data = it.data
                        // A status 200 reply with null data adds nothing and skips the refresh.
                        if (data != null) {
                            mList.addAll(data)
                            redEnvelopeAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            }, { error ->
                MyToast.showMessage(error.message ?: "")
            })
    }

    private fun setDetailInfo(it: RedEnvelopeDetailData?) {
        val user_received = it?.user_received_ningmeng
        //头像赋值
        Glide.with(this)
            .load(it?.avatar)
            .into(cirAvatar)
        //**的红包
        tvDescribe.text = it?.nick_name + "发出的红包"
        //领取金币

        tvReceiveCoin.text = user_received
        tvTitle.text = it?.desc
        // An amount of exactly "0" means this user received nothing, so the coin label and income
        // link are hidden and the amount text may be replaced by the envelope state.
        if (user_received == "0") {
            tvCoinLabel.visibility = View.GONE
            tvCheckIncome.visibility = View.GONE
            // The state is compared as a string: -1 becomes "-1" and shows the expired text, 1
            // shows the none-left text; any other state, or a null one that becomes "null", keeps
            // the "0" amount text.
            when (it?.state.toString()) {
                ENVELOPE_TYPE_EXPIRED -> {
                    tvReceiveCoin.text = "已过期"
                }
                ENVELOPE_TYPE_NONE_LEFT -> {
                    tvReceiveCoin.text = "领完啦"
                }
            }
        } else {
            // Any other amount, including null, shows the label and the income link.
            tvCoinLabel.visibility = View.VISIBLE
            tvCheckIncome.visibility = View.VISIBLE
        }
        // Set in every case, but a GONE view receives no clicks, so the link only works when the
        // amount is not "0".
        tvCheckIncome.setOnClickListener {
            val intent = Intent(this, BillDetailActivity::class.java)
            startActivity(intent)
        }

    }
}
