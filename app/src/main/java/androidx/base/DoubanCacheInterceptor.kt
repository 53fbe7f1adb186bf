/*
 * Rewrites each request whose host is a substring of the movie.douban.com address so that it
 * carries a Cache-Control max-age lasting until the next local midnight. Every other request
 * passes through unchanged.
 */
package androidx.base

import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

// Lets Douban responses be cached until the next midnight.
class DoubanCacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val host: String? = request.url().url().host
        // Matches when the host text appears inside the full address, such as movie.douban.com or
        // douban.com.
        if ("https://movie.douban.com".contains(host!!, ignoreCase = true) ||
            host.contains("https://movie.douban.com", ignoreCase = true)) {
            val tomorrowMidnight = LocalDateTime.of(LocalDate.now(), LocalTime.MIDNIGHT).plusDays(1)
            val nowTime = LocalDateTime.now()
            // Whole seconds left until midnight, truncated. At 22:30:00 this gives 5400.
            val betweenSeconds = TimeUnit.NANOSECONDS.toSeconds(Duration.between(nowTime, tomorrowMidnight).toNanos())
            val cacheResponse = request.newBuilder()
                .removeHeader("Pragma")
                .removeHeader("Cache-Control")
                .header("Cache-Control", "max-age=$betweenSeconds")
                .build()
            return chain.proceed(cacheResponse)
        }
        return chain.proceed(request)
    }
}
