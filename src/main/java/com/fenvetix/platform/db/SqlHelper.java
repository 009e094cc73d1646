/*
 * Runs raw SQL on the inherited database: execute runs a statement with bound string arguments,
 * and queryToJson appends a query's rows to a caller's StringBuilder as a JSON array of objects
 * keyed by column name.
 */
package com.fenvetix.platform.db;

import android.database.Cursor;

import com.fenvetix.foundation.cache.CacheBase;

import org.json.JSONException;
import org.json.JSONObject;

/**SQL执行工具类*/
public class SqlHelper extends CacheBase {

    /** 
     * 执行SQL语句
     * @param sql SQL语句
     * @param params 参数
     * @return 总是返回true
     */
    
    public boolean execute(String sql,String[] params) {
        // Errors from execSQL propagate, so the true result only means the statement ran.
        database.execSQL(sql,params);
        return true;
    }
    
    /** 
     * 执行SQL查询，并将结果拼接到sb中
     * @param sql SQL语句
     * @param params 参数
     * @param sb 结果输出
     * @return 有查询结果时返回true
     */
    public boolean queryToJson(String sql,String[] params, StringBuilder sb) throws JSONException {
        boolean flag = false;
        Cursor cursor = database.rawQuery(sql,params);
        try {
        int rowsCount = cursor.getCount();
        // With no rows nothing is appended and false is returned.
        if(rowsCount>0) {
            sb.append("[");
            //获取查询总共拥有列数
            int colCount = cursor.getColumnCount();
            int rowPos = 0;
            while(cursor.moveToNext()) {
                rowPos++;
                sb.append("{");
                for(int i=0;i<colCount;i++) {
                    String columnName = cursor.getColumnName(i);
                    String columnValue = cursor.getString(i);
                    if(i>0) {
                        sb.append(",");
                    }
                    // Every value is quoted as a string or written as null, so a row with name "a"
                    // and count 3 becomes {"name":"a","count":"3"}.
                    sb.append(JSONObject.quote(columnName)).append(":")
                            .append(columnValue == null ? "null" : JSONObject.quote(columnValue));
                }
                sb.append("}");
                // Comparing with rowsCount keeps a comma off the last object.
                if(rowPos<rowsCount) {
                    sb.append(",");
                }
            }
            sb.append("]");
            
            flag = true;
        }
        } finally {
            cursor.close();
        }
        return flag;
    }
    
    
}
