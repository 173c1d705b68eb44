/*
 * Holds one radar-chart axis in one of two forms picked by constructor: five plain strings, or two
 * lists of rich-text pieces. The other form's fields stay null, so a reader tells the forms apart
 * by which fields are set.
 */
package com.privetor.data;

import java.util.List;

/** One axis of the radar chart: a plain title with its value and sub-title, or rich-text labels. */
public class RadarData {
    private String title;
    private String value;
    private String subTitleHead;
    private String series;
    private String subTitleFoot;
    private List<RichTextInfo> titleRichInfos;
    private List<RichTextInfo> subTitleRichInfos;
    /**
     * A double, yet both constructors take an int, so it only ever holds whole numbers such as 75.
     */
    private double percentage;

    public RadarData(String title, String value, String subTitleHead, String series, String subTitleFoot, int percentage) {
        this.title = title;
        this.value = value;
        this.subTitleHead = subTitleHead;
        this.series = series;
        this.subTitleFoot = subTitleFoot;
        this.percentage = percentage;
    }

    /**
     * Leaves title, value, subTitleHead, series and subTitleFoot null.
     */
    public RadarData(List<RichTextInfo> titleRichInfos, List<RichTextInfo> subTitleRichInfos, int percentage) {
        this.titleRichInfos = titleRichInfos;
        this.subTitleRichInfos = subTitleRichInfos;
        this.percentage = percentage;
    }

    public String getTitle() { return title; }

    public String getValue() { return value; }

    public String getSubTitleHead() { return subTitleHead; }

    public String getSeries() { return series; }

    public String getSubTitleFoot() { return subTitleFoot; }

    public double getPercentage() { return percentage; }

    public List<RichTextInfo> getTitleRichInfos() { return titleRichInfos; }

    public List<RichTextInfo> getSubTitleRichInfos() { return subTitleRichInfos; }
}
