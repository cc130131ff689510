/*
 * Holds a province name and index with its city list; the picker wheel shows the name.
 */
package com.pro.fanqie.main.login.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * A province and its cities for the location picker.
 */
public class Data implements IPickerViewData {
    public String name;
    public String index;
    /**
     * Starts empty rather than null, so callers can iterate it directly.
     */
    public List<CityBean> city = new ArrayList<>();

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        public String name;
        public String index;
    }
}
