/*
 * Holds UploadPicBean as a Gson TypeToken for typed JSON conversion.
 */
package com.ralrevel.toc.module.accident

import com.privetor.data.vin.UploadPicBean
import com.google.gson.reflect.TypeToken

class UploadPicTypeToken : TypeToken<UploadPicBean>()
