package com.solrafen.eden_app.click;

import android.view.View;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 列表点击事件防抖面向对象处理
 */
@Aspect
public class SingleItemClickAspect {

    public static SingleItemClickAspect ajc$perSingletonInstance = null;
    private static Throwable ajc$initFailureCause;

    static {
        // The one instance is built when the class loads. If that throws, the cause is kept for
        // aspectOf rather than failing class loading.
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            ajc$initFailureCause = throwable;
        }
    }

    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new SingleItemClickAspect();
    }

    /**
     * Throws NoAspectBoundException carrying the saved cause when construction failed; never
     * returns null.
     */
    public static SingleItemClickAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.solrafen.eden_app.click.SingleItemClickAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    /**
     * 带 @SingleItemClick 的方法执行前，取参数中的 View 和位置判断同一项是否快速重复点击，是则丢弃本次点击
     */
    @Around("execution(@com.solrafen.eden_app.click.SingleItemClick * *(..))")
    public Object aroundSingleItemClick(ProceedingJoinPoint joinPoint) throws Throwable {
        SingleItemClick singleItemClick = ((MethodSignature) joinPoint.getSignature()).getMethod().getAnnotation(SingleItemClick.class);
        View view = null;
        Integer position = null;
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
