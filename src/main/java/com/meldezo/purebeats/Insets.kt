package com.meldezo.purebeats

import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Pads the view for the system bars and display cutout (and the IME on API 35+),
 * consuming the insets.
 *
 * If the view is a ViewGroup, it also takes initial focus itself (in touch mode)
 * before its descendants.
 */
fun View.padForSystemBars() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, ins ->
        var mask = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
        // Below API 35, the keyboard does not add padding here.
        if (Build.VERSION.SDK_INT >= 35) mask = mask or WindowInsetsCompat.Type.ime()
        val b = ins.getInsets(mask)
        v.setPadding(b.left, b.top, b.right, b.bottom)
        // Consuming the insets stops descendants from padding for the same bars a second time.
        WindowInsetsCompat.CONSUMED
    }
    // Asks for a fresh dispatch so the listener runs even if insets were already applied.
    ViewCompat.requestApplyInsets(this)
    (this as? ViewGroup)?.holdInitialFocus()
}

fun ViewGroup.holdInitialFocus() {
    isFocusable = true
    isFocusableInTouchMode = true
    // The group takes focus before its children, so no child is focused at start.
    descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
    requestFocus()
}
