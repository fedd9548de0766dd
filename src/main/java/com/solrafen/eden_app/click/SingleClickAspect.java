package com.solrafen.eden_app.click;

import org.aspectj.lang.NoAspectBoundException;

/**
 * 点击事件防抖面向对象处理
 */
public class SingleClickAspect {

    public static SingleClickAspect ajc$perSingletonInstance = null;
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
        ajc$perSingletonInstance = new SingleClickAspect();
    }

    /**
     * Throws NoAspectBoundException carrying the saved cause when construction failed; never
     * returns null.
     */
    public static SingleClickAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.solrafen.eden_app.click.SingleClickAspect", ajc$initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

}
