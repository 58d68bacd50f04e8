/*
 * Response payload describing an app version: version and minVersion names, each with an int build
 * code, plus updateJson, updateUrl and note strings. The int codes default to 0 when they are
 * unset.
 */
package com.caltania.hometrain.initialization.model;

public class UpgradeResponse {
    public String version;
    public int buildCode;
    public String minVersion;
    public int minBuildCode;
    public String updateJson;
    public String updateUrl;
    public String note;

    @Override
    public String toString() {
        // Renders all seven fields, with string values wrapped in single quotes and ints left
        // bare.
        return "UpgradeResponse{" +
                "version='" + version + '\'' +
                ", buildCode=" + buildCode +
                ", minVersion='" + minVersion + '\'' +
                ", minBuildCode=" + minBuildCode +
                ", updateJson='" + updateJson + '\'' +
                ", updateUrl='" + updateUrl + '\'' +
                ", note='" + note + '\'' +
                '}';
    }
}
