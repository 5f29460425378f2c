/*
 * Holds one Otto event bus shared by the whole process through a singleton object.
 */
package com.fenrolin.constanst

import com.squareup.otto.Bus

object BusProvider {
    val bus = Bus()
}
