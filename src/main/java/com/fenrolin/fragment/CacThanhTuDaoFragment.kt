package com.fenrolin.fragment

import androidx.appcompat.widget.SearchView

class CacThanhTuDaoFragment  {

    /**
     * Returning false lets the SearchView carry out its default close behaviour.
     */
    private object SearchCloseListener : SearchView.OnCloseListener {
        override fun onClose(): Boolean {
            return false
        }
    }
}
