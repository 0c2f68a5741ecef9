/*
 * Gives every grid position a span of 1, so each item takes one cell.
 */
package com.welsazo.zyon

import androidx.recyclerview.widget.GridLayoutManager

class SingleSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = 1
}
