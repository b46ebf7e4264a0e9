/*
 * Shows a bottom-anchored dialog with three linked wheels for province, city and area, filled from
 * the city.json asset. The constructor loads the asset and parses it into a province array and two
 * name-keyed maps, then fills the wheels. After that, moving a wheel triggers onChanged, which
 * refills the wheels to its right and updates the selected strings that the getters return. The
 * caller sets the confirm handler and reads the getters; cancel only dismisses.
 */
package com.zentezo.happymum.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zentezo.happymum.AppConfig;
import com.zentezo.happymum.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择省份,城市,地区的对话框
 */
public class DistrictDialog implements OnWheelChangedListener {
    private Context context;
    private Dialog dialog;
    private TextView enterButton;
    private TextView cancelButton;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView areaWheel;
    /**
     * Holds the parsed asset only between loadCityJson and parseCityJson; it is set to null once
     * parsing ends.
     */
    private JSONObject cityJson;// 地区数据, 需要对其进行解析
    /**
     * Names for the first wheel, in file order; the wheel index is used directly as an index into
     * this array.
     */
    private String[] provinces;// 第一列, 省级地区
    /**
     * Maps each province name to its city names. A province without a "c" array has no entry here.
     */
    private Map<String, String[]> cityMap = new HashMap<String, String[]>();
    /**
     * Maps each city name to its area names. It is keyed by the city name alone, so two same-named
     * cities in different provinces share one entry, and the one parsed later wins.
     */
    private Map<String, String[]> areaMap = new HashMap<String, String[]>();
    private String selectedProvince;// 选择的省
    /**
     * Set from the city wheel's position, or "" when the selected province has no cities.
     */
    private String selectedCity;// 选择的市
    /**
     * Replaced by updateAreaWheel during construction, so it holds a value before the dialog is
     * first shown.
     */
    private String selectedArea = "";// 选择的地区, 默认应是空
    
    public DistrictDialog(Context context, int provinceIndex, int cityIndex, int areaIndex) {
        this.context = context;
        initView(provinceIndex, cityIndex, areaIndex);
    }

    /**
     * 初始化视图控件
     */
    private void initView(int provinceIndex, int cityIndex, int areaIndex) {
        dialog = new Dialog(context, R.style.custom_dialog);
        dialog.setContentView(R.layout.cl_district_dialog);
        cancelButton = (TextView) dialog.findViewById(R.id.tv_DistrictCancel);
        enterButton = (TextView) dialog.findViewById(R.id.tv_DistrictEnter);
        provinceWheel = (WheelView) dialog.findViewById(R.id.id_province);
        cityWheel = (WheelView) dialog.findViewById(R.id.id_city);
        areaWheel = (WheelView) dialog.findViewById(R.id.id_area);
        // Loading must come before parsing, and parsing before the adapters are built, because the
        // province wheel needs the provinces array.
        loadCityJson();
        parseCityJson();
        // 初始化地区滚轮适配器, 并为滚轮设置监听器
        provinceWheel.setViewAdapter(new ArrayWheelAdapter<String>(AppConfig.homeActivity, provinces));
        // The listeners are added before the starting indexes are applied below, so applying them
        // goes through onChanged and refills the dependent wheels.
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        areaWheel.addChangingListener(this);
        // 设置可见条目数
        provinceWheel.setVisibleItems(5);
        cityWheel.setVisibleItems(5);
        areaWheel.setVisibleItems(5);
        // 依次将相关的城市和县区更新
        updateCityWheel();
        updateAreaWheel();
        // The order matters. Setting the province resets the city wheel to 0 through onChanged, so
        // the city index must be applied after it, and the area index last.
        provinceWheel.setCurrentItem(provinceIndex);
        cityWheel.setCurrentItem(cityIndex);
        areaWheel.setCurrentItem(areaIndex);
        Window window = dialog.getWindow();
        // 设置窗口动画
        window.setWindowAnimations(R.style.dialog_in_and_out);
        // 设置窗口显示底端显示
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lParams = window.getAttributes();
        lParams.width = AppConfig.screenWidth; // 设置窗口宽度
        window.setAttributes(lParams);
        cancelButton.setOnClickListener(new DistrictDialogCancelListener(this));
    }
    
