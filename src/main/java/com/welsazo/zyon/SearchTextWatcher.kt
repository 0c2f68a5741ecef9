/*
 * Delays search until typing pauses. Each edit cancels the runnable held in the shared Ref and
 * then picks a case by length: two or more characters prepare a search and post a new filter run
 * after 300 ms, an empty query exits search, and one character resets the list. Each edit also
 * refreshes the field background from its focus state.
 */
package com.welsazo.zyon

import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import kotlin.jvm.internal.Ref

class SearchTextWatcher(

    private val searchRunnable: Ref.ObjectRef<Runnable?>,

    private val activity: SeriesActivity,

    private val handler: Handler

) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}



    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}



    override fun afterTextChanged(editable: Editable?) {

        val query = editable?.toString() ?: ""

        // Without this, every keystroke would leave its own pending search to run.
        searchRunnable.element?.let(handler::removeCallbacks)



        when {

            query.length >= 2 -> {

                scheduleSearch(activity, handler, searchRunnable, query)

            }



            query.isEmpty() -> {

                exitSearch(activity, false, true)

            }

            else -> resetSeriesList(activity)

        }



        val searchField = getSearchField(activity)

        updateSearchBackground(activity = activity,hasFocus = searchField.isFocused)

    }



    private fun scheduleSearch(

        activity: SeriesActivity,

        handler: Handler,

        searchRunnable: Ref.ObjectRef<Runnable?>,

        query: String

    ) {
        prepareSearch(activity)



        searchRunnable.element = Runnable {

            runSearch(activity, query)

        }



        // If the text changes within 300 ms, this run is cancelled, so only the last query
        // filters.
        handler.postDelayed(searchRunnable.element!!, 300L)

    }



    private fun runSearch(activity: SeriesActivity, query: String) {

        filterSeriesByQuery(activity, query)

    }
}
