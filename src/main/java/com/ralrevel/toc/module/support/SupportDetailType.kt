/*
 * Gson TypeToken subclass that captures SupportDetail for SupportDetailParser.
 */
package com.ralrevel.toc.module.support

import com.eltalio.data.support.SupportDetail
import com.google.gson.reflect.TypeToken

internal class SupportDetailType : TypeToken<SupportDetail>()
