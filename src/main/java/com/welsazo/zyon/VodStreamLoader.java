/*
 * Deferred call that captures a VodActivity and a VodStream at construction; when invoked, it
 * passes both to VodActivity.onFirstStreamReady and returns Unit.INSTANCE.
 */
package com.welsazo.zyon;

import com.welsazo.zyon.models.VodStream;

import kotlin.jvm.functions.Function0;

public final class VodStreamLoader implements Function0<Object> {
    public final VodActivity activity;
    public final VodStream stream;

    public VodStreamLoader(VodActivity activity, VodStream stream) {
        this.activity = activity;
        this.stream = stream;
    }

    @Override
    public final Object invoke() {
        VodActivity.onFirstStreamReady(this.activity, this.stream);
        return kotlin.Unit.INSTANCE;
    }
}
