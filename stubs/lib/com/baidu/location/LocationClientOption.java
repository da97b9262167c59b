package com.baidu.location;

/**
 * Stand-in for LocationClientOption of the Baidu location SDK (not served by any registry).
 * The stand-in always locates once with every enabled provider, so only the address request and
 * the use of GPS take effect; the other options are accepted and have no effect here.
 */
public class LocationClientOption {

    boolean isNeedAddress;

    boolean openGps;

    public enum LocationMode {
        /** GPS and network providers together. */
        Hight_Accuracy
    }

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }
}
