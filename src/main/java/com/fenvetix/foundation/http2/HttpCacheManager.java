/*
 * Caches HTTP results for requests that have a rule in the cacherule config, both in memory and
 * through a file-backed store. getInstance binds a request and returns a view that shares one
 * store, memory map and rule set, and the cache methods then find the rule by the request's rule
 * key or by the last URL path segment. Entries are keyed by an MD5 of the rule name, a String body
 * and the rule's keyFields values. Each entry carries an expiry time and a token taken from the
 * rule's expireDate or validDays, so changing those rule values makes stored entries stale.
 */
package com.fenvetix.foundation.http2;

import android.util.Pair;

import com.fenvetix.foundation.digest.Md5Util;
import com.fenvetix.foundation.fileupgrade.ConfigSource;
import com.fenvetix.foundation.fileupgrade.UpgradeManager;
import com.fenvetix.foundation.util.Logger2;
import com.fenvetix.foundation.util.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Http请求Response的缓存管理类
 *
 *
 */
class HttpCacheManager {

    /**
     * One shared instance holding the store, memory cache and rules. getInstance returns a copy that
     * shares them, bound to the given request, so the rule and key methods read that request.
     */
    private static HttpCacheManager instance;

    /**
     * Copied from the shared instance at construction, so each returned view keeps the request it
     * was made for.
     */
    private HttpRequest request;

    private HttpCacheStore store;

    /**
     * Memory cache by cache key; its entries hold the expiry time in getDuration.
     */
    private Map<String, Request> responses;

    /**
     * Parsed cacherule config, with rules under a rules object keyed by rule name. It is left
     * empty if loading or parsing fails, so then no request has a rule.
     */
    private JSONObject rules;


    private HttpCacheManager() {
        try {
            store = new FileCacheStore();
            responses = new ConcurrentHashMap<>();
            rules = new JSONObject(UpgradeManager.getInstance((ConfigSource) null).execute(
                            new String[]{"cacherule"}));
        } catch (Exception e) {
            rules = new JSONObject();
            Logger2.log("HttpCache", "read cache rule config error!!");
        }
    }

    private HttpCacheManager(HttpCacheManager shared) {
        store = shared.store;
        responses = shared.responses;
        rules = shared.rules;
        request = shared.request;
    }

