/*
 * Describes one home-screen service entry with display, report, device and background-run
 * settings. It can be passed between Android components as a Parcelable, and it also implements
 * Serializable. Parceling is a strict sequence: writeToParcel writes all 24 fields in a fixed
 * order, and the Parcel constructor reads them back in that same order. CREATOR lets the framework
 * rebuild single instances and arrays from a Parcel.
 */
package com.caltania.hometrain.business.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class HomeServiceResponseData implements Parcelable, Serializable {
    /**
     * 类型
     */
    public String type;
    /**
     * 图标
     */
    public String icon;
    /**
     * 图标背景色
     */
    public String iconColor;
    /**
     * 名称
     */
    public String serviceName;
    /**
     * 名称颜色
     */
    public String nameColor;
    /**
     * 服务描述
     */
    public String serviceMemo;
    /**
     * 排序
     */
    public String sort;
    /**
     * 套餐id
     */
    public String prodId;
    /**
     * 服务id
     */
    public String serviceId;
    /**
     * serviceLogo and the four undocumented Strings below still take their own slots in the parcel
     * order, between serviceId and intervalTime.
     */
    public String serviceLogo;
    /**
     * 脉图
     */
    public String reportUrl;
    /**
     * 服务类型
     */
    public String serviceType;
    public String acographyGuide;
    public String reportGuide;
    public String businessType;
    public String reportTime;
    /**
     * 间隔时间
     */
    public String intervalTime;
    /**
     * 设备数量
     */
    public int deviceNum;
    /**
     * 是否需要测前脉象 0：不需要，1：需要
     */
    public int needReport;
    /**
     * 设备特殊参数
     */
    public String deviceParams;
    /**
     * 预约使用的设备，数组
     */
    public List<String> devices;
    /**
     * 设备类型
     */
    public String clientType;
    /**
     * 可在后台运行 0：不可，1：可以
     */
    public boolean runBackground;
    /**
     * 后台运行的提示语
     */
    public String backgroundTips;

    /**
     * This is the only constructor, so no implicit no-argument constructor exists and instances
     * come from a Parcel. Parcel values carry no names, so every read must match writeToParcel
     * position for position. Adding, removing or swapping a field in one method but not the other
     * misaligns every value after it.
     */
    protected HomeServiceResponseData(Parcel in) {
        type = in.readString();
        icon = in.readString();
        iconColor = in.readString();
        serviceName = in.readString();
        nameColor = in.readString();
        serviceMemo = in.readString();
        sort = in.readString();
        prodId = in.readString();
        serviceId = in.readString();
        serviceLogo = in.readString();
        reportUrl = in.readString();
        serviceType = in.readString();
        acographyGuide = in.readString();
        reportGuide = in.readString();
        businessType = in.readString();
        reportTime = in.readString();
        intervalTime = in.readString();
        // deviceNum and needReport are ints written with writeInt. needReport is a numeric flag,
        // not a boolean, and nothing here limits its range.
        deviceNum = in.readInt();
        needReport = in.readInt();
        deviceParams = in.readString();
        devices = in.createStringArrayList();
        clientType = in.readString();
        // runBackground travels as one byte: writeToParcel stores 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        runBackground = in.readByte() != 0;
        backgroundTips = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(icon);
        dest.writeString(iconColor);
        dest.writeString(serviceName);
        dest.writeString(nameColor);
        dest.writeString(serviceMemo);
        dest.writeString(sort);
        dest.writeString(prodId);
        dest.writeString(serviceId);
        dest.writeString(serviceLogo);
        dest.writeString(reportUrl);
        dest.writeString(serviceType);
        dest.writeString(acographyGuide);
        dest.writeString(reportGuide);
        dest.writeString(businessType);
        dest.writeString(reportTime);
        dest.writeString(intervalTime);
        dest.writeInt(deviceNum);
        dest.writeInt(needReport);
        dest.writeString(deviceParams);
        dest.writeStringList(devices);
        dest.writeString(clientType);
        dest.writeByte((byte) (runBackground?1:0));
        dest.writeString(backgroundTips);
    }

    /**
     * The framework finds this static field by the name CREATOR, so it must keep that name and
     * stay public static final.
     */
    public static final Creator<HomeServiceResponseData> CREATOR = new Creator<HomeServiceResponseData>() {
        @Override
        public HomeServiceResponseData createFromParcel(Parcel in) {
            return new HomeServiceResponseData(in);
        }

        @Override
        public HomeServiceResponseData[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new HomeServiceResponseData[size];
        }
    };
}
