/*
 * Three linked wheel pickers for province, city and county, backed by RegionDao. The attribute
 * constructors load the lists for the first province and its first city. onFinishInflate then
 * binds the pickers, seeds currentInfo with the first entries and installs listeners, each of
 * which reloads the lists below the changed level and resets them to row 0. setDefaultAddress uses
 * the pickers, so it needs inflation to have finished first.
 */
package com.welbebex.android.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dranerel.commonbusinesslib.widget.view.ScrollerNumberPicker;
import com.welbebex.android.R;
import com.welbebex.android.module.addr.region.RegionDao;
import com.welbebex.lib.module.addr.bean.AddrDaoBean;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public class AddAddressPicker extends LinearLayout {


	private ScrollerNumberPicker provincePicker;
	private ScrollerNumberPicker cityPicker;
	private ScrollerNumberPicker countyPicker;
	/**
	 * Each bean list runs parallel to its names list: picker row i shows element i, and listeners
	 * index the bean list with the row they receive.
	 */
	private ArrayList<AddrDaoBean> provinces, cities, counties, towns;
	private ArrayList<String> provinceNames, cityNames, countyNames,
			townNames;
	/**
	 * Keys are "province", "city" and "couny", and values are name and id joined by "###". A
	 * county chosen through the province picker also carries the zip as a third part.
	 */
	private HashMap<String, String> currentInfo;
	/**
	 * Holds the zip of the current county entry, not of the city row.
	 */
	private String cityZip;

	/**
	 * Becomes true after setDefaultAddress completes or a selection ends, and nothing sets it back
	 * to false.
	 */
	private boolean complete = false;

	public AddAddressPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		currentInfo = new HashMap<String, String>();

		loadAddressData();
	}

	public AddAddressPicker(Context context, AttributeSet attrs) {
		super(context, attrs);

		currentInfo = new HashMap<String, String>();

		loadAddressData();
	}

	/**
	 * Builds only the layout: no region data is loaded and currentInfo stays null.
	 */
	public AddAddressPicker(Context context) {
		super(context);

	}
	

	/**
	 * Loads the cascade for row 0 at each level. Any exception is printed and swallowed, leaving
	 * the later lists as they were.
	 */
	private void loadAddressData() {
		try {

			// 加载省、市、区
			provinces = RegionDao.loadProvinces();
			
			if (provinces != null) {
				provinceNames = new ArrayList<String>();
				for (int i = 0; i < provinces.size(); i++) {
					provinceNames.add(provinces.get(i).getName());
				}
			}
			
			if (provinces != null && provinces.size() > 0) {
				// 获取第一个
				cities = RegionDao.loadRegionsByParent(provinces.get(0)
						.getId());
				cityNames = new ArrayList<String>();
				for (int i = 0; i < cities.size(); i++) {
					cityNames.add(cities.get(i).getName());
				}
			}
			
			if (cities != null && cities.size() > 0) {
				// 获取第一个
				counties = RegionDao.loadRegionsByParent(cities.get(0)
						.getId());
				countyNames = new ArrayList<String>();
				for (int i = 0; i < counties.size(); i++) {
					countyNames.add(counties.get(i).getName());
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置默认值
	 */
	public void setDefaultAddress(String mReceiveProvinceId,
			String mReceivecity_id, String mReceivecounyid) {
		// Looks up each id in its list and moves the matching picker to it. An empty id falls back
		// to the first entry, and an id with no match leaves index 0. Before onFinishInflate the
		// pickers are null, so any picker call reached throws into the catch and complete stays
		// false.
		try {
			// 初始化 省 市 区
			if (mReceiveProvinceId == null || "".equals(mReceiveProvinceId)) {
				if (provinces != null && provinces.size() > 0) {
					mReceiveProvinceId = provinces.get(0).getId();
				}
			}

			int currentProvinceIndex = 0;
			int currentCityIndex = 0;
			int currentCountyIndex = 0;

			// 获取本地省份信息
			if (provinces != null) {
				// Without a match no setDefault call happens, yet currentInfo below still records
				// province 0.
				for (int i = 0; i < provinces.size(); i++) {

					AddrDaoBean addressBean = provinces.get(i);

					if (mReceiveProvinceId.equals(addressBean.getId())) {
						currentProvinceIndex = i;
						provincePicker.setDefault(currentProvinceIndex);
						break;
					}
				}
			}

			// 放置初始化省份信息
			if (provinces != null && provinces.size() > 0) {
				currentInfo.put("province", provinces.get(currentProvinceIndex)
						.getName()
						+ "###" + provinces.get(currentProvinceIndex).getId());

				// 获取默认第一个市
				if (mReceivecity_id == null || "".equals(mReceivecity_id)) {
					// Loaded only to pick a default city id; the list is loaded again just below.
					cities = RegionDao.loadRegionsByParent(provinces.get(
							currentProvinceIndex).getId());
					if (cities != null && cities.size() > 0) {
						mReceivecity_id = cities.get(0).getId();
					}
				}
			}

			// Reloaded here so that cities always belongs to currentProvinceIndex.
			if (provinces != null && provinces.size() > 0) {
				cities = RegionDao.loadRegionsByParent(provinces.get(
						currentProvinceIndex).getId());
			}

			cityNames = new ArrayList<String>();

			if (cities != null && cities.size() > 0) {

				for (int i = 0; i < cities.size(); i++) {

					AddrDaoBean addressBean = cities.get(i);

					cityNames.add(addressBean.getName());

					// When no city matches, currentCityIndex stays 0 and the first city is shown.
					if (mReceivecity_id.equals(addressBean.getId())) {
						currentCityIndex = i;
					}
				}

				cityPicker.setData(cityNames);
				cityPicker.setDefault(currentCityIndex);
				// 放置默认市
				currentInfo.put("city", cities.get(currentCityIndex).getName()
						+ "###" + cities.get(currentCityIndex).getId());
			}

			// 获取初始化区
			if (mReceivecounyid == null || "".equals(mReceivecounyid)) {
				if (cities != null && cities.size() > 0) {
					counties = RegionDao.loadRegionsByParent(cities.get(
							currentCityIndex).getId());
				}
				if ((counties == null || counties.size() == 0)
						&& cities != null && cities.size() > 0) {
					// A city without counties gets one blank entry with id " " and the city's zip,
					// so the county picker has a row and a zip is still available.
					AddrDaoBean addressBean = new AddrDaoBean();
					addressBean.setId(" ");
					addressBean.setName(" ");
					addressBean.setParentId(cities.get(currentCityIndex).getId());
					addressBean.setPath(" ");
					addressBean.setZip(cities.get(currentCityIndex).getZip());
					counties.add(addressBean);
				}

				if (counties != null && counties.size() > 0) {
					mReceivecounyid = counties.get(0).getId();
				}
			}

			if (cities != null && cities.size() > 0) {
				// Counties are loaded again for currentCityIndex whatever happened in the branch
				// above, so the list matches the shown city.
				counties = RegionDao.loadRegionsByParent(cities.get(
						currentCityIndex).getId());
			}
			if ((counties == null || counties.size() == 0) && cities != null
					&& cities.size() > 0) {
				AddrDaoBean addressBean = new AddrDaoBean();
				addressBean.setId(" ");
				addressBean.setName(" ");
				addressBean.setParentId(cities.get(currentCityIndex).getId());
				addressBean.setPath(" ");
				addressBean.setZip(cities.get(currentCityIndex).getZip());
				counties.add(addressBean);
			}

			countyNames = new ArrayList<String>();
			if (counties != null && counties.size() > 0) {

				for (int i = 0; i < counties.size(); i++) {

					AddrDaoBean addressBean = counties.get(i);

					countyNames.add(addressBean.getName());

					// An unmatched county id keeps index 0.
					if (mReceivecounyid.equals(addressBean.getId())) {
						currentCountyIndex = i;
					}
				}

				countyPicker.setData(countyNames);
				countyPicker.setDefault(currentCountyIndex);
				// 放置默认区
				currentInfo
						.put("couny",
								counties.get(currentCountyIndex).getName() + "###"
										+ counties.get(currentCountyIndex).getId());
			}

			complete = true;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		try {


			// Attaches the layout's children to this view, which the findViewById calls below rely
			// on.
			LayoutInflater.from(getContext()).inflate(
					R.layout.weidget_address_single_picker, this);

			// 城市选择
			cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
			cityPicker.setData(cityNames);
			cityPicker.setDefault(0);

			if (cities != null && cities.size() > 0) {
				currentInfo.put("city", cities.get(0).getName() + "###"
						+ cities.get(0).getId());

				// zip放置
				try {
					// Takes the zip of the first county loaded by the constructor; a null list
					// throws into this catch, leaving cityZip null.
					cityZip = counties.get(0).getZip();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
				@Override
				public void onSelectEnd(int id, String text) {

					// id is the row index, and it selects the bean from cities as currently
					// loaded.
					AddrDaoBean addressBean = cities.get(id);

					counties = RegionDao.loadRegionsByParent(addressBean
							.getId());

					// Same blank-entry rule as in setDefaultAddress, keeping the county picker
					// non-empty for a city with no counties.
					if (counties == null || counties.size() == 0) {
						AddrDaoBean addressBean3 = new AddrDaoBean();
						addressBean3.setId(" ");
						addressBean3.setName(" ");
						addressBean3.setParentId(addressBean.getId());
						addressBean3.setPath(" ");
						addressBean3.setZip(addressBean.getZip());
						counties.add(addressBean3);
					}

					countyNames = new ArrayList<String>();
					if (counties != null && counties.size() > 0) {
						for (int i = 0; i < counties.size(); i++) {
							countyNames.add(counties.get(i).getName());
						}
					}

					currentInfo.remove("city");
					currentInfo.put("city", cities.get(id).getName() + "###"
							+ cities.get(id).getId());

					countyPicker.setData(countyNames);
					countyPicker.setDefault(0);
					currentInfo.remove("couny");
					if (counties != null && counties.size() > 0) {
						currentInfo.put("couny",
								counties.get(0).getName() + "###"
										+ counties.get(0).getId());
						// zip放置
						try {
							cityZip = counties.get(0).getZip();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					complete = true;
				}
				

				@Override
				public void onSelecting(int id, String text) {

				}
			});

			// 城镇选择
			countyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);
			countyPicker.setData(countyNames);
			countyPicker.setDefault(0);

			if (counties != null && counties.size() > 0) {
				currentInfo.put("couny", counties.get(0).getName() + "###"
						+ counties.get(0).getId());
			}

			countyPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

				@Override
				public void onSelectEnd(int id, String text) {

					// The entry is removed first, so with an empty county list the key stays
					// absent and complete is not set.
					currentInfo.remove("couny");
					if (counties != null && counties.size() > 0) {
						currentInfo
								.put("couny",
										counties.get(id).getName() + "###"
												+ counties.get(id).getId());
						// zip放置
						try {
							cityZip = counties.get(id).getZip();
						} catch (Exception e) {
							e.printStackTrace();
						}
						complete = true;
					}
				}

				@Override
				public void onSelecting(int id, String text) {

				}
			});

			// 省份选择
			provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
			provincePicker.setData(provinceNames);
			provincePicker.setDefault(0);
			
			if (provinces != null && provinces.size() > 0) {
				currentInfo.put("province", provinces.get(0).getName() + "###"
						+ provinces.get(0).getId());
			}
			provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
				@Override
				public void onSelectEnd(int id, String text) {
					// Changing province reloads cities, resets the city picker to row 0 and loads
					// that city's counties, or an empty list when the province has no cities. No
					// blank county entry is added on this path.
					AddrDaoBean addressBean = provinces.get(id);

					currentInfo.remove("province");
					currentInfo.put("province", addressBean.getName() + "###"
							+ addressBean.getId());

					cities = RegionDao.loadRegionsByParent(addressBean.getId());

					cityNames = new ArrayList<String>();
					for (int i = 0; i < cities.size(); i++) {
						cityNames.add(cities.get(i).getName());
					}

					cityPicker.setData(cityNames);
					cityPicker.setDefault(0);
					currentInfo.remove("city");
					if (cities != null && cities.size() > 0) {
						currentInfo.put("city", cities.get(0).getName() + "###"
								+ cities.get(0).getId());

						AddrDaoBean addressBean2 = cities.get(0);
						counties = RegionDao.loadRegionsByParent(addressBean2
								.getId());
					} else {
						counties = new ArrayList<AddrDaoBean>();
					}

					countyNames = new ArrayList<String>();
					for (int i = 0; i < counties.size(); i++) {
						countyNames.add(counties.get(i).getName());
					}

					countyPicker.setData(countyNames);
					countyPicker.setDefault(0);
					currentInfo.remove("couny");
					if (counties != null && counties.size() > 0) {
						// Unlike the other paths, this value has three parts: name###id###zip.
						currentInfo.put("couny", counties.get(0).getName()
								+ "###" + counties.get(0).getId() + "###"
								+ counties.get(0).getZip());
						// zip放置
						try {
							cityZip = counties.get(0).getZip();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					complete = true;
				}

				@Override
				public void onSelecting(int id, String text) {

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return HashMap<String, String>
	 */
	public HashMap<String, String> getCurrentInfo() {
		// Returns the live map, so later selections change what a caller already holds.
		return currentInfo;
	}

	/**
	 * @return String
	 */
	public String getCityZip() {
		return cityZip;
	}

	/**
	 * 是否填充完地址
	 * 
	 * @return boolean
	 */
	public boolean isReady() {
		return complete;

	}
}
