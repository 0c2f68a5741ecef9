package com.welsazo.zyon.database;

import aj.l_2;

import com.welsazo.zyon.models.VodStream;

public final class VodStreamDbMapper implements l_2 {
    public VodStreamDbMapper() {}

    /**
     * Null passes the VodStream cast; any other type throws ClassCastException here.
     */
    @Override
    public final Object e(Object obj) {
        VodStream vodStreamObj = (VodStream) obj;
        return DatabaseHelper.describeVodStream(vodStreamObj);
    }

    public VodStreamDbMapper(int i) {}
}
