package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The main screen's state: whether a test runs, and the last download and upload results.
 */
class MainViewModel : ViewModel() {
    val running = AtomicBoolean(false)
    val testing = MutableLiveData(false)
    val downloadCredit = MutableLiveData<String>()
    val uploadCredit = MutableLiveData<String>()
}
