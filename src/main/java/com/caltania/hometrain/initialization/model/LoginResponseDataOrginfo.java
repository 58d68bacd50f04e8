/*
 * Organization details of a login result: an org id and name plus several other ids, all strings.
 * It is saved inside LoginResponseData's ORG_INFO column as JSON text from
 * LoginResponseDataOrginfoConvert, so the stored text depends on these fields.
 */
package com.caltania.hometrain.initialization.model;

public class LoginResponseDataOrginfo {
    public String orgId;
    public String ptUid;
    public String csUid;
    public String orgName;
    public String akUid;
    public String ptOrgId;

    /**
     * Sets all six fields in declared order; the no-argument form below leaves them null.
     */
    public LoginResponseDataOrginfo(String orgId, String ptUid, String csUid, String orgName, String akUid, String ptOrgId) {
        this.orgId = orgId;
        this.ptUid = ptUid;
        this.csUid = csUid;
        this.orgName = orgName;
        this.akUid = akUid;
        this.ptOrgId = ptOrgId;
    }

    public LoginResponseDataOrginfo() {
    }

    public String getOrgId() {
        return this.orgId;
    }
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
    public String getPtUid() {
        return this.ptUid;
    }
    public void setPtUid(String ptUid) {
        this.ptUid = ptUid;
    }
    public String getCsUid() {
        return this.csUid;
    }
    public void setCsUid(String csUid) {
        this.csUid = csUid;
    }
    public String getOrgName() {
        return this.orgName;
    }
    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
    public String getAkUid() {
        return this.akUid;
    }
    public void setAkUid(String akUid) {
        this.akUid = akUid;
    }
    public String getPtOrgId() {
        return this.ptOrgId;
    }
    public void setPtOrgId(String ptOrgId) {
        this.ptOrgId = ptOrgId;
    }

}
