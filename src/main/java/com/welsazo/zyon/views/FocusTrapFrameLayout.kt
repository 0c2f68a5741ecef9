/*
 * Wraps FrameLayout's focus search behind a flag: trapFocus and releaseFocus toggle it, and
 * focusSearch filters the normal result through a walk up the parent chain.
 */
package com.welsazo.zyon.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * While trapped, D-pad focus stays among this layout's descendants: a focus search that would
 * leave it keeps the focused view instead. Released, it searches like any FrameLayout.
 */
class FocusTrapFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var trapped = false

    fun trapFocus() {
        trapped = true
    }

    fun releaseFocus() {
        trapped = false
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        val next = super.focusSearch(focused, direction)
        if (!trapped) return next
        // A null search result also keeps the focused view, so at the layout's edge a key press
        // moves nothing.
        return if (next != null && isDescendant(next)) next else focused
    }

    private fun isDescendant(view: View): Boolean {
        var parent = view.parent
        while (parent != null) {
            // Ancestors are compared by identity, and the layout is not its own descendant.
            if (parent === this) return true
            parent = parent.parent
        }
        return false
    }
}
