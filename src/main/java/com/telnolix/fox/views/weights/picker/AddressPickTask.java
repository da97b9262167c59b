/*
 * Reads the address list on a background thread, then builds the picker on the main thread.
 * doInBackground records the start names and parses the JSON, and onPostExecute either reports
 * failure or builds the wheels. The three wheels are chained: a province or city change refills
 * the wheels below it and resets them to their first entry. The callback has to be set before the
 * task finishes, because onPostExecute and the positive button call it without a null check.
 */
package com.telnolix.fox.views.weights.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

/**
 * Loads the province/city/county list from assets/address.json off the main thread, then shows
 * a dialog of three wheels that start at the names given to execute(province, city, county),
 * falling back to the first entry where a name is not in the list. "确定" hands the picked
 * areas to the callback; the county is null when hidden or when the city has none.
 */
public class AddressPickTask extends AsyncTask<String, Void, List<Province>> {

    private static final String ADDRESS_FILE = "address.json";

    private final Activity activity;

    private Callback callback;

    private boolean hideProvince;

    private boolean hideCounty;

    private String[] startNames;

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Hides the province wheel; the province stays the starting one.
     */
    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    /**
     * Hides the county wheel; the callback then gets a null county.
     */
    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected List<Province> doInBackground(String... names) {
        // startNames is written here and read in showPicker on the main thread after this method
        // returns. When execute() gets no arguments, this is an empty array, so every wheel starts
        // at its first entry.
        startNames = names;
        // try-with-resources closes the reader, and with it the asset stream, whether parsing
        // succeeds or fails.
        try (Reader reader = new InputStreamReader(activity.getAssets().open(ADDRESS_FILE), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, new TypeToken<List<Province>>() {
            }.getType());
        } catch (IOException | JsonParseException e) {
            // A missing or unreadable file and malformed JSON both end here. onPostExecute treats
            // null like an empty list.
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        if (provinces == null || provinces.isEmpty()) {
            callback.onAddressInitFailed();
        } else {
            showPicker(provinces);
        }
    }

    private void showPicker(final List<Province> provinces) {
        final NumberPicker provincePicker = new NumberPicker(activity);
        final NumberPicker cityPicker = new NumberPicker(activity);
        final NumberPicker countyPicker = new NumberPicker(activity);
        LinearLayout layout = new LinearLayout(activity);
        // Each wheel gets width 0 and weight 1, so the visible wheels share the row equally. A
        // GONE wheel takes no share.
        for (NumberPicker picker : new NumberPicker[]{provincePicker, cityPicker, countyPicker}) {
            // 只能滚动选择，不能输入
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            layout.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        provincePicker.setVisibility(hideProvince ? View.GONE : View.VISIBLE);
        countyPicker.setVisibility(hideCounty ? View.GONE : View.VISIBLE);

        // The order matters: the city list comes from the province that this call selected, and
        // the counties from the city selected next. For example, if the second start name is the
        // third city of the chosen province, city index 2 is selected and the counties are filled
        // from that city.
        setAreas(provincePicker, provinces, startName(0));
        List<City> cities = provinces.get(provincePicker.getValue()).getCities();
        setAreas(cityPicker, cities, startName(1));
        setAreas(countyPicker, cities.get(cityPicker.getValue()).getCounties(), startName(2));

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A new province resets the city wheel to its first entry, so the counties are
                // taken from city 0 of that province.
                List<City> cities = provinces.get(newVal).getCities();
                setAreas(cityPicker, cities, null);
                setAreas(countyPicker, cities.get(0).getCounties(), null);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The province is read from the wheel's current value, so the counties match the
                // province and city actually shown.
                setAreas(countyPicker, provinces.get(provincePicker.getValue()).getCities().get(newVal).getCounties(), null);
            }
        });

        new AlertDialog.Builder(activity)
                .setTitle("选择地址")
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The values are read at tap time, so they reflect the last scroll. When
                        // the province wheel is hidden, its value is still the starting one.
                        Province province = provinces.get(provincePicker.getValue());
                        City city = province.getCities().get(cityPicker.getValue());
                        List<County> counties = city.getCounties();
                        // An empty county list still shows one blank entry in the wheel (see
                        // setAreas), so the county index is not used in that case.
                        County county = hideCounty || counties.isEmpty() ? null : counties.get(countyPicker.getValue());
                        callback.onAddressPicked(province, city, county);
                    }
                })
                .show();
    }

    private String startName(int index) {
        // A missing trailing name gives null, which matches no area, so that wheel starts at index
        // 0.
        return startNames.length > index ? startNames[index] : null;
    }

    /**
     * Shows the names of areas on picker and selects the one called name, else the first.
     */
    private static void setAreas(NumberPicker picker, List<? extends Area> areas, String name) {
        // The array has at least one slot, so an empty list still gives the range 0..0 with a
        // single blank displayed value.
        String[] names = new String[Math.max(areas.size(), 1)];
        // The loop overwrites this entry whenever there is at least one area.
        names[0] = "";
        int value = 0;
        for (int i = 0; i < areas.size(); i++) {
            names[i] = areas.get(i).getAreaName();
            // A null name never matches. With duplicate names, the last match wins because value
            // is updated on each match.
            if (names[i].equals(name)) {
                value = i;
            }
        }
        // The old names must go before the range shrinks, or the picker indexes past them.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // The displayed array has to cover max - min + 1 entries. For example, 3 areas give names
        // of length 3 and the range 0..2.
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(value);
    }
}
