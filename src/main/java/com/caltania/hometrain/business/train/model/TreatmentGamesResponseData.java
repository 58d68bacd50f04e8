/*
 * Plain holder of string fields for one game record: user, service, treatment, unit and game ids,
 * unit and game indexes kept as text, and name, status and tags.
 */
package com.caltania.hometrain.business.train.model;

public class TreatmentGamesResponseData {
    public String uid;
    public String serviceId;
    public String serviceName;
    public String serviceType;
    public String treatmentId;
    public String unitId;
    public String unitIndex;
    public String gameIndex;
    public String gameId;
    public String gameName;
    public String status;
    public String tags;

    @Override
    public String toString() {
        // Lists every field with its value in single quotes; an unset field prints as 'null'.
        return "TreatmentGamesResponseData{" +
                "uid='" + uid + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", serviceName='" + serviceName + '\'' +
                ", serviceType='" + serviceType + '\'' +
                ", treatmentId='" + treatmentId + '\'' +
                ", unitId='" + unitId + '\'' +
                ", unitIndex='" + unitIndex + '\'' +
                ", gameIndex='" + gameIndex + '\'' +
                ", gameId='" + gameId + '\'' +
                ", gameName='" + gameName + '\'' +
                ", status='" + status + '\'' +
                ", tags='" + tags + '\'' +
                '}';
    }
}
