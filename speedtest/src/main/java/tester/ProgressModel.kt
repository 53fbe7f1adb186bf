package tester

/**
 * One reading of a running test. Speeds are in bytes per second; progress values run from 0 to 100,
 * the total being the mean of the download and upload parts.
 */
data class ProgressModel(
    var totalProgress: Float = 0f,
    var downloadBytes: Long = 0,
    var downloadProgress: Float = 0f,
    var uploadBytes: Long = 0,
    var uploadProgress: Float = 0f
)
