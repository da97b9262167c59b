package cn.qqtheme.framework.entity;

import java.util.List;

/**
 * Stand-in for City of the AndroidPicker library (not served by any registry): a city and its
 * counties (districts).
 */
public class City extends Area {

    private List<County> counties;

    public List<County> getCounties() {
        return counties;
    }
}
