/*
 * Builds and caches the fragments shown for the main, record and personal tabs. getInstance lazily
 * creates one shared factory. getFragment maps a tab view id to one of three private getters. Each
 * getter creates its fragment on first use and returns that same object on later calls, so
 * switching tabs reuses fragments instead of rebuilding them.
 */
package com.peltafen.kaoyan.interfacelmp;

import androidx.fragment.app.Fragment;

import com.peltafen.kaoyan.R;
import com.peltafen.kaoyan.base.BaseFragment;
import com.peltafen.kaoyan.ui.home.TtcHomeFragment;
import com.peltafen.kaoyan.ui.personal.PersonalFragment;
import com.peltafen.kaoyan.ui.record.SmokeRecordFragment;

public class FragmentFactory {
    private BaseFragment mainFragment;
    private static FragmentFactory sFragmentFactory;

    /**
     * This is double-checked locking: the inner null test stops two threads that both passed the
     * outer test from each creating a factory.
     */
    public static FragmentFactory getInstance() {
        if (sFragmentFactory == null) {
            synchronized (FragmentFactory.class) {
                if (sFragmentFactory == null) {
                    sFragmentFactory = new FragmentFactory();
                }
            }
        }
        return sFragmentFactory;
    }



    private BaseFragment getHomeFragment() {
        if (mainFragment == null)
            mainFragment = new TtcHomeFragment();
        return mainFragment;
    }

    private BaseFragment personalFragment;

    private BaseFragment getPersonalFragment() {
        if (personalFragment == null)
            personalFragment = new PersonalFragment();
        return personalFragment;
    }

    private BaseFragment recordFragment;

    private BaseFragment getRecordFragment() {
        if (recordFragment == null)
            recordFragment = new SmokeRecordFragment();
        return recordFragment;
    }
    public static final String TAG = "FragmentFactory";
    /**
     * Returns null for any id other than tab_main, tab_record or tab_personal, so callers must
     * handle a null fragment.
     */
    public Fragment getFragment(int tab) {
        Fragment baseFragment = null;
        switch (tab) {
            case R.id.tab_main://主页

                baseFragment = getHomeFragment();
                break;
            case R.id.tab_record://记录
                baseFragment = getRecordFragment();
                break;
            case R.id.tab_personal://个人
                baseFragment = getPersonalFragment();
                break;
            default:
                break;
        }
        return baseFragment;
    }
}