    /**
     * 解析地区JSON数据
     */
    private void parseCityJson() {
        JSONArray jsonArray1, jsonArray2, jsonArray3;
        JSONObject jsonObj1, jsonObj2, jsonObj3;
        String[] cities = null, areas = null;
        try {
            // Expected shape: citylist holds objects with "p" for the province name and an
            // optional "c" array of cities; each city has "n" for its name and an optional "a"
            // array of areas, each with "s".
            jsonArray1 = cityJson.getJSONArray("citylist");// json第一层
            provinces = new String[jsonArray1.length()];
            // 解析省级地区的名称
            for (int i = 0; i < jsonArray1.length(); i++) {
                jsonObj1 = jsonArray1.getJSONObject(i);
                provinces[i] = jsonObj1.getString("p");
                try {
                    jsonArray2 = jsonObj1.getJSONArray("c");
                } catch (Exception e) {
                    // A province without "c" keeps its name in provinces but gets no cityMap
                    // entry; the city wheel then shows one blank item.
                    continue;
                }
                // 解析城市级别的名称
                cities = new String[jsonArray2.length()];
                for (int j = 0; j < jsonArray2.length(); j++) {
                    jsonObj2 = jsonArray2.getJSONObject(j);
                    cities[j] = jsonObj2.getString("n");
                    try {
                        jsonArray3 = jsonObj2.getJSONArray("a");
                    } catch (Exception e) {
                        // A city without "a" keeps its name in cities but gets no areaMap entry.
                        continue;
                    }
                    areas = new String[jsonArray3.length()];
                    // 解析地区级别的名称
                    for (int k = 0; k < jsonArray3.length(); k++) {
                        jsonObj3 = jsonArray3.getJSONObject(k);
                        areas[k] = jsonObj3.getString("s");// 地区名称
                    }
                    areaMap.put(cities[j], areas);
                }
                cityMap.put(provinces[i], cities);
            }
        } catch (JSONException e) {
            // On a JSONException, parsing stops where it is: the maps hold only what was read so
            // far, and later slots of provinces stay null.
            e.printStackTrace();
        }

        // 解析json结束, 清空内存
        cityJson = null;
    }

    /**
     * 加载地区JSON数据到cityJson
     */
    private void loadCityJson() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads the whole asset into memory before decoding it. On an IO or JSON error, the
            // exception is only printed and cityJson stays null.
            InputStream is = AppConfig.homeActivity.getAssets().open("city.json");
            int len = -1;
            byte[] buf = new byte[1024];
            while ((len = is.read(buf)) != -1) {
                // Read in 1 KB chunks and decoded as GBK once whole, so no character is split.
                bytes.write(buf, 0, len);
            }
            is.close();
            // 获取所有的地区Json字符串
            cityJson = new JSONObject(bytes.toString("gbk"));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 当省级地区滚轮发生变化时触发方法
     */
    private void updateCityWheel() {
        // Refills the city wheel for the selected province, moves it to the first city and
        // cascades to the area wheel. Example: a province with cities [A, B] shows A and B,
        // selects A, then loads A's areas. A province without cities shows one blank item.
        int pCurrent = provinceWheel.getCurrentItem();
        selectedProvince = provinces[pCurrent];// 获取滚轮中被选中的项
        String[] cities = cityMap.get(selectedProvince);
        if (cities == null) {
            cities = new String[] {""};
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter<String>(AppConfig.homeActivity, cities));
        cityWheel.setCurrentItem(0);
        updateAreaWheel();
    }

    /**
     * 根据城市级地区的滚轮项更改第三级滚轮项
     */
    private void updateAreaWheel() {
        // Reads the city wheel's position against the selected province's list. When the province
        // has no cities, selectedCity becomes "" and the area wheel falls back to one blank item.
        int cCurrent = cityWheel.getCurrentItem();
        String[] cities = cityMap.get(selectedProvince);
        selectedCity = cities == null ? "" : cities[cCurrent];
        String[] areas = areaMap.get(selectedCity);
        if (areas == null) {
            areas = new String[] {""};
        }
        areaWheel.setViewAdapter(new ArrayWheelAdapter<String>(AppConfig.homeActivity, areas));
        areaWheel.setCurrentItem(0);
        // Resets selectedArea to the first area, or to "" for a city without areas, because the
        // area wheel was just moved back to 0.
        selectedArea = areas[0];
    }

    /**
     * 显示对话框
     */
    public void show() {
        if (null != dialog) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    /**
     * 为确定按钮设置监听
     */
    public void setEnterClickListener(View.OnClickListener listener) {
        if (enterButton != null) {
            enterButton.setOnClickListener(listener);
        }
    }

    /**
     * 关闭对话框
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    
    /**
     * 获取滚轮选中的省份字符串
     * @return
     */
    public String getSelectedProvince(){
        // Returns the value set by the last refill or wheel change, so it is filled even before
        // the user touches a wheel.
        return selectedProvince;
    }
    
    /**
     * 获取滚轮选中的市字符串
     * @return
     */
    public String getSelectedCity(){
        return selectedCity;
    }
    
    /**
     * 获取滚轮选中的地区字符串
     * @return
     */
    public String getSelectedArea(){
        return selectedArea;
    }

    /**
     * Cascades changes from left to right. A province change refills the city and area wheels, a
     * city change refills the area wheel, and an area change only updates selectedArea.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == provinceWheel) {
            updateCityWheel();
        } else if (wheel == cityWheel) {
            updateAreaWheel();
        } else if (wheel == areaWheel) {
            // newValue is the area wheel's new index into the selected city's area array, the same
            // array its adapter was built from.
            selectedArea = areaMap.get(selectedCity)[newValue];
        }
    }

}
