/*
 * Builds a members promotion dialog with an image, a title and a text, and takes a required
 * listener at construction. The close icon dismisses the dialog. The main button only calls
 * onConfirm with the dialog and does not close it, so the listener decides what happens next.
 */
package com.lordenia.zy.simonhome.ui.view.dialog

import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.lordenia.zy.simonhome.R

class OpenMembersDialog {
    class Builder (activity: FragmentActivity, listener: OnListener) : MyDialogFragment.Builder<Builder>(activity) {

        /**
         * These lazy lookups first run inside init, after the layout has been set.
         */
        private val button: ImageView by lazy { findViewById<ImageView>(R.id.button) }
        private val cancel: ImageView by lazy { findViewById<ImageView>(R.id.cancel) }
        private val pic: ImageView by lazy { findViewById<ImageView>(R.id.pic) }
        private val title: TextView by lazy { findViewById<TextView>(R.id.title) }
        private val text: TextView by lazy { findViewById<TextView>(R.id.text) }

        private var mListener: OnListener =listener
        interface OnListener {
            fun onConfirm(dialog: BaseDialog)
        }
        init {
            setContentView(R.layout.dialog_open_members)
            setAnimStyle(R.style.IOSAnimStyle)
            cancel.setOnClickListener { dismiss() }
            button.setOnClickListener {
                mListener.onConfirm(dialog)
            }

        }
        /**
         * Takes a drawable resource id; like the other setters it returns the builder for chaining
         * before the dialog is shown.
         */
        fun setPic(picId:Int):Builder{
            pic.setImageResource(picId)
            return this
        }
        fun setTitle(titleText: String):Builder{
            title.text=titleText
            return this
        }
        fun setText(textDesc: String):Builder{
            text.text=textDesc
            return this
        }

    }
}
