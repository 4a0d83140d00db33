/*
 * Converts dp to pixels, adding 0.5 so truncation rounds to nearest: 10 dp at density 2.625 gives
 * 26.
 */
package com.elberia.clearone.base.util

import com.elberia.clearone.App

fun dp2px(dp: Float) = (dp * App.context.resources.displayMetrics.density + 0.5f).toInt()
