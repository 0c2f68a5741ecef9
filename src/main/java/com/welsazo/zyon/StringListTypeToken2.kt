package com.welsazo.zyon

import com.google.gson.reflect.TypeToken as a_2

// Type token that preserves the generic type information of List<String>
class StringListTypeToken2 : a_2<List<String>>()
