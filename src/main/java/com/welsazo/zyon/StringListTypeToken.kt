/*
 * Subclassing Gson's TypeToken captures List<String>, so the generic type survives erasure for
 * deserialization.
 */
package com.welsazo.zyon

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String>>()
