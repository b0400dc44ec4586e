/*
 * Shows a gift picker for either a one-to-one target or a party room, chosen by the "type"
 * argument (2 selects the party path), and turns picker clicks into send, bag or VIP-purchase
 * requests on ShowGiftViewModel. onCreateView copies the arguments that newInstance packed into
 * fields, initView starts the matching data request, and initData observes the view model's
 * LiveData so each result lands in a handler here. Send results with status 200 update the lemon
 * balance, notify both listeners and finish the host activity, sometimes after an SVGA animation;
 * status 202 loads recharge products, which opens RechargeDialog. Both listeners are lateinit and
 * must be set before any result arrives.
 */
package com.lordenia.zy.simonhome.ui.activity.gift

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.util.Pair
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.dorrovan.common.dialog.SVGADialog
import com.dorrovan.common.event.EventPool
import com.dorrovan.common.utils.MyToast
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.beans.GiftDataBean
import com.lordenia.zy.simonhome.element.beans.GiftUserBagBean
import com.lordenia.zy.simonhome.element.beans.GiftUserBagItemBean
import com.lordenia.zy.simonhome.element.beans.MemberBean
import com.lordenia.zy.simonhome.element.beans.MyWalletBean
import com.lordenia.zy.simonhome.element.beans.NingmengBean
import com.lordenia.zy.simonhome.element.beans.PartyGiftCallBackBean
import com.lordenia.zy.simonhome.element.beans.PartyGiftListBean
import com.lordenia.zy.simonhome.element.beans.SendGiftCallBackBean
import com.lordenia.zy.simonhome.element.rong.RongHelper
import com.lordenia.zy.simonhome.net.Requester
import com.lordenia.zy.simonhome.ui.activity.wallet.MyWalletActivity
import com.lordenia.zy.simonhome.ui.view.dialog.BaseDialog
import com.lordenia.zy.simonhome.ui.view.dialog.ChoicePayTypeDialog
import com.lordenia.zy.simonhome.ui.view.dialog.RechargeDialog
import com.lordenia.zy.simonhome.utils.PayCallBackDelay
import com.lordenia.zy.simonhome.utils.PayUtils
import com.lordenia.zy.simonhome.utils.UmengUtils
import io.rong.imlib.model.Conversation
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Holds the state shared by all handlers: the dialog currently shown, the last quantity sent and
 * the room and target identifiers read from the arguments.
 */
class ShowGiftFragment : KMyFragment(R.layout.fragment_null) {
    /**
     * Gets the sent quantity on each status-200 send or bag result; if never set, those handlers
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var onlistener: onListener
    /**
     * Called with true at the start of every send, bag and recharge-list handler and in
     * refreshNingmeng, whatever the status; must be set before results arrive.
     */
    private lateinit var mylistener: onMyListener
    /**
     * Quantity of the latest send request, written right after the request is issued and reported
     * through ongiftnum when the success status comes back.
     */
    var lastSendCount: Int = 0

    var targetId = 0
    var scene = 0
    /**
     * Checked against 2 in initView, initData and toPay; any other value, including the default 0,
     * takes the one-to-one path.
     */
    private var ttt = 0  //2派对房
    /**
     * In the one-to-one path a value of "0" makes a gift click return without sending or logging.
     */
    private var sceneValue = "0"
    var giftDialog: GiftDialog? = null
    private val viewModel by lazy { ViewModelProvider(this).get(ShowGiftViewModel::class.java) }
    /**
     * Kept so refreshNingmeng can dismiss the recharge dialog once the wallet result returns.
     */
    private var rechargeDialog: BaseDialog? = null
    var roomId: String? = null
    private var roomHostId: String? = null
    private var fromType = ""
    var pkId = ""
    private var userIds = ""
    private var giftimg = ""
    fun setListener(onlistener: onListener) {
        this.onlistener = onlistener
    }


