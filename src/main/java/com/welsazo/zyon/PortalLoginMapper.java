/*
 * Kotlin function that casts its argument to Portal and returns LoginActivity.portalLabel for it;
 * other types throw ClassCastException.
 */
package com.welsazo.zyon;

import kotlin.jvm.functions.Function1;

import com.welsazo.zyon.models.Portal;

public final class PortalLoginMapper implements Function1<Object, Object> {
    public PortalLoginMapper() {}

    @Override
    public final Object invoke(Object obj) {
        return LoginActivity.portalLabel((Portal) obj);
    }

    public PortalLoginMapper(int i) {}
}
