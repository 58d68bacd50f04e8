/*
 * Holds one questionnaire answer as a label/value pair, plus ids tying it to a user, a service and
 * an organisation.
 */
package com.caltania.hometrain.business.home.model;

public class QuestionnaireData {
    /**
     * id
     */
    public String id;
    /**
     * 类型名称
     */
    public String label;
    /**
     * 具体值
     */
    public String value;
    /**
     * 用户id
     */
    public String uid;
    /**
     * 服务id
     */
    public String serviceId;
    /**
     * 套餐id
     */
    public String orgId;
    /**
     * selected defaults to false and is left out of toString.
     */
    public boolean selected;

    /**
     * Sets only label and value; id, uid, serviceId and orgId stay null until assigned directly.
     */
    public QuestionnaireData(String labelName, String inputValue) {
        this.label = labelName;
        this.value = inputValue;
    }

    @Override
    public String toString() {
        return "QuestionnaireData{" +
                "id='" + id + '\'' +
                ", label='" + label + '\'' +
                ", value='" + value + '\'' +
                ", uid='" + uid + '\'' +
                ", serviceId='" + serviceId + '\'' +
                ", orgId='" + orgId + '\'' +
                '}';
    }
}
