/*
 * Subclasses Gson's TypeToken so Gson reads KeepSellCheckPhotoBean back as the captured type for
 * JSON conversion.
 */
package com.ralrevel.toc.module.keepSell

import com.eltalio.data.keepsell.KeepSellCheckPhotoBean
import com.google.gson.reflect.TypeToken

class KeepSellCheckPhotoTypeToken : TypeToken<KeepSellCheckPhotoBean>(){
}
