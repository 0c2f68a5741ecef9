package com.welsazo.zyon

// Captures the generic type List<String>.
class StringListType : vh.a_2<List<String>>()
