/*
 * Hides the loading indicator, shows a long connection-error toast and logs the series id at error
 * level.
 */
package com.welsazo.zyon

import android.util.Log
import android.widget.Toast

fun SeriesInfoActivity.reportFetchError(seriesId: Long?): Int {
    showLoading(false)
    Toast
        .makeText(
            this,
            "Erro ao buscar dados da série. Verifique sua conexão e tente novamente.",
            Toast.LENGTH_LONG,
        ).show()
    // Returns the result of Log.e, the number of bytes written.
    return Log.e("SeriesInfoActivity", "SeriesDetailsService retornou null para seriesId=$seriesId")
}
