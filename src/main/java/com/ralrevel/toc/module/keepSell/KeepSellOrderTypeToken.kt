/*
 * Subclasses Gson's TypeToken so Gson reads KeepSellOrderBean back as the captured type for JSON
 * conversion.
 */
package com.ralrevel.toc.module.keepSell

import com.eltalio.data.keepsell.KeepSellOrderBean
import com.google.gson.reflect.TypeToken

class KeepSellOrderTypeToken : TypeToken<KeepSellOrderBean>(){
}
