// Stand-in for the in-app IM (an IM service can't be had here): opening a chat says that
// online chat is not available.
package com.ralrevel.toc.module.im

import android.app.Activity
import android.widget.Toast
import com.privetor.data.CarBaseInfo

class ImHelper {
    companion object {
        fun openChat(info: CarBaseInfo, activity: Activity) {
            Toast.makeText(activity, "在线沟通暂不可用", Toast.LENGTH_SHORT).show()
        }
    }
}
