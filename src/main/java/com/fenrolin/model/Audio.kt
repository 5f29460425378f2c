/*
 * Holds one audio entry with value equality, so two instances with matching fields compare equal
 * and hash alike.
 */
package com.fenrolin.model

import com.fenrolin.prefs.TypeAudio

// The icon argument is not stored; icon always starts out as null.
class Audio(val id: Int, val type: TypeAudio, var name: String?, var url: String?, var author: String?, icon: String?){
    var icon: String? = null

    /**
     * Equality needs all six fields to match, including the mutable name, url, author and icon,
     * not just id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Audio) return false

        return id == other.id
                && type == other.type
                && name == other.name
                && url == other.url
                && author == other.author
                && icon == other.icon
    }

    /**
     * Mixes the same fields as equals with the 31 multiplier, and a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + type.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (author?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Audio(id=$id, type=$type, name=$name, url=$url, author=$author, icon=$icon)"
    }


}
