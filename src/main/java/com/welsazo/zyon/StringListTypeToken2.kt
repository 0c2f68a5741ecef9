package com.welsazo.zyon

import com.google.gson.reflect.TypeToken

// Type token that preserves the generic type information of List<String>
class StringListTypeToken2 : TypeToken<List<String>>()
