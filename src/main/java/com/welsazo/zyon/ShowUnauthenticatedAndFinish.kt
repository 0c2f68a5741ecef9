/*
 * Shows a long "not authenticated" toast, then closes the activity.
 */
package com.welsazo.zyon

import android.widget.Toast

fun SeriesInfoActivity.showUnauthenticatedAndFinish() {
    Toast.makeText(this, "Usuário não autenticado", Toast.LENGTH_LONG).show()
    finishActivity()
}
