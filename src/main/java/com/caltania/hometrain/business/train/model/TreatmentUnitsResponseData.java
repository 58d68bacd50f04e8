/*
 * Plain holder of string fields for one unit of a treatment program: ids, name, index, status, a
 * completion field, and finish and create times. toString quotes each of the nine fields and
 * prints unset ones as 'null'.
 */
package com.caltania.hometrain.business.train.model;

public class TreatmentUnitsResponseData {

    public String unitId;
    public String userProgramId;
    public String treatmentId;
    public String unitName;
    public String unitIndex;
    public String status;
    public String complete;
    public String finishTime;
    public String createTime;

    @Override
    public String toString() {
        return "TreatmentUnitsResponseData{" +
                "unitId='" + unitId + '\'' +
                ", userProgramId='" + userProgramId + '\'' +
                ", treatmentId='" + treatmentId + '\'' +
                ", unitName='" + unitName + '\'' +
                ", unitIndex='" + unitIndex + '\'' +
                ", status='" + status + '\'' +
                ", complete='" + complete + '\'' +
                ", finishTime='" + finishTime + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
