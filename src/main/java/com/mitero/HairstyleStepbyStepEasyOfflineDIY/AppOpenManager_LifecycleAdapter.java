package com.mitero.HairstyleStepbyStepEasyOfflineDIY;

import androidx.lifecycle.e_2;
import androidx.lifecycle.h_2;
import androidx.lifecycle.m_2;
import androidx.lifecycle.r_2;

public class AppOpenManager_LifecycleAdapter implements e_2 {

    final AppOpenManager owner;

    AppOpenManager_LifecycleAdapter(AppOpenManager owner) {
        this.owner = owner;
    }

    /**
     * Only ON_START reaches the owner, and onAny calls are ignored. When a logger is given, its
     * a() check must pass first.
     */
    @Override
    public void a(m_2 source, h_2.a_2 event, boolean onAny, r_2 logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == h_2.a_2.ON_START) {
            if (!hasLogger || logger.a("onStart", 1)) {
                owner.onStart();
            }
        }
    }
}
