/*
 * Holds one cached HTTP response: the lookup key, the expiry time, the rule key it was cached
 * under, and the body. The body is kept both as an object in data and as a stored string in
 * cacheData. fromCache tells HttpRequest whether the entry was read from storage, so that only
 * fresh entries are written back.
 */
package com.fenvetix.foundation.http;

import com.fenvetix.foundation.http2.Marker;

/**
 * 缓存条目
 *
 */
class CacheEntry {
	private String key;
	private long expiredDate;
	private Object data;
	private int status;
	private boolean fromCache;
	private Marker[] results;
	private String ruleKey;
	private String cacheData;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Marker[] getResults() {
		return results;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isFromCache() {
		return fromCache;
	}

	public void setFromCache(boolean fromCache) {
		this.fromCache = fromCache;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public long getExpiredDate() {
		return expiredDate;
	}

	public void setExpiredDate(long expiredDate) {
		this.expiredDate = expiredDate;
	}

	public String getRuleKey() {
		return ruleKey;
	}

	public void setRuleKey(String ruleKey) {
		this.ruleKey = ruleKey;
	}

	public String getCacheData() {
		return cacheData;
	}

	public void setCacheData(String data) {
		this.cacheData = data;
	}

}
