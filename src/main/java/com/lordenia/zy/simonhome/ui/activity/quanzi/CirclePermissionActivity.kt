/*
 * Lets the user choose whether a circle is public or private and hands the choice back to the
 * caller. initData reads the incoming type from the intent and shows the matching check mark. The
 * two row click handlers swap the check marks and update the stored type and display name. The
 * toolbar's right icon returns both values as a RESULT_OK result and closes the screen. initData
 * touches the views bound in initView, so initView has to run first.
 */
package com.lordenia.zy.simonhome.ui.activity.quanzi

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.base.MyActivity

class CirclePermissionActivity:MyActivity() {
    private lateinit var ivSelectPublic: ImageView
    private lateinit var ivSelectPrivate: ImageView
    private lateinit var llRootPublic: LinearLayout
    private lateinit var llRootPrivate: LinearLayout
    /**
     * The type and name always change together, so the returned name matches the returned type.
     */
    private var permissionType: Int = PERMISSION_PUBLIC//权限类型： 1：开启；2；私密
    private var permissionName: String = "公开"

    override fun initView(){
        myToolBar = findViewById(R.id.my_tool_bar)
        llRootPublic = findViewById(R.id.ll_root_public)
        llRootPrivate = findViewById(R.id.ll_root_private)
        ivSelectPublic = findViewById(R.id.iv_select_public)
        ivSelectPrivate = findViewById(R.id.iv_select_private)
        llRootPublic.setOnClickListener {
            ivSelectPublic.visibility = View.VISIBLE
            ivSelectPrivate.visibility = View.INVISIBLE
            this.permissionType = PERMISSION_PUBLIC
            this.permissionName = "公开"
        }
        llRootPrivate.setOnClickListener {
            ivSelectPublic.visibility = View.INVISIBLE
            ivSelectPrivate.visibility = View.VISIBLE
            this.permissionType = PERMISSION_PRIVATE
            this.permissionName = "私密"
        }
        myToolBar?.setRightIcon1Listener {
            // Both extras always go back, even if the user never tapped a row, so the caller
            // receives whatever initData set up.
            setResult(Activity.RESULT_OK,Intent().putExtra(PERMISSION,permissionType).putExtra(PERMISSION_NAME,permissionName))
            finish()
        }
    }

    override fun initData(){
        // Any value other than PERMISSION_PUBLIC selects private. A missing extra becomes -1, for
        // example, and shows the private check mark with the name "私密".
        this.permissionType = intent.getIntExtra(PERMISSION,-1)
        if (permissionType == PERMISSION_PUBLIC){
            ivSelectPublic.visibility = View.VISIBLE
        }else{
            ivSelectPrivate.visibility = View.VISIBLE
            this.permissionName = "私密"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_circle_permission
    }

}
