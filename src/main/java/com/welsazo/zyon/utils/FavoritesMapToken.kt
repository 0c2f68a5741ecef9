package com.welsazo.zyon.utils

import com.welsazo.zyon.utils.VodFavoriteManager.FavoriteVodEntry
import com.google.gson.reflect.TypeToken

/**
 * Its getType() supplies the Type used to read the stored favorites map.
 */
class FavoritesMapToken : TypeToken<Map<String, FavoriteVodEntry>>()
