/*
 * Hosts a gift panel fragment in a dialog-styled screen and reports back to the caller. Launch
 * extras are read lazily and passed to the fragment in initView. The fragment's two callbacks
 * store the chosen gift count and a changed flag. Those two values are written onto the launching
 * intent in finish, so they reach the caller whenever the screen closes.
 */
package com.lordenia.zy.simonhome.ui.activity.gift

import android.text.TextUtils

import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyActivity
import com.lordenia.zy.simonhome.ui.activity.home.FROM_TYPE_KEY

class ShowGiftDialogActivity : KMyActivity(R.layout.activity_show_gift_dialog) {

    private val targetId: String by lazy {
        intent.getStringExtra("user_id") ?: ""
    }

    private val fromType: String by lazy {
        intent.getStringExtra(FROM_TYPE_KEY) ?: ""
    }
    private val sceneValue: String by lazy {
        intent.getStringExtra("sceneValue") ?: ""
    }
    private val scene: Int by lazy {
        intent.getIntExtra("scene", 0)
    }
    private val pkId: String by lazy {
        intent.getStringExtra("pkId") ?: ""
    }
    private val userIds: String by lazy {
        intent.getStringExtra("userIds") ?: ""
    }
    /**
     * Missing or empty extras fall back to "0" here and in the two room fields, so ttt.toInt() in
     * initView gets a number by default.
     */
    private val ttt: String by lazy {
        intent.getStringExtra("ttt").takeIf { !TextUtils.isEmpty(it) } ?: "0"
    }
    private val roomId: String by lazy {
        intent.getStringExtra("ROOM_ID_KEY").takeIf { !TextUtils.isEmpty(it) } ?: "0"
    }
    private val roomHostId: String by lazy {
        intent.getStringExtra("ROOM_HOST_ID_KEY").takeIf { !TextUtils.isEmpty(it) } ?: "0"
    }

    /**
     * Holds the last count reported by the fragment's ongiftnum callback; it is returned as the
     * "num" extra.
     */
    private var isnum = 0
    /* 数量有没有变化 */
    private var isChange: Boolean = false

    override fun initView() {
        val fragment = ShowGiftFragment()
            .newInstance(
                targetId.toInt(),
                scene,
                sceneValue,
                ttt.toInt(),
                pkId,
                userIds,
                roomId,
                roomHostId,
                fromType
            )

        fragment.setOnListener(object : ShowGiftFragment.onMyListener {
            override fun onChangeData(isChangeed: Boolean) {
                isChange = isChangeed
            }
        })

        fragment.setListener(object : ShowGiftFragment.onListener {
            override fun ongiftnum(num: Int) {
                isnum = num

            }
        })

        // The fragment is not added to the back stack, so the first back press finishes this
        // activity.
        supportFragmentManager
            .beginTransaction()
            .add(R.id.parent, fragment)
            .commit()
    }

    override fun initData() {
        isShowFloat = false
    }

    /**
     * setResult方法必须要写在 super.finish() 之前
     */
    override fun finish() {
        // putExtra adds to the launching intent and returns it, so the three extras accumulate on
        // one intent; each setResult replaces the code, so the caller gets code 0 together with
        // all three extras.
        setResult(999, intent.putExtra("giftdh", "成啦"))
        setResult(101, intent.putExtra("num", isnum.toString() + ""))
        setResult(
            0,
            intent.putExtra("isChange", isChange)
        )
        super.finish()
    }

}
