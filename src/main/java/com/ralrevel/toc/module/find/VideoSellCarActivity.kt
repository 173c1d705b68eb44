/*
 * Lets the user upload a car video, fill in its location, model, car type, price and description,
 * and post it all as one topic to the server. `initView` reads the video path from the intent and
 * starts the upload at once. The `IUploadPhotoView` callbacks (`uploading`, `uploadSuccess`,
 * `uploadFail`, `ready`) keep the `isUploading`, `isFailed` and `videoUrl` state current and
 * rebind what a tap on `upload_view` does. The commit button checks the fields in a fixed order.
 * If the last upload failed, it sets `commitPending` and retries, and `uploadSuccess` then clicks
 * commit again. The model and location pickers return through `startActivityWithResult`
 * subscriptions that are bound to this activity.
 */
package com.ralrevel.toc.module.find

import android.app.Activity
import android.content.Intent
import android.media.ThumbnailUtils
import android.provider.MediaStore
import android.text.Editable
import androidx.core.content.ContextCompat
import com.privetor.activity.CarSelectorActivity
import com.privetor.activity.GetAllCityActivity
import com.privetor.activity.NewBaseActivity
import com.privetor.config.ServerConfig
import com.privetor.data.CityInfo
import com.privetor.data.Data
import com.privetor.data.DataLoader
import com.eltalio.data.JsonObjectInfo
import com.privetor.data.ModelInfo
import com.privetor.net.HttpClient
import com.ralrevel.matisse.Matisse
import com.ralrevel.matisse.MimeType
import com.ralrevel.toc.data.sellcar.DistrictInfo
import com.ralrevel.toc.engine.AppImageEngine
import com.ralrevel.toc.ext.bindActivity
import com.ralrevel.toc.ext.hide
import com.ralrevel.toc.ext.show
import com.ralrevel.toc.ext.showToast
import com.ralrevel.toc.ext.singleClick
import com.ralrevel.toc.helper.CategoryHelper
import com.ralrevel.toc.module.im.IMLoginHelp
import com.ralrevel.toc.module.sellcar.SellCarHelp
import com.ralrevel.toc.module.upload_pic.IUploadPhotoView
import com.ralrevel.toc.module.upload_pic.UploadPhotoPersenter
import com.ralrevel.toc.module.video.SimpleVideoActivity
import com.eltalio.util.AnalyticsUtil
import com.eltalio.activity.R
import com.google.gson.JsonElement
import com.gengqiquan.result.startActivityWithResult
import kotlinx.android.synthetic.main.activity_video_sell_car.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.regex.Pattern

class VideoSellCarActivity : NewBaseActivity(), IUploadPhotoView {

    /**
     * Marks the upload as running so the commit checks stop at the "uploading" toast. It also
     * replaces the click on `upload_view` with that toast, so the video can't be opened or retried
     * mid-upload.
     */
    override fun uploading(path: String, progress: Int) {
        isFailed = false
        isUploading = true
        upload_view.showProgress(progress)
        upload_view.singleClick {
            showToast("视频上传中，请稍候")
        }
    }

    /**
     * Stores the returned url, which `commit` later sends as the "link" param. A tap on
     * `upload_view` now opens `SimpleVideoActivity` with the local path, and any result coming
     * back from that screen clears the video.
     */
    override fun uploadSuccess(path: String, url: String) {
        isFailed = false
        isUploading = false
        videoUrl = url
        upload_view.showSuccess()
        upload_view.singleClick {
            startActivityWithResult<SimpleVideoActivity>("videoPath" to videoPath!!)
                    .subscribe({
                        clearVideo()
                    }, {
                        it.printStackTrace()
                    })
                    .bindActivity(this@VideoSellCarActivity)
        }
        // `commitPending` is set only by the `isFailed` branch in `submit`. Clicking `tv_commit`
        // again reruns every check with both flags now false, so `commit` runs only if the other
        // fields are still filled in.
        if (commitPending) {
            commitPending = false
            tv_commit.performClick()
        }
    }

    /**
     * Clears `commitPending` so that a later successful upload does not submit on its own. Tapping
     * `upload_view` retries with the same `videoPath`.
     */
    override fun uploadFail(path: String) {
        showToast("视频上传失败，请重新上传")
        isFailed = true
        isUploading = false
        commitPending = false
        upload_view.showFail()
        upload_view.singleClick {
            startUpload()
        }
    }

