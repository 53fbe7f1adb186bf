package androidx.base;

import com.selbenix.app.bean.Filter;

/**
 * Told which filter the user picked in a video list's filter bar.
 */
public interface h60 {
    void a(Filter filter);
}
