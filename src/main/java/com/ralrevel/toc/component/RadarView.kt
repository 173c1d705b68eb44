/*
 * Draws a radar chart as an Android View: a grid of nested polygons with spokes, a text label
 * beside each axis, and a half-transparent polygon for the data values. Call setData with at least
 * three items; it stores the list, picks plain or rich labels and divides the full circle evenly
 * among the axes. onSizeChanged gives the radius, and onDraw moves the origin to the view centre
 * before drawing the grid, then the labels, then the data polygon. The paints are shared and
 * changed while drawing (colour, style, alpha, stroke width), so each drawing step sets what it
 * needs first.
 */
package com.ralrevel.toc.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Html
import android.text.Spanned
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View

import com.privetor.data.RadarData
import com.privetor.data.RichTextInfo
import com.privetor.util.RichTextTagHandler

import org.jetbrains.anko.dip
import org.jetbrains.anko.sp

import kotlin.math.cos
import kotlin.math.sin

/**
 * 雷达图
 */
class RadarView @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Angle between two neighbouring axes, in radians. It stays 0 until setData runs, which is
     * harmless because onDraw draws nothing with fewer than three items. Every axis sits at
     * angleStep/2 + angleStep*i, and x uses sin while y uses cos, so with 5 items the first axis
     * is 36° off the downward vertical.
     */
    private var angleStep: Float = 0.toFloat()
    /**
     * Outer grid radius in pixels, set in onSizeChanged; labels sit fontHeight*2 beyond it.
     */
    private var radius: Float = 0.toFloat()
    private lateinit var gridPaint: Paint
    private lateinit var polygonPaint: Paint
    private lateinit var titlePaint: Paint
    private lateinit var subTitlePaint: TextPaint
    private lateinit var valuePaint: Paint
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    /**
     * Chooses drawRichLabels over drawLabels; setData sets it.
     */
    private var richTextMode = false
    private var dataList: MutableList<RadarData> = ArrayList()

    /**
     * A RadarData percentage is divided by this, so 75 puts the vertex at 0.75 * radius.
     */
    private val maxPercentage = 100f

    init {
        initPaints()
    }

    private fun initPaints() {
        gridPaint = Paint()
        gridPaint.isAntiAlias = true
        gridPaint.color = GRID_COLOR// 画网格
        gridPaint.style = Paint.Style.STROKE

        polygonPaint = Paint()
        polygonPaint.isAntiAlias = true
        polygonPaint.color = POLYGON_COLOR// 画数据多边形
        polygonPaint.style = Paint.Style.FILL_AND_STROKE

        titlePaint = Paint()
        titlePaint.isAntiAlias = true
        titlePaint.textSize = context.sp(TITLE_TEXT_SIZE).toFloat()
        titlePaint.style = Paint.Style.FILL
        titlePaint.color = TITLE_COLOR// 雷达图的文字颜色
        titlePaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)// 加粗

        valuePaint = Paint()
        valuePaint.isAntiAlias = true
        valuePaint.textSize = context.sp(TITLE_TEXT_SIZE).toFloat()
        valuePaint.style = Paint.Style.FILL
        valuePaint.color = HIGHLIGHT_COLOR// 高亮文字颜色
        valuePaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)// 加粗

        subTitlePaint = TextPaint()
        subTitlePaint.isAntiAlias = true
        subTitlePaint.textSize = context.sp(SUB_TEXT_SIZE).toFloat()
        subTitlePaint.style = Paint.Style.FILL
        subTitlePaint.color = SUB_TEXT_COLOR
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The integer division comes before the float multiply: for w=1080, h=900 the result is
        // 900/3=300, then 300*0.8=240 px.
        radius = (h.coerceAtMost(w) / 3 * 0.8f)
        viewWidth = w
        viewHeight = h
        this.postInvalidate()
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onDraw(canvas: Canvas) {
        // Moves the origin to the view centre, so every later coordinate is relative to the chart
        // centre.
        canvas.translate(viewWidth.toFloat() / 2, viewHeight.toFloat() / 2)
        if (hasEnoughData()) {
            drawGrid(canvas)
            if (richTextMode) drawRichLabels(canvas)
            else drawLabels(canvas)
            drawDataPolygon(canvas)
        }
    }

    /**
     * 画网格
     */
    private fun drawGrid(canvas: Canvas) {
        // Stroke width is given in dp and converted to pixels each time the grid is drawn.
        gridPaint.strokeWidth = context.dip(GRID_STROKE_WIDTH).toFloat()
        val mPath = Path()
        val mLinePath = Path()
        // Four rings at 0, r, 2r and 3r (= radius); the i=0 ring collapses onto the centre.
        var r = radius / 3
        for (i in 0..3) {
            val curR = r * i
            mPath.reset()
            for (j in dataList.indices) {
                val x = (curR * sin(angleStep / 2f + angleStep * j.toDouble())).toFloat()
                val y = (curR * cos(angleStep / 2f + angleStep * j.toDouble())).toFloat()

                if (j == 0) {
                    mPath.moveTo(x, y)
                } else {
                    mPath.lineTo(x, y)
                }
                /**画线*/
                if (i == 3) {
                    mLinePath.reset()
                    mLinePath.moveTo(0f, 0f)
                    mLinePath.lineTo(x, y)
                    canvas.drawPath(mLinePath, gridPaint)
                }
            }
            mPath.close()
            canvas.drawPath(mPath, gridPaint)
        }
    }

    /**
     * 绘制富文本标签
     */
    private fun drawRichLabels(canvas: Canvas) {
        val fontMetrics = titlePaint.fontMetrics
        val fontHeight = fontMetrics.descent - fontMetrics.ascent
        for (i in dataList.indices) {
            /**绘制绘制标题*/
            val xx = ((fontHeight * 2 + radius) * sin(angleStep / 2f + angleStep * i.toDouble())).toFloat()
            // The label anchor lies on the same axis angle as the grid vertex, two font heights
            // outside the outer ring.
            val yy = ((fontHeight * 2 + radius) * cos(angleStep / 2f + angleStep * i.toDouble())).toFloat()
            val data = dataList[i]
            val titles = data.getTitleRichInfos()
            var width = 0f
            // The title runs are centred on the anchor using the sum of their measureText widths,
            // then shifted by getLabelOffset.
            titles.forEach { titlePaint?.let { paint -> width += paint.measureText(it.content) } }
            val startX = xx - width / 2 + getLabelOffset(i)
            var left = startX
            titles.forEach {
                titlePaint.color = it.color
                canvas.drawText(it.content, left, yy, titlePaint)
                // Each run gets its own colour from its RichTextInfo. The next run starts after
                // this one's tight bound width plus 2dp.
                left += measureTextWidth(it.content, titlePaint) + context.dip(2)
            }

            /**绘制子标题*/
            val subTitles = data.getSubTitleRichInfos()
            var subTitleLength = 0f
            subTitles.forEach { subTitlePaint?.let { paint -> subTitleLength += paint.measureText(it.content) } }
            when(i) {
                1, 3 -> subTitles.forEachIndexed { index, info ->
                    subTitlePaint?.let {
                        it.color =  info.color
                        val left = startX + width / 2 - it.measureText(info.content) / 2
                        canvas.drawText(info.content, left, yy + context.dip((index + 1) * 16), it)
                    }
                }
                else -> {
                    val str2Check = StringBuilder()
                    // This shadows the outer startX: the one-line subtitle row is centred on its
                    // total measured length around the title's centre.
                    val startX = startX + width / 2 - subTitleLength / 2
                    subTitles.map { it.content }.forEach { str2Check.append(it) }
                    var left = startX
                    subTitles.forEach {
                        if (subTitlePaint != null) {
                            subTitlePaint.color = it.color
                            canvas.drawText(it.content, left, yy + context.dip(16),
                                    subTitlePaint)
                            left += measureTextWidth(it.content, subTitlePaint) + context.dip(1)
                        }
                    }
                }
            }
        }
    }

    /**
     * 绘制标签
     */
    private fun drawLabels(canvas: Canvas) {
        val fontMetrics = titlePaint.fontMetrics
        val fontHeight = fontMetrics.descent - fontMetrics.ascent
        for (i in dataList.indices) {
            /** 绘制绘制标题*/
            val xx = ((fontHeight * 2 + radius) * sin(angleStep / 2f + angleStep * i.toDouble())).toFloat()
            val yy = ((fontHeight * 2 + radius) * cos(angleStep / 2f + angleStep * i.toDouble())).toFloat()
            val data = dataList[i]
            val title = data.getTitle() ?: ""
            val value = data.value ?: ""
            val subTitleHead = data.subTitleHead ?: ""
            val subTitleFoot = data.subTitleFoot ?: ""
            val subTitle = data.series ?: ""
            val titleWidth = titlePaint.measureText(title)
            val valueWidth = valuePaint.measureText(value)
            val subTitleHeaderWidth = subTitlePaint.measureText(subTitleHead)
            val subTitleFooterWidth = subTitlePaint.measureText(subTitleFoot)
            val subTitleWidth = subTitlePaint.measureText(subTitle)

            // Half the width of title, gap and value together, so left places that pair centred on
            // the anchor plus the axis offset.
            val width = (valueWidth + titleWidth + context.dip(4)) / 2
            val left = xx - width + getLabelOffset(i)
            canvas.drawText(title, left, yy, titlePaint)
            // The value follows the title with a 2dp gap and uses the highlight paint.
            canvas.drawText(value, titleWidth + left + context.dip(2), yy, valuePaint)

            /**  绘制子标题 */
            val length = subTitleHeaderWidth + subTitleWidth + subTitleFooterWidth
            when (i) {
                1, 3 -> {
                    // The centre of the title-plus-value pair. Each subtitle part is centred on
                    // it, shifted 8dp right.
                    val center = left + width
                    canvas.drawText(subTitleHead, center - subTitleHeaderWidth / 2 + context.dip(8), yy + context.dip(16), subTitlePaint)
                    canvas.drawText(subTitle, center - subTitleWidth / 2 + context.dip(8), yy + context.dip(32), subTitlePaint)
                    canvas.drawText(subTitleFoot, center - subTitleFooterWidth / 2 + context.dip(8), yy + context.dip(48), subTitlePaint)
                }
                else -> canvas.drawText(subTitleHead+subTitle+subTitleFoot, left + width - length / 2 + context.dip(8), yy + context.dip(16), subTitlePaint)
            }
        }
    }

    private fun parseHtml(text: String?, infos: MutableList<RichTextInfo>): Spanned? {
        if (text == null || text.isEmpty()) {
            return null
        }
        // Renames font tags case-insensitively, so Html.fromHtml does not handle them itself and
        // passes them to the tag handler, which fills infos. Null or empty text returns null
        // without touching infos.
        val html = text.replace("<font", "<myfont", true).replace("</font", "</myfont", true)
        return Html.fromHtml(html, null, RichTextTagHandler("myfont", infos))
    }

    private fun drawDataPolygon(canvas: Canvas) {
        polygonPaint.strokeWidth = context.dip(LINE_STROKE_WIDTH).toFloat()
        val mPath = Path()
        // Resets the alpha to full, because the fill step at the end leaves the shared paint at
        // 128.
        polygonPaint.alpha = 255
        mPath.reset()
        var percentage: Double
        for (i in dataList.indices) {
            val stock = dataList[i]
            percentage = stock.getPercentage()
            percentage /= maxPercentage

            // Each vertex lies on its axis, scaled by its fraction of the radius; a value of 0
            // puts the vertex at the centre.
            val x = (radius *sin(angleStep / 2f + angleStep * i.toDouble())* percentage).toFloat()
            val y = (radius *cos(angleStep / 2f + angleStep * i.toDouble())* percentage).toFloat()
            if (i == 0) {
                mPath.moveTo(x, y)
            } else {
                mPath.lineTo(x, y)
            }
        }
        mPath.close()
        // The outline is drawn opaque first. Then the same path is filled at half alpha over it.
        polygonPaint.style = Paint.Style.STROKE
        canvas.drawPath(mPath, polygonPaint)
        /** 画它的填充区域*/
        polygonPaint.style = Paint.Style.FILL_AND_STROKE
        polygonPaint.alpha = 128
        canvas.drawPath(mPath, polygonPaint)
    }

    /**
     * Fewer than three axes cannot form a polygon, so onDraw skips all drawing.
     */
    private fun hasEnoughData(): Boolean {
        return dataList.size >= 3
    }

    /**
     * Throws on null or fewer than 3 items. The list is kept by reference, so later changes to it
     * show on the next redraw.
     */
    fun setData(arrayList: MutableList<RadarData>?, isRichMode: Boolean) {
        if (arrayList == null || arrayList.size < 3) {
            throw RuntimeException("The number of data can not be less than 3")
        }
        richTextMode = isRichMode
        this.dataList = arrayList
        // For 5 items: 2π/5 ≈ 1.2566 rad (72°) between axes.
        angleStep = (Math.PI * 2 / dataList.size).toFloat()
        invalidate()
    }

    fun sp2px(context: Context, spValue: Float): Int {
        val fontScale = context.resources.displayMetrics.scaledDensity
        // Adding 0.5 before truncating rounds to the nearest pixel: 11sp at scaledDensity 2.75
        // gives 30.25 + 0.5 = 30.75, which becomes 30.
        return (spValue * fontScale + 0.5f).toInt()
    }

    private fun measureTextWidth(content: String, paint: Paint): Int {
        val bounds = Rect()
        // getTextBounds gives the tight ink bounds of the glyphs, not the advance width that
        // measureText returns.
        paint.getTextBounds(content, 0, content.length, bounds)
        return bounds.width()
    }

    private fun measureTextHeight(content: String, paint: Paint): Int {
        val bounds = Rect()
        paint.getTextBounds(content, 0, content.length, bounds)
        return bounds.height()
    }

    /**
     * Fixed dp shifts for label positions on axes 0 to 4; any higher index gets no shift.
     */
    private fun getLabelOffset(i: Int): Int {
        var offset = 0
        when (i) {
            0 -> offset = context.dip(30)
            1 -> offset = context.dip(15)
            2 -> offset = context.dip(6)
            3 -> offset = -context.dip(30)
            4 -> offset = -context.dip(30)
        }
        return offset
    }

    /**
     * Colours are ARGB ints written as negative hex literals. Text sizes are in sp and stroke
     * widths in dp, converted when used.
     */
    companion object {
        /**正常字体颜色*/
       const val TITLE_COLOR = -0xcccccd

        /**高亮字体颜色*/
        const val HIGHLIGHT_COLOR = -0x9a00

        /**副标题颜色*/
        const val SUB_TEXT_COLOR = -0x99999a

        /**字体大小*/
        const val TITLE_TEXT_SIZE = 14

        const val SUB_TEXT_SIZE = 11

        /**网格颜色*/
        const val GRID_COLOR = -0x333334

        /**多边形颜色*/
        const val POLYGON_COLOR = -0x68fe

        /**网格线粗*/
        const val GRID_STROKE_WIDTH = 0.5f

        /**多边形边线粗细*/
        const val LINE_STROKE_WIDTH = 1f
    }

}
