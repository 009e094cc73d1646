/*
 * Times named tasks in wall-clock milliseconds. start stores a two-slot list of start and end
 * time, stop overwrites the end, and getElapsedMillisec subtracts the two. Each task id can be
 * started only once per instance.
 */
package com.cytalin.libcommon.utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 计时工具类
 */
public class StopWatch {
  private Map<String, List<Long>> mTimeTicks;

  public StopWatch() {
    mTimeTicks = new HashMap<String, List<Long>>();
  }

  public Long start(String taskId) {
    // 创建一个事件ID
    List<Long> eventTime = mTimeTicks.get(taskId);
    if (eventTime != null) {
      throw new IllegalArgumentException("事件" + taskId + "已经存在");
    } else {
      // Both slots begin at the start time, so elapsed reads 0 until stop is called. A later stop
      // moves the end again.
      eventTime = new ArrayList<Long>(2);
      Long nowMicroSec = System.currentTimeMillis();
      eventTime.add(nowMicroSec);
      eventTime.add(nowMicroSec);
      mTimeTicks.put(taskId, eventTime);
      return nowMicroSec;
    }
  }

  /**
   * 返回毫秒
   */
  public Long stop(String taskId) {
    // Both stop and getElapsedMillisec throw IllegalArgumentException for an id that was never
    // started.
    if (mTimeTicks.get(taskId) == null) {
      throw new IllegalArgumentException("事件" + taskId + "没有启动");
    }
    List<Long> eventTime = mTimeTicks.get(taskId);
    Long nowMicroSec = System.currentTimeMillis();
    eventTime.set(1, nowMicroSec);
    return nowMicroSec;
  }

  /**
   * 返回毫秒
   */
  public Long getElapsedMillisec(String taskId) {
    if (mTimeTicks.get(taskId) == null) {
      throw new IllegalArgumentException("事件" + taskId + "没有启动");
    }
    List<Long> eventTime = mTimeTicks.get(taskId);
    return eventTime.get(1) - eventTime.get(0);
  }
}
