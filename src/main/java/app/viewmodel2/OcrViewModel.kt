/*
 * Reads local image files into Base64, sends them to a fixed OCR host for recognition, and uploads
 * files as multipart forms. requestAccessToken gets a token string, and the caller must pass that
 * string into recognizeIdCard or recognizeGeneralText, so the token request comes first. Each
 * request is an Rx call through RxSchedulers.applySchedulers. Its raw response body is buffered
 * and decoded as text using the charset from its content type, with UTF-8 as the default.
 * Recognition results arrive through a new LiveData per call, while uploadFile reports through the
 * JS bridge CallBackFunction instead.
 */
package app.viewmodel2

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Base64
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.Gson

import app.util.RxSchedulers
import app.util.ToastUtils
import app.network.ApiServiceFactory
import app.network.ApiService
import app.network.MultipartUploadApi
import app.network.ProgressListener
import app.network.ProgressRequestBody

import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.charset.Charset
import java.nio.charset.UnsupportedCharsetException
import java.util.LinkedHashMap

import okhttp3.MultipartBody

class OcrViewModel : ViewModel() {
    /**
     * Decodes the file to a Bitmap and re-encodes it as JPEG at quality 100, so other formats are
     * sent as JPEG. Base64.DEFAULT wraps the output with line breaks. Any exception, including one
     * caused by a null bitmap from an unreadable path, yields an empty string.
     */
    fun encodeFileToBase64(filePath: String): String {
        return try {
            val bm = BitmapFactory.decodeFile(filePath)
            val baos = ByteArrayOutputStream()
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            val bytes = baos.toByteArray()
            Base64.encodeToString(bytes, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * 请求OCR的token
     */
    @SuppressLint("CheckResult")
    fun requestAccessToken(): MutableLiveData<String> {
        // The subscribe callback fills this later. Observers see the raw response text, or an
        // empty string if the request fails or the body is empty.
        val responseData = MutableLiveData<String>()
        // A service for the OCR host is built on every call, and the token is requested with the
        // client_credentials grant.
        ApiServiceFactory.createService("https://aip.baidubce.com", ApiService::class.java)
            .getBaiduAccessToken(
                "client_credentials",
                "YOUR_API_KEY",
                "YOUR_SECRET_KEY"
            )
            .compose(RxSchedulers.applySchedulers())
            .subscribe({ body ->
                val toJson = Gson().toJson(body)
                println(toJson)

                //string 取值
                val contentLength = body.contentLength()
                val source = body.source()
                // Requesting Long.MAX_VALUE makes the Okio source read the whole body into its
                // buffer before the body is decoded.
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer()

                // UTF-8 is the default. contentType.charset returns the declared charset or this
                // default, and a swallowed UnsupportedCharsetException leaves UTF-8 in place.
                var charset = Charset.forName("UTF-8")
                val contentType = body.contentType()
                contentType!!.let {
                    try {
                        charset = contentType.charset(Charset.forName("UTF-8"))!!
                    } catch (e: UnsupportedCharsetException) {
                    }
                }
                // A length of 0 means an empty body and yields an empty string. An unknown length,
                // reported as -1, still takes the read path.
                if (contentLength != 0L) {
                    // Reading from a clone consumes a copy, so the source's own buffer is left
                    // unread.
                    val responseString = buffer.clone().readString(charset)
                    responseData.value = responseString
                } else {
                    responseData.value = ""
                }
            }) {  throwable: Throwable ->
                Log.e("getOCRToken", Gson().toJson(throwable))
                ToastUtils.show(Gson().toJson(throwable))
                // A failure produces the same empty string as an empty body, so observers cannot
                // tell the two cases apart.
                responseData.value = ""
                val toJson = Gson().toJson(throwable)
                println(toJson)
            }
        return responseData
    }

    /**
     * 身份证识别
     */
    @SuppressLint("CheckResult")
    fun recognizeIdCard(filePath: String, access_token: String): MutableLiveData<String> {
        val responseData = MutableLiveData<String>()
        // Insertion order is kept, so iterating the map yields image, id_card_side and
        // access_token in that order.
        val maps: MutableMap<String, String> = LinkedHashMap() //NOTE!! Use LinkedHashMap
        // The image value is Base64 text from encodeFileToBase64, and it is empty if the file
        // could not be read.
        maps["image"] = encodeFileToBase64(filePath)
        // Only the front side of the card is requested.
        maps["id_card_side"] = "front"
        maps["access_token"] = access_token
        ApiServiceFactory.createService("https://aip.baidubce.com", ApiService::class.java)
            .recognizeIdCard(maps)
            .compose(RxSchedulers.applySchedulers())
            .subscribe({ body ->
                val toJson = Gson().toJson(body)
                println(toJson)

                //string 取值
                val contentLength = body.contentLength()
                val source = body.source()
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer()

                var charset = Charset.forName("UTF-8")
                val contentType = body.contentType()
                contentType!!.let {
                    try {
                        charset = contentType.charset(Charset.forName("UTF-8"))!!
                    } catch (e: UnsupportedCharsetException) {
                    }
                }
                if (contentLength != 0L) {
                    val responseString = buffer.clone().readString(charset)
                    println(responseString)
                    // Observers receive the raw response text, and parsing it is left to them.
                    responseData.value = responseString
                } else {
                    responseData.value = ""
                }
            }) {
                Log.d("getOCRidCard", it.message)
                responseData.value = ""
                val toJson = Gson().toJson(it)
                println(toJson)


            }

        return responseData
    }

    /**
     * Builds the same three fields as recognizeIdCard, including id_card_side, but sends them
     * through recognizeBusinessLicense. The response and error handling match recognizeIdCard.
     */
    @SuppressLint("CheckResult")
    fun recognizeGeneralText(filePath: String, access_token: String): MutableLiveData<String> {
        val responseData = MutableLiveData<String>()
        val maps: MutableMap<String, String> = LinkedHashMap() //NOTE!! Use LinkedHashMap
        maps["image"] = encodeFileToBase64(filePath)
        maps["id_card_side"] = "front"
        maps["access_token"] = access_token
        ApiServiceFactory.createService("https://aip.baidubce.com", ApiService::class.java)
            .recognizeBusinessLicense(maps)
            .compose(RxSchedulers.applySchedulers())
            .subscribe({ body ->
                val toJson = Gson().toJson(body)
                println(toJson)

                //string 取值
                val contentLength = body.contentLength()
                val source = body.source()
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer()

                var charset = Charset.forName("UTF-8")
                val contentType = body.contentType()
                contentType!!.let {
                    try {
                        charset = contentType.charset(Charset.forName("UTF-8"))!!
                    } catch (e: UnsupportedCharsetException) {
                    }
                }
                if (contentLength != 0L) {
                    val responseString = buffer.clone().readString(charset)
                    println(responseString)
                    responseData.value = responseString
                } else {
                    responseData.value = ""
                }
            }) {
                Log.d("getOCRidCard", it.message)
                responseData.value = ""
                val toJson = Gson().toJson(it)
                println(toJson)


            }

        return responseData
    }

    /**
     * 上传
     */
    @SuppressLint("CheckResult")
    fun uploadFile(
        baseUrl: String,
        uploadUrl: String,
        headers: Map<String, Any>,
        formData: Map<String, String>,
        filepath: String,
        function: CallBackFunction,
        progressListener: ProgressListener
    ) {
        // These are the defaults for the file part's field name and media type. formData can
        // override them with non-empty formDataName and contentType entries.
        var formDataName = "file"
        var contentType = "multipart/form-data"
        val has = formData.isNotEmpty()
        if (has) {
            // Calling toString on a missing value gives the text "null", which is not empty, so
            // the containsKey check is what stops absent keys from overriding the defaults.
            if (formData.containsKey("formDataName") && !TextUtils.isEmpty(formData["formDataName"]
                    .toString())
            ) {
                formDataName = formData["formDataName"].toString()
            }
            if (formData.containsKey("contentType") && !TextUtils.isEmpty(formData["contentType"]
                    .toString())
            ) {
                contentType = formData["contentType"].toString()
            }
        }

        //构建body
        val file = File(filepath)
        // The file part is a ProgressRequestBody built from the file, the chosen contentType and
        // progressListener.
        val fileBody = ProgressRequestBody(file, contentType, progressListener)
        val builder = MultipartBody.Builder()
        builder.addFormDataPart(formDataName, file.name, fileBody)
        val fileName = file.name
        // fileName is sent as a separate text part, in addition to the filename carried by the
        // file part.
        builder.addFormDataPart("fileName", fileName)
        if (formData.isNotEmpty()) {
            // Every formData entry is also sent as a text part, including formDataName and
            // contentType when they are set. For formData {formDataName=img}, the body holds the
            // parts img (the file), fileName and formDataName.
            for ((key, value) in formData) {
                builder.addFormDataPart(key, value.toString())
            }
        }
        val multipartBody = builder.build()
        // Only the parts list is handed to uploadMultipart, together with uploadUrl and the
        // headers as given.
        val parts = multipartBody.parts
        ApiServiceFactory.createService(baseUrl, MultipartUploadApi::class.java)
            .uploadMultipart(uploadUrl, headers, parts)
            .compose(RxSchedulers.applySchedulers())
            .subscribe({ body ->
                //string 取值
                val contentLength = body.contentLength()
                val source = body.source()
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer()
                var charset = Charset.forName("UTF-8")
                val contentType = body.contentType()
                contentType!!.let {
                    try {
                        charset = contentType.charset(Charset.forName("UTF-8"))!!
                    } catch (e: UnsupportedCharsetException) {
                    }
                }
                if (contentLength != 0L) {
                    val responseString = buffer.clone().readString(charset)
                    println(responseString)
                    // On success, the bridge callback receives the decoded response text.
                    function.onCallBack(responseString)
                } else {
                    function.onCallBack("")
                }
            }) { throwable: Throwable ->
                Log.e("uploadThreePartAppFile", throwable.message)
                val toJson = Gson().toJson(throwable)
                println(toJson)
                // On failure, the callback receives the Gson JSON of the Throwable rather than an
                // empty string, so the receiving side has to tell errors from responses by their
                // content.
                function.onCallBack(toJson)
            }
    }
}