    fun setOnListener(onlistener: onMyListener) {
        this.mylistener = onlistener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireArguments throws when no bundle was set, so the fragment must be created through
        // newInstance or given the same keys.
        targetId = requireArguments().getInt("targetId", 0)
        // The !! throws if the "sceneValue" key is absent; newInstance always puts it.
        sceneValue = requireArguments().getString("sceneValue")!!
        scene = requireArguments().getInt("scene", 0)
        ttt = requireArguments().getInt("type", 0)
        // toString on a missing string yields the text "null", not an empty string, so pkId and
        // userIds are never null.
        pkId = requireArguments().getString("pkId").toString()
        userIds = requireArguments().getString("userIds").toString()

        roomId = requireArguments().getString("ROOM_ID_KEY")
        roomHostId = requireArguments().getString("ROOM_HOST_ID_KEY")
        fromType = requireArguments().getString("FROM_TYPE_KEY").toString()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initView() {
        // Party mode fetches the gift list together with the user's bag for the listed users; the
        // other mode fetches gifts for one target in one scene.
        if (ttt != 2) {
            viewModel.getGiftData(targetId, scene)
        } else {
            viewModel.getPartyGift(userIds, roomId, roomHostId)
        }

    }

    override fun initData() {
        if (ttt != 2) {
            // The elvis return skips null values, so a handler only runs for non-null data; only
            // the observers for the active mode are registered.
            viewModel.giftData.observe(this, { giftDialog(it ?: return@observe) })
            viewModel.giftCallBack.observe(this, { setGiftCallBack(it ?: return@observe) })
        } else {
            viewModel.partygiftData.observe(
                this,
                { partyGiftDialog(it ?: return@observe) })
            viewModel.partyCallBack.observe(this, { setPartyCallBack(it ?: return@observe) })
            viewModel.bagCallBack.observe(this, { setBagCallBack(it ?: return@observe) })
        }
        // Recharge products and wallet refreshes are observed in both modes because both pickers
        // can trigger recharge.
        viewModel.ningmengData.observe(this, { ningmengData(it ?: return@observe) })
        viewModel.walletData.observe(this, { refreshNingmeng(it ?: return@observe) })

    }

    /**
     * End of the recharge round trip: dismisses the recharge dialog, pushes the new balance into
     * the open picker and broadcasts the menu-refresh tag.
     */
    private fun refreshNingmeng(data: MyWalletBean.DataBean) {
        if (rechargeDialog != null) {
            rechargeDialog!!.dismiss()
        }

        mylistener.onChangeData(true)
        giftDialog?.setNingMeng(data.ningmeng)

        EventPool.callTag("刷新我的菜单")
    }

    /**
     * Builds and shows the recharge dialog from the product list, seeded with the balance stored
     * under "ningmeng".
     */
    private fun ningmengData(list: List<NingmengBean>) {
        mylistener.onChangeData(true)
        rechargeDialog = RechargeDialog.Builder(activity)
            .setData(list)
            .setNingmeng(MyData.getString("ningmeng"))
            .setOnClickListener(object : RechargeDialog.OnListener {
                override fun onItemClick(dialog: BaseDialog) {
                    // Fetching wallet info feeds walletData, which calls refreshNingmeng to close
                    // this dialog and update the balance.
                    viewModel.getWalletInfo()
                }

                override fun onClickChatService(dialog: BaseDialog) {
                    // Opens a private chat with a fixed conversation target and display title.
                    RongHelper.chat(
                        mActivity,
                        Conversation.ConversationType.PRIVATE,
                        "31942",
                        "客服助手"
                    );
                }

                override fun onClickLemon(dialog: BaseDialog) {
                    // Opens the wallet screen with entrance "gift_short".
                    AnkoInternals.internalStartActivity(
                        requireActivity(),
                        MyWalletActivity::class.java,
                        arrayOf("entrance" to "gift_short")
                    )
                }
            })
            .show()

    }

    /**
     * Party send result: 200 stores and shows the remaining balance, reports the count and
     * finishes at once with no animation; 202 loads recharge products; other statuses do nothing
     * beyond onChangeData.
     */
    private fun setPartyCallBack(it: PartyGiftCallBackBean) {
        mylistener.onChangeData(true)
        when (it.status) {
            200 -> {
                if (giftDialog != null) {
                    MyData.put("ningmeng", it.data.surplus_ningmeng)
                    // The party bean's balance is not passed as a String here, so it is converted
                    // for the dialog.
                    giftDialog!!.setNingMeng(it.data.surplus_ningmeng.toString())
                }
                onlistener.ongiftnum(lastSendCount)
                mActivity.finish()
                EventPool.callTag("刷新我的菜单")
            }
            //剩余木有柠檬
            202 -> viewModel.getProductNingmeng()
            else -> {

            }
        }
    }

    /**
     * Bag sends use owned items, so no balance is updated; the activity finishes only when the
     * SVGA animation completes.
     */
    private fun setBagCallBack(it: PartyGiftCallBackBean) {
        mylistener.onChangeData(true)
        when (it.status) {
            200 -> {
                onlistener.ongiftnum(lastSendCount)
                val dialog = SVGADialog.newInstance(it.data.media)
                val fm: FragmentManager = requireActivity().supportFragmentManager
                dialog.show(fm, "ShowGiftFragment", object : SVGADialog.CallBack {
                    override fun onComplete() {
                        mActivity.finish()
                    }
                })
            }
            //剩余木有柠檬
            202 -> viewModel.getProductNingmeng()
            else -> {

            }
        }
    }

    /**
     * One-to-one result: on 200 the balance is stored only while a picker exists, the animation
     * plays and the activity finishes on its completion.
     */
    private fun setGiftCallBack(it: SendGiftCallBackBean) {
        mylistener.onChangeData(true)
        when (it.status) {
            200 -> {
                if (giftDialog != null) {
                    MyData.put("ningmeng", it.data.surplus_ningmeng)
                    giftDialog!!.setNingMeng(it.data.surplus_ningmeng)
                }
                onlistener.ongiftnum(lastSendCount)
                val dialog = SVGADialog.newInstance(it.data.media)
                val fm: FragmentManager = requireActivity().supportFragmentManager
                dialog.show(fm, "ShowGiftFragment", object : SVGADialog.CallBack {
                    override fun onComplete() {
                        mActivity.finish()
                    }
                })
                // Fired right after the animation is shown, without waiting for it to end.
                EventPool.callTag("刷新我的菜单")
            }
            //剩余木有柠檬
            202 -> viewModel.getProductNingmeng()
            else -> {

            }
        }
    }

    /**
     * The pair holds the party gift list first and the user's bag second; the dialog receives no
     * one-to-one data.
     */
    private fun partyGiftDialog(bean: Pair<PartyGiftListBean.DataBean, GiftUserBagBean>) {
        giftDialog = GiftDialog.showDialog(
            activity,
            childFragmentManager,
            null,
            bean.first,
            bean.second,
            scene,
            ttt,
            pkId,
            fromType
        )
        giftDialog!!.setListener(object : GiftDialog.OnListener {
            override fun onClickGift(
                dialog: DialogFragment?,
                type: Int,
                id: String,
                i: Int,
                userId: String
            ) {
                // Type 0 means a regular gift; any other type is looked up in the VIP list.
                if (type == 0) {
                    // Every entry whose id matches is handled, so duplicate ids would send more
                    // than once.
                    for (bean: PartyGiftListBean.DataBean.GiftBean in bean.first!!.gift) {
                        if (bean.id == id) {
                            // A quantity below 1 only resets the number field to "1"; the
                            // analytics event below is still logged.
                            if (i < 1) {
                                val editText = giftDialog!!.view?.findViewById<EditText>(R.id.gift_number)
                                editText?.setText("1")
                            } else {
                                viewModel.sendPartyGift(id, userId, i.toString(), roomId, pkId)
                                lastSendCount = i
                            }

                            // Maps scene to an analytics source, e.g. scene 2 gives "moment"; 0 or
                            // any unlisted scene gives "callpage".
                            val from = when (scene) {
                                1 -> "userhomepage"
                                2 -> "moment"
                                3 -> "chat"
                                else -> "callpage"
                            }
                            UmengUtils.btnClickgift(
                                mActivity,
                                targetId.toString(),
                                from,
                                bean.title,
                                bean.id,
                                bean.position,
                                bean.price_nimeng
                            )
                        }
                    }
                } else {
                    // VIP items open a payment-method chooser; 1 is passed for Alipay and 2 for
                    // WeChat Pay.
                    for (bean in bean.first!!.vip) {
                        if (bean.id == id) {
                            ChoicePayTypeDialog.Builder(mActivity)
                                .setLemon(bean.title)
                                .setMoney(bean.price)
                                .setListener(object : ChoicePayTypeDialog.OnListener {
                                    override fun AliPay(dialog: BaseDialog) {
                                        toPay(1, null, bean)
                                    }

                                    override fun WeiChatPay(dialog: BaseDialog) {
                                        toPay(2, null, bean)
                                    }
                                })
                                .show()

                        }
                    }
                }
            }

            override fun onClickBag(
                dialog: DialogFragment?,
                type: Int,
                giftUserBagItemBean: GiftUserBagItemBean?,
                i: Int,
                userId: String?
            ) {
                // Both list and bag are forced non-null; each bag entry whose giftId equals the
                // clicked item's is sent to the selected user.
                for (bean in bean.second!!.list!!) {
                    if (bean.giftId == giftUserBagItemBean?.giftId) {
                        if (i < 1) {
                            // When the dialog has no view yet, the elvis continue skips this entry
                            // instead of resetting the field.
                            val editText = giftDialog!!.view?.findViewById<EditText>(R.id.gift_number) ?: continue
                            editText.setText("1")
                        } else {
                            viewModel.sendLotteryGift(
                                userId,
                                i.toString(),
                                giftUserBagItemBean!!.giftId,
                                roomId,
                                pkId
                            )
                            lastSendCount = i
                        }
                    }
                }
            }

            override fun onClickGiftWall(dialog: DialogFragment) {
                // Hides the soft keyboard before leaving for the gift wall, which receives the
                // target id as "userId".
                val managers = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager // 隐藏软键盘
                managers.hideSoftInputFromWindow(dialog.view?.windowToken, 0)
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    GiftListActivity::class.java,
                    arrayOf("userId" to targetId)
                )
            }

            override fun onClickLemon(dialog: DialogFragment) {
                // Loading recharge products leads to ningmengData, which opens the recharge
                // dialog.
                viewModel.getProductNingmeng()
            }
        })
    }


