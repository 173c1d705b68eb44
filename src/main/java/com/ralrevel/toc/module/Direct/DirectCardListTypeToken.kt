/*
 * Lets Gson see the full generic type ArrayList<DirectCardBean>, which erasure otherwise hides.
 */
package com.ralrevel.toc.module.Direct

import com.privetor.data.direct.DirectCardBean
import com.google.gson.reflect.TypeToken

class DirectCardListTypeToken : TypeToken<ArrayList<DirectCardBean>>()
