/*
 * Plain holder of string fields for one report row: program, unit, family and weekly-report ids,
 * plus name, code, finish time and status.
 */
package com.caltania.hometrain.business.train.model;

public class TreatmentReportResponseDataRecord {
    public String userProgramId;
    public String name;
    public String code;
    public String finishTime;
    public String status;
    public String programId;
    public String reportId;
    public String userUnitId;
    public String weeklyReportId;
    public String userFamilyId;

    @Override
    public String toString() {
        // Quotes each of the ten fields; times and ids print as the stored strings, and unset ones
        // print as 'null'.
        return "TreatmentReportResponseDataRecord{" +
                "userProgramId='" + userProgramId + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", finishTime='" + finishTime + '\'' +
                ", status='" + status + '\'' +
                ", programId='" + programId + '\'' +
                ", reportId='" + reportId + '\'' +
                ", userUnitId='" + userUnitId + '\'' +
                ", weeklyReportId='" + weeklyReportId + '\'' +
                ", userFamilyId='" + userFamilyId + '\'' +
                '}';
    }
}
