/*
 * Keeps one shared set of province, city and county lists for a region picker, each as a name list
 * plus a parallel code list. Each load method empties its own pair and refills it from Cityinfo
 * entries, so position i of the names matches position i of the codes. Cities and counties are
 * read from a map by the parent code the caller passes in.
 */
package com.welbebex.android.base.util;

import android.content.Context;

import com.welbebex.android.base.widget.Cityinfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 保存省、市、区县的名称列表及对应的编码列表（单例）
 */
public class CityListHolder {
    private ArrayList<String> provinceList;
    private ArrayList<String> cityList;
    private ArrayList<String> countyList;
    public ArrayList<String> provinceCodeList;
    public ArrayList<String> cityCodeList;
    public ArrayList<String> countyCodeList;
    private Context context;
    public static CityListHolder instance;
    private CityListHolder() {
        provinceList = new ArrayList<String>();
        cityList = new ArrayList<String>();
        countyList = new ArrayList<String>();
        provinceCodeList = new ArrayList<String>();
        cityCodeList = new ArrayList<String>();
        countyCodeList = new ArrayList<String>();
    }

    public ArrayList<String> getProvinceCodes(){
    	return provinceCodeList;
    }
    
    public ArrayList<String> getCityCodes(){
    	return cityCodeList;
    }
    
    
    /**
     * Replaces the list reference instead of copying into it, so later loadCities calls clear and
     * refill the caller's own list. City names are not changed here, so keeping names and codes
     * aligned is then up to the caller.
     */
    public void setCityCodes(ArrayList<String> city_list_code){
       this.cityCodeList = city_list_code ;
    }
    
    public ArrayList<String> getCountyCodes(){
    	return countyCodeList;
    }
    
    
    public void setCountyCodes(ArrayList<String> couny_list_code){
        this.countyCodeList = couny_list_code ;
     }
    
    public void setProvinceCodes(ArrayList<String> province_list_code){
        this.provinceCodeList = province_list_code ;
     }
    
    
    /**
     * Creates the single holder lazily on the first call. Every later call returns that same
     * instance, and so the same lists.
     */
    public static CityListHolder getInstance() {
        if(instance == null){
        	instance = new CityListHolder();
        }
        return instance;
    }

    /**
     * 加载省.省必须不可能为空.
     *
     * @param provice
     * @return 省名称列表
     */
    public ArrayList<String> loadProvinces(List<Cityinfo> provice) {
        // Clearing before adding keeps each load from piling onto the last one. For example,
        // loading 34 provinces twice leaves 34 entries, not 68.
        if (provinceCodeList.size() > 0) {
        	provinceCodeList.clear();
        }
        if (provinceList.size() > 0) {
        	provinceList.clear();
        }
        for (int i = 0; i < provice.size(); i++) {
            provinceList.add(provice.get(i).getCityName());
            provinceCodeList.add(provice.get(i).getId());
        }
        
        // Returns the holder's own field, not a copy, so the next loadProvinces call empties and
        // refills the list a caller is holding.
        return provinceList;
    }

    /**
     * 加载城市.
     *
     * @param cityHashMap
     * @param provicecode
     * @return 城市名称列表
     */
    public ArrayList<String> loadCities(HashMap<String, List<Cityinfo>> cityHashMap, String provicecode) {
        if (cityCodeList.size() > 0) {
        	cityCodeList.clear();
        }
        if (cityList.size() > 0) {
        	cityList.clear();
        }
        List<Cityinfo> city = new ArrayList<Cityinfo>();
        // Only the children stored under provicecode are loaded. The empty list created on the
        // line above is simply replaced by the map's value.
        city = cityHashMap.get(provicecode);
        for (int i = 0; i < city.size(); i++) {
            cityList.add(city.get(i).getCityName());
            cityCodeList.add(city.get(i).getId());
        }
        
        return cityList;
    }

    /**
     * 加载区县
     *
     * @param cityHashMap
     * @param citycode
     * @return 区县名称列表
     */
    public ArrayList<String> loadCounties(HashMap<String, List<Cityinfo>> cityHashMap, String citycode) {
        if (countyCodeList.size() > 0) {
        	countyCodeList.clear();
        }        
        if (countyList.size() > 0) {
        	countyList.clear();
        }
        List<Cityinfo> couny = null;
        if (couny == null) {
            couny = new ArrayList<Cityinfo>();
        } else {
            couny.clear();
        }
        // Counties come from the same kind of map, keyed by the city code. The list created just
        // above is replaced by this lookup.
        couny = cityHashMap.get(citycode);
        for (int i = 0; i < couny.size(); i++) {
            countyList.add(couny.get(i).getCityName());
            countyCodeList.add(couny.get(i).getId());
        }
        
        return countyList;
    }


}
