/*
 * Checks RichTextTagHandler, which Html.fromHtml calls for a custom tag name, here myfont. Each
 * tagged piece of text gets colour and size spans, and one RichTextInfo is appended to the
 * caller's list. The last test covers the brand, channel and indent helpers of DeviceUtils by
 * faking Build values with ShadowBuild.
 */
package com.privetor.util;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;

import com.privetor.data.RichTextInfo;
import com.privetor.util.device.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RichTextTagHandlerTest {
    @Test
    public void turnsFontTagsIntoSpansAndInfos() {
        List<RichTextInfo> infos = new ArrayList<>();
        // The handler receives the tag name to react to and the list to append to; the image
        // getter is null since there are no images.
        Spanned text = Html.fromHtml("比<myfont color='#ff0000' size='16px'>80%</myfont>的",
                null, new RichTextTagHandler("myfont", infos));
        assertEquals("比80%的", text.toString());
        ForegroundColorSpan[] colors = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, colors.length);
        assertEquals(Color.RED, colors[0].getForegroundColor());
        // The span covers "80%", from index 1 up to 4 in "比80%的".
        assertEquals(1, text.getSpanStart(colors[0]));
        assertEquals(4, text.getSpanEnd(colors[0]));
        // Size 16 comes from the 16px attribute.
        assertEquals(16, text.getSpans(0, text.length(), AbsoluteSizeSpan.class)[0].getSize());
        assertEquals(1, infos.size());
        assertEquals("80%", infos.get(0).getContent());
        assertEquals(Color.RED, infos.get(0).getColor());
        assertEquals(16, infos.get(0).getSize());
    }

    @Test
    public void eachPieceKeepsItsOwnTextColourAndSize() {
        List<RichTextInfo> infos = new ArrayList<>();
        // The second piece has a colour but no size attribute.
        Spanned text = Html.fromHtml("<myfont color='#333333' size='14px'>性价比</myfont><myfont color='#FF6600'>48%</myfont>",
                null, new RichTextTagHandler("myfont", infos));
        assertEquals("性价比48%", text.toString());
        assertEquals(2, infos.size());
        assertEquals("性价比", infos.get(0).getContent());
        assertEquals(0xFF333333, infos.get(0).getColor());
        assertEquals(14, infos.get(0).getSize());
        assertEquals("48%", infos.get(1).getContent());
        assertEquals(0xFFFF6600, infos.get(1).getColor());
        // With no size attribute, the info records 0.
        assertEquals(0, infos.get(1).getSize());
        // The first character carries only the first piece's colour, so each span stays on its own
        // text.
        assertEquals(0xFF333333, text.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void badColorLeavesBlackAndEmptyTagRecordsNothing() {
        List<RichTextInfo> infos = new ArrayList<>();
        // 'nocolor' cannot be parsed as a colour, and the second tag wraps no text.
        Spanned text = Html.fromHtml("x<myfont color='nocolor'>a</myfont><myfont></myfont>",
                null, new RichTextTagHandler("myfont", infos));
        // The unparsable colour falls back to black on "a".
        assertEquals(Color.BLACK, text.getSpans(1, 2, ForegroundColorSpan.class)[0].getForegroundColor());
        // Only "a" was recorded, because the empty tag adds no info.
        assertEquals(1, infos.size());
        // The same list is reused, so it already holds one info at this point.
        Spanned em = Html.fromHtml("<myfont size='1.5em'>a</myfont>", null, new RichTextTagHandler("myfont", infos));
        assertEquals(0, em.getSpans(0, em.length(), AbsoluteSizeSpan.class).length); // another unit: the default size
    }

    @Test
    public void deviceUtilsTellsBrandsChannelAndIndents() {
        // Brand and manufacturer are set separately, and isXiaomi is true here even though the
        // manufacturer says unknown.
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setManufacturer("unknown");
        assertEquals(true, DeviceUtils.isXiaomi());
        assertEquals(false, DeviceUtils.isHuawei());
        ShadowBuild.setBrand("22c4185e");
        assertEquals(true, DeviceUtils.isMeizu());
        // the manifest names no "fortest" channel
        assertEquals(false, DeviceUtils.isFortestChannel(RuntimeEnvironment.getApplication()));
        // createIndentSpan returns text whose leading-margin span indents the first line by 20 px.
        LeadingMarginSpan.Standard span = DeviceUtils.createIndentSpan(20, "text")
                .getSpans(0, 4, LeadingMarginSpan.Standard.class)[0];
        assertEquals(20, span.getLeadingMargin(true));
        // Lines after the first get no indent.
        assertEquals(0, span.getLeadingMargin(false));
    }
}
