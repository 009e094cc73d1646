/*
 * Caches HTTP responses in memory and in persistent storage, following per-request rules from the
 * "cacherule" config. getInstance rebinds the shared singleton to a request, picking storage by
 * response type, and returns a copy that shares the singleton's entries map and rules. A rule is
 * chosen by the request's rule key or last URL segment. Its keyFields, expireDate and validDays
 * give the cache key, the expiry and a checksum that voids stored entries when those settings
 * change. getCachedEntry reads memory, then storage; cacheEntry writes both.
 */
package com.fenvetix.foundation.http;

import com.fenvetix.foundation.digest.Md5Util;
import com.fenvetix.foundation.fileupgrade.ConfigSource;
import com.fenvetix.foundation.fileupgrade.UpgradeManager;
import com.fenvetix.foundation.http2.DataType;
import com.fenvetix.foundation.http2.NameValuePair;
import com.fenvetix.foundation.http2.RequestParams;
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

class CacheManager {

    /**
     * ConcurrentHashMap shared by every manager copy, so an entry cached through one request is
     * visible to later ones.
     */
    private Map<String, CacheEntry> entries;

    private static CacheManager instance;
    private JSONObject rules;
    private HttpRequest request;
    private CacheTable storage;

    private CacheManager(CacheManager shared) {
        entries = shared.entries;
        rules = shared.rules;
        request = shared.request;
        storage = shared.storage;
    }

    /**
     * If reading or parsing the config fails, rules stays empty and isCacheable is false for every
     * request.
     */
    private CacheManager() {
        try {
            entries = new ConcurrentHashMap<String, CacheEntry>();
            rules = new JSONObject(UpgradeManager.getInstance((ConfigSource) null).execute
                    ("cacherule"));
        } catch (Exception e) {
            rules = new JSONObject();
            Logger2.error("HttpCache", "read cache rule config error!!");
        }
    }

    /**
     * The single instance is rebound to the given request on every call, and the returned manager
     * keeps that request and storage for its own lookups.
     */
    static synchronized CacheManager getInstance(HttpRequest request) {
        if (instance == null) {
            instance = new CacheManager();
        }
        bindRequest(request);
        return new CacheManager(instance);
    }

    private static void bindRequest(HttpRequest request) {
        if (request == null) {
            throw new IllegalArgumentException("HttpRequest can not be null!");
        }
        instance.request = request;
        DataType resultType = request.getResponseType();
        // JSON and TEXT are stored as strings and BINARY as files; any type not listed here leaves
        // the singleton's previous storage in place, or null before the first bind.
        if ((resultType == DataType.JSON) || (resultType == DataType.TEXT)) {
            instance.storage = new DataCacheStorage();
        } else if (resultType == DataType.BINARY) {
            instance.storage = new FileCacheStorage();
        } else if (resultType == DataType.FILE) {
            instance.storage = new CacheEntryMapper();
        }
    }

    /**
     * A memory hit is checked for expiry only; an expired one is evicted and storage is tried,
     * where the checksum must also match. Storage hits are not copied into memory.
     */
    public CacheEntry getCachedEntry() {
        if (!isCacheable())
            return null;
        String key = buildKey();
        if (entries.containsKey(key)) {
            if ((new Date().getTime()) < (entries.get(key).getExpiredDate()))
                return entries.get(key);
            else
                entries.remove(key);
        }
        CacheEntry entry = storage.load(key);
        if (entry == null) {
            return null;
        }
        // The checksum changes when the rule's expireDate or validDays text changes, e.g.
        // validDays 3 becoming 5, so older rows are ignored.
        if (isKeyChanged(entry.getRuleKey())) {
            return null;
        }
        if (new Date().getTime() > entry.getExpiredDate()) {
            return null;
        }
        return entry;
    }

    public void cacheEntry(CacheEntry entry) {
        // 不需要缓存则直接返回
        if (!isCacheable()) {
            return;
        }
        // 获取此条数据的过期时间，如果已经超时则直接返回
        long expiredTime = computeExpireTime();
        if ((new Date()).getTime() > expiredTime) {
            return;
        }
        // Stamps key, rule checksum and expiry before writing, memory first and storage second.
        entry.setFromCache(true);
        entry.setKey(buildKey());
        entry.setRuleKey(computeChecksum());
        entry.setExpiredDate(expiredTime);
        entries.put(buildKey(), entry);
        storage.save(entry);
    }

