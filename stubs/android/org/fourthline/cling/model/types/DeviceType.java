package org.fourthline.cling.model.types;

/** Stand-in for Cling's device type, e.g. "MediaRenderer". */
public class DeviceType {

    private final String type;

    public DeviceType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        // Cling's equality also checks namespace and version.
        return o instanceof DeviceType && type.equals(((DeviceType) o).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
