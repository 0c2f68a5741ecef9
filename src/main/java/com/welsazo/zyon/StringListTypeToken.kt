package com.welsazo.zyon

import com.google.gson.reflect.TypeToken as a_2

/**
 * Subclassing with the concrete List<String> keeps that type argument in the superclass signature
 * at runtime.
 */
class StringListTypeToken : a_2<List<String>>()