    override fun ready(path: String) {
        upload_view.showReady()
    }


    /**
     * Request code passed to Matisse and matched again in `onActivityResult`.
     */
    private val requestAlbumCode = 1
    private var isUploading = false
    private var videoUrl: String? = null
    private var isFailed = false
    private var videoPath: String? = null
    /**
     * Lazy, so the presenter is built on the first `presenter.upload` call, which comes after the
     * layout exists.
     */
    private val presenter: UploadPhotoPersenter by lazy { UploadPhotoPersenter(this, this, this) }
    /**
     * Set only when the user presses commit after a failed upload, and consumed by
     * `uploadSuccess`.
     */
    private var commitPending = false
    private var brandId = 0
    private var seriesId = 0
    private var modelId = 0
    private var cityInfo: CityInfo? = null
    private var districtInfo: DistrictInfo? = null
    /**
     * Holds 2 for the old-car option and 1 for the new-car option, toggled by `dt_old_car` and
     * `dt_new_car`, and sent as `car_type`. It starts at 2, the old-car value.
     */
    private var carType = 2
    private var categoryId = ""
    private var brandName = ""
    private var seriesName = ""
    private var modelName = ""

    /**
     * Looks for the intent's "category" among the `column_id`s returned for "1" and keeps the id
     * of the first match. If the list is null or nothing matches, `categoryId` stays "" and is
     * posted that way.
     */
    override fun loadData() {
        val category = intent.getStringExtra("category")
        CategoryHelper.getCategories("1") {
            if (it == null) return@getCategories
            for (item in it) {
                if (item.column_id == category) {
                    categoryId = item.id
                    break
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_video_sell_car

    override fun initView() {
        initTitleBar("视频发车", R.drawable.left_arrow, 0)
        videoPath = intent.getStringExtra("videoPath")
        // Uploads the video handed in by the caller. `startUpload` returns at once when there is
        // no path.
        startUpload()
        val videoSell = DataLoader.getOnlineInfo().videoSell
        // The hint is replaced only when the online config supplies a non-empty desc.
        if (!videoSell?.desc.isNullOrEmpty()) {
            et_desc.hint = videoSell?.desc
        }

        upload_view.setDeleteListener {
            clearVideo()
        }

        fl_add.onClick {
            // `chooseVideo` takes two callbacks. The first opens the Matisse album, and its pick
            // arrives in `onActivityResult`. The second receives a path directly. Both end in
            // `startUpload`. The max duration falls back to 20 when the config has no `videoSell`,
            // and the min is 5.
            CategoryHelper.chooseVideo(this@VideoSellCarActivity, fl_add, {
                Matisse.from(this@VideoSellCarActivity)
                        .choose(MimeType.ofVideo())
                        .imageEngine(AppImageEngine())
                        .maxDuration(videoSell?.duration ?: 20)
                        .minDuration(5)
                        .thumbnailScale(0.85f)
                        .showSingleMediaType(true)
                        .forResult(requestAlbumCode)
            }, { path ->
                videoPath = path
                startUpload()
            })
        }

        et_desc.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: android.text.Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
                text?.let {
                    // The toast fires only when the length is exactly 55. The watcher itself never
                    // shortens the text.
                    if (it.length == 55) {
                        showToast("最长限制55个字符")
                    }
                }
            }

        })

        dt_old_car.onClick {
            // The two options act as a pair: the tapped one gets the selected icon and the other
            // is reset to the default icon.
            carType = 2
            dt_old_car.setLeftDrawable(ContextCompat.getDrawable(this@VideoSellCarActivity, R.drawable.icon_video_sell_car_selected))
            dt_new_car.setLeftDrawable(ContextCompat.getDrawable(this@VideoSellCarActivity, R.drawable.icon_video_sell_car_default))
        }
        dt_new_car.onClick {
            carType = 1
            dt_old_car.setLeftDrawable(ContextCompat.getDrawable(this@VideoSellCarActivity, R.drawable.icon_video_sell_car_default))
            dt_new_car.setLeftDrawable(ContextCompat.getDrawable(this@VideoSellCarActivity, R.drawable.icon_video_sell_car_selected))
        }

        ll_model.onClick {
            // The result is read as brand and series ids and names plus a `ModelInfo` under
            // "modelInfo", whose id and name fill the model fields. Missing names become "".
            startActivityWithResult<CarSelectorActivity>("category" to "default", "carSelectLevel" to 3)
                    .subscribe({
                        brandId = it.getIntExtra("brandId", 0)
                        brandName = it.getStringExtra("brandName") ?: ""
                        seriesId = it.getIntExtra("seriesId", 0)
                        seriesName = it.getStringExtra("series_name") ?: ""
                        val model = it.getSerializableExtra("modelInfo") as ModelInfo
                        modelId = model.id
                        modelName = model.name
                        tv_model.text = modelName
                    }, {
                        it.printStackTrace()
                    })
                    .bindActivity(this@VideoSellCarActivity)
        }

        ll_location.onClick {
            startActivityWithResult<GetAllCityActivity>("getAll" to false, "needDist" to true)
                    .subscribe({
                        val cityName = it.getStringExtra("cityName")
                        // The picker returns either a plain city name, looked up through Data, which
                        // drops an earlier district, or a CityInfo plus an optional DistrictInfo. The
                        // district is shown in parentheses only when it has a name.
                        if (!cityName.isNullOrEmpty()) {
                            cityInfo = Data.getCityInfo(cityName)
                            districtInfo = null
                            tv_location.text = cityName
                        } else {
                            val cityInfo = it.getParcelableExtra<CityInfo?>("cityInfo")
                            if (cityInfo != null) {
                                this@VideoSellCarActivity.cityInfo = cityInfo
                                districtInfo = it.getParcelableExtra("districtInfo")
                                val disName = if (districtInfo?.districtName.isNullOrEmpty()) ""
                                        else "(${districtInfo!!.districtName})"
                                tv_location.text = "${this@VideoSellCarActivity.cityInfo!!.cityName}$disName"
                            }
                        }
                    }, {
                        it.printStackTrace()
                    })
                    .bindActivity(this@VideoSellCarActivity)
        }

        et_price.addTextChangedListener(object : android.text.TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    if (it.toString().isNotEmpty()) {
                        // A leading dot becomes "0.". `setText` re-enters this watcher, and "0."
                        // then passes the pattern.
                        if (it[0] == '.') {
                            et_price.setText("0.")
                            return
                        }
                        // at most 4 integer digits and 2 decimal places; drop the last typed char otherwise
                        if (!Pattern.compile("^(?:0\\.\\d{0,2}|0|[1-9]\\d{0,3}(?:\\.\\d{0,2})?)$").matcher(it.toString()).matches()) {
                            // Examples: "12345" fails because it has more than 4 integer digits
                            // and becomes "1234", and "01" becomes "0". Each `setText` re-runs the
                            // watcher until the text matches. On a match the cursor is kept at the
                            // end.
                            et_price.setText(s.delete(it.length - 1, it.length))
                        } else
                            et_price.setSelection(it.length)
                    } else {
                        return
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Prefills the location from cached data. A later pick in `ll_location` overwrites it.
        initLocation()

        // Only binds the commit button. Nothing is sent until it is clicked.
        submit()
    }

    /**
     * Loads the cached city and district. `cityInfo` is set only when the reply has a non-empty
     * city name and `cityId > 0`. `districtInfo` is assigned inside the `apply`, so only when the
     * district name is non-empty. For example, an empty `distName` shows just the city name and
     * leaves `districtInfo` untouched.
     */
    private fun initLocation() {
        val initCity = dataCache.initCity
        if (initCity.isNullOrEmpty()) return
        SellCarHelp.loadCityDist(this, initCity, dataCache.initDis) { data ->
            data?.let {
                if (!it.cityName.isNullOrEmpty() && it.cityId > 0) {
                    this@VideoSellCarActivity.cityInfo = CityInfo().apply {
                        provinceName = it.provName
                        provinceId = it.provId
                        id = it.cityId
                        cityName = it.cityName
                    }
                    val districtInfo = DistrictInfo(it.distName, it.distId)
                    val disName = if (districtInfo.districtName.isNullOrEmpty()) ""
                            else "(${districtInfo.districtName})".apply { this@VideoSellCarActivity.districtInfo = districtInfo }
                    tv_location.text = "${it.cityName}$disName"
                }
            }
        }
    }

    private fun submit() {
        tv_commit.singleClick {
            // The checks run top to bottom and only the first failing one shows its toast. For
            // example, with an upload still running and no location chosen, the location toast
            // appears rather than the upload one.
            when {
                videoPath.isNullOrEmpty() -> showToast("请上传发车视频")
                tv_location.text.isEmpty() -> showToast("请选择所在地区")
                tv_model.text.isEmpty() -> showToast("请选择具体车型")
                et_price.text!!.isEmpty() -> showToast("请填写零售价")
                isUploading -> showToast("视频上传中，请稍候")
                isFailed -> {
                    // retry the upload and commit once it succeeds
                    showToast("视频上传中，请稍候")
                    commitPending = true
                    startUpload()
                }
                else -> commit()
            }
        }
    }

    /**
     * Posts every field as a string param. An unchosen city or district sends null values, and the
     * price and description are sent as typed.
     */
    private fun commit() {
        HttpClient.with(this@VideoSellCarActivity)
                .param("category_id", categoryId)
                .param("link", videoUrl)
                .param("prov_id", cityInfo?.provinceId?.toString())
                .param("prov_name", cityInfo?.provinceName)
                .param("city_id", cityInfo?.id?.toString())
                .param("city_name", cityInfo?.cityName)
                .param("dist_id", districtInfo?.districtId?.toString())
                .param("dist_name", districtInfo?.districtName)
                .param("brand_id", brandId.toString())
                .param("brand_name", brandName)
                .param("series_id", seriesId.toString())
                .param("series_name", seriesName)
                .param("model_id", modelId.toString())
                .param("model_name", modelName)
                .param("price", et_price.text.toString())
                .param("car_type", carType.toString())
                .param("desc", et_desc.text.toString())
                .host(ServerConfig.getHost())
                .path("topic_authorized/save_topic")
                .request(object : HttpClient.JsonCallback<JsonObjectInfo<JsonElement>>() {
                    override fun onSuccess(info: JsonObjectInfo<JsonElement>?) {
                        hideLoading()
                        // On success the code records the analytics event, logs into IM if needed,
                        // returns `RESULT_OK` to the caller and closes the activity. A server-side
                        // failure shows the returned message and leaves the form open.
                        if (HttpClient.isSuccess(info)) {
                            AnalyticsUtil().put("操作", "一键发布按钮").track("视频发车一键发布成功")
                            loginIM()
                            setResult(Activity.RESULT_OK, Intent())
                            finish()
                        } else {
                            showMessage(info?.msg)
                        }
                    }

                    override fun onFailed(errMsg: String?) {
                        hideLoading()
                        showMessage(errMsg)
                    }

                })
    }

    /**
     * Logs in only when not already logged in. Both callbacks are empty, so the outcome of the
     * login is ignored here.
     */
    private fun loginIM() {
        if (!IMLoginHelp.isLogin(this@VideoSellCarActivity)) {
            IMLoginHelp.login(this@VideoSellCarActivity, object : IMLoginHelp.LoginCall {
                override fun success() {
                }

                override fun error(msg: String) {
                }

            }, this@VideoSellCarActivity, "5")
        }
    }

    /**
     * Resets the upload state and hides the preview. `commitPending` is left as it is, and a new
     * path is needed before another upload.
     */
    private fun clearVideo() {
        isFailed = false
        isUploading = false
        videoUrl = null
        videoPath = null
        upload_view.hide()
        iv_video.hide()
    }

    /**
     * Builds a thumbnail from the path. If none can be made, the views are hidden and no upload
     * starts, so no callback fires and the flags keep their previous values.
     */
    private fun startUpload() {
        if (videoPath.isNullOrEmpty()) return
        val bitmap = ThumbnailUtils.createVideoThumbnail(videoPath!!, MediaStore.Images.Thumbnails.MINI_KIND)
        if (bitmap == null) {
            upload_view.hide()
            iv_video.hide()
            return
        }
        upload_view.show()
        iv_video.show()
        iv_video.setImageBitmap(bitmap)
        presenter.upload(videoPath!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestAlbumCode && resultCode == Activity.RESULT_OK && data != null) {
            // Matisse returns a list of paths, and only the first one is used.
            Matisse.obtainPathResult(data)?.let { paths ->
                videoPath = paths[0]
                startUpload()
            }
        }
    }

}
