/*
 * A button-like view that swaps its label for a spinning image while work is in progress, and back
 * to text when the work is done. Callers drive it with startLoading, setText, setNoBgText,
 * loadingFinish or setLoad, which share two flags: isLoading and end. Once a call sets end,
 * startLoading does nothing until loadingFinish runs with end false, either directly or through
 * setText or setLoad(false). Taps go to one replaceable lambda along with the current loading
 * flag.
 */
package com.lordenia.zy.simonhome.ui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.dorrovan.common.loading.ScreenUtils
import com.lordenia.zy.simonhome.R
import com.lordenia.zy.simonhome.element.kextend.hide
import com.lordenia.zy.simonhome.element.kextend.show

class LoadingBottom @JvmOverloads constructor(
        context:Context,
        attrs: AttributeSet?=null,
        defStyleAttr: Int=0
) : FrameLayout(context, attrs, defStyleAttr),View.OnClickListener {

    /**
     * Inflation must come before initStyle, since the attribute handling looks up tvText inside
     * the inflated layout.
     */
    init {
    View.inflate(context,R.layout.loading_buttom,this)
        setBackgroundResource(R.drawable.bg_yellow_tag)
        initStyle(context,attrs)
        setOnClickListener(this)
    }

    private fun initStyle(context: Context, attrs: AttributeSet?) {
        // Only attributes present in the XML are visited, so an unset fontSize leaves the layout's
        // own text size untouched.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingBottom)
        val typedArrayCount = typedArray.indexCount
        if (typedArrayCount > 0) {
            var index=0
            do {
                val attr=typedArray.getIndex(index++)
                when(attr){
                    R.styleable.LoadingBottom_fontSize->{
                        val size=typedArray.getDimension(attr,ScreenUtils.dp2px(14f).toFloat())
                        // The dimension is already in pixels, so the unit must be PX to avoid
                        // scaling it a second time.
                        findViewById<TextView>(R.id.tvText).setTextSize(TypedValue.COMPLEX_UNIT_PX,size)
                    }
                    R.styleable.LoadingBottom_lbText->{
                        findViewById<TextView>(R.id.tvText).setText(typedArray.getString(attr))
                    }
                }
            }while (index < typedArrayCount)

        }
            typedArray.recycle()
    }

    private var isLoading=false;
    private var end=false

    fun startLoading(){
        // Guards against restarting the animation on repeated calls and against spinning after a
        // final state has been shown.
        if (end || isLoading) return
        isLoading=true
        setBackgroundResource(R.drawable.bg_yellow_tag)
        findViewById<TextView>(R.id.tvText).hide()
        findViewById<ImageView>(R.id.loadingBtImage).show()
        findViewById<ImageView>(R.id.loadingBtImage).startAnimation(rotateAnimation)
    }

    /**
     * Defaults end to false, so showing text this way also re-enables later startLoading calls.
     */
    fun setText(text:String,end:Boolean=false){
        loadingFinish(end)
        setBackgroundResource(R.drawable.bg_yellow_tag)
        findViewById<TextView>(R.id.tvText).setTextColor(0xfffefffe.toInt())
        findViewById<TextView>(R.id.tvText).text=text
        findViewById<TextView>(R.id.tvText).show()
    }

    /**
     * Defaults end to true, so after this white, grey-text state startLoading is ignored until
     * loadingFinish(false) or setText is called.
     */
    fun setNoBgText(text:String,end:Boolean=true){
        loadingFinish(end)
        setBackgroundResource(R.color.white)
        findViewById<TextView>(R.id.tvText).setTextColor(0xffacacac.toInt())
        findViewById<TextView>(R.id.tvText).text=text
        findViewById<TextView>(R.id.tvText).show()
    }

    fun loadingFinish(end:Boolean=false){
        findViewById<ImageView>(R.id.loadingBtImage).clearAnimation()
        findViewById<ImageView>(R.id.loadingBtImage).hide()
        isLoading=false
        this.end=end
    }

    fun setLoad(load:Boolean){
        if(load){
            startLoading()
        }else{
            loadingFinish()
        }

    }

    private var listener:(v:LoadingBottom,isLoading:Boolean) ->Unit = { _, _ -> }
    fun setClickListener(l:(v:LoadingBottom,isLoading:Boolean) ->Unit){
        listener=l
    }

    /**
     * Passes isLoading so the handler can ignore taps while the spinner is running.
     */
    override fun onClick(v: View?) {
        listener(this,isLoading)
    }

    // Endless linear spin around the view's center for the loading indicator
    private val rotateAnimation by lazy {
       RotateAnimation(0f, 359f,
                RotateAnimation.RELATIVE_TO_SELF,0.5f,RotateAnimation.RELATIVE_TO_SELF,0.5f
        ).apply {
            duration=1000
            interpolator=LinearInterpolator()
            repeatCount=RotateAnimation.INFINITE
            repeatMode=RotateAnimation.RESTART
        }
    }
}
