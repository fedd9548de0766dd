/*
 * Wraps every method marked with SingleClick: the first View argument is passed, with the
 * annotation's interval, to XClickUtil.isFastDoubleClick, and a repeat tap drops the call,
 * otherwise the method runs.
 */
package com.solrafen.eden_app.click;

import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 点击事件防抖面向对象处理
 */
@Aspect
public class SingleClickAspect {

    /**
     * 带 @SingleClick 的方法执行前，取参数中的 View 判断是否快速重复点击，是则丢弃本次点击
     */
    @Around("execution(@com.solrafen.eden_app.click.SingleClick * *(..))")
    public Object aroundSingleClick(ProceedingJoinPoint joinPoint) throws Throwable {
        SingleClick singleClick = ((MethodSignature) joinPoint.getSignature()).getMethod().getAnnotation(SingleClick.class);
        View view = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        // 没有 View 参数时不做处理
        if (view != null && XClickUtil.isFastDoubleClick(view, singleClick.value())) {
            // The annotated body is skipped and the caller gets null, so a method with a return
            // value sees null on a dropped tap.
            return null;
        }
        return joinPoint.proceed();
    }

}
