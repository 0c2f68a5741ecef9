package com.welsazo.zyon;

import kotlin.jvm.functions.Function1;

import com.welsazo.zyon.models.Portal;

public final class PortalLoginMapper implements Function1<Object, Object> {
    public PortalLoginMapper() {}

    /**
     * Any argument that is not a Portal throws ClassCastException before the label lookup.
     */
    @Override
    public final Object invoke(Object obj) {
        Portal portal = (Portal) obj;
        return LoginActivity.portalLabel(portal);
    }

    public PortalLoginMapper(int i) {}
}
