/*
 * Builds the shared OkHttp clients and a lenient Gson instance used for network calls. Loading the
 * object runs StartupInitializer, then reads the User-Agent and Accept-Language values from native
 * code into a default header map. Each client is built lazily on first access by buildClient,
 * which sets its timeouts, installs the header interceptor and, except for noCookieClient, gives
 * it a cookie store. On every request the interceptor copies the request and fills in any default
 * header the caller left missing or blank.
 */
package com.welsazo.zyon.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.net.CookieManager
import java.net.CookiePolicy
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.JavaNetCookieJar
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import md.StartupInitializer

object ServiceClients {

    private const val TAG = "ServiceClients"

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this runs before
     * the native calls below.
     */
    init {
        StartupInitializer.initialize()
    }

    private val defaultUserAgent: String = nativeDefaultUserAgent()
    private val acceptLanguage: String = nativeAcceptLanguage()

    // Added to every request that does not already carry a non-blank value for the header
    private val defaultHeaders = mapOf(
        "User-Agent" to defaultUserAgent,
        "Accept" to "application/json, text/plain, */*",
        "Accept-Language" to acceptLanguage,
        "Connection" to "keep-alive"
    )

    private val headerInterceptor: Interceptor = Interceptor { proceedWithHeaders(it) }

    /**
     * Lenient parsing accepts some malformed JSON, and HTML escaping is off, so characters such as
     * < and & are written as-is.
     */
    val gson: Gson by lazy {
        GsonBuilder().setLenient().disableHtmlEscaping().create()
    }

    // Optional extra interceptor added to every client; none is configured
    private val lazyInterceptor: Interceptor? by lazy { null }

    // Timeouts are connect / read / write, in seconds
    val shortTimeoutClient: OkHttpClient by lazy { buildClient(10L, 20L, 20L, withCookies = true) }
    val defaultClient: OkHttpClient by lazy { buildClient(12L, 20L, 20L, withCookies = true) }
    val longTimeoutClient: OkHttpClient by lazy { buildClient(12L, 35L, 20L, withCookies = true) }
    val noCookieClient: OkHttpClient by lazy { buildClient(12L, 35L, 20L, withCookies = false) }

    private fun buildClient(
        connectSeconds: Long,
        readSeconds: Long,
        writeSeconds: Long,
        withCookies: Boolean
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
        val unit = TimeUnit.SECONDS
        builder.connectTimeout(connectSeconds, unit)
        builder.readTimeout(readSeconds, unit)
        builder.writeTimeout(writeSeconds, unit)
        builder.addInterceptor(headerInterceptor)
        lazyInterceptor?.let { builder.addInterceptor(it) }
        if (withCookies) {
            // Each call makes a new CookieManager, so the three cookie clients keep separate
            // stores, and a cookie set through one is not sent by another.
            builder.cookieJar(createCookieJar())
        }
        return builder.build()
    }

    private fun createCookieJar(): JavaNetCookieJar {
        val manager = CookieManager()
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
        return JavaNetCookieJar(manager)
    }

    private fun logTiming(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val startNs = System.nanoTime()
        val method = request.method

        try {
            val response = chain.proceed(request)
            val tookMs = (System.nanoTime() - startNs) / 1_000_000
            return response
        } catch (e: Exception) {
            throw e
        }
    }

    private fun proceedWithHeaders(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val enhanced = applyDefaultHeaders(request)
        return chain.proceed(enhanced)
    }

    /**
     * Values from the caller win: a request with User-Agent "x" keeps it, while one with a blank
     * Accept gets the default. Blank defaults are skipped, so no empty header is added.
     */
    private fun applyDefaultHeaders(request: Request): Request {
        val builder = request.newBuilder()

        for ((name, value) in defaultHeaders) {
            if (value.isBlank()) continue

            val existing = request.header(name)
            if (existing.isNullOrBlank()) {
                builder.header(name, value)
            }
        }

        return builder.build()
    }

    private external fun nativeAcceptLanguage(): String

    private external fun nativeDefaultUserAgent(): String
}
