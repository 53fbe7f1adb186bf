/*
 * Declares a contract that takes an id, type, encoding and InputStream and returns a stream, and
 * accepts items of nested type a, which adds a byte-array read that may throw IOException, or c.
 */
package com.efs.sdk.net.a.a;

import androidx.base.gs0;

import java.io.IOException;
import java.io.InputStream;

public interface f {

    String b();

    @gs0
    InputStream a(String id, @gs0 String type, @gs0 String encoding, @gs0 InputStream stream);

    void a();

    void a(a item);

    void a(c item);

    public interface b {
        String a();
    }

    public interface a extends b {
        @gs0
        byte[] d() throws IOException;

        String b();

        String c();
    }

    public interface d {
        int b();

        String a();
    }

    public interface c extends d {
    }
}
