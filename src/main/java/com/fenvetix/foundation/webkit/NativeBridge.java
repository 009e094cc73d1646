package com.fenvetix.foundation.webkit;

/**
 * 用于JS调用系统
 */
public class NativeBridge {
}
