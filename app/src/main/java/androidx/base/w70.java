package androidx.base;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Dns;

/**
 * DNS lookup that gives up after the given number of seconds, so a host that does not resolve
 * fails as fast as the call's own timeout.
 */
public class w70 implements Dns {
    private final int timeout;

    public w70(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        FutureTask<List<InetAddress>> task = new FutureTask<>(() -> Arrays.asList(InetAddress.getAllByName(hostname)));
        new Thread(task).start();
        try {
            return task.get(timeout, TimeUnit.SECONDS);
        } catch (Exception e) {
            UnknownHostException unknownHost = new UnknownHostException("DNS lookup of " + hostname + " failed");
            unknownHost.initCause(e);
            throw unknownHost;
        }
    }
}
