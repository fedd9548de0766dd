package com.solrafen.eden_app.click;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 点击事件防抖动
 */
@Target(ElementType.METHOD) //注解位置
@Retention(RetentionPolicy.RUNTIME) //注解有效期
public @interface SingleClick {

    /**
     * 点击时间间隔
     */
    long value() default 300;

}
