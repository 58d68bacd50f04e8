/*
 * Carries one recipe between Android components and through Java serialization. Parcelable works
 * through the Parcel constructor, writeToParcel and CREATOR, which must agree field by field.
 * Serializable covers every non-static field under a fixed serialVersionUID. The public fields can
 * be set directly, through the all-arguments constructor, or through the getter and setter pairs
 * that follow. Apart from the two booleans, every value is a String, including times, indexes and
 * sort.
 */
package com.caltania.hometrain.business.train.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RecipeModel implements Parcelable, Serializable {
    /**
     * A fixed UID keeps serialized data readable after compatible class changes; changing it makes
     * earlier serialized data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 123456789L;
    public String body;
    public String businessType;
    public String createBy;
    public String createTime;
    public String dianLiu;
    public String limitDianLiu;
    public String duan;
    public String faZhi;
    public String logo;
    public String maiKuan;
    public String memo;
    public String orgId;
    public String pinLv;
    public String recipeId;
    public String recipeName;
    public String recipeIndex;
    public String recipeType;
    public String sort;
    public String tong;
    public String updateBy;
    public String updateTime;
    public String recipeTime;
    public String originalTime;
    public String id;
    public String deviceCode;
    public String serviceId;
    public String serviceName;
    public String serviceType;
    public String treatmentId;
    public String courseId;
    public String courseIndex;
    public String timeBegin;
    public String timeEnd;
    public String status;
    public String recipeUrl;
    public String recipeVideo;
    public boolean lastCourse;
    public boolean lastRecipe;
    public String uid;
    public String remark;

    /**
     * Reads values in exactly the order writeToParcel writes them, since a Parcel has no field
     * names. If one side adds, drops or reorders a field, every later field shifts. For example,
     * if limitDianLiu were written but not read here, duan would receive limitDianLiu's value and
     * the rest would follow misaligned. Null strings survive the round trip, because Parcel writes
     * and reads null strings as null.
     */
    protected RecipeModel(Parcel in) {
        body = in.readString();
        businessType = in.readString();
        createBy = in.readString();
        createTime = in.readString();
        dianLiu = in.readString();
        limitDianLiu = in.readString();
        duan = in.readString();
        faZhi = in.readString();
        logo = in.readString();
        maiKuan = in.readString();
        memo = in.readString();
        orgId = in.readString();
        pinLv = in.readString();
        recipeId = in.readString();
        recipeName = in.readString();
        recipeIndex = in.readString();
        recipeType = in.readString();
        sort = in.readString();
        tong = in.readString();
        updateBy = in.readString();
        updateTime = in.readString();
        recipeTime = in.readString();
        originalTime = in.readString();
        id = in.readString();
        deviceCode = in.readString();
        serviceId = in.readString();
        serviceName = in.readString();
        serviceType = in.readString();
        treatmentId = in.readString();
        courseId = in.readString();
        courseIndex = in.readString();
        timeBegin = in.readString();
        timeEnd = in.readString();
        status = in.readString();
        recipeUrl = in.readString();
        recipeVideo = in.readString();
        // Each boolean travels as one byte: true is written as 1 and read back as 1 != 0, so true;
        // any nonzero byte counts as true.
        lastCourse = in.readByte() != 0;
        lastRecipe = in.readByte() != 0;
        // uid and remark come after the two boolean bytes, matching their position in
        // writeToParcel.
        uid = in.readString();
        remark = in.readString();
    }

    /**
     * Parameters follow the same order as the fields and the parcel layout, and each one is
     * assigned directly with no checks, so null values are kept as null.
     */
    public RecipeModel(String body, String businessType, String createBy, String createTime, String dianLiu, String limitDianLiu, String duan, String faZhi, String logo, String maiKuan, String memo, String orgId, String pinLv, String recipeId, String recipeName, String recipeIndex, String recipeType, String sort, String tong, String updateBy, String updateTime, String recipeTime, String originalTime, String id, String deviceCode, String serviceId, String serviceName, String serviceType, String treatmentId, String courseId, String courseIndex, String timeBegin, String timeEnd, String status, String recipeUrl, String recipeVideo, boolean lastCourse, boolean lastRecipe, String uid, String remark) {
        this.body = body;
        this.businessType = businessType;
        this.createBy = createBy;
        this.createTime = createTime;
        this.dianLiu = dianLiu;
        this.limitDianLiu = limitDianLiu;
        this.duan = duan;
        this.faZhi = faZhi;
        this.logo = logo;
        this.maiKuan = maiKuan;
        this.memo = memo;
        this.orgId = orgId;
        this.pinLv = pinLv;
        this.recipeId = recipeId;
        this.recipeName = recipeName;
        this.recipeIndex = recipeIndex;
        this.recipeType = recipeType;
        this.sort = sort;
        this.tong = tong;
        this.updateBy = updateBy;
        this.updateTime = updateTime;
        this.recipeTime = recipeTime;
        this.originalTime = originalTime;
        this.id = id;
        this.deviceCode = deviceCode;
        this.serviceId = serviceId;
        this.serviceName = serviceName;
        this.serviceType = serviceType;
        this.treatmentId = treatmentId;
        this.courseId = courseId;
        this.courseIndex = courseIndex;
        this.timeBegin = timeBegin;
        this.timeEnd = timeEnd;
        this.status = status;
        this.recipeUrl = recipeUrl;
        this.recipeVideo = recipeVideo;
        this.lastCourse = lastCourse;
        this.lastRecipe = lastRecipe;
        this.uid = uid;
        this.remark = remark;
    }

    /**
     * Leaves every String null and both booleans false, for callers that fill fields afterwards.
     */
    public RecipeModel() {}

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor or any other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order defines the parcel layout that the Parcel constructor reads back; keep
        // both lists in the same order when changing fields. The flags argument is ignored.
        parcel.writeString(body);
        parcel.writeString(businessType);
        parcel.writeString(createBy);
        parcel.writeString(createTime);
        parcel.writeString(dianLiu);
        parcel.writeString(limitDianLiu);
        parcel.writeString(duan);
        parcel.writeString(faZhi);
        parcel.writeString(logo);
        parcel.writeString(maiKuan);
        parcel.writeString(memo);
        parcel.writeString(orgId);
        parcel.writeString(pinLv);
        parcel.writeString(recipeId);
        parcel.writeString(recipeName);
        parcel.writeString(recipeIndex);
        parcel.writeString(recipeType);
        parcel.writeString(sort);
        parcel.writeString(tong);
        parcel.writeString(updateBy);
        parcel.writeString(updateTime);
        parcel.writeString(recipeTime);
        parcel.writeString(originalTime);
        parcel.writeString(id);
        parcel.writeString(deviceCode);
        parcel.writeString(serviceId);
        parcel.writeString(serviceName);
        parcel.writeString(serviceType);
        parcel.writeString(treatmentId);
        parcel.writeString(courseId);
        parcel.writeString(courseIndex);
        parcel.writeString(timeBegin);
        parcel.writeString(timeEnd);
        parcel.writeString(status);
        parcel.writeString(recipeUrl);
        parcel.writeString(recipeVideo);
        // Parcel here is written through writeByte, so each boolean becomes 1 or 0.
        parcel.writeByte((byte) (lastCourse ? 1 : 0));
        parcel.writeByte((byte) (lastRecipe ? 1 : 0));
        parcel.writeString(uid);
        parcel.writeString(remark);
    }

    /**
     * Android finds this static CREATOR by name to rebuild instances, so it must stay public,
     * static and named CREATOR. Being static, it is not part of the serialized form.
     */
    public static final Creator<RecipeModel> CREATOR = new Creator<RecipeModel>() {
        @Override
        public RecipeModel createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which consumes the fields in written
            // order.
            return new RecipeModel(in);
        }

        @Override
        public RecipeModel[] newArray(int size) {
            // Returns an array of the requested size with every element null.
            return new RecipeModel[size];
        }
    };

    /**
     * Each getter and setter reads or writes the public field of the same name and has no other
     * effect, so the two ways of access are interchangeable.
     */
    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDianLiu() {
        return dianLiu;
    }

    public void setDianLiu(String dianLiu) {
        this.dianLiu = dianLiu;
    }

    public String getLimitDianLiu() {
        return limitDianLiu;
    }

    public void setLimitDianLiu(String limitDianLiu) {
        this.limitDianLiu = limitDianLiu;
    }

    public String getDuan() {
        return duan;
    }

    public void setDuan(String duan) {
        this.duan = duan;
    }

    public String getFaZhi() {
        return faZhi;
    }

    public void setFaZhi(String faZhi) {
        this.faZhi = faZhi;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getMaiKuan() {
        return maiKuan;
    }

    public void setMaiKuan(String maiKuan) {
        this.maiKuan = maiKuan;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getPinLv() {
        return pinLv;
    }

    public void setPinLv(String pinLv) {
        this.pinLv = pinLv;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public String getRecipeIndex() {
        return recipeIndex;
    }

    public void setRecipeIndex(String recipeIndex) {
        this.recipeIndex = recipeIndex;
    }

    public String getRecipeType() {
        return recipeType;
    }

    public void setRecipeType(String recipeType) {
        this.recipeType = recipeType;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getTong() {
        return tong;
    }

    public void setTong(String tong) {
        this.tong = tong;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getRecipeTime() {
        return recipeTime;
    }

    public void setRecipeTime(String recipeTime) {
        this.recipeTime = recipeTime;
    }

    public String getOriginalTime() {
        return originalTime;
    }

    public void setOriginalTime(String originalTime) {
        this.originalTime = originalTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getTreatmentId() {
        return treatmentId;
    }

    public void setTreatmentId(String treatmentId) {
        this.treatmentId = treatmentId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseIndex() {
        return courseIndex;
    }

    public void setCourseIndex(String courseIndex) {
        this.courseIndex = courseIndex;
    }

    public String getTimeBegin() {
        return timeBegin;
    }

    public void setTimeBegin(String timeBegin) {
        this.timeBegin = timeBegin;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRecipeUrl() {
        return recipeUrl;
    }

    public void setRecipeUrl(String recipeUrl) {
        this.recipeUrl = recipeUrl;
    }

    public String getRecipeVideo() {
        return recipeVideo;
    }

    public void setRecipeVideo(String recipeVideo) {
        this.recipeVideo = recipeVideo;
    }

    /**
     * Uses the get prefix rather than is, so tools that look for getLastCourse will find this
     * boolean.
     */
    public boolean getLastCourse() {
        return lastCourse;
    }

    public void setLastCourse(boolean lastCourse) {
        this.lastCourse = lastCourse;
    }

    /**
     * Same naming as getLastCourse, for the lastRecipe flag.
     */
    public boolean getLastRecipe() {
        return lastRecipe;
    }

    public void setLastRecipe(boolean lastRecipe) {
        this.lastRecipe = lastRecipe;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
