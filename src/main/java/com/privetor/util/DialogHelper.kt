/*
 * Builds and shows a single shared dialog from a supplied view, and wires click callbacks to child
 * views by id. The dialog is kept in currentDialog. A call made while it is still showing returns
 * that dialog unchanged and ignores the new view and arguments.
 */
package com.privetor.util

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ralrevel.toc.extensions.setOnClickListener
import com.eltalio.activity.R

/**
 * 显示dialog
 */
object DialogHelper{

    /**
     * Holds the last dialog created. It stays set after dismissal and is replaced on the next call
     * that finds it not showing.
     */
    var currentDialog: Dialog? = null

    /**
     *
     * @param selfView Dialog 的layout
     * @param cancelable 是否可取消
     * @param gravity 位置、 Gravity.CENTER 等
     */
    fun showDialog(context: Context, selfView: View, cancelable: Boolean, gravity: Int, map: Map<Int, () -> Unit>?): Dialog? {
        if (currentDialog != null && currentDialog!!.isShowing) {
            return currentDialog
        }
        currentDialog = Dialog(context, R.style.common_dialog)

        map?.forEach { (key, value) ->
            selfView.findViewById<View>(key)?.apply {
                // Each listed id gets a listener that runs its callback and then dismisses
                // whatever dialog currentDialog holds at click time. Ids not found in the view are
                // skipped.
                setOnClickListener(clickAction = {
                    value()
                    currentDialog?.dismiss()
                })
            }
        }

        // A view may have only one parent. Detaching it first lets setContentView succeed.
        if (selfView.parent != null) {
            (selfView.parent as ViewGroup).removeView(selfView)
        }

        currentDialog?.apply {

            setContentView(selfView)
            setCancelable(cancelable)
            show()
            val window = window!!
            //清除所有主题内置边距
            window.decorView.setPadding(0, 0, 0, 0)
            val wlp = window.attributes
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT
            wlp.gravity = gravity
            window.attributes = wlp
        }

        return currentDialog
    }


}
