package androidx.base;

import com.bykv.vk.openvk.api.proto.ValueSet;

import java.util.HashMap;
import java.util.Map;

/**
 * The values handed across the ads SDK bridge, by integer key: {@link #a} is the empty set, {@link #b()} builds one.
 */
public class vg implements ValueSet {

    public static final vg a = new vg(new HashMap<>());

    private final Map<Integer, Object> c;

    private vg(Map<Integer, Object> values) {
        this.c = values;
    }

    public static Builder b() {
        return new Builder();
    }

    @Override
    public <T> T objectValue(int key, Class<T> cls) {
        Object value = c.get(key);
        return cls.isInstance(value) ? cls.cast(value) : null;
    }

    @Override
    public int intValue(int key) {
        Object value = c.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public static final class Builder {
        private final Map<Integer, Object> d = new HashMap<>();

        public Builder f(int key, int value) {
            d.put(key, value);
            return this;
        }

        public vg a() {
            return new vg(new HashMap<>(d));
        }
    }
}
