/*
 * Uses Robolectric to check that a CacheManager entry stored with CacheMode.fromType(1) is read
 * back by a second manager on the same application as a JSONArray. A fromType(0) entry is readable
 * from the manager that stored it but null from the second one.
 */
package com.fenvetix.foundation.cache;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    @Test
    public void persistentEntriesOutliveTheManagerAndComeBackAsJson() {
        CacheManager cache = new CacheManager(RuntimeEnvironment.getApplication());
        cache.put(CacheKey.create("hot"), CacheMode.fromType(1), "[{\"Cname\":\"Beijing\"}]");
        cache.put(CacheKey.create("recent"), CacheMode.fromType(0), "[1]");
        // The stored text "[1]" comes back from get with that same toString.
        assertEquals("[1]", cache.get(CacheKey.create("recent")).toString());

        CacheManager later = new CacheManager(RuntimeEnvironment.getApplication());
        JSONArray hot = (JSONArray) later.get(CacheKey.create("hot"));
        assertEquals("Beijing", hot.optJSONObject(0).optString("Cname"));
        assertNull(later.get(CacheKey.create("recent")));
    }
}
