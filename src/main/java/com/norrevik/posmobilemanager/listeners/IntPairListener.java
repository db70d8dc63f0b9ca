package com.norrevik.posmobilemanager.listeners;

public interface IntPairListener {

    /**
     * Called with two int values whenever they change; their meaning is set by the caller.
     */
    public void onValuesChanged(final int arg1, final int arg2);
}
