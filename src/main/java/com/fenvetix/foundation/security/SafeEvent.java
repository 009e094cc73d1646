package com.fenvetix.foundation.security;

/**
 * 非劫持事件
 */
public class SafeEvent {}
