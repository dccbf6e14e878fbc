/*
 * A RecyclerView that ignores touch for itself: it never intercepts its children's touches, and
 * each touch it gets only runs the base click handling and is left unconsumed, so touch never
 * scrolls it.
 */
package com.pelmenix.common.presentation.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class PelmenixRecyclerView(context: Context, attrs: AttributeSet): RecyclerView(context, attrs) {
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        super.performClick()
        return false
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}
