// Stand-in for gengqiquan's RxResult (served by no registry): its Kotlin form, the screen's extras
// given as pairs.
package com.gengqiquan.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import rx.Observable

inline fun <reified T : Activity> Context.startActivityWithResult(vararg params: Pair<String, Any>): Observable<Intent> =
        RxKtResult.with(this).startActivityWithResult(Intent(this, T::class.java), *params)
