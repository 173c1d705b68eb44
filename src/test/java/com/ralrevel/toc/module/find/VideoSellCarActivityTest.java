/*
 * Walks the video sell-car screen. A recorded video uploads as soon as the screen opens; the
 * seller then picks a model, a city and a price, and publishing posts the car. The posted car is
 * read back from the backend's video feed. Pickers are answered with canned results, and a backend
 * stopped and restarted mid-test drives the failed-upload and retry path. commit spaces taps a
 * second apart and returns the latest toast, which is how each validation message is checked in
 * turn.
 */
package com.ralrevel.toc.module.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalio.activity.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privetor.data.CityInfo;
import com.privetor.data.ModelInfo;
import com.ralrevel.toc.data.sellcar.DistrictInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class VideoSellCarActivityTest {
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    @Before
    public void setUp() {
        // Every test runs with a logged-in user.
        TestSupport.logIn();
    }

    /** A recorded video: a file with the length and a frame the thumbnail is made of. */
    private static String video() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "car.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds 64 KiB of zero bytes; only the metadata registered below is served
            // back by the shadow retriever.
            out.write(new byte[64 * 1024]);
        }
        String path = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        // The duration is in milliseconds, so 10 s. The frame is registered at 5,000,000 µs, which
        // is 5 s, half way through.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        ShadowMediaMetadataRetriever.addFrame(path, 5_000_000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        return path;
    }

    private static VideoSellCarActivity start(String videoPath) {
        // category and videoPath select the video flow and the file to upload, and a null path
        // opens the screen with no video.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoSellCarActivity.class)
                .putExtra("category", "video").putExtra("videoPath", videoPath);
        return Robolectric.buildActivity(VideoSellCarActivity.class, intent).setup().get();
    }

    private static String uploadState(Activity activity) {
        // The upload state is the text of the upload view's first child.
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.upload_view)).getChildAt(0)).getText().toString();
    }

    /** Taps view and answers the screen it opens with extras. */
    private static void pick(Activity activity, int view, Intent result) {
        TestSupport.click(activity.findViewById(view));
        // Answers the intent the screen just started for a result, then idles the main looper so
        // work posted while handling the result runs before the next check.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickModel(Activity activity) {
        // The model is built with Gson, so only id and name are set.
        ModelInfo model = new Gson().fromJson("{\"id\":1203,\"name\":\"2021款 卡罗拉 1.2T\"}", ModelInfo.class);
        pick(activity, R.id.ll_model, new Intent().putExtra("brandId", 3).putExtra("brandName", "丰田")
                .putExtra("seriesId", 31).putExtra("series_name", "卡罗拉").putExtra("modelInfo", model));
    }

    private static void pickCity(Activity activity) {
        pick(activity, R.id.ll_location, new Intent().putExtra("cityName", "南京"));
    }

    private static String commit(Activity activity) {
        // Advances the main looper a second before each tap so repeated commits are not taken as a
        // double tap. If the tap shows no new toast, the previous one is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_commit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private JsonObject newest() throws IOException {
        // Reads page 1 of the feed straight from the backend over HTTP and returns its first
        // entry, the car just published.
        Request request = new Request.Builder().url(backend.url() + "topic/video_list?category=video&page=1").build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        return JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void uploadsTheVideoAndPublishesTheCarToTheFeed() throws IOException {
        VideoSellCarActivity activity = start(video());
        // The upload starts on its own when the screen opens.
        TestSupport.waitFor(() -> "上传成功，点击播放".equals(uploadState(activity)));
        // Marks the car as new, which the feed records as carType 1.
        activity.findViewById(R.id.dt_new_car).performClick();
        pickModel(activity);
        pickCity(activity);
        assertEquals("2021款 卡罗拉 1.2T", ((TextView) activity.findViewById(R.id.tv_model)).getText().toString());
        assertEquals("南京", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_price)).setText("12.345");
        assertEquals("12.34", ((EditText) activity.findViewById(R.id.et_price)).getText().toString());

        commit(activity);
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JsonObject car = newest().getAsJsonObject("videoInfo");
        assertEquals("2021款 卡罗拉 1.2T", car.get("modelName").getAsString());
        assertEquals("1", car.get("carType").getAsString());
        assertEquals("南京", car.get("cityName").getAsString());
        assertEquals("12.34", car.get("price").getAsString());
        // The link points at the uploaded file.
        assertTrue(car.get("link").getAsString().contains("upload/files/"));
    }

    @Test
    public void checksTheFieldsInOrderAndRetriesAFailedUploadBeforePublishing() throws IOException {
        // With no video, the first check fails before any other field is looked at.
        assertEquals("请上传发车视频", commit(start(null)));

        // With the backend down the upload fails, and the screen offers a retry.
        backend.stop();
        VideoSellCarActivity activity = start(video());
        TestSupport.waitFor(() -> "上传失败，点击重试".equals(uploadState(activity)));
        assertEquals("视频上传失败，请重新上传", ShadowToast.getTextOfLatestToast());
        // The remaining fields are checked in the order region, model, price, and each pick moves
        // the message on by one.
        assertEquals("请选择所在地区", commit(activity));
        pickCity(activity);
        assertEquals("请选择具体车型", commit(activity));
        pickModel(activity);
        assertEquals("请填写零售价", commit(activity));
        ((EditText) activity.findViewById(R.id.et_price)).setText("8");

        backend.restart();
        // Publishing while the upload has not succeeded retries it and asks the user to wait.
        assertEquals("视频上传中，请稍候", commit(activity));
        // the retried upload takes longer than the double-tap guard of the publish button
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Once the retried upload finishes, the car is published without another tap.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aCityPickedAfterACityWithADistrictIsPublishedWithoutThatDistrict() throws IOException {
        VideoSellCarActivity activity = start(video());
        TestSupport.waitFor(() -> "上传成功，点击播放".equals(uploadState(activity)));
        pickModel(activity);
        CityInfo suzhou = new CityInfo();
        suzhou.setId(10);
        suzhou.setCityName("苏州");
        // The cast makes putExtra store the CityInfo as a Parcelable. The district comes as its
        // own extra and is shown in brackets after the city.
        pick(activity, R.id.ll_location, new Intent().putExtra("cityInfo", (android.os.Parcelable) suzhou).putExtra("districtInfo", new DistrictInfo("姑苏区", 1001)));
        assertEquals("苏州(姑苏区)", ((TextView) activity.findViewById(R.id.tv_location)).getText().toString());
        // The second pick carries only a city name.
        pickCity(activity);
        ((EditText) activity.findViewById(R.id.et_price)).setText("8");

        commit(activity);
        TestSupport.waitFor(activity::isFinishing);
        JsonObject car = newest().getAsJsonObject("videoInfo");
        assertEquals("南京", car.get("cityName").getAsString());
        // The earlier district is cleared, so the feed stores an empty distName.
        assertEquals("", car.get("distName").getAsString());
    }
}
