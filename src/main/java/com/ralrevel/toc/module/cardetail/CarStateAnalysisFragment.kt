/*
 * Shows a car-condition analysis card, built from the CarBaseInfo passed in the fragment
 * arguments. onViewCreated hides the whole view when there is no analysis data. Otherwise it fills
 * a five-axis RadarView in one of two ways: buildTitledRadar uses HTML titles from the server,
 * parsed by parseTitleHtml, and buildRadarData uses plain fields. It then sets the description and
 * feedback texts and wires the contact button. Last, it casts the activity to CarDetailActivity
 * and hands it the title view after a delay.
 */
package com.ralrevel.toc.module.cardetail

import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.privetor.activity.R
import com.privetor.data.CarBaseInfo
import com.privetor.data.RadarData
import com.privetor.data.RichTextInfo
import com.privetor.fragment.BaseFragment
import com.privetor.util.RichTextTagHandler
import com.ralrevel.toc.callback.DetailTitleHost
import com.ralrevel.toc.component.RadarView
import com.ralrevel.toc.ext.color
import com.ralrevel.toc.ext.delay
import com.ralrevel.toc.ext.gone
import com.ralrevel.toc.ext.onClick
import com.ralrevel.toc.ext.safeToInt
import com.ralrevel.toc.ext.visible
import com.ralrevel.toc.helper.SpannableTextBuilder
import com.privetor.activity.CarDetailActivity
import com.eltalio.util.AnalyticsUtil

class CarStateAnalysisFragment : BaseFragment() {

    /**
     * The first five keys look up entries in chartTitles, one per radar axis. The two tag names
     * are used to rename font tags so that RichTextTagHandler receives them.
     */
    companion object {
        const val KEY_COST_PER = "cost_per"
        const val KEY_MILEAGE = "mileage"
        const val KEY_MAINTAIN_VALUE = "maintain_value"
        const val KEY_PRICE = "price"
        const val KEY_CAR_AGE = "car_age"
        const val TAG_FONT = "font"
        const val TAG_MY_FONT = "myfont"
    }

    private var host: DetailTitleHost? = null
    /**
     * This is read once, on first access. It is null when the "baseInfo" argument is missing or is
     * not a CarBaseInfo.
     */
    private val baseInfo: CarBaseInfo? by lazy { arguments?.getSerializable("baseInfo") as? CarBaseInfo }

    override fun onCreateContentView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        // The inflater is force-unwrapped, so a null inflater throws here.
        return inflater!!.inflate(com.eltalio.activity.R.layout.fragment_car_state_analysis,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val carAnalysis = baseInfo?.carAnalysis
        // A missing costPer counts as 0 in both the hide check and the text threshold below.
        val costPer = carAnalysis?.costPer ?: 0
        // Only maintainValue, costPer and rankCarAge decide hiding. For example, 0/0/0 hides the
        // card, while 0/0/5 shows it, even if every percent field is empty.
        if (carAnalysis == null || (carAnalysis.maintainValue == 0 && costPer == 0 && carAnalysis.rankCarAge == 0)) {
            view.gone()
            return
        }
        // When chartTitles is non-null, the server-titled radar is drawn. When it is null, the
        // radar is built from the plain fields.
        carAnalysis.chartTitles?.let {
            buildTitledRadar(carAnalysis, costPer)
        } ?: buildRadarData(carAnalysis, costPer)
        // The threshold is inclusive: costPer 55 picks the first suggestion sentence and 54 picks
        // the second.
        val firstText = if (costPer >= 55) {
            "，建议您联系商家看车试驾"
        } else {
            "，建议联系商家询问具体车况车价"
        }
        // With no server content, the text is built locally and costPerLevel is highlighted in
        // orange. Otherwise the server HTML is rendered as given.
        if (carAnalysis.analysisContent.isNullOrEmpty()) {
            SpannableTextBuilder()
                .append("当前车辆")
                .appendStyled("性价比" + carAnalysis.costPerLevel, ForegroundColorSpan(context!!.color(com.eltalio.activity.R.color.orange)))
                .append(firstText)
                .into(requireView().findViewById<TextView>(R.id.tv_desc)!!)
        } else {
            requireView().findViewById<TextView>(R.id.tv_desc)!!.setText(Html.fromHtml(carAnalysis.analysisContent))
        }
        // The feedback row is made visible only when hasProblem is true. If not, it keeps whatever
        // visibility the layout gives it.
        if (carAnalysis.hasProblem) {
            requireView().findViewById<LinearLayout>(R.id.ll_feedback)!!.visible()
            SpannableTextBuilder()
                .append("${this@CarStateAnalysisFragment.baseInfo?.model_name} 车主反馈可能出现的最多问题是 ")
                .appendStyled(carAnalysis.problemContent, ForegroundColorSpan(context!!.color(com.eltalio.activity.R.color.orange)))
                .append("，建议您在挑车看车过程中注意查看实际车况")
                .into(requireView().findViewById<TextView>(R.id.tv_feedback)!!)
        }
        requireView().findViewById<TextView>(R.id.tv_contact)!!.onClick {
            // The analytics event is sent on every tap, before the seller contact is attempted.
            AnalyticsUtil().put("进入来源","车源详情车况分析模块联系看车").report("联系卖家")
            baseInfo?.let {
                // The contact call is skipped when baseInfo is null.
                CarDetailNavigator.contactSeller(activity,4,it,loadingDialog)
            }
        }
        // The fragment must be hosted by CarDetailActivity; any other activity makes this cast
        // throw.
        host = activity as CarDetailActivity
        // The view is looked up inside the delayed block, so it must still exist 300 ms later.
        delay(300L) {
            host!!.addTitleView(requireView().findViewById<TextView>(R.id.tv_title)!!)
        }
    }

