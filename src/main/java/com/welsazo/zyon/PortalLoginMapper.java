package com.welsazo.zyon;

import aj.l_2;

import com.welsazo.zyon.models.Portal;

public final class PortalLoginMapper implements l_2 {
    public PortalLoginMapper() {}

    /**
     * Any argument that is not a Portal throws ClassCastException before the label lookup.
     */
    @Override
    public final Object e(Object obj) {
        Portal portal = (Portal) obj;
        return LoginActivity.portalLabel(portal);
    }

    public PortalLoginMapper(int i) {}
}
