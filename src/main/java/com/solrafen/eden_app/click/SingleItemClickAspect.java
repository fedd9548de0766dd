/*
 * Wraps methods marked with SingleItemClick and drops a call when XClickUtil reports the same view
 * and position tapped within the annotation's interval; calls lacking either a View or an Integer
 * argument always run.
 */
package com.solrafen.eden_app.click;

import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 列表点击事件防抖面向对象处理
 */
@Aspect
public class SingleItemClickAspect {

    /**
     * 带 @SingleItemClick 的方法执行前，取参数中的 View 和位置判断同一项是否快速重复点击，是则丢弃本次点击
     */
    @Around("execution(@com.solrafen.eden_app.click.SingleItemClick * *(..))")
    public Object aroundSingleItemClick(ProceedingJoinPoint joinPoint) throws Throwable {
        SingleItemClick singleItemClick = ((MethodSignature) joinPoint.getSignature()).getMethod().getAnnotation(SingleItemClick.class);
        View view = null;
        Integer position = null;
        // Takes the first View and the first Integer in any order; for onItemClick(parent, view,
        // position, id) that is the parent and the boxed position, while the long id is not an
        // Integer and is skipped.
        for (Object arg : joinPoint.getArgs()) {
            if (view == null && arg instanceof View) {
                view = (View) arg;
            } else if (position == null && arg instanceof Integer) {
                position = (Integer) arg;
            }
        }
        // 缺少 View 或位置参数时不做处理
        if (view != null && position != null
                && XClickUtil.isFastDoubleItemClick(view, position, singleItemClick.value())) {
            return null;
        }
        return joinPoint.proceed();
    }

}
