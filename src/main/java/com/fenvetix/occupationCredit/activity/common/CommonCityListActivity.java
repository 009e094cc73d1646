/*
 * Lets the user pick a city from a sectioned list and returns the chosen city's JSON object as the
 * activity result. The list is built in order from an optional location row, cached history, hot
 * cities and common cities. initActivity binds the views and calls initCityList, which reads the
 * launch parameters and fills the list from cache. When no common cities are cached, initCityList
 * fetches them by type or takes them from the caller, and applyCityList merges that data, caches
 * it and hands it to the SortListView. The location callback rewrites row 0 through
 * updateLocationItem, and onItemClick turns a tapped row into JSON, records it through saveHistory
 * and finishes; in multi-select mode a departure and an arrival are gathered in selectedAreas
 * first.
 */
package com.fenvetix.occupationCredit.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvetix.foundation.cache.CacheKey;
import com.fenvetix.foundation.cache.CacheManager;
import com.fenvetix.foundation.cache.CacheMode;
import com.fenvetix.foundation.http2.DefaultCallback;
import com.fenvetix.foundation.http2.Request;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.StringUtils;
import com.fenvetix.foundation.util.ToastUtil;
import com.fenvetix.occupationCredit.R;
import com.fenvetix.platform.activity.BaseActivity;
import com.fenvetix.platform.common.ActivityResultHelper;
import com.fenvetix.platform.config.ResponseData;
import com.fenvetix.platform.request.UserRequests;
import com.fenvetix.ui.component.SortListView;
import com.fenvetix.ui.location.LocationCallback;
import com.fenvetix.ui.location.MapLocationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonCityListActivity extends BaseActivity implements SortListView.SortListListener {

    /**
     * Chooses the row type code and section label that jsonString2ListData assigns; that method
     * has branches only for HISTORY, HOT and COMMON.
     */
    private static enum CityType {LOCATION, HISTORY, HOT, COMMON}

    /**
     * Rows handed to the list in display order; index 0 is the location row whenever location is
     * shown, which updateLocationItem and onRightBtnClick rely on.
     */
    private ArrayList<SortListView.CityInfo> cityItems = new ArrayList<>();
    private SortListView.CityInfo locationItem;
    /**
     * Common-city rows that findCommonCity searches to match the located city name.
     */
    private ArrayList<SortListView.CityInfo> commonCityItems = new ArrayList<>();

    /**
     * Raw JSON of history, hot and common cities joined in that order. onItemClick takes the first
     * entry whose Cname equals the tapped name, so a history entry wins over the same city in a
     * later section.
     */
    private JSONArray cityJsonArray;

    private CacheManager cityCache;

    /**
     * Keys are busId + cityType plus a suffix. For example, busId "B1" and type "0" give
     * "B10_List", "B10" and "B10_HistorySelectList".
     */
    private CacheKey commonCacheKey;
    private CacheKey hotCacheKey;
    private CacheKey historyCacheKey;

    /**
     * Common cities as JSON, searched by substring in findCommonCityJson for location matches and
     * for preset start and arrive names.
     */
    private JSONArray commonCityArray;
    private JSONArray historyArray;
    /**
     * The caller's own "List", used as the common list when the type is "2" and nothing is cached.
     */
    private JSONArray extraCityArray;
    /**
     * Multi-select result with "startArea" and "arriveArea" entries. JSONObject.put with a null
     * value removes the key, so a preset that is empty or unmatched leaves that entry absent.
     */
    private JSONObject selectedAreas;

    private boolean showLocation = true; // 默认需要定位
    private boolean showHistory = true; //是否显示历史记录
    private boolean showHot = true; //是否显示热门

    private String locatedCity = "";
    private boolean autoSelected = false; //是否自动定位选中
    private boolean historyEnabled = false;
    private String busId = "";
    private String cityType = "";
    private boolean multiSelect = false;//是不是要出发地目的地同时选中
    /**
     * Read only at start-up to choose which slot is highlighted first; isArriveSelected tracks the
     * active slot after that.
     */
    private boolean isStartArea = true;

    private SortListView sortListView;

    private LinearLayout startLayout;
    private LinearLayout arriveLayout;
    private TextView startText;
    private TextView arriveText;

    private String startKey = "";
    private String arriveKey = "";

    private final String startAreaKey = "startArea";
    private final String arriveAreaKey = "arriveArea";

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // The views must be bound before initCityList, which toggles the start and arrive layouts
        // and may call sortListView.setData.
        setContentView(R.layout.activity_common_sort_list);
        cityCache = new CacheManager(this);
        cityJsonArray = new JSONArray();
        startLayout = (LinearLayout) findViewById(R.id.id_start_layout);
        arriveLayout = (LinearLayout) findViewById(R.id.id_arrive_layout);
        startText = (TextView) findViewById(R.id.id_start_text);
        arriveText = (TextView) findViewById(R.id.id_arrive_text);
        navigationBar.setTitle("城市选择");
        sortListView = (SortListView) findViewById(R.id.search_list);
        sortListView.setSortListListener(this);

        startLayout.setOnClickListener(this);
        arriveLayout.setOnClickListener(this);

        initCityList();
    }

    // 读取传入参数和缓存，初始化城市列表
    private void initCityList() {

        // Starts a fresh row list so sections are appended in order: location, history, hot,
        // common.
        cityItems = new ArrayList<>();
        ArrayList<SortListView.CityInfo> tableInfos = new ArrayList<>();
        ArrayList<SortListView.CityInfo> mSourtList = new ArrayList<>();
        selectedAreas = new JSONObject();

        Intent intent = getIntent();
        // Each field re-parses data. type, busid and history use get*, so a missing one throws,
        // and the catch resets cityType to "". This happens even if busid was already read, and
        // the multi-select setup is then skipped.
        Bundle bundle = intent.getBundleExtra("BUSINESS_BUNDLE_KEY");
        if (bundle != null) {
            String data = bundle.getString("data");
            try {
                cityType = new JSONObject(data).getString("type");
                busId = new JSONObject(data).getString("busid");
                historyEnabled = new JSONObject(data).getBoolean("history");
                if (new JSONObject(data).has("List")) {
                    extraCityArray = new JSONObject(data).getJSONArray("List");
                }
                multiSelect = new JSONObject(data).optBoolean("supportMultiselect", false);
                // In multi-select mode both slot buttons are shown, and the highlighted slot is
                // the one the next tap fills.
                if (multiSelect) {
                    startLayout.setVisibility(View.VISIBLE);
                    arriveLayout.setVisibility(View.VISIBLE);
                    isStartArea = new JSONObject(data).optBoolean("isStartArea", true);
                    startKey = new JSONObject(data).optString("startKey");
                    arriveKey = new JSONObject(data).optString("arriveKey");
                    if (isStartArea) {
                        startLayout.setBackgroundColor(getResources().getColor(R.color.blue_008BCE));
                        arriveLayout.setBackgroundColor(getResources().getColor(R.color.gray_CCCCCC));
                    } else {
                        // Starting on the arrival slot makes the first city tap fill arrival and
                        // finish at once.
                        isArriveSelected = true;
                        startLayout.setBackgroundColor(getResources().getColor(R.color.gray_CCCCCC));
                        arriveLayout.setBackgroundColor(getResources().getColor(R.color.blue_008BCE));
                    }
                    // startKey and arriveKey are city names; they are shown as given and resolved
                    // against common cities later.
                    startText.setText(startKey);
                    arriveText.setText(arriveKey);

                } else {
                    startLayout.setVisibility(View.GONE);
                    arriveLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {

                cityType = "";
            }
        }

        // Type "1" lists travel destinations and gets no location row. Every other type, including
        // an unparsed bundle, gets a row at index 0 and starts locating.
        if (!("1").equals(cityType)) {
            // Placeholder values that stay until updateLocationItem renames the row and copies a
            // matching common city's name, pinyin and code.
            locationItem = new SortListView.CityInfo();
            locationItem.type = "2";
            locationItem.code = "10001";
            locationItem.status = "1";
            locationItem.name = "正在定位";
            locationItem.pinyin = "beijing";
            locationItem.sortCharacter = "定位";
            cityItems.add(locationItem);
            startLocating();

        } else {
            showLocation = false;
        }

        // The keys include cityType, so each type of a business keeps separate caches.
        historyCacheKey = CacheKey.create(busId + cityType + "_HistorySelectList");
        hotCacheKey = CacheKey.create(busId + cityType);
        commonCacheKey = CacheKey.create(busId + cityType + "_List");

        JSONArray hotArray = null;
        JSONArray commonArray = null;
        // Caches are read only when there is a business id; without one every array stays null and
        // the cached sections below are skipped.
        if (intent != null && StringUtils.isNotEmpty(busId)) {

            historyArray = (JSONArray) cityCache.get(historyCacheKey);
            hotArray = (JSONArray) cityCache.get(hotCacheKey);
            commonArray = (JSONArray) cityCache.get(commonCacheKey);
        }

        //历史
        if (historyEnabled && isValidArray(historyArray)) {
            cityJsonArray = historyArray;
            try {
                tableInfos = jsonString2ListData(historyArray.toString(), CityType.HISTORY);
                if (tableInfos != null && tableInfos.size() > 0) {
                    showHistory = true;
                    cityItems.addAll(tableInfos);
                } else {
                    showHistory = false;
                }
            } catch (Exception e) {

            }
        } else {
            showHistory = false;
        }

        //热门
        if (isValidArray(hotArray)) {
            try {
                mSourtList = jsonString2ListData(hotArray.toString(), CityType.HOT);
                if (mSourtList != null && mSourtList.size() > 0) {
                    showHot = true;
                    cityItems.addAll(mSourtList);
                } else {
                    showHot = false;
                }
            } catch (Exception e) {
            }

            // The length check is needed because isValidArray accepts an empty array;
            // joinJSONArray is only given a non-empty first array.
            if (isValidArray(cityJsonArray) && cityJsonArray.length() > 0) {
                cityJsonArray = joinJSONArray(cityJsonArray, hotArray);
            } else {
                cityJsonArray = hotArray;
            }
        } else {
            showHot = false;
        }

        //常用
        if (isValidArray(commonArray)) {
            // Cached common cities are used as stored, since applyCityList sorts them before
            // caching.
            try {
                commonCityArray = commonArray;
                commonCityItems = jsonString2ListData(commonArray.toString(), CityType.COMMON);
                if (commonCityItems != null && commonCityItems.size() > 0) {
                    cityItems.addAll(commonCityItems);
                }
            } catch (Exception e) {
            }

            if (isValidArray(cityJsonArray) && cityJsonArray.length() > 0) {
                cityJsonArray = joinJSONArray(cityJsonArray, commonArray);
            } else {
                cityJsonArray = commonArray;
            }
        }

        // 更新UI
        if (commonCityItems != null && commonCityItems.size() > 0) {
            if (multiSelect) {
                try {
                    // Resolves each preset name to common-city JSON by substring; an empty or
                    // unmatched name puts null and so leaves the entry out.
                    selectedAreas.put(arriveAreaKey, StringUtils.isEmpty(arriveKey) ? null : findCommonCityJson(arriveKey));
                    selectedAreas.put(startAreaKey, StringUtils.isEmpty(startKey) ? null : findCommonCityJson(startKey));
                } catch (Exception e) {
                }
            }
            sortListView.setData(cityItems, showLocation, showHistory, showHot);
        } else {
            if ("0".equals(cityType)) {
                //当处理成没有数据时
                requestCityList();
            }

            if ("1".equals(cityType)) {
                navigationBar.setTitle("旅游目的地");
                requestCountryList();
            }
            if ("2".equals(cityType) && isValidArray(extraCityArray)) {
                try {
                    // Wraps the caller's list in the same shape as a server response so
                    // applyCityList can handle it. Having no "HotList", it hides the hot section,
                    // and type "2" data is not cached.
                    JSONObject data = new JSONObject();
                    data.put("List", extraCityArray);
                    applyCityList(data);
                } catch (Exception e) {
                    Logger2.log(e.getMessage());

                }
            }
        }
    }

    /**
     * Tells onItemClick which slot a tap fills: arrival, which then finishes, or departure, which
     * then moves the highlight to arrival.
     */
    private boolean isArriveSelected = false;

    @Override
    protected void onViewClick(View v) {
        // Only switches the active slot and its highlight; nothing is written to selectedAreas
        // until a city is tapped.
        super.onViewClick(v);

        switch (v.getId()) {
            case R.id.id_start_layout:
                startLayout.setBackgroundColor(getResources().getColor(R.color.blue_008BCE));
                arriveLayout.setBackgroundColor(getResources().getColor(R.color.gray_CCCCCC));
                isArriveSelected = false;
                break;
            case R.id.id_arrive_layout:
                startLayout.setBackgroundColor(getResources().getColor(R.color.gray_CCCCCC));
                arriveLayout.setBackgroundColor(getResources().getColor(R.color.blue_008BCE));
                isArriveSelected = true;
                break;
        }

    }

    /**
     * 定位
     */
    private void startLocating() {
        // Uses the shared MapLocationManager. On success the city name is read from the manager
        // rather than derived from the coordinates.
        final MapLocationManager locationManager = MapLocationManager.getInstance();
        locationManager.init(mContext, true, true, false);
        locationManager.startLocation();
        locationManager.setCallback(new LocationCallback() {
            @Override
            public void onLocationFound(double latitude, double longitude) {
                locatedCity = locationManager.getCityName();
                updateLocationItem();
            }

            @Override
            public void onLocationError() {

            }

            @Override
            public void onGpsDisabled() {

                // A disabled GPS only shows a toast, and the row keeps its current label.
                ToastUtil.show(mContext, "网络错误，定位失败");
            }
        });
    }


    @Override
    public void onItemClick(SortListView.CityInfo mCityInfo, int position) {
        // These are status labels of the location row, not cities, so tapping them only shows a
        // hint.
        if (mCityInfo.name.equals("定位失败")) {
            ToastUtil.show(mContext, "定位失败，点击按钮刷新");

        } else if (mCityInfo.name.equals("正在定位")) {
            ToastUtil.show(mContext, "正在定位，请稍候");
        } else {
            try {
                // Looked up on every tap but used only when the tap is on the location row.
                JSONObject obj = findCommonCityJson(mCityInfo.name);
                // Position 0 is the location row when location is shown. Tapping it selects a city
                // only if the located name matches a common city.
                autoSelected = showLocation && position == 0 && obj != null;
                // autoSelected is set on each tap, only for a matched location row.
                if (autoSelected) {
                    sortListView.setSelectedCity(mCityInfo.name);
                    // When history is on, saveHistory adds type, sortCharacter and saveTime to
                    // this same object, so those fields also appear in the returned JSON.
                    saveHistory(obj);
                    // Filling the arrival slot completes the pair and finishes. Filling the
                    // departure slot switches the highlight to arrival and keeps the list open.
                    if (multiSelect) {
                        if (isArriveSelected) {
                            arriveText.setText(mCityInfo.name);
                            selectedAreas.put(arriveAreaKey, findCommonCityJson(mCityInfo.name));
                            ActivityResultHelper.finishWithOk(this, selectedAreas.toString());
                        } else {
                            startText.setText(mCityInfo.name);
                            selectedAreas.put(startAreaKey, findCommonCityJson(mCityInfo.name));
                            startLayout.setBackgroundColor(getResources().getColor(R.color.gray_CCCCCC));
                            arriveLayout.setBackgroundColor(getResources().getColor(R.color.blue_008BCE));
                            isArriveSelected = true;
                        }
                    } else {
                        ActivityResultHelper.finishWithOk(this, obj.toString());
                    }

                } else {
                    // Any row other than an unmatched location row is resolved by exact Cname in
                    // cityJsonArray. If nothing matches, an empty object is saved and returned.
                    if (position != 0 || !showLocation) {
                        sortListView.setSelectedCity(mCityInfo.name);
                        JSONObject cityObj = new JSONObject();

                        for (int i = 0; i < cityJsonArray.length(); i++) {
                            JSONObject item = cityJsonArray.getJSONObject(i);
                            if (mCityInfo.name.equals(item.getString("Cname"))) {
                                cityObj = item;
                                break;
                            }
                        }
                        saveHistory(cityObj);
                        if (multiSelect) {
                            if (isArriveSelected) {
                                arriveText.setText(mCityInfo.name);
                                selectedAreas.put(arriveAreaKey, cityObj);
                                ActivityResultHelper.finishWithOk(this, selectedAreas.toString());
                            } else {
                                startText.setText(mCityInfo.name);
                                selectedAreas.put(startAreaKey, cityObj);
                                startLayout.setBackgroundColor(getResources().getColor(R.color.gray_CCCCCC));
                                arriveLayout.setBackgroundColor(getResources().getColor(R.color.blue_008BCE));
                                isArriveSelected = true;
                            }
                        } else {
                            ActivityResultHelper.finishWithOk(this, cityObj.toString());
                        }
                    } else {
                        // Reached only for a location row whose located city matches no common
                        // city of this business.
                        ToastUtil.show(mContext, "当前城市暂无该业务服务！");
                    }

                }

            } catch (Exception e) {
                // Any failure while resolving or finishing is printed, and the activity stays
                // open.
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onRightBtnClick() {
        // Index 0 is the location row. It is relabelled before locating again so that taps show
        // the wait hint until the callback renames it.
        cityItems.get(0).name = "正在定位";
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sortListView.refresh();
            }
        });
        startLocating();
    }

    // 定位成功后，用定位到的城市更新列表首项
    private void updateLocationItem() {
        // When the location row exists, locationItem is the object at index 0, so both writes
        // reach the same row, which first shows the raw located name.
        locationItem.name = locatedCity;
        cityItems.get(0).name = locatedCity;
        // A match in either direction replaces the row's name, pinyin and code with the list's own
        // values. For example, located "Shenzhen City" and common "Shenzhen" give "Shenzhen".
        SortListView.CityInfo commonCity = findCommonCity(locationItem.name);
        if (commonCity != null) {
            cityItems.get(0).name = commonCity.name;
            cityItems.get(0).pinyin = commonCity.pinyin;
            cityItems.get(0).code = commonCity.code;
        }
        // Posted with runOnUiThread so the refresh runs on the UI thread, whichever thread
        // delivers the location callback.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sortListView.refresh();
            }
        });
    }

    /**
     * Returns the first common row whose name contains the located name or is contained in it;
     * null when no row matches or the list is empty.
     */
    private SortListView.CityInfo findCommonCity(String locatedCity) {
        if (commonCityItems != null && commonCityItems.size() > 0) {
            for (int i = 0; i < commonCityItems.size(); i++) {
                if (commonCityItems.get(i).name.contains(locatedCity) || locatedCity.contains(commonCityItems.get(i).name)) {
                    return commonCityItems.get(i);
                }
            }
        }
        return null;
    }

    /**
     * Same two-way substring test on each JSON object's Cname, in commonCityArray order; the
     * returned object is shared, not copied.
     */
    private JSONObject findCommonCityJson(String cityCname) {
        if (isValidArray(commonCityArray)) {
            for (int i = 0; i < commonCityArray.length(); i++) {
                JSONObject obj = commonCityArray.optJSONObject(i);
                String Cname = obj.optString("Cname", "");
                if (Cname.contains(cityCname) || cityCname.contains(Cname)) {
                    return obj;
                }
            }
        }
        return null;
    }

    private void saveHistory(JSONObject obj) {
        // Continues only when history is enabled and either obj is non-null or the type is not
        // "2". Any exception below is swallowed, and nothing is cached in that case.
        if(!(historyEnabled == true && (obj != null || !cityType.equals("2")))){
            return;
        }
        JSONArray saveHistoryArray = (JSONArray) cityCache.get(historyCacheKey);
        // 保存历史记录
        try {
            // These fields mark the entry as a history row when the cache is read back.
            obj.put("type", "3");
            obj.put("sortCharacter", "历史");
            obj.put("saveTime", System.currentTimeMillis());
            if (saveHistoryArray != null) {
                JSONObject temp = null;
                boolean isSame = false;
                int mark = 0;
                // A city already in history is matched by Cname, and only that stored entry's
                // saveTime is refreshed; its other fields stay as they were.
                for (int i = 0; i < saveHistoryArray.length(); i++) {
                    temp = saveHistoryArray.optJSONObject(i);
                    if (temp.optString("Cname").equals(obj.optString("Cname"))) {
                        mark = i;
                        isSame = true;
                        break;
                    }
                }
                if (isSame) {
                    saveHistoryArray.optJSONObject(mark).put("saveTime", System.currentTimeMillis());
                } else {
                    // At three entries, index 2, the last slot of the sorted array, is
                    // overwritten, so the array built here never grows past three. For example, [A
                    // t3, B t2, C t1] plus D t4 gives [A, B, D].
                    if (saveHistoryArray.length() == 3) {
                        saveHistoryArray.put(2, obj);
                    } else {
                        saveHistoryArray.put(saveHistoryArray.length(), obj);
                    }

                }
            } else {
                saveHistoryArray = new JSONArray();
                obj.put("saveTime", System.currentTimeMillis());
                saveHistoryArray.put(0, obj);
            }
            sortJSONArray(saveHistoryArray);
            // 缓存数据
            cityCache.put(historyCacheKey, CacheMode.fromType(1), saveHistoryArray.toString());

        } catch (Exception e) {
        }
    }

    /**
     * Works in place. For each position i it reads saveTime once, then swaps in any later entry
     * with a larger saveTime, and returns the same array. Tracing [A t3, B t2, D t4]: i=0 swaps D
     * in, giving [D, B, A]; i=1 with t2 swaps A in, giving [D, A, B].
     */
    public JSONArray sortJSONArray(JSONArray array) {
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = null;
                long iTime = array.optJSONObject(i).optLong("saveTime");
                for (int j = i + 1; j < array.length(); j++) {
                    if (iTime < array.optJSONObject(j).optLong("saveTime")) {
                        json = array.optJSONObject(j);
                        array.put(j, array.optJSONObject(i));
                        array.put(i, json);
                    }
                }

            }
        } catch (Exception e) {
        }
        return array;
    }

    /**
     * Parses the text and maps Cname, Cpy and Ccode onto rows. A parse error ends the loop, and
     * the rows built so far are returned.
     */
    public ArrayList<SortListView.CityInfo> jsonString2ListData(String data, CityType type) {
        ArrayList<SortListView.CityInfo> cities = new ArrayList<>();
        SortListView.CityInfo cityInfo;
        try {
            JSONArray temp = new JSONArray(data);
            for (int i = 0; i < temp.length(); i++) {
                JSONObject response = temp.getJSONObject(i);
                cityInfo = new SortListView.CityInfo();

                cityInfo.name = response.optString("Cname");
                cityInfo.pinyin = response.optString("Cpy");
                cityInfo.code = response.optString("Ccode");

                if (type == CityType.HISTORY) {
                    cityInfo.type = "2";
                    cityInfo.sortCharacter = "历史";
                } else if (type == CityType.HOT) {
                    cityInfo.type = "0";
                    cityInfo.sortCharacter = "热门";
                } else if (type == CityType.COMMON) {
                    cityInfo.type = "1";
                    // A pinyin of two characters or fewer files under "#". Otherwise the row files
                    // under the pinyin's first letter, cased to the list's index style; for
                    // example, "beijing" gives "B" with an upper-case index.
                    if (cityInfo.pinyin == null || cityInfo.pinyin.length() <= 2) {
                        cityInfo.sortCharacter = "#";
                    } else {
                        if (sortListView.isUpperCaseIndex()) {
                            cityInfo.sortCharacter = ("" + cityInfo.pinyin.trim().substring(0, 1).charAt(0))
                                    .toUpperCase(Locale.getDefault());
                        } else {
                            cityInfo.sortCharacter = ("" + cityInfo.pinyin.trim().substring(0, 1).charAt(0))
                                    .toLowerCase(Locale.getDefault());
                        }
                    }
                }

                cities.add(cityInfo);
            }

        } catch (Exception e) {
        }
        return cities;
    }

    /**
     * Reverses jsonString2ListData's field mapping and also keeps type and sortCharacter on each
     * object.
     */
    public String listData2JsonString(ArrayList<SortListView.CityInfo> dataLists) throws Exception {
        SortListView.CityInfo cityInfo;
        JSONArray array = new JSONArray();
        for (int i = 0; i < dataLists.size(); i++) {
            cityInfo = dataLists.get(i);
            JSONObject obj = new JSONObject();
            obj.put("type", cityInfo.type);
            obj.put("Cname", cityInfo.name);
            obj.put("Cpy", cityInfo.pinyin);
            obj.put("Ccode", cityInfo.code);
            obj.put("sortCharacter", cityInfo.sortCharacter);

            array.put(i, obj);
        }
        return array.toString();
    }

    // 请求城市列表
    private void requestCityList() {
        // Queries by busId and handles only a success response, whose data object goes through
        // applyCityList like caller-supplied data.
        UserRequests.queryCity((FragmentActivity) mContext, new DefaultCallback() {
            @Override
            public void onSuccessResponse(Request response) {
                super.onSuccessResponse(response);
                JSONObject data = ((ResponseData) response).data;
                applyCityList(data);
            }
        }, busId).execute();
    }

    // 请求旅游目的地列表
    private void requestCountryList() {
        UserRequests.queryCountry((FragmentActivity) mContext, new DefaultCallback() {
            @Override
            public void onSuccessResponse(Request response) {
                super.onSuccessResponse(response);
                JSONObject data = ((ResponseData) response).data;

                applyCityList(data);
            }
        }, busId).execute();
    }

    /**
     * Appends hot rows, then common rows, after whatever initCityList has already added, so the
     * location and history rows stay first.
     */
    private void applyCityList(JSONObject data) {
        JSONArray commonArray = data.optJSONArray("List");
        JSONArray hotArray = data.optJSONArray("HotList");

        if (isValidArray(hotArray)) {
            ArrayList<SortListView.CityInfo> mSourtList = jsonString2ListData(hotArray.toString(), CityType.HOT);
            showHot = mSourtList.size() > 0 ? true : false;
            cityItems.addAll(mSourtList);

            if (isValidArray(cityJsonArray) && cityJsonArray.length() > 0) {
                cityJsonArray = joinJSONArray(cityJsonArray, hotArray);
            } else {
                cityJsonArray = hotArray;
            }
            try {
                // Type "2" data comes from the caller and is not written to the cache.
                if (!cityType.equals("2")) {
                    cityCache.put(hotCacheKey, CacheMode.fromType(1), hotArray.toString());
                }
            } catch (Exception e) {
            }
        } else {
            showHot = false;
        }

        if (isValidArray(commonArray)) {
            // Fetched common cities are sorted before conversion and caching, so the cache holds
            // them in sorted order.
            commonCityArray = sortByPinyin(commonArray);
            ArrayList<SortListView.CityInfo> commonList = jsonString2ListData(commonCityArray.toString(), CityType.COMMON);
            commonCityItems.addAll(commonList);
            cityItems.addAll(commonCityItems);

            if (isValidArray(cityJsonArray) && cityJsonArray.length() > 0) {
                cityJsonArray = joinJSONArray(cityJsonArray, commonCityArray);
            } else {
                cityJsonArray = commonCityArray;
            }
            try {
                if (!cityType.equals("2")) {
                    cityCache.put(commonCacheKey, CacheMode.fromType(1), commonCityArray.toString());
                }
            } catch (Exception e) {
            }
        }

        if (cityItems != null) {
            // Presets can only be resolved once common cities exist, which is why this repeats the
            // step from initCityList.
            if (multiSelect) {
                try {
                    selectedAreas.put(arriveAreaKey, StringUtils.isEmpty(arriveKey) ? null : findCommonCityJson(arriveKey));
                    selectedAreas.put(startAreaKey, StringUtils.isEmpty(startKey) ? null : findCommonCityJson(startKey));
                } catch (Exception e) {
                }
            }
            sortListView.setData(cityItems, showLocation, showHistory, showHot);
        }
    }


    /**
     * Orders entries by the first character of Cpy only, by char value, and treats an empty pinyin
     * as "#" placed after the rest. For example, "shanghai" against "beijing" compares 's' with
     * 'b', so beijing comes first; Collections.sort is stable, so cities sharing a first letter
     * keep their input order.
     */
    private JSONArray sortByPinyin(JSONArray jsonArray) {
        ArrayList<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(jsonArray.optJSONObject(i));
        }

        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int result = 0;
                String cpy1 = a.optString("Cpy");
                String cpy2 = b.optString("Cpy");
                cpy1 = StringUtils.isEmpty(cpy1) ? "#" : cpy1;
                cpy2 = StringUtils.isEmpty(cpy2) ? "#" : cpy2;
                if (cpy1.equals("#") || cpy2.equals("#")) {
                    if (cpy1.equals("#")) {
                        result = 1;
                    } else if (cpy2.equals("#")) {
                        result = -1;
                    }
                } else {
                    result = (cpy1.charAt(0) > cpy2.charAt(0)) ? 1 : ((cpy1.charAt(0) < cpy2.charAt(0)) ? -1 : 0);
                }

                return result;
            }
        });

        JSONArray jArray = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            jArray.put(list.get(i));
        }
        return jArray;
    }

    private boolean isValidArray(JSONArray jsonArray) {
        // toString of any JSONArray is at least "[]", so this is true for every non-null array;
        // callers check length() when content matters.
        return jsonArray != null && StringUtils.isNotEmpty(jsonArray.toString());
    }

    @Override
    public void finish() {
        // Closes the location dialog and releases the list before the activity closes.
        MapLocationManager.getInstance().dismissProgressDialog();
        sortListView.release();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared location manager only once the activity is destroyed.
        MapLocationManager.getInstance().release(mContext);
    }

    /**
     * Concatenates two arrays by writing each element's JSON text between brackets and reparsing,
     * which yields a new array; for example, [a, b] and [c] build "[a,b,c]". Every element must be
     * a JSONObject; otherwise the cast throws and null is returned.
     */
    public JSONArray joinJSONArray(JSONArray mData, JSONArray mData2) {
        JSONArray jsons = null;
        try {
            StringBuffer sb = new StringBuffer();
            int dataSize = mData.length();
            for (int i = 0; i < dataSize; i++) {
                JSONObject jOb = (JSONObject) mData.get(i);
                if (i == dataSize - 1) {
                    sb.append(jOb.toString());
                } else {
                    sb.append(jOb.toString()).append(",");
                }
            }
            int dataSize2 = mData2.length();
            // Adds the separator between the two arrays only when the second one has elements.
            if (dataSize2 > 0) {
                sb.append(",");
            }
            for (int i = 0; i < dataSize2; i++) {
                JSONObject jOb = (JSONObject) mData2.get(i);
                if (i == dataSize2 - 1) {
                    sb.append(jOb.toString());
                } else {
                    sb.append(jOb.toString()).append(",");
                }
            }
            sb.insert(0, "[").append("]");
            jsons = new JSONArray(sb.toString());
        } catch (Exception e) {
        }
        return jsons;
    }
}
