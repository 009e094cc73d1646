/*
 * Stand-in for the Weex engine's com.taobao.weex.annotation.JSMethod: marks the methods of a
 * module or component that a page may call by name.
 */
package com.taobao.weex.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {
}
