/*
 * Pairs one AppDate day with aoLe strings and two flags.
 */
package com.fenrolin.data.model.ui

import u9.AppDate

data class CalendarItem(
    val day: AppDate,
    val aoLe: List<String> = emptyList(),
    val hasGhiChu: Boolean = false,
    val isLeTrong: Boolean = false
)
