package androidx.base;

import com.selbenix.app.bean.SwitchVideoModel;

import java.util.List;

/**
 * The result of a sniff (SnifferWeb): the video addresses found, or null when none was.
 */
public interface j60 {
    void a(List<SwitchVideoModel> models);
}
