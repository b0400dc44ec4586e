/*
 * Shows a user's profile details from user-info LiveData on a ZhuYeViewModel that is scoped to the
 * hosting activity rather than to this fragment. initData registers two observers: a non-null info
 * result goes to setData, which fills the text fields, the verification badge and two tag groups.
 * An error code is shown in the EmptyView, and code 400 offers a retry that shows the loading
 * indicator and calls getUserInfo again. setData needs the fragment's view to exist, because every
 * lookup goes through requireView.
 */
package com.lordenia.zy.simonhome.ui.fragment.zhuye

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.dorrovan.common.loading.LoadingHelper
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.beans.UserInfoBean
import com.lordenia.zy.simonhome.element.kextend.gone
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeViewModel
import com.lordenia.zy.simonhome.ui.view.TagLayout
import com.lordenia.zy.simonhome.ui.view.view.EmptyView
import com.lordenia.zy.simonhome.utils.Utils

class ZhuYeMineFragment : KMyFragment(R.layout.fragmet_userprofile) {

    /**
     * Created lazily on first use, so mActivity must already be set by then. Because the store
     * owner is the activity, every fragment that asks the same activity gets this same instance.
     */
    private val viewModel by lazy { ViewModelProvider(mActivity as ViewModelStoreOwner)[ZhuYeViewModel::class.java] }

    override fun initView() {
    }

    override fun initData() {
        initDataObserver()
    }

    private fun initDataObserver() {
        // Null values are ignored, so the fields keep whatever was shown last.
        viewModel.infoData.observe(this) {
            when {
                (it != null) -> {
                    setData(it)
                }
            }
        }
        viewModel.infoErrData.observe(this) {
            // If the view is not created yet, or has no emptyView, the error is dropped without
            // any display.
            view?.findViewById<EmptyView>(R.id.emptyView)?.apply {
                when (it) {
                    // Only 400 gets a retry action; the lambda passed to netError re-requests the
                    // user info, and the info observer redraws the page on success.
                    400 -> {
                        netError {
                            LoadingHelper.show()
                            viewModel.getUserInfo()
                        }
                    }
                    else -> {
                        loadError()
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setData(userInfo: UserInfoBean) {
        userInfo.data.apply {
            requireView().findViewById<TextView>(R.id.tv_city).text = area
            // Numbers get a unit suffix, so a height of 175 shows as "175cm", and a quan_age of 3
            // shows as "3年".
            requireView().findViewById<TextView>(R.id.tv_height).text = user_height.toString() + "cm"
            requireView().findViewById<TextView>(R.id.tv_weight).text = user_weight.toString() + "kg"
            requireView().findViewById<TextView>(R.id.tvQuanAge).text = quan_age.toString() + "年"
            requireView().findViewById<TextView>(R.id.tv_user_tag).text = grade
            requireView().findViewById<TextView>(R.id.tv_join_duration).text = join_day

            // Only the exact value 1 shows the icon; any other value hides it.
            if (app_is_auth == 1) {
                requireView().findViewById<ImageView>(R.id.ivAuthTag).visibility = View.VISIBLE
            } else {
                requireView().findViewById<ImageView>(R.id.ivAuthTag).visibility = View.GONE
            }
            //认证类型:5与10显示不同的认证标识
            when (auth_level) {
                "5" -> {
                    requireView().findViewById<ConstraintLayout>(R.id.cl_auth)
                        .setBackgroundResource(R.drawable.shape_solid_ffec1d3_corner_8)
                    requireView().findViewById<ImageView>(R.id.iv_auth)
                        .setImageResource(R.mipmap.icon_real_auth_14)
                    requireView().findViewById<TextView>(R.id.tv_auth)
                        .setTextColor(resources.getColor(R.color.color_ff32c78e))
                    requireView().findViewById<ConstraintLayout>(R.id.cl_auth).visibility = View.VISIBLE
                }
                "10" -> {
                    requireView().findViewById<ConstraintLayout>(R.id.cl_auth)
                        .setBackgroundResource(R.drawable.shape_solid_ffeadd_corner_8)
                    requireView().findViewById<ImageView>(R.id.iv_auth)
                        .setImageResource(R.mipmap.icon_offical_auth_14)
                    requireView().findViewById<TextView>(R.id.tv_auth)
                        .setTextColor(resources.getColor(R.color.color_fff8713e))
                    requireView().findViewById<ConstraintLayout>(R.id.cl_auth).visibility = View.VISIBLE
                }
                else -> {
                    // Any other auth_level, including null, hides the whole badge.
                    requireView().findViewById<ConstraintLayout>(R.id.cl_auth).visibility = View.GONE
                }
            }

            val tlMyTags = requireView().findViewById<TagLayout>(R.id.tl_my_tags)
            // Cleared first so that a second setData call, for example after a retry, does not add
            // a duplicate set of chips.
            tlMyTags.removeAllViews()
            tags_id?.forEach {
                // One chip is inflated for each item, even for items that are skipped below. It is
                // inflated with a null parent, so its layout params come from the TagLayout when
                // it is added.
                val checkBox = LayoutInflater.from(requireActivity())
                    .inflate(R.layout.ca_w_y, null) as CheckBox
                // Null or empty names add no chip. A list of three tags with one empty name
                // therefore yields two chips.
                if (!Utils.checkEmpty(it?.name)) {
                    checkBox.text = it?.name
                    checkBox.textSize = 10f
                    requireView().findViewById<TagLayout>(R.id.tl_my_tags).addView(checkBox)
                }
            }
            // The heading depends on how many chips were actually added, not on the list size. A
            // null tags_id leaves zero children after the clear, which hides the heading.
            if (requireView().findViewById<TagLayout>(R.id.tl_my_tags).childCount > 0) {
                requireView().findViewById<View>(R.id.tvTag1).show()
            } else {
                requireView().findViewById<View>(R.id.tvTag1).gone()
            }
            // Same steps as the tag group above, for the wanted tags and their heading tvTag2.
            val tlWantTags = requireView().findViewById<TagLayout>(R.id.tl_want_tags)
            tlWantTags.removeAllViews()
            want_tags_id?.forEach {
                val checkBox = LayoutInflater.from(requireActivity())
                    .inflate(R.layout.ca_w_y, null) as CheckBox
                if (!Utils.checkEmpty(it?.name)) {
                    checkBox.text = it?.name
                    checkBox.textSize = 10f
                    requireView().findViewById<TagLayout>(R.id.tl_want_tags).addView(checkBox)
                }
            }
            if (requireView().findViewById<TagLayout>(R.id.tl_want_tags).childCount > 0) {
                requireView().findViewById<View>(R.id.tvTag2).show()
            } else {
                requireView().findViewById<View>(R.id.tvTag2).gone()
            }
        }
    }
}
