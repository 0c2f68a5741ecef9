package com.welsazo.zyon

// Captures the generic type List<String>.
class StringListType : com.google.gson.reflect.TypeToken<List<String>>()
