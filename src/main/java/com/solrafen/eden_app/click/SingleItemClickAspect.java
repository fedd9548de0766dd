package com.solrafen.eden_app.click;

import org.aspectj.lang.NoAspectBoundException;

/**
 * 列表点击事件防抖面向对象处理
 */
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


}
