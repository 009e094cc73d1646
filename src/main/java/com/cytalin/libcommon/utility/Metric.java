/*
 * Collects debug counters in a two-level map of domain to key to string value. insert overwrites a
 * value, addAsDouble accumulates a numeric one, getDomainInfo renders one domain as sorted text,
 * and reset drops everything. Every method is synchronized on the class, so checking for a domain
 * and creating its map cannot race between them.
 */
package com.cytalin.libcommon.utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 封装一个简单的计数器，用于记录各类打点信息。包含2个层级的key/value，按域和子域记录
 */
public class Metric {
  private static final String TAG = "YituMetric";

  public static final String VERIFY_DEBUG_INFO = "verify_debug_info";

  // map in format: map<"module_name, map<"attribute_name", "attribute_value">>
  static Map<String, Map<String, String>> caches =
      new ConcurrentHashMap<String, Map<String, String>>();

  /**
   * 插入一个打点
   * @param domain 域
   * @param key 子域
   * @param value 记录值
   */
  public synchronized static void insert(String domain, String key, String value) {
    try {
      if (!caches.containsKey(domain)) {
        caches.put(domain, new ConcurrentHashMap<String, String>());
      }
      Map<String, String> map = caches.get(domain);
      map.put(key, value);
    } catch (Exception e) {
      LogUtil.e(TAG, "insert error ", e);
    }
  }

  /**
   * 增加一个计数器
   * @param domain 域
   * @param key 子域
   * @param num 累加的值
   */
  public synchronized static void addAsDouble(String domain, String key, double num) {
    try {
      if (!caches.containsKey(domain)) {
        caches.put(domain, new ConcurrentHashMap<String, String>());
      }
      Map<String, String> map = caches.get(domain);
      // A missing or unparseable previous value counts as 0. For example, a stored "1.5" plus num
      // 2 is written back as "3.5".
      double temp = 0;
      String data = map.get(key);
      if (data != null) {
        try {
          temp = Double.parseDouble(data);
        } catch (Exception e) {
          LogUtil.e(TAG, "invalid double string", e);
        }
      }

      LogUtil.i(TAG, "update " + key + " from " + temp + " to " + (num + temp));
      temp += num;
      map.put(key, Double.toString(temp));
    } catch (Exception e) {
      LogUtil.e(TAG, "add counter ", e);
    }
  }

  /**
   * 获取本域内的所有打点信息，返回一个字符串需求
   * @param domain 域
   */
  public synchronized static String getDomainInfo(String domain) {
    String debug = "";
    try {
      Map<String, String> map = caches.get(domain);
      // An unknown domain yields an empty string rather than null.
      if (map == null) {
        return debug;
      }
      List<String> output = new ArrayList<String>();
      for (Map.Entry<String, String> entry : map.entrySet()) {
        output.add(entry.getKey() + " : " + entry.getValue() + "\n");
      }
      // Sorting whole "key : value" lines orders the output by key, independent of hash-map
      // iteration order.
      Collections.sort(output);
      StringBuffer info = new StringBuffer();
      for (String s : output) {
        info.append(s);
      }
      debug = info.toString();
    } catch (Exception e) {
      LogUtil.e(TAG, "invalid debug info ", e);
    }
    return debug;
  }


  public synchronized static void reset() {
    // Swapping in a new map discards every domain at once, and later inserts recreate domains on
    // demand.
    caches = new ConcurrentHashMap<String, Map<String, String>>();
  }
}
