/*
 * Shows a user's photo wall, like count and group list inside a profile screen, sharing two
 * activity-scoped view models with the host activity. Profile results from mainViewModel.infoData
 * drive setData, which sets the like state, fills the adapter, rebuilds the preview list and
 * requests the group list. On the user's own profile, photos are added through a camera or gallery
 * sheet; the chosen path returns in onActivityResult and is posted through viewModel, and its
 * result is appended to the adapter. A long press remembers a position that a later context-menu
 * choice deletes, and photoList is rebuilt after every add or removal.
 */
package com.lordenia.zy.simonhome.ui.fragment.zhuye

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Build
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cc.shinichi.library.ImagePreview
import cc.shinichi.library.bean.ImageInfo

import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.dorrovan.common.loading.LoadingHelper
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.KMyFragment
import com.lordenia.zy.simonhome.element.MyData
import com.lordenia.zy.simonhome.element.adapter.MyQunInfoAdapter
import com.lordenia.zy.simonhome.element.adapter.ZhuYePhotoAdapter
import com.lordenia.zy.simonhome.element.beans.ImageUrlBean
import com.lordenia.zy.simonhome.element.beans.MinePhotoBean
import com.lordenia.zy.simonhome.element.beans.QunSimpleInfo
import com.lordenia.zy.simonhome.element.beans.UserInfoBean
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.show
import com.lordenia.zy.simonhome.net.RetrofitClient
import com.lordenia.zy.simonhome.net.observer.BaseObserver
import com.lordenia.zy.simonhome.ui.activity.qun.QunEasyInfoActivity
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeActivity
import com.lordenia.zy.simonhome.ui.activity.user.ZhuYeViewModel
import com.lordenia.zy.simonhome.ui.activity.vip.VipCenterActivity
import com.lordenia.zy.simonhome.ui.view.dialog.ConfirmDialog3
import com.lordenia.zy.simonhome.ui.view.sheetdialog.SheetDialog
import com.lordenia.zy.simonhome.ui.view.view.ContextMenuRecyclerView
import com.lordenia.zy.simonhome.ui.view.view.EmptyView
import com.lordenia.zy.simonhome.utils.GsonUtil
import com.lordenia.zy.simonhome.utils.SelectImgUtils
import com.lordenia.zy.simonhome.utils.UmengUtils
import com.lordenia.zy.simonhome.utils.Utils

import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

import java.lang.reflect.Type

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.anko.internals.AnkoInternals

/**
 * Delegating CoroutineScope to a Main-dispatcher scope makes every launch here run on the UI
 * thread; onDestroy cancels the scope.
 */
