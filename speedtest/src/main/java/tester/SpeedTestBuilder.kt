package tester

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import util.SharedPrefs
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.max
import kotlin.math.min

/**
 * The speed test: downloads the test file, then uploads as many bytes back to the same URL with
 * POST, and reports a reading every [INTERVAL_MS] on the main thread. Each part stops at the end of
 * its data or after [PHASE_MS]; a connection that fails ends its part with what it moved.
 */
class SpeedTestBuilder(private val context: Context) {
    var listener: SpeedTestListener? = null
    private val handler = Handler(Looper.getMainLooper())

    interface SpeedTestListener {
        fun onTotalProgress(downloadList: Int, progressModel: ProgressModel)
        fun onDownload(downloadList: Int, progressModel: ProgressModel)
        fun onUpload(downloadList: Int, progressModel: ProgressModel)
    }

    /**
     * Starts a test over [threads] parallel connections and returns at once. The setting
     * [URL_SETTING], where set, names the test file instead of [url].
     */
    fun start(url: String, threads: Int) {
        val target = SharedPrefs.get(context, URL_SETTING, url)
        Thread {
            val model = ProgressModel()
            val downloaded = measure(threads, model, false) { bytes, expected, stop -> download(target, bytes, expected, stop) }
            val perThread = downloaded / threads
            measure(threads, model, true) { bytes, expected, stop -> upload(target, perThread, bytes, expected, stop) }
        }.start()
    }

    /** Runs [transfer] on [threads] threads and reports readings until all end; gives the bytes moved. */
    private fun measure(
        threads: Int, model: ProgressModel, upload: Boolean,
        transfer: (AtomicLong, AtomicLong, () -> Boolean) -> Unit
    ): Long {
        val bytes = AtomicLong()
        val expected = AtomicLong()
        val begin = System.currentTimeMillis()
        val stop = { System.currentTimeMillis() - begin >= PHASE_MS }
        val workers = List(threads) {
            Thread {
                try {
                    transfer(bytes, expected, stop)
                } catch (e: Exception) {
                    Log.e("SpeedTestBuilder", "transfer failed: $e")
                }
            }.apply { start() }
        }
        var last = 0L
        var lastTime = begin
        while (workers.any { it.isAlive }) {
            workers.firstOrNull { it.isAlive }?.join(INTERVAL_MS)
            val now = System.currentTimeMillis()
            val moved = bytes.get()
            // Readings while the part runs stay below 99, which callers take for its end.
            if (workers.any { it.isAlive } && now > lastTime) {
                val byTime = (now - begin) * 100f / PHASE_MS
                val byBytes = if (expected.get() > 0) moved * 100f / expected.get() else 0f
                report(threads, model, upload, (moved - last) * 1000 / (now - lastTime), min(max(byTime, byBytes), 98f))
                last = moved
                lastTime = now
            }
        }
        // The final reading gives the mean speed of the whole part.
        val time = max(System.currentTimeMillis() - begin, 1)
        report(threads, model, upload, bytes.get() * 1000 / time, 100f)
        return bytes.get()
    }

    private fun report(threads: Int, model: ProgressModel, upload: Boolean, speed: Long, progress: Float) {
        if (upload) {
            model.uploadBytes = speed
            model.uploadProgress = progress
        } else {
            model.downloadBytes = speed
            model.downloadProgress = progress
        }
        model.totalProgress = (model.downloadProgress + model.uploadProgress) / 2
        val reading = model.copy()
        handler.post {
            listener?.let {
                if (upload) it.onUpload(threads, reading) else it.onDownload(threads, reading)
                it.onTotalProgress(threads, reading)
            }
        }
    }

    private fun download(url: String, bytes: AtomicLong, expected: AtomicLong, stop: () -> Boolean) {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            val length = connection.contentLengthLong
            if (length > 0) expected.addAndGet(length)
            connection.inputStream.use { input ->
                val buffer = ByteArray(BUFFER)
                while (!stop()) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    bytes.addAndGet(n.toLong())
                }
            }
        } finally {
            connection.disconnect()
        }
    }

    private fun upload(url: String, size: Long, bytes: AtomicLong, expected: AtomicLong, stop: () -> Boolean) {
        expected.addAndGet(size)
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setFixedLengthStreamingMode(size)
            connection.setRequestProperty("Content-Type", "application/octet-stream")
            val buffer = ByteArray(BUFFER)
            connection.outputStream.use { output ->
                var left = size
                while (left > 0 && !stop()) {
                    val n = min(left, BUFFER.toLong()).toInt()
                    output.write(buffer, 0, n)
                    bytes.addAndGet(n.toLong())
                    left -= n
                }
            }
            connection.responseCode
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        /** Setting (SharedPrefs) with the URL of the test file. */
        const val URL_SETTING = "testUrl"
        const val PHASE_MS = 10_000L
        const val INTERVAL_MS = 200L
        private const val BUFFER = 16 * 1024
    }
}
