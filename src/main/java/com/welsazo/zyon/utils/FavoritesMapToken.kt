package com.welsazo.zyon.utils

import com.welsazo.zyon.utils.VodFavoriteManager.FavoriteVodEntry
import com.google.gson.reflect.TypeToken as a_2

/**
 * Its g() supplies the Type used to read the stored favorites map.
 */
class FavoritesMapToken : a_2<Map<String, FavoriteVodEntry>>()
