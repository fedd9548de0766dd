package com.solrafen.framework.component;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * @Title: FragGotoComponent.java
 * @Description: fragment的页面跳转
 */
public class FragGotoComponent
{
    private Fragment mFragment;

    public FragGotoComponent(Fragment fragment)
    {
        this.mFragment = fragment;
    }

    /**
     * 直接跳转目标Activity
     */
    public void gotoActivity(Class<? extends Activity> clazz)
    {
        // Ignored while the fragment is not attached to an activity.
        if (mFragment.getActivity() == null) return;
        mFragment.startActivity(new Intent(mFragment.getActivity(), clazz));
    }
}