    private boolean isCacheable() {
        String ruleName = getRuleName();
        // The rule must exist under "rules" with exactly getRuleName's result as its name.
        if (!rules.has("rules")) {
            return false;
        }
        return rules.optJSONObject("rules").has(ruleName);
    }

    private boolean hasExpireDate() {
        JSONObject rule = getRule();
        return rule.has("expireDate");
    }

    private boolean hasValidDays() {
        JSONObject rule = getRule();
        return rule.has("validDays");
    }

    // 请求配置是否有改变
    private boolean isKeyChanged(String cacheKey) {
        return !cacheKey.equals(computeChecksum());
    }

    /**
     * Without a rule key, "/api/user/profile" gives "profile"; any query string stays attached.
     */
    private String getRuleName() {
        String path = request.getRuleKey();
        if (StringUtils.isBlank(path)) {
            path = request.getUrl();
            path = path.substring(path.lastIndexOf("/") + 1, path.length());
        }
        return path;
    }

    private JSONObject getRule() {
        String ruleName = getRuleName();
        JSONObject object = rules.optJSONObject("rules");
        return object.optJSONObject(ruleName);
    }

    /**
     * Example: rule "profile", keyFields ["uid","lang"], body uid=7, page=2, lang=en hashes
     * "profile7en"; a String tag would follow the rule name, and page is ignored.
     */
    private String buildKey() {
        JSONObject rule = getRule();
        JSONArray keyFields = rule.optJSONArray("keyFields");
        RequestParams bodyParams = request.getBody();
        // Requests with no body or no parts all share the hash of an empty string, whatever the
        // rule.
        if (bodyParams == null) {
            return Md5Util.md5Hex("");
        }
        List<NameValuePair> nameValuePairs = bodyParams.getParts();
        if (nameValuePairs.size() == 0) {
            return Md5Util.md5Hex("");
        }
        StringBuilder builder = new StringBuilder();
        builder.append(getRuleName());
        Object requestTag = request.getTag();
        if (requestTag != null && requestTag instanceof String) {
            builder.append(requestTag.toString());
        }
        for (int i = 0; i < keyFields.length(); i++) {
            String key = keyFields.optString(i);
            for (NameValuePair item : nameValuePairs) {
                if (item.getKey().equals(key)) {
                    builder.append(item.getValue());
                }
            }
        }
        return Md5Util.md5Hex(builder.toString());
    }

    /**
     * expireDate (yyyy-MM-dd) means local midnight starting that day, or now if unparseable.
     * validDays adds to the day of month, and the lenient Calendar rolls over, so day 30 plus 5 in
     * a 31-day month is day 4 of the next. With neither, expiry is now.
     */
    private long computeExpireTime() {
        long expireTime;
        if (hasExpireDate()) {
            JSONObject rule = getRule();
            String expireDateStr = rule.optString("expireDate");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date expireDate;
            try {
                expireDate = sdf.parse(expireDateStr);
            } catch (ParseException e) {
                expireDate = new Date();
            }
            expireTime = expireDate.getTime();
        } else if (hasValidDays()) {
            JSONObject rule = getRule();
            int days = rule.optInt("validDays", 0);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.set(Calendar.DATE, days + calendar.get(Calendar.DATE));
            expireTime = calendar.getTime().getTime();
        } else {
            expireTime = (new Date()).getTime();
        }
        return expireTime;
    }

    /**
     * Hashes the cache key with the raw expireDate or validDays text; a rule with neither yields
     * the empty-string hash.
     */
    private String computeChecksum() {
        JSONObject rule = getRule();
        String expireStr;
        if (hasExpireDate()) {
            expireStr = rule.optString("expireDate");
            return Md5Util.md5Hex(buildKey() + expireStr);
        } else if (hasValidDays()) {
            expireStr = rule.optString("validDays");
            return Md5Util.md5Hex(buildKey() + expireStr);
        }
        return Md5Util.md5Hex("");
    }
}