    /**
     * Each axis gets a label, a value text, a comparison phrase, a scope name, a suffix and a
     * percentage. The axes go in this order: retention, mileage, cost-performance, age, price. The
     * false flag tells setData this is the plain form.
     */
    private fun buildRadarData(carAnalysis: CarBaseInfo.AnalysisInfo, costPer: Int) {
        val rankCostPer = carAnalysis.rankCostPer
        val series = baseInfo?.series_name
        val radarDatas: MutableList<RadarData> = ArrayList()
        val radarData1 = RadarData("三年保值率", "${carAnalysis.maintainValue}%", "比${carAnalysis.rankMaintainValue}%的", baseInfo?.brand_name, "保值", safeToInt(carAnalysis.percentMaintainValue))
        val radarData2 = RadarData("里程", carAnalysis.mileage, "比${carAnalysis.rankMileage}%的", series, "里程短", safeToInt(carAnalysis.percentMileage))
        // This axis uses costPer directly as its percentage, not a separate percent field.
        val radarData3 = RadarData("性价比", "${costPer}%", "比${rankCostPer}%的", series, "高", costPer)
        val radarData4 = RadarData("车龄", carAnalysis.carAge, "比${carAnalysis.rankCarAge}%的", series, "车龄新", safeToInt(carAnalysis.percentCarAge))
        val rankPrice = carAnalysis.rankPrice
        // A rankPrice of 0 or below swaps in a fallback sentence and nulls the scope and suffix.
        // For example, rankPrice 30 gives the ranked phrase with 30%, while 0 gives the fallback.
        val priceRef = if (rankPrice <=  0) "相近车源太少，无法比较" else "比${rankPrice}%的"
        val priceSeries = if (rankPrice <= 0) null else series
        val priceFixed = if (rankPrice <= 0) null  else "价格低"
        val radarData5 = RadarData("价格", carAnalysis.price, priceRef, priceSeries, priceFixed, safeToInt(carAnalysis.percentPrice))
        radarDatas.add(radarData1)
        radarDatas.add(radarData2)
        radarDatas.add(radarData3)
        radarDatas.add(radarData4)
        radarDatas.add(radarData5)
        val radarView = requireView().findViewById<RadarView>(R.id.radar)!!
        radarView.setData(radarDatas,false)
    }

    /**
     * A missing key or an empty title leaves that axis's list empty, because parseTitleHtml
     * returns before parsing.
     */
    private fun buildTitledRadar(carAnalysis: CarBaseInfo.AnalysisInfo, costPer: Int) {
        carAnalysis.chartTitles?.let {
            val c1t1 = ArrayList<RichTextInfo>()
            parseTitleHtml(it[KEY_COST_PER]?.title, c1t1)
            val c1t2 = ArrayList<RichTextInfo>()
            parseTitleHtml(it[KEY_COST_PER]?.sub_title, c1t2)
            val radarData1 = RadarData(c1t1, c1t2, costPer)
            val c2t1 = ArrayList<RichTextInfo>()
            parseTitleHtml(it[KEY_MILEAGE]?.title, c2t1)
            val c2t2 = ArrayList<RichTextInfo>()
            parseTitleHtml(it[KEY_MILEAGE]?.sub_title, c2t2)
            val radarData2 = RadarData(c2t1, c2t2, safeToInt(carAnalysis.percentMileage))
            val c3t1 = ArrayList<RichTextInfo>()
            parseTitleHtml(it[KEY_MAINTAIN_VALUE]?.title, c3t1)
            val c3t2 = ArrayList<RichTextInfo>()
            parseTitleHtml(it[KEY_MAINTAIN_VALUE]?.sub_title, c3t2)
            val radarData3 = RadarData(c3t1, c3t2, safeToInt(carAnalysis.percentMaintainValue))
            val c4t1 = ArrayList<RichTextInfo>()
            parseTitleHtml(it[KEY_PRICE]?.title, c4t1)
            val c4t2 = ArrayList<RichTextInfo>()
            parseTitleHtml(it[KEY_PRICE]?.sub_title, c4t2)
            val radarData4 = RadarData(c4t1, c4t2, safeToInt(carAnalysis.percentPrice))
            val c5t1 = ArrayList<RichTextInfo>()
            parseTitleHtml(it[KEY_CAR_AGE]?.title, c5t1)
            val c5t2 = ArrayList<RichTextInfo>()
            parseTitleHtml(it[KEY_CAR_AGE]?.sub_title, c5t2)
            val radarData5 = RadarData(c5t1, c5t2, safeToInt(carAnalysis.percentCarAge))
            // The add order differs from the variable numbering: maintain value, mileage, cost,
            // car age, price. The true flag marks the titled form.
            val radarDatas: MutableList<RadarData> = ArrayList(5)
            radarDatas.add(radarData3)
            radarDatas.add(radarData2)
            radarDatas.add(radarData1)
            radarDatas.add(radarData5)
            radarDatas.add(radarData4)
            val radarView = requireView().findViewById<RadarView>(R.id.radar)!!
            radarView.setData(radarDatas,true)
        }
    }

    // The tag handler collects the rich text pieces of each <myfont> tag into the given list
    private fun parseTitleHtml(title: String?, infos: MutableList<RichTextInfo>): Spanned? {
        if (title.isNullOrEmpty()) {
            return null
        }
        // The replacement ignores case, so "<FONT" is renamed too. Callers here use only the
        // filled list, not the returned Spanned.
        return Html.fromHtml(title.replace("<${TAG_FONT}", "<${TAG_MY_FONT}", true).replace("</${TAG_FONT}", "</${TAG_MY_FONT}", true), null, RichTextTagHandler(TAG_MY_FONT, infos))
    }
}
