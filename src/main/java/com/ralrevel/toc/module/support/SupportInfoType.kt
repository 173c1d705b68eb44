/*
 * Gson TypeToken subclass that captures SupportInfo for SupportInfoParser.
 */
package com.ralrevel.toc.module.support

import com.eltalio.data.support.SupportInfo
import com.google.gson.reflect.TypeToken

internal class SupportInfoType : TypeToken<SupportInfo>()
