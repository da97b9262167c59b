package cn.qqtheme.framework.entity;

import java.util.List;

/**
 * Stand-in for Province of the AndroidPicker library (not served by any registry): a
 * province-level division and its cities.
 */
public class Province extends Area {

    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }
}
