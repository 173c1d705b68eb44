// Stand-in for the in-app IM (an IM service can't be had here): opening a chat says that
// online chat is not available.
package com.ralrevel.toc.module.im

import android.app.Activity
import com.privetor.data.CarBaseInfo

class ImHelper {
    companion object {
        fun openChat(info: CarBaseInfo, activity: Activity) {
            ChatLauncher.startChat(info, activity)
        }
    }
}
