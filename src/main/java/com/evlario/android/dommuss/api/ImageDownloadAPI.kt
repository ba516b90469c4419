/*
 * Loads remote images into ImageView widgets through one shared Picasso instance that is built on
 * first use. Each public loader returns early on a null or empty url or a null view, builds
 * Picasso if needed, then queues the request. The shared Picasso downloads through an OkHttp
 * client with a disk cache sized by CACHE_SIZE_MB and an interceptor that adds headers to every
 * request. A nested listener passes Coil image request outcomes on to APICallback.
 */
package com.evlario.android.dommuss.api

import android.content.Context
import android.util.TypedValue
import android.widget.ImageView

import com.evlario.android.dommuss.api.callback.APICallback
import com.squareup.okhttp.Cache
import com.squareup.okhttp.Interceptor
import com.squareup.okhttp.OkHttpClient
import com.squareup.okhttp.Response
import com.squareup.picasso.Callback
import com.squareup.picasso.OkHttpDownloader
import com.squareup.picasso.Picasso

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

object ImageDownloadAPI {

    // ******************************
    // Attributes
    // *******************************
    var CACHE_SIZE_MB: Int = 50
    /**
     * Null until the first download call, then reused by every later call.
     */
    private var picasso: Picasso? = null

    // ******************************
    // Functions
    // *******************************

    /**
     * Download image
     *
     * @param context       : Current context
     * @param url           : String
     * @param view          : ImageView
     */
    @JvmStatic
    fun downloadImage(context: Context, url: String?, view: ImageView?) {
        // A null or empty url returns without touching the view, so the view keeps whatever it
        // already shows.
        if (url != null && url != "") {
            if (view != null) {
                if (picasso == null){
                    initPicasso(context)
                }
                // fit() decodes to the view's measured size, centerCrop fills it and trims the
                // overflow, and noPlaceholder leaves the current drawable in place until the load
                // finishes.
                picasso!!.load(url)
                    .fit()
                    .centerCrop()
                    .noPlaceholder()
                    .into(view)
            }
        }
    }

    /**
     * Download image
     *
     * @param context       : Current context
     * @param url           : String
     * @param view          : ImageView
     * @param callback      : APICallback
     */
    @JvmStatic
    fun downloadImage(context: Context, url: String?, view: ImageView?, callback: APICallback) {
        if (url != null && url != "") {
            if (view != null) {
                if (picasso == null){
                    initPicasso(context)
                }
                // Unlike the other loaders this one applies no fit or crop; a failure reaches the
                // callback with an empty message. No callback fires when the url or view check
                // fails.
                picasso!!.load(url).into(view, object : Callback {
                    override fun onSuccess() {
                        callback.onSuccess()
                    }

                    override fun onError() {
                        callback.onError("")
                    }
                })
            }
        }
    }

    /**
     * Download rounded image
     *
     * @param context       : Current context
     * @param url           : String
     * @param view          : ImageView
     * @param cornerRadius  : Int
     */
    @JvmStatic
    fun downloadRoundedImage(context: Context, url: String?, view: ImageView?, cornerRadius: Int) {
        if (url != null && url != "") {
            if (view != null) {
                if (picasso == null){
                    initPicasso(context)
                }
                // Converts dp to pixels: at density 2.0 a cornerRadius of 8 becomes 16.0 and then
                // 16 px, with any fraction truncated.
                val radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius.toFloat(),
                        context.resources.displayMetrics).toInt()

                picasso!!.load(url)
                        .fit()
                        .centerCrop()
                        .transform(RoundedTransformation(radius, 0))
                        .noPlaceholder()
                        .into(view)
            }
        }
    }

    /**
     * Init picasso
     *
     * @param context : Current context
     */
    private fun initPicasso(context: Context) {
        val client = OkHttpClient()
        // The interceptor gets the application context so the long-lived client does not hold an
        // activity.
        client.interceptors().add(AuthInterceptor(context.applicationContext))

        // Caches in the app's cache directory; the MB value is widened to Long before multiplying.
        val cache = Cache(context.applicationContext.cacheDir, CACHE_SIZE_MB * 1024L * 1024L)
        client.setCache(cache)

        picasso = Picasso.Builder(context.applicationContext)
                .downloader(OkHttpDownloader(client))
                .build()
    }

    // ******************************
    // Classes
    // *******************************

    /**
     * AuthInterceptor
     */
    private class AuthInterceptor : Interceptor {

        private var context: Context? = null

        constructor(context: Context) {
            this.context = context
        }

        override fun intercept(chain: Interceptor.Chain): Response {
            // The token is read on every request, so a new token applies to the next download
            // without rebuilding the client.
            val authToken = API.getAuthToken(context!!)

            // addHeader appends, so a header of the same name already on the request is kept
            // alongside.
            val request = chain.request().newBuilder()
                    .addHeader("X-API-KEY", "YOUR_API_KEY")
                    .addHeader("Authorization", authToken)
                    .build()
            return chain.proceed(request)
        }
    }

    /**
     * CallbackListener
     */
    private class CallbackListener : ImageRequest.Listener {

        private var errorCallback: APICallback
        private var successCallback: APICallback

        constructor(errorCallback: APICallback, successCallback: APICallback) {
            this.errorCallback = errorCallback
            this.successCallback = successCallback
        }

        override fun onStart(request: ImageRequest) {

        }

        override fun onCancel(request: ImageRequest) {

        }

        /**
         * Errors reach errorCallback with an empty message; onStart and onCancel do nothing.
         */
        override fun onError(request: ImageRequest, result: ErrorResult) {
            errorCallback.onError("")
        }

        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            successCallback.onSuccess()
        }
    }
}
