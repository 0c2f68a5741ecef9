package com.welsazo.zyon.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Launch a coroutine on the provided scope with a shared error handling strategy.
 *
 * @param dispatcher Dispatcher used for the coroutine. Defaults to [Dispatchers.Main].
 * @param onError Handler that receives non-cancellation throwables. Defaults to ignoring them.
 */
inline fun LifecycleOwner.launchGuarded(
    tag: String,
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    crossinline onError: (Throwable) -> Unit = { },
    crossinline block: suspend CoroutineScope.() -> Unit
): Job = lifecycleScope.launch(dispatcher) {
    try {
        block()
    } catch (cancellation: CancellationException) {
        throw cancellation
    } catch (throwable: Throwable) {
        // Any other throwable goes only to onError. The coroutine then completes normally instead
        // of failing.
        onError(throwable)
    }
}