    @SuppressWarnings("all")
    private static void bindRequest(HttpRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("HttpRequest can not be null!");
        }
        instance.request = request;
    }

    @SuppressWarnings("all")
    synchronized static HttpCacheManager getInstance(HttpRequest request) {
        if (instance == null) {
            instance = new HttpCacheManager();
        }
        bindRequest(request);
        // The copy is made inside this synchronized method, so it takes this call's request.
        return new HttpCacheManager(instance);
    }

    /**
     * 获取请求的Response缓存
     *
     * @return 没有缓存就返回null
     */
    public Request getCachedResponse() {
        if (!hasRule()) {
            return null;
        }

        String key = buildCacheKey();
        // A memory hit is returned only before its expiry time; an expired one is dropped and the
        // store is asked instead.
        if (responses.containsKey(key)) {
            if (new Date().getTime() < responses.get(key)
                    .getDuration()) {
                return responses.get(key);
            } else {
                responses.remove(key);
            }
        }
        // A stored entry is rejected when its saved token differs from the token of the current
        // rule, or when its expiry time has passed.
        Request response = store.load(key);
        if (response == null) {
            return null;
        } else if (isStale(response.getUrl())) {
            return null;
        } else if (new Date().getTime() > response.getDuration()) {
            return null;
        }
        return response;
    }

    /**
     * 保存请求的Response缓存
     *
     * @param response
     */
    public void cacheResponse(Request response) {
        if (!hasRule()) {
            return;
        }

        // Skips saving when the expiry is already past, for example when expireDate is earlier
        // than today.
        final long createTime = computeExpireTime();
        if (new Date().getTime() > createTime) {
            return;
        }

        // The cache key goes into content type and the token into url, the fields that
        // FileCacheStore writes to its key and rule_key columns.
        Request newResponse = response.toBuilder()
                .setContentType(buildCacheKey()).setUrl(computeCacheToken())
                .setDuration(createTime).build();

        responses.put(buildCacheKey(), newResponse);
        store.save(newResponse);
    }

    /**
     * 是否有Cache Rule配置
     *
     * @return
     */
    private boolean hasRule() {
        String ruleKey = getRuleName();
        if (!rules.has("rules")) {
            return false;
        } else {
            return rules.optJSONObject("rules").has(ruleKey);
        }
    }

    /**
     * Rule配置是否有 Expire Date
     *
     * @return
     */
    private boolean hasExpireDate() {
        return getRule().has("expireDate");
    }

    /**
     * Rule配置是否有 Valid Days
     *
     * @return
     */
    private boolean hasValidDays() {
        return getRule().has("validDays");
    }

    /**
     * 当前缓存是否过期
     *
     * @param etag
     * @return
     */
    private boolean isStale(String etag) {
        // etag is the stored rule_key value; a different token means the rule's expireDate or
        // validDays changed since the entry was saved.
        return !etag.equals(computeCacheToken());

    }

    /**
     * Example: with no rule key, a URL ending in /user/info gives info; a URL without a slash is
     * used whole.
     */
    private String getRuleName() {
        String ruleKey = request.getRuleKey();
        if (StringUtils.isEmpty(ruleKey)) {
            String url = request.getUrl();
            ruleKey = url.substring(url.lastIndexOf("/") + 1, url.length());
        }
        return ruleKey;
    }

    /**
     * 根据Url地址获取Rule配置
     *
     * @return
     */
    private JSONObject getRule() {
        String url = getRuleName();
        // Precondition: hasRule is true. With no rules object this throws NullPointerException,
        // and with no matching rule it returns null.
        return rules.optJSONObject("rules").optJSONObject(url);
    }

    /**
     * 生成Request的缓存Key值
     *
     * @return
     */
    private String buildCacheKey() {
        JSONArray keyField = getRule().optJSONArray("keyFields");

        RequestParams2 params = request.getParams();
        // Requests with no parameters all share the MD5 of the empty string as their key, whatever
        // their body or rule.
        if (params == null) {
            return Md5Util.md5Hex("");
        }

        List<Pair<String, String>> paramsList = params.getPairs();

        if (paramsList.size() == 0) {
            return Md5Util.md5Hex("");
        }

        StringBuilder key = new StringBuilder();
        key.append(getRuleName());
        // String 类型的 request body 也参与 key 计算
        Object body = request.getBody();
        if (body != null && body instanceof String) {
            key.append(body.toString());
        }
        // Values are appended in keyFields order, not parameter order, and a repeated parameter
        // adds each of its values; for example, rule list, no body, keyFields [page, id] and
        // params id=7, page=2 hash the string list27.
        for (int index = 0; index < keyField.length(); index++) {
            String field = keyField.optString(index);
            for (Pair<String, String> param : paramsList) {
                if (param.first.equals(field)) {
                    key.append(param.second);
                }
            }
        }
        return Md5Util.md5Hex(key.toString());
    }

    /**
     * 根据 cache rule 计算该Response的 cache 过期时间
     *
     * @return
     */
    private long computeExpireTime() {

        long expireTime;
        // 判断 rule 中 有无指定 expire date
        if (hasExpireDate()) {
            String dateTime = getRule().optString("expireDate");

            // expireDate is read as yyyy-MM-dd in the default time zone, so the entry expires at
            // the start of that day; an unparseable date gives the current time.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            Date expireDate;
            try {
                expireDate = sdf.parse(dateTime);
            } catch (ParseException e) {
                expireDate = new Date();
            }
            expireTime = expireDate.getTime();
        } else if (hasValidDays()) {
            int validDay = getRule().optInt("validDays", 0);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // Calendar is lenient by default, so an overflowing day rolls into the next month: Jan
            // 30 plus 5 days gives Feb 4, at the same time of day.
            calendar.set(Calendar.DAY_OF_MONTH,
                    calendar.get(Calendar.DAY_OF_MONTH) + validDay);

            expireTime = calendar.getTime().getTime();
        } else {
            expireTime = new Date().getTime();
        }
        return expireTime;
    }

    /**
     * 根据 cache rule 计算该Response的 Etag 标识
     *
     * @return
     */
    private String computeCacheToken() {
        // The token ties an entry to the rule values in force when it was saved; with neither
        // setting, every entry gets the same MD5 of the empty string.
        JSONObject rule = getRule();
        String cacheToken;

        if (hasExpireDate()) {
            String dateTime = rule.optString("expireDate");

            cacheToken = Md5Util.md5Hex(buildCacheKey() + dateTime);
        } else if (hasValidDays()) {
            String validDays = rule.optString("validDays");

            cacheToken = Md5Util.md5Hex(buildCacheKey() + validDays);
        } else {
            cacheToken = Md5Util.md5Hex("");
        }
        return cacheToken;
    }

}
