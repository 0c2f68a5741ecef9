/*
 * Declares an empty class that holds no fields and defines no behaviour.
 */
package com.welsazo.zyon.models

class TmdbSpokenLanguage
