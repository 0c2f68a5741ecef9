/*
 * A cancellation handler that cancels the wrapped OkHttp call, whatever the cause.
 */
package com.welsazo.zyon.services

import okhttp3.Call

class PortalsCancelHandler(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        call.cancel()
    }
}
