package com.privetor.util

import android.graphics.Color
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import com.privetor.data.RichTextInfo
import com.privetor.util.device.LogUtils
import org.xml.sax.XMLReader

class RichTextTagHandler(val tagName: String, val richTextInfos: MutableList<RichTextInfo>? = null) : Html.TagHandler {

    var startIndex: Int = 0
    var endIndex: Int = 0
    var attributes: MutableMap<String, String> = LinkedHashMap()
    var open = false

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        // Only tags named tagName are handled, each with the attributes of its own opening tag.
        // Pieces don't nest: the parser closes a leading tag only after the next one, so a piece
        // still open ends where the next one starts, and the late close is skipped.
        if (tagName == tag) {
            if (opening) {
                if (open) {
                    applySpans(output)
                }
                attributes.clear()
                parseAttributes(xmlReader)
                recordStartIndex(output)
                open = true
            } else if (open) {
                applySpans(output)
                open = false
            }
        }
    }

    private fun applySpans(editable: Editable) {
        // The span covers text appended since the opening tag: opened at length 3, closed at 8, it
        // styles indexes 3 to 8.
        endIndex = editable.length
        var color = Color.BLACK
        // A missing or unparseable color leaves black.
        try {
            color = Color.parseColor(attributes["color"])
        } catch (e: Exception) {
        }
        val sizeText = attributes["size"]
        var richTextInfo: RichTextInfo? = null
        // An info is recorded only when the tag enclosed text, but the color span is set either
        // way.
        if (endIndex > startIndex && editable.isNotEmpty()) {
            val substring = editable.toString().substring(startIndex, endIndex)
            richTextInfo = RichTextInfo(substring)
            richTextInfo.color = color
        }
        editable.setSpan(ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        if (TextUtils.isEmpty(sizeText).not()) {
            // "16px" splits to ["16", ""], giving size 16. A value without "px" is parsed whole,
            // and a non-numeric one (another unit) leaves the default size.
            val split = sizeText!!.split("px")
            val size = split[0].toIntOrNull()
            if (size != null) {
                richTextInfo?.size = size
                editable.setSpan(AbsoluteSizeSpan(size), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        if (richTextInfo != null) {
            richTextInfos?.add(richTextInfo)
        }
    }

    private fun recordStartIndex(editable: Editable) {
        startIndex = editable.length
    }

    // Reads the current tag's attributes from the parser's internal element via reflection
    private fun parseAttributes(xmlReader: XMLReader) {
        try {
            val elementField = xmlReader.javaClass.getDeclaredField("theNewElement")
            elementField.isAccessible = true
            val element = elementField.get(xmlReader)
            val attsField = element.javaClass.getDeclaredField("theAtts")
            attsField.isAccessible = true
            val attsData = attsField.get(element)
            // 获取内容
            val dataField = attsData.javaClass.getDeclaredField("data")
            dataField.isAccessible = true
            val dataOb = dataField.get(attsData)
            val theAtts = dataOb as Array<String>
            // 获取元素个数
            val lengthField = attsData.javaClass.getDeclaredField("length")
            lengthField.isAccessible = true
            val lengthOb = lengthField.get(attsData) as Int
            for (i in 0 until lengthOb) {
                // Each attribute takes five slots in data: slot 1 is the name, slot 4 the value.
                // Attribute 2 reads 11 and 14.
                attributes[theAtts[i * 5 + 1]] = theAtts[i * 5 + 4]
            }
        } catch (e: Exception) {
            // On any reflection failure the map stays empty.
            LogUtils.e(tag, "富文本解析出错: " + e.message)
        }
    }

    companion object {

        var tag = "CustomHtmlTagHandler"
            private set
    }


}