class ZhuYePhotoFragment :
    KMyFragment(R.layout.fragment_zhuye_photo), CoroutineScope by CoroutineScope(Dispatchers.Main) {
    private lateinit var type: Type
    private var isZan = false//是否赞过了
    /**
     * Local like counter, seeded from picwall_zan in setData and incremented by one on each like
     * success instead of refetching.
     */
    private var zanNum = 0
    /**
     * Image list handed to ImagePreview; its indices are used directly as adapter positions in
     * viewBigImage.
     */
    private lateinit var photoList: ArrayList<ImageInfo>
    /**
     * Both view models are scoped to the host activity, so state such as userId and infoData is
     * shared with it.
     */
    private val viewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(ZhuYePhotoViewModel::class.java)
    }
    private val mainViewModel by lazy {
        ViewModelProvider(mActivity as ViewModelStoreOwner).get(ZhuYeViewModel::class.java)
    }
    private val adapter by lazy {
        // Resolving the adapter forces mainViewModel first, because its userId is needed at
        // construction.
        ZhuYePhotoAdapter(mActivity, mainViewModel.userId)
    }
    private lateinit var userInfo: UserInfoBean.DataBean
    /**
     * Set on each long press and read when a context-menu item is chosen; -1 means no item has
     * been pressed yet.
     */
    var longItemPos = -1 //记录需要删除的item
    private lateinit var tagsArr : List<UserInfoBean.DataBean.TagsIdBean>
    private lateinit var wantTagsArr : List<UserInfoBean.DataBean.TagsIdBean>
    private lateinit var qunrec:RecyclerView

    override fun needLazy(): Boolean = false//不做懒加载

    override fun initView() {
        qunrec = mRootView?.findViewById(R.id.qun_rec)!!
        if (mainViewModel.isMine()) {
            // The context menu is registered only on the user's own profile, so only there can a
            // long press lead to deletion.
            registerForContextMenu(view!!.findViewById(R.id.ryPhoto))
        }
    }

    override fun initData() {
        view!!.findViewById<ContextMenuRecyclerView>(R.id.ryPhoto).layoutManager =
            StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        view!!.findViewById<ContextMenuRecyclerView>(R.id.ryPhoto).adapter = adapter

        // The two stored tag lists are decoded only to report whether each is empty in the
        // UmengUtils calls.
        type = object : TypeToken<List<UserInfoBean.DataBean.TagsIdBean>>(){}.type
        tagsArr = GsonUtil.gson().fromJson(MyData.getString("tags_id"), type)
        wantTagsArr = GsonUtil.gson().fromJson(MyData.getString("want_tags_id"), type)

        // Observers are attached after the adapter is set, so the first infoData emission already
        // has a list to fill.
        initDataObserver()
        initListener()
    }

    private fun initListener() {
        view!!.findViewById<ImageView>(R.id.ivZan).setOnClickListener {
            viewModel.zan(mainViewModel.userId)
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            adapter as ZhuYePhotoAdapter
            imageClick(adapter, position)
        }

        adapter.setOnItemLongClickListener { adapter, _, position ->
            longItemPos = position
            // Returns true, consuming the long press, only when the item is a MinePhotoBean; other
            // items return false.
            adapter.data[position] is MinePhotoBean
        }
    }

    private fun initDataObserver() {
        // Null results are ignored, so the screen keeps whatever it showed before.
        mainViewModel.infoData.observe(this, { result ->
            if (result != null) {
                setData(result)
            }
        })

        viewModel.zanData.observe(this, {
            view!!.findViewById<ImageView>(R.id.ivZan)
                .setImageResource(R.mipmap.icon_thumb)
            view!!.findViewById<TextView>(R.id.tvZan).text = (++zanNum).toString()
            isZan = true
        })
        mainViewModel.infoErrData.observe(this, {
            // An error code of 400 shows a retry view that re-requests user info, whose answer
            // comes back through infoData; null or any other code shows the plain load error.
            if (it == null || 400 != it) {
                view!!.findViewById<EmptyView>(R.id.emptyView).loadError()
            } else {
                view!!.findViewById<EmptyView>(R.id.emptyView).netError {
                    LoadingHelper.show()
                    mainViewModel.getUserInfo()
                }
            }
        })

        // A null result skips the update and the report, but the loading dialog is still dismissed
        // 500 ms later.
        viewModel.postImageData.observe(this, {
            if (it != null) {
                LiveEventBus.get<String>("ADVANCED_TASK").post("2")//刷新任务成功之后发送广播
                upImageSuccess(it)

                UmengUtils.uploadInfo(
                    activity, false, false
                    , (adapter.data.size-1).toString(), MyData.getString("sign_name","").isNotEmpty()
                    , MyData.getString("user_height","").isNotEmpty()
                    , MyData.getString("user_weight","").isNotEmpty()
                    , MyData.getString("user_location","").isNotEmpty(),
                    !Utils.checkEmpty(tagsArr),!Utils.checkEmpty(wantTagsArr))
            }
            launch {
                delay(500)
                LoadingHelper.dismiss()
            }
        })

        // The emitted value is the position passed to deleteImage, so the same row is removed from
        // the adapter.
        viewModel.deleteImageData.observe(this, {
            deleteSuccess(it)

            UmengUtils.uploadInfo(
                activity, false, false
                , (adapter.data.size-1).toString(), MyData.getString("sign_name","").isNotEmpty()
                , MyData.getString("user_height","").isNotEmpty()
                , MyData.getString("user_weight","").isNotEmpty()
                , MyData.getString("user_location","").isNotEmpty(),
                !Utils.checkEmpty(tagsArr),!Utils.checkEmpty(wantTagsArr))
        })
    }

    /**
     * Checks run in order: on the user's own profile a MinePhotoBean opens the upload sheet, then
     * a viewable item opens the preview, and anything else shows the add-friend dialog.
     */
    private fun imageClick(adapter: ZhuYePhotoAdapter, position: Int) {
        if (mainViewModel.isMine() && adapter.data[position] is MinePhotoBean) {//我的
            uploadPic()
        } else if (adapter.canShow(position)) {//别人能看
            viewBigImage(position)
        } else {//他人且不能看
            showNoticeDialog()
        }
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        val info = item.menuInfo
        if (info is ContextMenuRecyclerView.RecyclerViewContextInfo) {
            // Guards against a stale position, for example one left over after a deletion shrank
            // the list.
            if (longItemPos < 0 || longItemPos >= adapter.data.size) return super.onContextItemSelected(
                item
            )
            val entity = adapter.data[longItemPos]
            // Only ImageUrlBean entries carry a URL and can be deleted; other entry types are
            // skipped silently.
            if (entity is ImageUrlBean) {
                val imageUrl = entity.url
                viewModel.deleteImage(imageUrl, longItemPos)
            }
        }
        return super.onContextItemSelected(item)
    }

    @SuppressLint("SetTextI18n")
    private fun setData(bean: UserInfoBean) {
        userInfo = bean.data
        // picwall_is_zan equal to 1 selects the filled thumb icon; any other value selects the
        // outline one.
        isZan = bean.data.picwall_is_zan == 1
        val zanIcon = when (bean.data.picwall_is_zan == 1) {
            true -> R.mipmap.icon_thumb
            false -> R.mipmap.zhaopianqiang_icon_zan
        }
        view!!.findViewById<ImageView>(R.id.ivZan)
            .setImageResource(zanIcon)
        view!!.findViewById<TextView>(R.id.tvZan).text = bean.data.picwall_zan

        val userId = bean.data.user_id
        // The group list is requested with order 4 on every profile load.
        getMyQunInfo(4,userId)
        if (bean.data.picwall_zan != null) {
            zanNum = bean.data.picwall_zan.toInt()
        }
        if (mainViewModel.isMine()) {
            view!!.findViewById<TextView>(R.id.tvLabelPhoto)
                .text = getString(R.string.my_photot_wall)
            view!!.findViewById<TextView>(R.id.qun_title).text = "我的群组"
            view!!.findViewById<View>(R.id.llNotice).show()
        } else {
            view!!.findViewById<TextView>(R.id.tvLabelPhoto)
                .text = getString(R.string.their_photo_all)
            view!!.findViewById<TextView>(R.id.qun_title).text = "Ta的群组"
        }

        // When another user's wall is empty, the like controls are hidden and a no-data view
        // shown, returning before the adapter and photoList are touched.
        if (!mainViewModel.isMine() && Utils.checkEmpty(bean.data.picwall_image)) {
            view!!.findViewById<ImageView>(R.id.ivZan).hide()
            view!!.findViewById<TextView>(R.id.tvZan).hide()
            view!!.findViewById<EmptyView>(R.id.emptyView).noData(getString(R.string.no_photo_wall))
            return
        } else {
            view!!.findViewById<ImageView>(R.id.ivZan).show()
            view!!.findViewById<TextView>(R.id.tvZan).show()
            view!!.findViewById<EmptyView>(R.id.emptyView).hide()
        }

        // The user's own profile is matched against the stored user_id; it always reaches
        // adapter.setData, even with no photos, while another user's empty wall only makes the
        // empty view visible.
        if (bean.data.user_id == MyData.getString("user_id", "")){
            if (bean.data.picwall_image.size < 1) {
                view!!.findViewById<EmptyView>(R.id.emptyView).visibility = View.GONE
                adapter.setData(bean)
            }
            else {
                view!!.findViewById<EmptyView>(R.id.emptyView).visibility = View.GONE
                adapter.setData(bean)
            }
        }else{
            if (bean.data.picwall_image.size < 1)
                view!!.findViewById<EmptyView>(R.id.emptyView).visibility = View.VISIBLE
            else{
                view!!.findViewById<EmptyView>(R.id.emptyView).visibility = View.GONE
                adapter.setData(bean)
            }
        }
        setBigImageList(bean.data.picwall_image)
    }
    /**
     * Walks the URLs in order and stops at the first index the adapter cannot show or past index
     * 9, so at most 10 entries; if canShow holds for 0 to 2 but not 3, the list has 3 entries.
     */
    private fun setBigImageList(list:List<String>){
        //大图展示
        photoList = ArrayList()
        for ((index, it) in list.withIndex()) {
            if(!adapter.canShow(index) || index>9) break
            val imageInfo = ImageInfo()
            imageInfo.originUrl = it
            imageInfo.thumbnailUrl = it
            photoList.add(imageInfo)
        }
    }

    private fun getMyQunInfo(order: Int,uer_id:String) {
        // Only a 200 status builds the list; any other status leaves the group list as it was.
        RetrofitClient.api().getQunSimpleInfo(order, uer_id).subscribe(object :
            BaseObserver<QunSimpleInfo>() {
            override fun onSuccess(t: QunSimpleInfo) {
                if (t.status == 200) {
                    val list = t.data.list as ArrayList<QunSimpleInfo.DataBean.ListBean>?
                    val etAdapter = MyQunInfoAdapter(list, context)
                    qunrec.layoutManager =
                        GridLayoutManager(context, 1)
                    qunrec.adapter = etAdapter
                    etAdapter.setMyQunClickLisenter { data ->
                        if (data.is_join == "1") {
                            RongIM.getInstance()
                                .startConversation(
                                    context,
                                    Conversation.ConversationType.GROUP,
                                    "xmg" + data.id,
                                    data.title
                                )
                        } else {
                            var intent = Intent(context, QunEasyInfoActivity::class.java)
                            intent.putExtra("id", data.id)
                            intent.putExtra("title", data.title)
                            startActivity(intent)

                        }
                    }
                }

            }
        })
    }

    /**
     * Rebuilds from the adapter's current ImageUrlBean entries without the canShow filter or
     * 10-item cap, so it reflects adds and deletions immediately.
     */
    private fun refreshBigImage() {
        photoList = ArrayList()
        adapter.data.forEach {
            if (it is ImageUrlBean) {
                val imageInfo = ImageInfo()
                imageInfo.originUrl = it.url
                imageInfo.thumbnailUrl = it.url
                photoList.add(imageInfo)
            }
        }
    }

    private fun viewBigImage(position: Int) {
        // An out-of-range position does nothing, so no preview opens.
        if (position >= 0 && position < photoList.size) {
            ImagePreview.getInstance()
                .setContext(mActivity)
                .setIndex(position)
                .setImageInfoList(photoList)
                .setShowDownButton(true)
                .setLoadStrategy(ImagePreview.LoadStrategy.NetworkAuto)
                .setFolderName("BigImageViewDownload")
                .setZoomTransitionDuration(300)
                .start()
        }
    }

    private fun showNoticeDialog() {
        // Three actions: cancel only dismisses, the hint opens VipCenterActivity with type 2 and
        // entrance "addfriend_limit", and confirm calls addFriend on the host, which must be a
        // ZhuYeActivity.
        ConfirmDialog3.Builder(mActivity)
            .setCancelListener { dialog, _ ->
                dialog.dismiss()
            }
            .setContent("查看对方照片需要添加对方为好友哦~")
            .setCancelText("取消")
            .setConfirmText("添加好友")
            .setHintListener { dialog, _ ->
                dialog.dismiss()
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    VipCenterActivity::class.java,
                    arrayOf(Pair("type", 2), Pair("entrance", "addfriend_limit"))
                )
            }
            .setConfirmListener { dialog, _ ->
                dialog.dismiss()
                (mActivity as ZhuYeActivity).addFriend()
            }
            .show()
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        // The menu is inflated before the super call, which receives the already-filled menu.
        mActivity.menuInflater.inflate(R.menu.photo_longclick_menu, menu)
        super.onCreateContextMenu(menu, v, menuInfo)
    }

    private fun uploadPic() {
        val dialog =
            SheetDialog(activity).builder()
        dialog.setTitle("上传图片")
        dialog.addSheetItem(
            "拍照",
            SheetDialog.SheetItemColor.Black
        ) {
            // Passing this fragment makes the picked image return to this fragment's
            // onActivityResult.
            SelectImgUtils.getImgByCamera(this)
        }.addSheetItem(
                "从手机相册选择",
                SheetDialog.SheetItemColor.Black
            ) {
                SelectImgUtils.getImgByGallery(this)
            }
            .show()
    }

    private fun upImageSuccess(url: List<String>) {
        adapter.addData(url)
        // Rebuilt after the adapter changes so preview indices match the new data.
        refreshBigImage()
    }

    private fun deleteSuccess(position: Int) {
        adapter.removeData(position)
        refreshBigImage()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the picture-chooser request is handled; cancellations and
        // other requests are ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            val selectList = PictureSelector.obtainMultipleResult(data)//得到选择的图片
            //上传图片
            var path = selectList[0].path
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                path = selectList[0].androidQToPath
            }
            if (selectList[0].isCompressed) {
                path = selectList[0].compressPath
            }
            // An empty path shows a toast and posts nothing.
            if (Utils.checkEmpty(path)) {
                toast("获取图片失败")
            } else launch {
                delay(100)
                LoadingHelper.show()
                viewModel.postPictureWall(path!!)

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops pending delayed launches before they touch a destroyed view.
        cancel()
        adapter.clear()
    }
}
