package org.fourthline.cling.model.types;

/** Stand-in for Cling's service type, e.g. "AVTransport" or "RenderingControl". */
public class ServiceType {

    private final String type;

    public ServiceType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        // Cling's equality also checks namespace and version.
        return o instanceof ServiceType && type.equals(((ServiceType) o).type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