    /**
     * One-to-one picker: party list, bag and pkId are null and fromType is empty.
     */
    private fun giftDialog(bean: GiftDataBean.DataBean) {
        giftDialog = GiftDialog.showDialog(
            activity,
            childFragmentManager,
            bean,
            null,
            null,
            scene,
            ttt,
            null,
            ""
        )
        giftDialog!!.setListener(object : GiftDialog.OnListener {
            // The one-to-one picker gets no bag data, so bag clicks are ignored.
            override fun onClickBag(
                dialog: DialogFragment?,
                type: Int,
                giftUserBagItemBean: GiftUserBagItemBean?,
                i: Int,
                userid: String?
            ) {
            }

            override fun onClickGift(
                dialog: DialogFragment?,
                type: Int,
                id: String,
                i: Int,
                userid: String
            ) {
                // Compares the target with the stored user id (default "0"); toInt throws if the
                // stored value is not numeric.
                if (targetId == MyData.getString("user_id", "0").toInt()) {
                    MyToast.showMessage("无法给自己送礼哟")
                    return
                }

                if (type == 0) {
                    for (bean in bean.gift) {
                        if (bean.id == id) {
                            // A missing target, scene or sceneValue ends the click silently,
                            // before any toast or request.
                            if (targetId == 0 || scene == 0 || "0" == sceneValue) {
                                return
                            }
                            // Quantities below 1 show the allowed range and reset the field to "1"
                            // instead of sending.
                            if (i < 1) {
                                MyToast.showMessage("礼物数量1-9999之间")
                                val editText = giftDialog!!.view?.findViewById<EditText>(R.id.gift_number)
                                editText?.setText("1")
                            } else {
                                // The gift id is parsed with toInt, so a non-numeric id throws;
                                // media, icon and title go along with the request.
                                viewModel.gift(id.toInt(), targetId, scene, sceneValue, bean.media, bean.icon, bean.title, i)
                                lastSendCount = i
                            }
                            val from = when (scene) {
                                1 -> "userhomepage"
                                2 -> "moment"
                                3 -> "chat"
                                else -> "callpage"
                            }
                            UmengUtils.btnClickgift(
                                mActivity,
                                targetId.toString(),
                                from,
                                bean.title,
                                bean.id,
                                bean.position,
                                bean.price_nimeng
                            )
                        }
                    }
                } else {
                    // VIP items here are MemberBean values, passed as the member argument of
                    // toPay.
                    for (bean in bean.vip) {
                        if (bean.id == id) {
                            ChoicePayTypeDialog.Builder(mActivity)
                                .setLemon(bean.title)
                                .setMoney(bean.price)
                                .setListener(object : ChoicePayTypeDialog.OnListener {
                                    override fun AliPay(dialog: BaseDialog) {
                                        toPay(1, bean, null)
                                    }

                                    override fun WeiChatPay(dialog: BaseDialog) {
                                        toPay(2, bean, null)
                                    }
                                })
                                .show()
                        }
                    }
                }

            }

            override fun onClickGiftWall(dialog: DialogFragment) {
                val managers = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager // 隐藏软键盘
                managers.hideSoftInputFromWindow(dialog.view?.windowToken, 0)
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    GiftListActivity::class.java,
                    arrayOf("userId" to targetId)
                )
            }

            override fun onClickLemon(dialog: DialogFragment) {
                viewModel.getProductNingmeng()
            }
        })
    }

    /**
     * Only starts a payment when ttt is not 2 and member is non-null; otherwise it returns without
     * effect.
     */
    fun toPay(payType: Int, member: MemberBean?, bean1: PartyGiftListBean.DataBean.VipBean?) {
        if (ttt != 2) {
            member?.let { member ->
                PayUtils(activity, payType, member.id.toInt(), targetId, true).setCallBac(object : PayCallBackDelay() {
                    override fun success() {
                        MyToast.showMessage("赠送成功")
                        EventPool.callTag("刷新推荐用户")
                        // The member's vipType travels with this event so listeners can update the
                        // target's status.
                        EventPool.callInt("刷新赠送VIP目标用户状态", member.vipType)
                        EventPool.callTag("刷新首页-我的")
                        EventPool.callTag("刷新vip center")
                        Requester.refreshUser()
                        activity?.finish()
                    }
                })
            }
        }
    }

    /**
     * Packs every argument under the keys onCreateView reads; "type" becomes ttt, and with
     * defaults it builds a one-to-one picker with empty room fields.
     */
    fun newInstance(
        targetId: Int,
        scene: Int,
        sceneValue: String,
        type: Int = 0,
        pkId: String = "",
        userIds: String = "",
        roomId: String = "",
        roomHostId: String = "",
        fromType: String = ""
    ): ShowGiftFragment {
        val args = Bundle()
        args.putInt("targetId", targetId)
        args.putString("sceneValue", sceneValue)
        args.putInt("scene", scene)
        args.putInt("type", type)
        args.putString("pkId", pkId)
        args.putString("userIds", userIds)
        args.putString("ROOM_ID_KEY", roomId)
        args.putString("ROOM_HOST_ID_KEY", roomHostId)
        args.putString("FROM_TYPE_KEY", fromType)

        val fragment = ShowGiftFragment()
        fragment.arguments = args
        return fragment
    }

    /**
     * Receives a data-changed signal from every result handler and from the wallet refresh.
     */
    interface onMyListener {
        fun onChangeData(isChangeed: Boolean)

    }

    /**
     * Receives the quantity sent after a successful send or bag send.
     */
    interface onListener {
        fun ongiftnum(num: Int)

    }
}
