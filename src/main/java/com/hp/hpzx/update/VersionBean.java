package com.hp.hpzx.update;

/**
 * The newest version on the server: Version and MinVersion are version codes (MinVersion above the
 * installed one forces the update), VersionOnline the display name.
 */
public class VersionBean {
    private int Version;
    private int MinVersion;
    private String VersionOnline;
    private String UpdateContent;
    private String DownloadUrl;

    public int getVersion() {
        return Version;
    }

    public int getMinVersion() {
        return MinVersion;
    }

    public String getVersionOnline() {
        return VersionOnline;
    }

    public String getUpdateContent() {
        return UpdateContent;
    }

    public String getDownloadUrl() {
        return DownloadUrl;
    }
}
