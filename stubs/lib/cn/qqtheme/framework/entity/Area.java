package cn.qqtheme.framework.entity;

/**
 * Stand-in for the area entities of the AndroidPicker library (not served by any registry):
 * the name shared by {@link Province}, {@link City} and {@link County}, read from the address
 * data by Gson.
 */
public abstract class Area {

    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
