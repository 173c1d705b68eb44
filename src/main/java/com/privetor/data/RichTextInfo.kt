/*
 * Holds a piece of text with a color and a size, both of which are set after construction.
 */
package com.privetor.data

data class RichTextInfo(val content: String) {

    var color: Int = 0

    var size: Int = 0

    override fun toString(): String {
        return "RichTextInfo(content='$content', color=$color, size=$size)"
    }

    /**
     * Only content is compared, so infos that differ only in color or size are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RichTextInfo) return false

        if (content != other.content) return false

        return true
    }

    override fun hashCode(): Int {
        return content.hashCode()
    }
}
