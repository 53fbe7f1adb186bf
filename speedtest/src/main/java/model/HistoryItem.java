/*
 * Holds one result as four strings that are fixed by the constructor. equals and hashCode both go
 * through java.util.Objects over the same four fields, so any field may be null, and two items
 * with equal texts count as equal and hash alike.
 */
package model;

import java.util.Objects;

/**
 * One finished speed test: day, download and upload speed texts, and the network it ran on.
 */
public class HistoryItem {
    private final String time;
    private final String downloadSpeed;
    private final String uploadSpeed;
    private final String ping;

    public HistoryItem(String time, String downloadSpeed, String uploadSpeed, String ping) {
        this.time = time;
        this.downloadSpeed = downloadSpeed;
        this.uploadSpeed = uploadSpeed;
        this.ping = ping;
    }

    public String getTime() {
        return time;
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public String getUploadSpeed() {
        return uploadSpeed;
    }

    public String getPing() {
        return ping;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is also false for null, so equals(null) returns false.
        if (!(o instanceof HistoryItem)) {
            return false;
        }
        HistoryItem other = (HistoryItem) o;
        return Objects.equals(time, other.time) && Objects.equals(downloadSpeed, other.downloadSpeed)
                && Objects.equals(uploadSpeed, other.uploadSpeed) && Objects.equals(ping, other.ping);
    }

    @Override
    public int hashCode() {
        return Objects.hash(time, downloadSpeed, uploadSpeed, ping);
    }
}
