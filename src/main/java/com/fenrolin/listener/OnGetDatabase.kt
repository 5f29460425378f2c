package com.fenrolin.listener

import com.fenrolin.prefs.TypeDataBase

/**
 * Callbacks of RequestJsonAssets and RequestJsonOnline: progress, the loaded text for a type,
 * then finish (also after a cancel). Screens override the steps they show.
 */
interface OnGetDatabase {
    fun onProgress(progress: Int) {}
    fun onResult(type: TypeDataBase, strResult: String)
    fun onFinish() {}
    fun onCancel() {}
}
