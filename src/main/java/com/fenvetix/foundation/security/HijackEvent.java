package com.fenvetix.foundation.security;

/**
 * 劫持事件
 */
public final class HijackEvent {}
